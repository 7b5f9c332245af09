package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {
    private TuyaCloud.Home home;
    private ActivityController<LauncherActivity> controller;

    @Before
    public void setUp() {
        TuyaCloud.reset();
        TuyaCloud.sendVerifyCode("61", "ann@example.com", 1);
        TuyaCloud.register("61", "ann@example.com", "secret1", TuyaCloud.lastCode("ann@example.com", 1));
        home = TuyaCloud.homes().get(0);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    static DeviceBean device(TuyaCloud.Home home, String name, int room, int order, Boolean on) {
        DeviceBean d = new DeviceBean();
        d.devId = "dev" + TuyaCloud.newId();
        d.name = name;
        d.homeId = home.homeId;
        d.roomId = room < 0 ? 0 : home.rooms.get(room).getRoomId();
        d.displayOrder = order;
        if (on != null) {
            d.dps.put("1", on);
        }
        home.devices.add(d);
        return d;
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void touch(View v, int action) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
    }

    static void tap(View v) {
        touch(v, MotionEvent.ACTION_DOWN);
        idle(300);
        touch(v, MotionEvent.ACTION_UP);
        idle(300);
    }

    private LauncherActivity launch() {
        controller = Robolectric.buildActivity(LauncherActivity.class).setup();
        idle(100);
        return controller.get();
    }

    private RecyclerView page(long roomId) {
        ViewPager pager = controller.get().findViewById(R.id.viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (Long.valueOf(roomId).equals(pager.getChildAt(i).getTag())) {
                return (RecyclerView) pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page for room " + roomId);
    }

    private List<String> names(long roomId) {
        List<String> names = new ArrayList<>();
        RecyclerView rv = page(roomId);
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView name = rv.getChildAt(i).findViewById(R.id.tv_dev_name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    private View item(String name) {
        RecyclerView rv = page(-1L);
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView view = rv.getChildAt(i).findViewById(R.id.tv_dev_name);
            if (view != null && view.getText().toString().equals(name)) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError("no item " + name);
    }

    private static int drawableRes(View item) {
        return shadowOf(((ImageView) item.findViewById(R.id.iv_dev_switch)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void homeTabShowsFamilyAndDevicesByRoom() {
        device(home, "Lamp", 0, 2, true);
        device(home, "Fan", 0, 1, false);
        device(home, "Heater", 1, 0, null);
        LauncherActivity activity = launch();

        assertEquals("My Home", ((TextView) activity.findViewById(R.id.tv_family_name)).getText().toString());
        ViewGroup tabBar = activity.findViewById(R.id.ll_tab_bar);
        assertEquals("Home", ((TextView) tabBar.findViewById(R.id.tv_tab_title)).getText().toString());
        TabLayout tabs = activity.findViewById(R.id.pager_sliding_tab);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Living Room", tabs.getTabAt(1).getText().toString());
        assertEquals(List.of("Lamp", "Fan", "Heater"), names(-1L));

        tabs.getTabAt(1).select();
        idle(100);
        assertEquals(List.of("Fan", "Lamp"), names(home.rooms.get(0).getRoomId()));
        tabs.getTabAt(2).select();
        idle(100);
        assertEquals(List.of("Heater"), names(home.rooms.get(1).getRoomId()));
    }

    @Test
    public void emptyHomeAddsDeviceThroughPairing() {
        LauncherActivity activity = launch();
        View empty = page(-1L).getChildAt(0);
        assertEquals(activity.getString(R.string.ty_home_tip_add_device),
                ((TextView) empty.findViewById(R.id.tv_no_devices)).getText().toString());

        empty.findViewById(R.id.tv_add_device).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tuya.smart.deviceconfig.ez.activity.DeviceEzConfigActivity", started.getComponent().getClassName());
        assertEquals("{\"linkModes\":[1,2]}", LocalCacheUtil.getString("wrapper_device_type_config_json"));

        device(home, "Plug", 0, 0, false);
        controller.pause().resume();
        idle(100);
        assertEquals(List.of("Plug"), names(-1L));
    }

    @Test
    public void switchTogglesAndOfflineDeviceIsGreyed() {
        DeviceBean lamp = device(home, "Lamp", 0, 0, true);
        device(home, "Old", 0, 1, true).isOnline = false;
        launch();
        assertEquals(R.drawable.mercator_homepage_classic_multi_item_on, drawableRes(item("Lamp")));

        tap(item("Lamp").findViewById(R.id.cl_switch));
        assertEquals(false, lamp.dps.get("1"));
        assertEquals(R.drawable.mercator_homepage_classic_multi_item_off, drawableRes(item("Lamp")));

        View old = item("Old");
        assertEquals(View.VISIBLE, old.findViewById(R.id.iv_offline).getVisibility());
        assertEquals(View.GONE, old.findViewById(R.id.iv_dev_switch).getVisibility());
        assertNotNull(((ImageView) old.findViewById(R.id.iv_dev_icon)).getColorFilter());
    }
}
