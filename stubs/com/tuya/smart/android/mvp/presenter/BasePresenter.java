// Stand-in for the Tuya SDK's MVP presenter base.
package com.tuya.smart.android.mvp.presenter;

public class BasePresenter {
    public void onDestroy() {
    }
}
