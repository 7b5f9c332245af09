/*
 * Starts a Bluetooth LE scan in onCreate, and the callback collects each new device address into
 * found and lists them in the status text. A handler on the main looper stops the scan after
 * SCAN_PERIOD. If the list is still empty at that point, the status text is hidden and the
 * fragment is added, and its link opens the EZ help URL from the cached device-type JSON.
 * onDestroy cancels the pending stop and stops the scan again, in case the timer never ran.
 */
package com.tuya.smart.deviceconfig.bluetooth.activity;

import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.deviceconfig.base.bean.DeviceTypeBean;
import com.tuya.smart.deviceconfig.base.fragment.DeviceNotFoundFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseLoginActivity;
import unnamed.HelpUtils;
import unnamed.LocalCacheUtil;
import unnamed.R;

/** Bluetooth pairing: a Bluetooth LE scan; when it finds nothing, DeviceNotFoundFragment with the reset guide. */
public class DeviceBluetoothConfigActivity extends BaseLoginActivity {
    /**
     * Milliseconds: 10 * 1000 gives a ten-second scan window before stopScan runs.
     */
    public static final long SCAN_PERIOD = 10 * 1000;
    /**
     * Bound to the main looper, so the timed stopScan and its fragment transaction run on the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Distinct addresses in the order they were found; whether it is empty when the scan stops
     * decides if the not-found fragment appears.
     */
    private final List<String> found = new ArrayList<>();
    private BluetoothLeScanner scanner;
    private TextView statusView;

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            String address = result.getDevice().getAddress();
            // The scanner may report one device many times, so this check lists each address once.
            if (!found.contains(address)) {
                found.add(address);
                // The whole text is rebuilt on each new device; with two devices, their addresses
                // are joined by a newline into config_bluetooth_found.
                statusView.setText(getString(R.string.config_bluetooth_found, TextUtils.join("\n", found)));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_activity_fragment_host);
        initToolbar();
        setTitle(R.string.config_mode_bluetooth);
        setDisplayHomeAsUpEnabled();
        statusView = findViewById(R.id.tv_config_status);
        statusView.setText(R.string.config_bluetooth_scanning);
        // getBluetoothLeScanner returns null while Bluetooth is off; no scan starts then, but the
        // timer below still runs, so the not-found fragment appears after ten seconds.
        scanner = ((BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter().getBluetoothLeScanner();
        if (scanner != null) {
            scanner.startScan(scanCallback);
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopScan();
            }
        }, SCAN_PERIOD);
    }

    private void stopScan() {
        if (scanner != null) {
            scanner.stopScan(scanCallback);
        }
        // When at least one device was found, the list simply stays on screen.
        if (found.isEmpty()) {
            showNotFound();
        }
    }

    private void showNotFound() {
        statusView.setVisibility(View.GONE);
        DeviceNotFoundFragment fragment = new DeviceNotFoundFragment();
        fragment.setDeviceStateClick(new DeviceNotFoundFragment.DeviceStateClick() {
            @Override
            public void onLinkClick() {
                // The cached JSON is read again on each tap; a missing bean or display passes a
                // null URL to HelpUtils.
                DeviceTypeBean bean = JSONObject.parseObject(LocalCacheUtil.getString("wrapper_device_type_config_json"), DeviceTypeBean.class);
                HelpUtils.openHelpUrl(DeviceBluetoothConfigActivity.this,
                        bean != null && bean.getDisplay() != null ? bean.getDisplay().getEzHelpUrl() : null);
            }
        });
        // The delayed stop can fire after the activity's state is saved, and a plain commit would
        // throw there.
        getSupportFragmentManager().beginTransaction().add(R.id.config_content, fragment).commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending stopScan so it never adds a fragment to a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        if (scanner != null) {
            scanner.stopScan(scanCallback);
        }
    }

    @Override
    public String getPageName() {
        return "DeviceBluetoothConfigActivity";
    }
}
