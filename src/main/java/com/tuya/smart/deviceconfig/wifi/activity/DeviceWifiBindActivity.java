/*
 * Wi-Fi variant of the binding screen. It receives the network credentials, the config token and
 * the link mode as intent extras, gives them to a WifiBindPresenter, and lets that presenter
 * recover when the user returns to the screen.
 */
package com.tuya.smart.deviceconfig.wifi.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import unnamed.BindPresenter;
import unnamed.LinkMode;
import unnamed.WifiBindPresenter;

public class DeviceWifiBindActivity extends DeviceBaseBindActivity {

    /**
     * Does nothing if activity is null or ssid is empty; linkModeType must be non-null because
     * getType is called on it.
     */
    public static void start(Activity activity, String ssid, String pwd, String token, LinkMode linkModeType) {
        if (activity == null || TextUtils.isEmpty(ssid)) {
            return;
        }

        Intent intent = new Intent(activity, DeviceWifiBindActivity.class);
        intent.putExtra("wifi_ssid", ssid);
        intent.putExtra("wifi_pass", pwd);
        intent.putExtra("config_token", token);
        intent.putExtra("config_mode", linkModeType.getType());
        activity.startActivity(intent);
    }

    @Override
    protected BindPresenter createPresenter() {
        return new WifiBindPresenter(this, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate has already created and started the presenter, so init gets the extras
        // after start.
        initExtras();
    }

    private void initExtras() {
        Intent intent = getIntent();
        String ssid = intent.getStringExtra("wifi_ssid");
        String password = intent.getStringExtra("wifi_pass");
        String token = intent.getStringExtra("config_token");
        // When the extra is missing, the EZ mode type is used.
        int linkMode = intent.getIntExtra("config_mode", LinkMode.EZ.getType());
        presenter.init(ssid, password, token, linkMode);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reconnecting takes priority over resuming a wait; when neither applies, nothing happens.
        if (presenter.isNeedReconnect()) {
            presenter.reconnect();
        } else if (presenter.isWaitingResult()) {
            presenter.resumeWaiting();
        }
    }
}
