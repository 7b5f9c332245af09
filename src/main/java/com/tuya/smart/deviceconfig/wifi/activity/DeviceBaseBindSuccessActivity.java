/*
 * Screen shown after a device is bound. It sets up a toolbar and places a BindSuccessFragment in
 * the success_content container. Leaving by the back arrow or the back button records an exit
 * event first.
 */
package com.tuya.smart.deviceconfig.wifi.activity;

import android.os.Bundle;
import android.view.View;

import com.tuyasmart.stencil.base.fragment.BaseFragment;
import unnamed.BaseLoginActivity;
import unnamed.BindSuccessFragment;
import unnamed.R;
import unnamed.TrackUtil;

/**
 * This is a fragment of process for config and binding device
 */
public class DeviceBaseBindSuccessActivity extends BaseLoginActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_base_bind_success);
        initToolbar();
        initContent();
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        hideTitleBarLine();
        setDisplayHomeAsUpEnabled(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar arrow goes through onBackPressed, so it is tracked the same way as
                // the system back button.
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The exit is tracked before the activity closes.
        TrackUtil.trackExit();
        super.onBackPressed();
    }

    @Override
    public String getPageName() {
        return "DeviceBaseBindSuccessActivity";
    }

    private void initContent() {
        showFragment(new BindSuccessFragment());
    }

    private void showFragment(BaseFragment fragment) {
        if (null == fragment) {
            return;
        }

        // Adds the fragment with its toString() value as the tag; a null fragment is ignored by
        // the guard above.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.success_content, fragment, fragment.toString())
                .commit();
    }
}
