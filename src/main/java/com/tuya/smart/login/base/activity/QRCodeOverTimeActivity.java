/*
 * Shows a fixed screen with a toolbar title, presumably reached when a QR login code has expired.
 * It handles no input of its own, and its page name is null.
 */
package com.tuya.smart.login.base.activity;

import android.os.Bundle;
import android.widget.TextView;

import unnamed.BaseLoginActivity;
import unnamed.R;

public class QRCodeOverTimeActivity extends BaseLoginActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_qrcode_failed);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        initInfo();
    }

    @Override
    public String getPageName() {
        return null;
    }

    /**
     * The toolbar title is set from a string resource after initToolbar has run in onCreate.
     */
    private void initInfo(){
        ((TextView)findViewById(R.id.toolbar_title)).setText(R.string.login_qr_app_info);

    }
}
