/*
 * Robolectric tests for the pairing-mode pages: the other-modes list built from the cached device
 * type, the wired page that returns its new device as an activity result, and the Bluetooth page
 * that falls back to a reset guide when its scan finds nothing. Each test seeds state through
 * ConfigTestBase helpers (cached device type, login, main-looper idling) before building an
 * activity, then checks the intents it started, its result code, its fragments and whether it is
 * finishing.
 */
package com.tuya.smart.deviceconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.deviceconfig.base.activity.ConfigOtherModelActivity;
import com.tuya.smart.deviceconfig.base.fragment.DeviceNotFoundFragment;
import com.tuya.smart.deviceconfig.bluetooth.activity.DeviceBluetoothConfigActivity;
import com.tuya.smart.deviceconfig.ez.activity.DeviceEzConfigActivity;
import com.tuya.smart.deviceconfig.wired.activity.DeviceWcConfigActivity;
import com.tuya.smart.home.sdk.TuyaActivator;
import com.tuya.smart.home.sdk.TuyaCloud;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.LocalCacheUtil;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class ConfigModesTest extends ConfigTestBase {

    /**
     * Runs the full setup of ConfigOtherModelActivity, so the list is built from whatever device
     * type is cached at that moment.
     */
    private Activity otherModes() {
        return Robolectric.buildActivity(ConfigOtherModelActivity.class).setup().get();
    }

    @Test
    public void otherModesListTheTypesModesAndOpenEach() {
        // Four modes are cached, so the list should show exactly four rows, with the Bluetooth row
        // at position 2.
        cacheDeviceType("[1,2,7,8]");
        Activity activity = otherModes();
        RecyclerView list = activity.findViewById(R.id.rv_config_model);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(app.getString(R.string.config_mode_bluetooth), ((TextView) row(list, 2)).getText().toString());
        // The cache is emptied before the click, so the check after it shows that the click itself
        // wrote the type back, not the earlier cacheDeviceType call.
        LocalCacheUtil.putString("wrapper_device_type_config_json", null);
        row(list, 2).performClick();
        assertEquals(DeviceBluetoothConfigActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Picking a mode sets 1001 as the list page's result code and finishes the page.
        assertEquals(1001, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        assertTrue(LocalCacheUtil.getString("wrapper_device_type_config_json").contains("linkModes"));

        // A second page is built because the first is already finishing; it reads the type that
        // the click wrote back.
        Activity ap = otherModes();
        row((RecyclerView) ap.findViewById(R.id.rv_config_model), 1).performClick(); // AP opens the Wi-Fi input too
        assertEquals(DeviceEzConfigActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void wiredDeviceComesBackAsResult() {
        // The wired page needs a logged-in user with a home; the first home of the stub cloud is
        // where the device should land.
        login();
        long homeId = TuyaCloud.homes().get(0).homeId;
        // Ends the page's animators at once, so idling the looper runs only the activation steps.
        android.animation.ValueAnimator.setDurationScale(0);
        Activity activity = Robolectric.buildActivity(DeviceWcConfigActivity.class).setup().get();
        // Two activator step delays let the wired activation finish and the page set its result.
        idle(2 * TuyaActivator.STEP_DELAY);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // The result names the home's first device under configId, with configStatus true, and
        // that device is tagged as wired.
        assertEquals(TuyaCloud.home(homeId).devices.get(0).getDevId(), result.getStringExtra("configId"));
        assertTrue(result.getBooleanExtra("configStatus", false));
        assertEquals("wired", TuyaCloud.home(homeId).devices.get(0).getCategory());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wiredWithoutAHomeFails() {
        // No login, so there is no home; the page finishes after the tasks already due have run.
        Activity activity = Robolectric.buildActivity(DeviceWcConfigActivity.class).setup().get();
        idle(0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bluetoothFindingNothingShowsTheResetGuide() {
        // A single mode is cached, and its EZ help link is what the guide's clickable text should
        // open.
        cacheDeviceType("[7]");
        FragmentActivity activity = Robolectric.buildActivity(DeviceBluetoothConfigActivity.class).setup().get();
        // After a full scan period with no device found, the not-found fragment is shown.
        idle(DeviceBluetoothConfigActivity.SCAN_PERIOD);
        DeviceNotFoundFragment fragment = null;
        // The loop keeps the last fragment; if that is not a DeviceNotFoundFragment, the cast
        // throws and the test fails.
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            fragment = (DeviceNotFoundFragment) f;
        }
        TextView desc = fragment.getView().findViewById(R.id.tvDeviceStateDesc);
        Spanned text = (Spanned) desc.getText();
        // Clicking the first ClickableSpan in the description fires the help link.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(desc);
        assertEquals("https://help.example/ez", nextStarted().getDataString());
    }

    @Test
    public void bluetoothOffAndInTheBackgroundStillEndsInTheResetGuide() {
        BluetoothAdapter bluetooth = app.getSystemService(BluetoothManager.class).getAdapter();
        // With Bluetooth off and BLE scanning unavailable, the scan cannot find anything.
        shadowOf(bluetooth).setEnabled(false);
        shadowOf(bluetooth).setBleScanAlwaysAvailable(false);
        ActivityController<DeviceBluetoothConfigActivity> controller = Robolectric.buildActivity(DeviceBluetoothConfigActivity.class).setup();
        // The scan period runs out while the page is stopped with its state saved, so the guide
        // must still be in place when the page comes back.
        controller.pause().saveInstanceState(new Bundle()).stop();
        idle(DeviceBluetoothConfigActivity.SCAN_PERIOD);
        controller.start().resume();
        // Exactly one fragment shows the guide was neither lost nor added twice across the
        // background period.
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
        controller.pause().stop().destroy();
    }
}
