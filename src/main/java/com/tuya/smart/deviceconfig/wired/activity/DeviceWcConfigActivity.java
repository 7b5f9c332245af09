/*
 * Host screen for wired pairing. It shows a toolbar titled for wired mode and places
 * FreeScanWiredDeviceBindFragment into config_content, where the pairing runs.
 */
package com.tuya.smart.deviceconfig.wired.activity;

import android.os.Bundle;

import com.tuya.smart.deviceconfig.auto.fragment.FreeScanWiredDeviceBindFragment;

import unnamed.BaseLoginActivity;
import unnamed.R;

/** Wired pairing: hosts FreeScanWiredDeviceBindFragment, which sets this screen's result (configId, configStatus). */
public class DeviceWcConfigActivity extends BaseLoginActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_activity_fragment_host);
        initToolbar();
        setTitle(R.string.config_mode_wired);
        setDisplayHomeAsUpEnabled();
        // This runs only on a first start: after recreation the fragment manager restores the
        // existing fragment, and adding another would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.config_content, new FreeScanWiredDeviceBindFragment()).commit();
        }
    }

    @Override
    public String getPageName() {
        return "DeviceWcConfigActivity";
    }
}
