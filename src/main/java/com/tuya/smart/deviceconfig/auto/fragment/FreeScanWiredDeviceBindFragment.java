/*
 * Supplies a wired-binding presenter to the free-scan bind screen, and lets that presenter hand
 * the bound device's id and online flag back to the calling activity before the screen closes.
 */
package com.tuya.smart.deviceconfig.auto.fragment;

import android.app.Activity;
import android.content.Intent;

import unnamed.WiredBindPresenter;
import unnamed.BindPresenter;

public class FreeScanWiredDeviceBindFragment extends FreeScanDeviceBindFragment {

    @Override
    protected BindPresenter createPresenter() {
        return new WiredBindPresenter(getActivity(), this, this);
    }

    /**
     * The id goes under "configId" and the flag under "configStatus". The result is set only while
     * the fragment still has an activity, but finishActivity runs either way.
     */
    public void returnResult(String wiredId, boolean online) {
        Intent intent = new Intent();
        intent.putExtra("configId", wiredId);
        intent.putExtra("configStatus", online);
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK, intent);
        }
        finishActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
