/*
 * Minimal dialog contract with dismiss, plus nested dismiss, click and build listeners, the last
 * receiving the built view and its position.
 */
package com.tuya.smart.login.grid.utils;

import android.view.View;

public interface IDialog {

    interface OnDismissListener{
        void onDismiss(IDialog dialog);
    }
    interface OnClickListener{
        void onClick(IDialog dialog);
    }

    interface OnBuildListener{
        void onBuild(IDialog dialog ,  View view , int position);
    }

    void dismiss();

}
