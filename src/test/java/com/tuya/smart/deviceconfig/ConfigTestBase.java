/*
 * Shared Robolectric setup for the pairing tests: before each test, the cloud stub is reset,
 * location is granted, the shadow Wi-Fi scan is emptied and the process-wide Wifi object is bound
 * to this test's application. Helpers then drive the shadow radio (scan, connectTo), the cloud
 * (login), the device-type cache and the main-looper clock, and read back list rows and started
 * activities. Pages read scans, the connection and the cache during setup, so tests call these
 * helpers before building an activity.
 */
package com.tuya.smart.deviceconfig;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.deviceconfig.wifi.utils.Wifi;
import com.tuya.smart.home.sdk.TuyaCloud;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.LocalCacheUtil;

/** Fresh cloud, fresh Wifi object and a Wi-Fi radio the tests feed. */
public abstract class ConfigTestBase {
    protected Application app;
    /**
     * Shadow of wifiManager: scan results and connection info set on it are what the manager
     * reports.
     */
    protected ShadowWifiManager wifi;
    protected WifiManager wifiManager;

    @Before
    public void setUpWifi() throws Exception {
        // TuyaCloud is reached through static calls, so its users and homes would otherwise carry
        // over from the previous test.
        TuyaCloud.reset();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi = shadowOf(wifiManager);
        // An empty list rather than none, so a scan read before any scan() call yields no
        // networks.
        wifi.setScanResults(new ArrayList<>());
        // Wifi is a process-wide object: bind it to this test's application again, as TuyaApp does
        Field appField = Wifi.class.getDeclaredField("app");
        appField.setAccessible(true);
        // Clearing the static app field and the callback list drops the previous test's
        // application and listeners before initialize binds Wifi again.
        appField.set(null, null);
        Field callbacks = Wifi.class.getDeclaredField("callbacks");
        callbacks.setAccessible(true);
        ((List<?>) callbacks.get(null)).clear();
        Wifi.INSTANCE.initialize(app);
        // a Wi-Fi settings screen to open
        ResolveInfo settings = new ResolveInfo();
        settings.activityInfo = new ActivityInfo();
        settings.activityInfo.packageName = "com.android.settings";
        settings.activityInfo.name = "WifiSettings";
        // Gives ACTION_WIFI_SETTINGS an activity to resolve to, so pages can start it and tests
        // can read that intent's action.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Settings.ACTION_WIFI_SETTINGS), settings);
    }

    /** Scan results: pairs of SSID and frequency, each stronger than the next. */
    protected void scan(Object... ssidAndFrequency) {
        List<ScanResult> results = new ArrayList<>();
        // Each SSID and frequency pair becomes one result; the signal is -40 minus five per index,
        // so indexes 0, 2 and 4 give -40, -50 and -60. An odd argument count throws on the missing
        // last frequency.
        for (int i = 0; i < ssidAndFrequency.length; i += 2) {
            results.add(ShadowScanResult.newInstance((String) ssidAndFrequency[i], "00:00:00:00:00:0" + i,
                    "[WPA2-PSK-CCMP]", -40 - i * 5, (Integer) ssidAndFrequency[i + 1]));
        }
        wifi.setScanResults(results);
        Wifi.INSTANCE.scanResults(); // read, as the periodic scan does
    }

    /** The phone joins the network and the system says so. */
    protected void connectTo(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        // A COMPLETED supplicant state, with Wi-Fi enabled, is what WifiUtils.isWifiConnected
        // checks.
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        wifi.setConnectionInfo(info);
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, 1, 0, true, NetworkInfo.State.CONNECTED);
        // The connected NetworkInfo broadcast is what tells listeners the network changed; idle(0)
        // then runs the callbacks it posted.
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, network));
        idle(0);
    }

    protected void login() {
        TuyaCloud.sendVerifyCode("61", "pair@example.com", 1);
        // Registering with the code the stub last issued for this account leaves a logged-in user,
        // and the tests then take homes().get(0) as that user's home.
        TuyaCloud.register("61", "pair@example.com", "secret1", TuyaCloud.lastCode("pair@example.com", 1));
    }

    protected void cacheDeviceType(String linkModes) {
        // linkModes is spliced in raw, so it must be JSON array text such as "[1,2]"; display
        // carries the EZ and AP help links that the pages open.
        LocalCacheUtil.putString("wrapper_device_type_config_json", "{\"linkModes\":" + linkModes
                + ",\"display\":{\"ezHelpUrl\":\"https://help.example/ez\",\"apHelpUrl\":\"https://help.example/ap\"}}");
    }

    protected static void idle(long millis) {
        // Runs main-looper tasks due within the given time; 0 runs only those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static View row(RecyclerView list, int position) {
        // Until it is measured and laid out, a RecyclerView has no view holders, so it gets a
        // frame 1080 wide and at most 1920 high. A position outside that frame has no holder, and
        // the call then throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected Intent nextStarted() {
        // Pops the next started intent from the application shadow, so each call returns a later
        // one, or null once none is left.
        return shadowOf(app).getNextStartedActivity();
    }
}
