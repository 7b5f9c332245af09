/*
 * Shows a confirmation dialog with a checkbox whose state is written to a local cache on every
 * change, under the key in checkedKey. isChecked reads that cached value with a default of false,
 * so it reflects the last saved choice, not the current view. The dialog is built once in the
 * constructor and sized to the screen width less a fixed margin. The confirm button closes the
 * dialog and then notifies the registered listener.
 */
package com.tuya.smart.rnplugin.tyrctpanelmanager.utils;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tuya.android.tracker.core.ViewTrackerAgent;

import unnamed.R;
import unnamed.LocalCacheUtil;

public class PanelDisableDialog implements View.OnClickListener {

    private Dialog dialog;

    private CheckBox checkBox;

    private TextView cancelView;
    private TextView confirmView;

    private Context context;

    private dialogListener listener;


    /**
     * Cache key for the checkbox state. Every instance shares it, so one instance's choice is seen
     * by all.
     */
    public static String checkedKey = "is_checked";
    private ConstraintLayout dialogContainer;

    public void setDialogListener(dialogListener listener) {
        this.listener = listener;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics.widthPixels;
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel for positive values: 34dp at
     * density 2.625 is 89.25, plus 0.5 gives 89.75, which casts to 89.
     */
    public static int dpToPx(Context context, float valueInDp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) (valueInDp * metrics.density + 0.5f);
    }

    public PanelDisableDialog(Context context) {
        this.context = context;

        initView();

    }

    private void initView() {
        dialog = new Dialog(context, R.style.GRidThemepanel);
        View view = LayoutInflater.from(context).inflate(R.layout.panel_dialog_disable_socket, null);
        dialog.setContentView(view);

        checkBox = view.findViewById(R.id.checkbox_1);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ViewTrackerAgent.onCheckedChanged(buttonView, isChecked);
                // Saves on each toggle, so the value persists even if the dialog is closed without
                // confirming.
                LocalCacheUtil.putBoolean(checkedKey, isChecked);
            }
        });

        // Looked up through the dialog, which works because setContentView has already set this
        // view as its content.
        cancelView = dialog.findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(this);

        confirmView = dialog.findViewById(R.id.tv_confirm);
        confirmView.setOnClickListener(this);

        dialogContainer = view.findViewById(R.id.clt_dialog_container);

        // The cast requires the container's parent in the layout to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dialogContainer.getLayoutParams();

        // The width leaves a total margin of 34dp: on a 1080px-wide screen at density 3, 34dp is
        // 102px, so the container is 978px wide.
        layoutParams.width = getScreenWidth(context) - dpToPx(context, 34);

        dialogContainer.setLayoutParams(layoutParams);

    }


    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public boolean isChecked() {
        return LocalCacheUtil.getBoolean(checkedKey, false);
    }


    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            if (listener != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        } else if (id == R.id.tv_confirm) {
            // Confirm dismisses only when the dialog is showing, but calls onConfirm whenever a
            // listener is set.
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.cancel();
                    dialog.dismiss();
                }
            }
            if (listener != null) {
                listener.onConfirm();
            }

        }
    }


    /**
     * Implemented by callers that need to react to confirm; cancel gives no callback.
     */
    public interface dialogListener {
        void onConfirm();
    }
}
