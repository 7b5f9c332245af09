package com.tuya.smart.deviceconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.provider.Settings;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.deviceconfig.wifi.activity.WifiChooseActivity;
import com.tuya.smart.deviceconfig.wifi.activity.WifiHotspotChooseActivity;
import com.tuya.smart.deviceconfig.wifi.utils.Wifi;
import com.tuya.smart.deviceconfig.wifi.view.WifiChooseAndInputPasswordView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import unnamed.R;
import unnamed.WifiFilter;
import unnamed.WifiScanResult;
import unnamed.WifiSortType;

@RunWith(RobolectricTestRunner.class)
public class WifiTest extends ConfigTestBase {

    private List<String> ssids() {
        List<String> names = new ArrayList<>();
        for (WifiScanResult result : Wifi.INSTANCE.scanResults()) {
            names.add(result.getSsid());
        }
        return names;
    }

    @Test
    public void sortsFiltersAndTells5G() {
        // scanned strongest first: Bravo 5 GHz, Alpha, SmartLife hotspot, "" (hidden), Charlie
        scan("Bravo", 5180, "Alpha", 2412, "SmartLife-01", 2437, "", 2412, "Charlie", 2462);
        Wifi.INSTANCE.setFilter(WifiFilter.INSTANCE.combine(WifiFilter.INSTANCE.ssidNotEmpty(), WifiFilter.INSTANCE.defaultFilter()));
        Wifi.INSTANCE.setSortType(WifiSortType.RSSI);
        assertEquals(List.of("Bravo", "Alpha", "Charlie"), ssids());
        Wifi.INSTANCE.setSortType(WifiSortType.FREQUENCY_RSSI);
        assertEquals(List.of("Alpha", "Charlie", "Bravo"), ssids());
        Wifi.INSTANCE.setSortType(WifiSortType.RSSI_SSID);
        assertEquals(List.of("Alpha", "Bravo", "Charlie"), ssids());
        Wifi.INSTANCE.setFilter(WifiFilter.INSTANCE.hotspotFilter());
        assertEquals(List.of("SmartLife-01"), ssids());
        assertTrue(Wifi.INSTANCE.is5GWifi("Bravo"));
        assertFalse(Wifi.INSTANCE.is5GWifi("Alpha"));
    }

    @Test
    public void uniqueAndHiddenFiltersDropLookAlikes() {
        scan("Home", 2412, "home ", 2412, "\u0000\u0000", 2412);
        Wifi.INSTANCE.setSortType(WifiSortType.RSSI);
        Wifi.INSTANCE.setFilter(WifiFilter.INSTANCE.combine(WifiFilter.INSTANCE.noHidden(), WifiFilter.INSTANCE.uniqueFilter()));
        assertEquals(List.of("Home"), ssids());
        assertEquals(List.of("Home"), ssids()); // the same on the next scan
    }

    @Test
    public void connectReportsSuccessOrTimesOutAndForgets() {
        List<String> events = new ArrayList<>();
        Wifi.INSTANCE.addCallback(new Wifi.WifiCallback() {
            @Override
            public void onConnectSuccess(String ssid) {
                events.add("ok " + ssid);
            }

            @Override
            public void onConnectFailed(String ssid) {
                events.add("failed " + ssid);
            }

            @Override
            public void onScanResults(java.util.Collection<WifiScanResult> results) {
            }

            @Override
            public void onCurrentSsid(String ssid) {
            }
        });
        Wifi.INSTANCE.connect("SmartLife-01", "", unnamed.WifiSecurityType.OPEN);
        connectTo("SmartLife-01");
        assertEquals(List.of("ok SmartLife-01"), events);

        Wifi.INSTANCE.connect("SmartLife-02", "", unnamed.WifiSecurityType.OPEN);
        assertEquals(2, wifiManager.getConfiguredNetworks().size());
        idle(5000);
        assertEquals("failed SmartLife-02", events.get(1));
        for (WifiConfiguration config : wifiManager.getConfiguredNetworks()) {
            assertFalse(config.SSID.contains("SmartLife-02"));
        }
    }

    @Test
    public void passwordViewMasksChangesAndListens() {
        WifiChooseAndInputPasswordView view = new WifiChooseAndInputPasswordView(app);
        int[] calls = new int[2];
        view.setOnChangeWifiListener(() -> { calls[0]++; return Unit.INSTANCE; });
        view.setOnPasswordChangeListener(() -> { calls[1]++; return Unit.INSTANCE; });
        view.setPassword("secret");
        EditText password = view.findViewById(R.id.mEtPassword);
        view.findViewById(R.id.mIvSwitch).performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        view.findViewById(R.id.mIvSwitch).performClick();
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        view.findViewById(R.id.mIvChange).performClick();
        assertEquals(1, calls[0]);
        assertTrue(calls[1] > 0);
        assertEquals("secret", view.getPassword());
    }

    @Test
    public void wifiChooseListsRoutersAndReturnsTheTappedOne() {
        scan("Office", 5180, "Home", 2412, "SmartLife-01", 2437, "", 2412);
        ActivityController<WifiChooseActivity> controller = Robolectric.buildActivity(WifiChooseActivity.class).setup();
        Activity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.mRvWifi);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Home", ((TextView) row(list, 0)).getText().toString());
        row(list, 1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Office", shadowOf(activity).getResultIntent().getStringExtra("Result_Wifi_Choose"));
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        scan("Cafe", 2412);
        assertEquals(2, list.getAdapter().getItemCount()); // the closed page hears no more scans

        Activity again = Robolectric.buildActivity(WifiChooseActivity.class).setup().get();
        again.findViewById(R.id.mTvOtherWifi).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, nextStarted().getAction());
    }

    @Test
    public void hotspotChooseWaitsForHotspotsAndReturnsOne() {
        scan("Home", 2412);
        ActivityController<WifiHotspotChooseActivity> controller = Robolectric.buildActivity(WifiHotspotChooseActivity.class).setup().visible();
        Activity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.mRvHotspot);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mLlLoading).getVisibility());

        scan("Home", 2412, "SmartLife-02", 2437, "SmartLife-01", 2437);
        activity.findViewById(R.id.mBtRefresh).performClick();
        idle(0);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.mLlLoading).getVisibility());
        assertEquals(3, list.getAdapter().getItemCount()); // two hotspots and the refresh row
        assertEquals("SmartLife-01", ((TextView) row(list, 0)).getText().toString()); // same bars: by name
        row(list, 1).performClick();
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("SmartLife-02", result.getStringExtra("Result_Wifi_Hotspot_Choose"));
    }
}
