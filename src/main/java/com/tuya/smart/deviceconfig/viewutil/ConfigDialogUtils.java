/*
 * Builds and shows a dialog that combines an optional title header, a multiple-choice list and the
 * input footer, then returns the shown Dialog. The caller's listener gets onConfirm with the
 * checked flags, the typed text and the dialog. It gets onCancel when the header is clicked.
 */
package com.tuya.smart.deviceconfig.viewutil;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.text.TextUtils;

import unnamed.ChoiceDialog;
import unnamed.DialogFactory;
import unnamed.TipDialog;

public class ConfigDialogUtils {

    public interface CommitClickListener {

        /**
         * 确认选择
         */
        void onConfirm(boolean[] checkedItem, String enterStr, Dialog dialog);

        /**
         * 取消
         */
        void onCancel();
    }

    public static Dialog showConfigDialog(Context ctx, String title, final String[] items, final boolean[] checkItems, boolean cancelable, final String inputHint, final CommitClickListener listener) {
        // Returns null without showing anything unless the context is an Activity or a Service.
        if (ctx == null || (!(ctx instanceof Activity) && !(ctx instanceof Service))) {
            return null;
        }
        final ChoiceDialog choiceDialog = new ChoiceDialog(ctx, items, checkItems);
        TipDialog tipDialog = null;
        // With an empty title no header is built, so tipDialog stays null, the dialog has no
        // header and onCancel is never called.
        if (!TextUtils.isEmpty(title)) {
            tipDialog = new TipDialog(ctx, title) {
                @Override
                public void onClick() {
                    if (choiceDialog != null) {
                        choiceDialog.getDialog().dismiss();
                    }

                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            };
        }

        ConfigDialogFooterView footerView = new ConfigDialogFooterView(ctx);

        if (!TextUtils.isEmpty(inputHint)) {
            footerView.setInputHint(inputHint);
        }

        // Without a listener the footer gets no commit callback, so commit does nothing.
        if (null != listener) {
            footerView.setCommitClickListener(new ConfigDialogFooterView.CommitClickListener() {
                @Override
                public void onCommit(String inputStr) {
                    if (choiceDialog != null) {
                        final boolean[] checkedItems = (boolean[]) choiceDialog.getCheckedItems();
                        // Confirm does not dismiss the dialog; the choice dialog is handed to the
                        // listener, which dismisses it if needed.
                        listener.onConfirm(checkedItems, inputStr, choiceDialog.getDialog());
                    }
                }
            });
        }

        Dialog dialog = DialogFactory
                .ins
                .newBuilder()
                .setTipDialog(tipDialog)
                .setChoiceDialog(choiceDialog)
                .setFooter(footerView)
                .setCancelable(cancelable)
                .build()
                .show(ctx);

        return dialog;
    }
}
