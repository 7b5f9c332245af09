/*
 * Groups three nested dialog listener interfaces, none of which declares any method.
 */
package com.tuya.smart.login.base.view;

public interface IDialog {

    interface OnClickListener {

    }

    interface OnDismissListener {

    }

    interface OnBuildListener {

    }

}
