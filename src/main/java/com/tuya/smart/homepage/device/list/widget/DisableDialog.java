/*
 * Builds a confirmation dialog from a layout holding a checkbox, a cancel button and a confirm
 * button. The checkbox state is written to local cache under a shared key each time it changes,
 * and isChecked reads that cached value back rather than the view. Callers construct it, which
 * inflates and sizes the view, then optionally set an item and a listener, then call show. On
 * confirm, the listener gets the item if one was set and the no-argument callback otherwise, and
 * the dialog then closes.
 */
package com.tuya.smart.homepage.device.list.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;

import unnamed.R;
import unnamed.DensityUtil;
import unnamed.LocalCacheUtil;

public class DisableDialog implements View.OnClickListener{
    private Context context;
    private Dialog dialog;
    private CheckBox checkBox;
    private TextView cancelView;
    private TextView confirmView;
    private dialogListener listener;
    private HomeItemUIBean item;
    private ConstraintLayout dialogContainer;

    /**
     * Key under which the checkbox state is cached; because it is static, every instance reads and
     * writes the same stored value.
     */
    public static String checkedKey = "is_checked";

    /**
     * onConfirmItem is called instead of onConfirm whenever setItem left a non-null item.
     */
    public interface dialogListener {
        void onConfirm();

        void onConfirmItem(HomeItemUIBean item);
    }

    public DisableDialog(Context context) {
        this.context = context;
        initView();
    }

    public void setItem(HomeItemUIBean item) {
        this.item = item;
    }

    public void setListener(dialogListener listener) {
        this.listener = listener;
    }

    private void initView() {
        dialog = new Dialog(context, R.style.GRidTheme);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_disable_socket, null);
        dialog.setContentView(view);

        checkBox = view.findViewById(R.id.checkbox_1);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ViewTrackerAgent.onCheckedChanged(buttonView, isChecked);
                // Persisting on every toggle means the choice is kept even if the dialog is then
                // cancelled rather than confirmed.
                LocalCacheUtil.putBoolean(checkedKey, isChecked);
            }
        });

        cancelView = dialog.findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(this);

        confirmView = dialog.findViewById(R.id.tv_confirm);
        confirmView.setOnClickListener(this);

        dialogContainer = view.findViewById(R.id.clt_dialog_container);
        // The cast requires the container's parent to be a LinearLayout; any other parent layout
        // throws ClassCastException here.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dialogContainer.getLayoutParams();
        // Width is screen width minus 34dp, e.g. a 1080px screen at density 3 gives 1080 - 102 =
        // 978px.
        params.width = context.getResources().getDisplayMetrics().widthPixels - DensityUtil.dpToPx(context, 34.0F);
        dialogContainer.setLayoutParams(params);
    }

    public void show() {
        if (null != dialog) {
            dialog.show();
        }
    }

    public boolean isChecked() {
        // Reads the cached value, not the checkbox, and yields false when nothing has been stored
        // yet.
        return LocalCacheUtil.getBoolean(checkedKey, false);
    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        if (v.getId() == R.id.tv_cancel) {
            if (listener != null && dialog.isShowing()) {
                dialog.cancel();
            }
        } else if (v.getId() == R.id.tv_confirm) {
            if (listener != null) {
                // A set item takes precedence, so the no-argument callback only fires when no item
                // was given.
                if (null != item) {
                    listener.onConfirmItem(item);
                } else {
                    listener.onConfirm();
                }
            }
            // Closing happens after the callback, so the listener runs while the dialog is still
            // showing.
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
            }
        }
    }

}
