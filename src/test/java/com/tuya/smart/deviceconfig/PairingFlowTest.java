/*
 * Robolectric tests that walk the Wi-Fi pairing flow page by page: choosing a router and password
 * on the EZ page, choosing a mode on the Wi-Fi config page, joining the device hotspot from the
 * tip page in AP mode, and the bind page through to the success page. Each test seeds login, the
 * cached device type, scans and the connection through ConfigTestBase, then builds the next page
 * from the intent the previous page started, so the extras are checked at every hop. Timeouts and
 * activator steps run by idling the main looper for set delays.
 */
package com.tuya.smart.deviceconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.deviceconfig.ez.activity.DeviceEzConfigActivity;
import com.tuya.smart.deviceconfig.wifi.activity.DeviceBaseBindSuccessActivity;
import com.tuya.smart.deviceconfig.wifi.activity.DeviceWifiBindActivity;
import com.tuya.smart.deviceconfig.wifi.activity.DeviceWifiConfigActivity;
import com.tuya.smart.deviceconfig.wifi.activity.WifiChooseActivity;
import com.tuya.smart.deviceconfig.wifi.activity.WifiHotspotTipActivity;
import com.tuya.smart.home.sdk.TuyaActivator;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.circleprogress.CircleProgressView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.FinishEvent;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class PairingFlowTest extends ConfigTestBase {

    private Activity wifiConfig(String ssid) {
        // Builds the config page with a router name and a fixed password, as the EZ page hands
        // them on.
        Intent intent = new Intent(app, DeviceWifiConfigActivity.class).putExtra("ssid", ssid).putExtra("password", "routerpw");
        return Robolectric.buildActivity(DeviceWifiConfigActivity.class, intent).setup().get();
    }

    @Test
    public void wifiInputThenEzModeGetsATokenAndBinds() {
        login();
        cacheDeviceType("[1,2]");
        // Two 2.4 GHz routers are scanned and the phone is on Home, so the EZ page should show
        // Home first.
        scan("Home", 2412, "Office", 2437);
        connectTo("Home");
        Activity ez = Robolectric.buildActivity(DeviceEzConfigActivity.class).setup().get();
        assertEquals("Home", ((TextView) ez.findViewById(R.id.mTvSSID)).getText().toString());
        ez.findViewById(R.id.mIvChange).performClick();
        Intent choose = nextStarted();
        assertEquals(WifiChooseActivity.class.getName(), choose.getComponent().getClassName());
        // Delivering the choose page's result straight to the EZ page switches the router to
        // Office without running that page.
        shadowOf(ez).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("Result_Wifi_Choose", "Office"));
        ((EditText) ez.findViewById(R.id.mEtPassword)).setText("routerpw");
        ez.findViewById(R.id.mBtNext).performClick();
        // Next passes the chosen SSID to the config page in the ssid extra.
        Intent next = nextStarted();
        assertEquals(DeviceWifiConfigActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Office", next.getStringExtra("ssid"));

        Activity config = Robolectric.buildActivity(DeviceWifiConfigActivity.class, next).setup().get();
        config.findViewById(R.id.btn_ez).performClick();
        // EZ fetches a token from the cloud stub through a posted callback; idle(0) runs it, and
        // the page then starts the bind page with config_mode 1 and the token, and finishes.
        idle(0);
        Intent bind = nextStarted();
        assertEquals(DeviceWifiBindActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals(1, bind.getIntExtra("config_mode", 0));
        assertTrue(bind.getStringExtra("config_token").startsWith("AY"));
        assertTrue(config.isFinishing());
    }

    @Test
    public void modesFollowTheCachedTypeAndHelpOpensItsUrl() {
        login();
        // Only mode 2 is cached, so the EZ button is hidden, help opens the AP link and the AP
        // button leads to the hotspot tip.
        cacheDeviceType("[2]");
        Activity config = wifiConfig("Home");
        assertEquals(View.GONE, config.findViewById(R.id.btn_ez).getVisibility());
        config.findViewById(R.id.tv_help).performClick();
        assertEquals("https://help.example/ap", nextStarted().getDataString());
        config.findViewById(R.id.btn_ap).performClick();
        idle(0);
        assertEquals(WifiHotspotTipActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void a5GhzNetworkAsksFirstAndNoModesLeave() {
        login();
        cacheDeviceType("[1,2]");
        // Scanning the current SSID at 5 GHz makes EZ ask first; the dialog's positive button then
        // opens the AP help link.
        scan("Fast", 5180);
        Activity config = wifiConfig("Fast");
        config.findViewById(R.id.btn_ez).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("5 GHz only"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals("https://help.example/ap", nextStarted().getDataString());

        // With an empty mode list, the page shows a toast and finishes during setup.
        cacheDeviceType("[]");
        assertTrue(wifiConfig("Home").isFinishing());
        assertEquals(app.getString(R.string.config_no_link_modes), ShadowToast.getTextOfLatestToast());
    }

    private Activity hotspotTip() {
        // The tip page gets the token and router details it passes on to the bind page.
        Intent intent = new Intent(app, WifiHotspotTipActivity.class)
                .putExtra("token", "tk").putExtra("ssid", "Home").putExtra("password", "routerpw");
        return Robolectric.buildActivity(WifiHotspotTipActivity.class, intent).setup().get();
    }

    private void chooseHotspotInDialog() {
        // Takes the first row of the hotspot dialog; here the only SmartLife entry scanned is the
        // one the test then joins.
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.mChooseView);
        row(list, 0).performClick();
    }

    @Test
    public void hotspotTipJoinsTheHotspotThenBindsInApMode() {
        scan("Home", 2412, "SmartLife-77", 2437);
        connectTo("Home");
        Activity tip = hotspotTip();
        tip.findViewById(R.id.mBtNext).performClick();
        chooseHotspotInDialog();
        // Joining the hotspot moves the flow on: the tip page starts the bind page in mode 2,
        // still carrying the router's SSID, not the hotspot's.
        connectTo("SmartLife-77");
        Intent bind = nextStarted();
        assertEquals(DeviceWifiBindActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals(2, bind.getIntExtra("config_mode", 0));
        assertEquals("Home", bind.getStringExtra("wifi_ssid"));
        assertTrue(tip.isFinishing());
    }

    @Test
    public void hotspotTipFailsAfterTimeoutOrOpensSettingsWithoutWifi() {
        scan("Home", 2412, "SmartLife-77", 2437);
        connectTo("Home");
        Activity tip = hotspotTip();
        tip.findViewById(R.id.mBtNext).performClick();
        chooseHotspotInDialog();
        // Five seconds without joining the hotspot ends in a failure toast, and the tip page stays
        // open for another try.
        idle(5000);
        assertEquals(app.getString(R.string.config_wifi_connect_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(!tip.isFinishing());

        // With Wi-Fi off, Next opens the system Wi-Fi settings, which the base setup made
        // resolvable.
        wifiManager.setWifiEnabled(false);
        tip.findViewById(R.id.mBtNext).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, nextStarted().getAction());
    }

    /** The 120 s progress animation would move the test clock on with each frame: end it at once. */
    private Activity startBind(Intent intent) {
        // The scale is static on ValueAnimator, so it stays zero beyond this activity.
        android.animation.ValueAnimator.setDurationScale(0);
        return Robolectric.buildActivity(DeviceWifiBindActivity.class, intent).setup().get();
    }

    @Test
    public void bindRunsTheStepsAndEndsAtSuccess() {
        login();
        long homeId = TuyaCloud.homes().get(0).homeId;
        // The token is fetched through the activator, as the config page does it; the one-slot
        // array lets the anonymous callback hand the token out.
        String[] token = new String[1];
        TuyaActivator activator = com.tuya.smart.home.sdk.TuyaHomeSdk.getActivatorInstance();
        activator.getActivatorToken(homeId, new com.tuya.smart.sdk.api.ITuyaActivatorGetToken() {
            @Override
            public void onSuccess(String t) {
                token[0] = t;
            }

            @Override
            public void onFailure(String code, String msg) {
            }
        });
        // Runs the token callback so that token[0] is set before the intent reads it.
        idle(0);
        Intent intent = new Intent(app, DeviceWifiBindActivity.class).putExtra("wifi_ssid", "Home")
                .putExtra("wifi_pass", "routerpw").putExtra("config_token", token[0]).putExtra("config_mode", 1);
        Activity bind = startBind(intent);
        TextView found = bind.findViewById(R.id.tv_dev_find);
        // After one step the progress has moved and the found line has its leading drawable while
        // the success line has none; a second step marks success.
        idle(TuyaActivator.STEP_DELAY);

        assertTrue(((CircleProgressView) bind.findViewById(R.id.circleView)).getCurrentValue() > 0);
        assertNotNull(found.getCompoundDrawablesRelative()[0]);
        assertNull(((TextView) bind.findViewById(R.id.tv_bind_success)).getCompoundDrawablesRelative()[0]);
        idle(TuyaActivator.STEP_DELAY);
        assertNotNull(((TextView) bind.findViewById(R.id.tv_bind_success)).getCompoundDrawablesRelative()[0]);
        // The home's first device should be named "Device (Home)", and the success page shows the
        // same name.
        DeviceBean device = TuyaCloud.home(homeId).devices.get(0);
        assertEquals("Device (Home)", device.getName());

        Intent success = nextStarted();
        assertEquals(DeviceBaseBindSuccessActivity.class.getName(), success.getComponent().getClassName());
        Activity done = Robolectric.buildActivity(DeviceBaseBindSuccessActivity.class, success).setup().get();
        assertEquals("Device (Home)", ((TextView) done.findViewById(R.id.tv_device_name)).getText().toString());
        done.findViewById(R.id.btn_done).performClick(); // posts FinishEvent
        // The FinishEvent from the success page closes the bind page as well.
        assertTrue(bind.isFinishing());
        assertTrue(done.isFinishing());
    }

    @Test
    public void backStopsTheBindAndABadTokenFails() {
        login();
        // A token the stub never issued, and no password extra.
        Intent intent = new Intent(app, DeviceWifiBindActivity.class).putExtra("wifi_ssid", "Home")
                .putExtra("config_token", "forged").putExtra("config_mode", 1);
        Activity bind = startBind(intent);
        // After one step the stub rejects the token: its message is toasted and the bind page
        // finishes.
        idle(TuyaActivator.STEP_DELAY);
        assertEquals("The token is invalid or expired", ShadowToast.getTextOfLatestToast());
        assertTrue(bind.isFinishing());

        TuyaSdk.getEventBus().post(new FinishEvent());
        Activity other = startBind(intent);
        // The toolbar's navigation button is found as its ImageButton child; clicking it should
        // stop the bind and finish the page at once, with no idling.
        android.view.ViewGroup toolbar = other.findViewById(R.id.toolbar_top_view);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                toolbar.getChildAt(i).performClick(); // back asks the presenter
            }
        }
        assertTrue(other.isFinishing());
    }
}
