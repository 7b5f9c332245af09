// Stand-in for Tuya's UI kit dialog helper: a plain confirm/cancel AlertDialog.
package com.tuya.smart.uispecs.component.util;

import android.app.AlertDialog;
import android.content.Context;

public class FamilyDialogUtils {

    public interface ConfirmAndCancelListener {
        void onConfirmClick();

        void onCancelClick();
    }

    public static AlertDialog showConfirmAndCancelDialog(Context context, String title, String message, String confirm,
                                                         String cancel, final ConfirmAndCancelListener listener) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(confirm, (dialog, which) -> listener.onConfirmClick())
                .setNegativeButton(cancel, (dialog, which) -> listener.onCancelClick())
                .show();
    }
}
