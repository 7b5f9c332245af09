/*
 * Exercises the launcher's home tab under Robolectric against the TuyaCloud fake. It covers the
 * family title and room tabs, device cards on each room page, switch and long-press handling, the
 * room menu popup, family switching and invitations, and several views and helpers used on their
 * own. setUp resets the fake, registers one account and keeps its first home; device adds
 * DeviceBeans to a home before launch. Time moves only through idle, and the touch helpers build
 * press timings on it. Pages in the ViewPager are found by the room id stored as their tag, with
 * -1 for the page listing every device.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.homepage.device.list.CustomRelativeLayout;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.classic.grid.tab.GridPagerTab;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {
    /**
     * First home of the account registered in setUp; devices, rooms and members are edited on it
     * directly before launch.
     */
    private TuyaCloud.Home home;
    /**
     * Set only by launch; tearDown uses it to close the launched activity.
     */
    private ActivityController<LauncherActivity> controller;

    @Before
    public void setUp() {
        // Resetting first clears accounts and homes left by earlier tests; registration then uses
        // the code just sent for type 1.
        TuyaCloud.reset();
        TuyaCloud.sendVerifyCode("61", "ann@example.com", 1);
        TuyaCloud.register("61", "ann@example.com", "secret1", TuyaCloud.lastCode("ann@example.com", 1));
        home = TuyaCloud.homes().get(0);
    }

    @After
    public void tearDown() {
        // Tests that build views without launching leave this null and have nothing to close.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Adds a device straight to the home's device list, so it must run before launch to appear.
     * room is an index into home.rooms, and a negative value gives roomId 0; on == null leaves dp
     * "1" unset, otherwise it holds the switch state. Example: device(home, "Heater", 1, 0, null)
     * sits in the second room with no switch dp.
     */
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

    /**
     * Moves the main looper's clock forward by ms and runs every task that falls due within that
     * span.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Sends one synthetic event at (1, 1) with both times 0; hold time comes only from idling
     * between calls.
     */
    static void touch(View v, int action) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
    }

    /**
     * Holding 700 ms is past the platform's default long-press timeout; the 300 ms after release
     * lets posted handlers run. One call spans 1000 ms of looper time.
     */
    static void longPress(View v) {
        touch(v, MotionEvent.ACTION_DOWN);
        idle(700);
        touch(v, MotionEvent.ACTION_UP);
        idle(300);
    }

    /**
     * A 300 ms hold stays under the long-press timeout, so the gesture counts as a tap.
     */
    static void tap(View v) {
        touch(v, MotionEvent.ACTION_DOWN);
        idle(300);
        touch(v, MotionEvent.ACTION_UP);
        idle(300);
    }

    /**
     * The 100 ms idle lets posted loading work finish before tests read the views.
     */
    private LauncherActivity launch() {
        controller = Robolectric.buildActivity(LauncherActivity.class).setup();
        idle(100);
        return controller.get();
    }

    /**
     * Only scans pages the ViewPager has already attached, so a test selects a tab and idles
     * before reading another room's page.
     */
    private RecyclerView page(long roomId) {
        ViewPager pager = controller.get().findViewById(R.id.viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (Long.valueOf(roomId).equals(pager.getChildAt(i).getTag())) {
                return (RecyclerView) pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page for room " + roomId);
    }

    /**
     * Reads names in on-screen order from the rows currently laid out; rows without a device-name
     * view are skipped.
     */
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

    /**
     * Searches only the all-devices page and fails the test if no card has that name.
     */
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

    /**
     * Resource id the switch image's drawable was made from, which lets tests tell the on art from
     * the off art.
     */
    private static int drawableRes(View item) {
        return shadowOf(((ImageView) item.findViewById(R.id.iv_dev_switch)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void homeTabShowsFamilyAndDevicesByRoom() {
        // Lamp has order 2 and Fan order 1 in the first room. The all-devices page still expects
        // Lamp, Fan, Heater, while the room page expects Fan before Lamp.
        device(home, "Lamp", 0, 2, true);
        device(home, "Fan", 0, 1, false);
        device(home, "Heater", 1, 0, null);
        LauncherActivity activity = launch();

        assertEquals("My Home", ((TextView) activity.findViewById(R.id.tv_family_name)).getText().toString());
        ViewGroup tabBar = activity.findViewById(R.id.ll_tab_bar);
        assertEquals("Home", ((TextView) tabBar.findViewById(R.id.tv_tab_title)).getText().toString());
        TabLayout tabs = activity.findViewById(R.id.pager_sliding_tab);
        // Three tabs: one for all devices plus one for each of the two rooms, with "Living Room"
        // at tab 1.
        assertEquals(3, tabs.getTabCount());
        assertEquals("Living Room", tabs.getTabAt(1).getText().toString());
        assertEquals(List.of("Lamp", "Fan", "Heater"), names(-1L));
        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) page(-1L).getLayoutManager()).getSpanSizeLookup();
        // Pins the grid's span sizes: 1 at position 2 and 3 at positions 3 and 9, so changing the
        // grid layout changes these expected values.
        assertEquals(List.of(1, 3, 3), List.of(spans.getSpanSize(2), spans.getSpanSize(3), spans.getSpanSize(9)));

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
        // A home with no devices shows an empty-state row as the first child of the all-devices
        // page.
        View empty = page(-1L).getChildAt(0);
        assertEquals(activity.getString(R.string.ty_home_tip_add_device),
                ((TextView) empty.findViewById(R.id.tv_no_devices)).getText().toString());

        // Add device must open the EZ config page and store the link-mode JSON under that cache
        // key.
        empty.findViewById(R.id.tv_add_device).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.tuya.smart.deviceconfig.ez.activity.DeviceEzConfigActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("{\"linkModes\":[1,2]}", LocalCacheUtil.getString("wrapper_device_type_config_json"));

        // pair a device on the router "Home" by EZ mode: it joins the current home
        Intent wifi = new Intent(activity, com.tuya.smart.deviceconfig.wifi.activity.DeviceWifiConfigActivity.class)
                .putExtra("ssid", "Home").putExtra("password", "routerpw");
        // Building the Wi-Fi config page with an ssid and password, then tapping EZ, starts the
        // bind page, which is read back from the shadow.
        android.app.Activity config = Robolectric.buildActivity(com.tuya.smart.deviceconfig.wifi.activity.DeviceWifiConfigActivity.class, wifi).setup().get();
        config.findViewById(R.id.btn_ez).performClick();
        idle(100);
        // A duration scale of 0 makes the bind page's animations finish at once, so only the
        // activator delay below matters.
        android.animation.ValueAnimator.setDurationScale(0);
        Robolectric.buildActivity(com.tuya.smart.deviceconfig.wifi.activity.DeviceWifiBindActivity.class, shadowOf(config).getNextStartedActivity()).setup();
        // Two STEP_DELAY spans let the pairing steps run. The launcher is then paused and resumed
        // before the new card is expected, so the list is expected to refresh on resume.
        idle(2 * com.tuya.smart.home.sdk.TuyaActivator.STEP_DELAY);
        controller.pause().resume();
        idle(100);
        assertEquals(List.of("Device (Home)"), names(-1L));
    }

    @Test
    public void switchTogglesAndOfflineDeviceIsGreyed() {
        DeviceBean lamp = device(home, "Lamp", 0, 0, true);
        // Old is offline with an ordinary product id, while Gate is offline with its own product
        // id; the two must render differently.
        device(home, "Old", 0, 1, true).isOnline = false;
        DeviceBean gate = device(home, "Gate", 0, 2, false);
        gate.isOnline = false;
        gate.productId = "dztcrpobtlqvsxwk";
        launch();
        assertEquals(R.drawable.mercator_homepage_classic_multi_item_on, drawableRes(item("Lamp")));

        // Tapping the switch area must flip the DeviceBean's dp "1" from true to false and redraw
        // the card with the off image.
        tap(item("Lamp").findViewById(R.id.cl_switch));
        assertEquals(false, lamp.dps.get("1"));
        assertEquals(R.drawable.mercator_homepage_classic_multi_item_off, drawableRes(item("Lamp")));

        // An ordinary offline device shows the offline badge, hides its switch and gets a colour
        // filter on its icon.
        View old = item("Old");
        assertEquals(View.VISIBLE, old.findViewById(R.id.iv_offline).getVisibility());
        assertEquals(View.GONE, old.findViewById(R.id.iv_dev_switch).getVisibility());
        assertNotNull(((ImageView) old.findViewById(R.id.iv_dev_icon)).getColorFilter());
        // Gate is offline yet keeps its switch and shows no badge, so the offline styling depends
        // on product id.
        View gateItem = item("Gate");
        assertEquals(View.GONE, gateItem.findViewById(R.id.iv_offline).getVisibility());
        assertEquals(View.VISIBLE, gateItem.findViewById(R.id.iv_dev_switch).getVisibility());
    }

    /**
     * Event-bus subscriber that keeps every ControlEventList it receives, in arrival order.
     */
    public static class Events {
        public final List<ControlEventList> got = new ArrayList<>();

        public void onEvent(ControlEventList event) {
            got.add(event);
        }
    }

    /**
     * The first press goes down at 0 ms of looper time and the second at 1000 ms; exactly one
     * event for dp "1" must reach the bus.
     */
    @Test
    public void longPressReachesPresenterAtMostOncePerSecond() {
        device(home, "Lamp", 0, 0, true);
        launch();
        Events events = new Events();
        TuyaSdk.getEventBus().register(events);
        View card = item("Lamp").findViewById(R.id.cv_multi_item);
        longPress(card);
        longPress(card);
        // Unregistering before the asserts keeps posts from later code out of the collected list.
        TuyaSdk.getEventBus().unregister(events);
        assertEquals(1, events.got.size());
        assertEquals("1", events.got.get(0).getEvents().get(0).getDpId());
    }

    /**
     * Taps the room-settings icon, idles and returns the newest popup from the application shadow.
     */
    private PopupWindow openMenu() {
        controller.get().findViewById(R.id.iv_room_set).performClick();
        idle(100);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void roomMenuRowsReachPresenter() {
        LauncherActivity activity = launch();
        // An admin sees two rows: the first opens the device_manage route and the second the
        // room_manage route; the menu is opened again before the second row is tapped.
        RecyclerView rows = openMenu().getContentView().findViewById(R.id.recycler_func);
        assertEquals(2, rows.getChildCount());
        assertEquals("Room Management", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_func_title)).getText().toString());
        rows.getChildAt(0).performClick();
        assertEquals("tuyaSmart://device_manage", shadowOf(activity).getNextStartedActivity().getDataString());
        rows = openMenu().getContentView().findViewById(R.id.recycler_func);
        rows.getChildAt(1).performClick();
        assertEquals("tuyaSmart://room_manage", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void memberWhoIsNoAdminGetsNoRoomManagerNorAddDevice() {
        // Making the sole member a non-admin must hide add device and leave a single "Device
        // Management" row.
        home.members.get(0).setAdmin(false);
        launch();
        View empty = page(-1L).getChildAt(0);
        assertEquals(View.GONE, empty.findViewById(R.id.tv_add_device).getVisibility());
        RecyclerView rows = openMenu().getContentView().findViewById(R.id.recycler_func);
        assertEquals(1, rows.getChildCount());
        assertEquals("Device Management", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_func_title)).getText().toString());
    }

    @Test
    public void familyTitleSwitchesFamily() {
        // A second home with one room "Deck" holds Pump; picking it in the dialog must change the
        // title and the all-devices page.
        TuyaCloud.Home beach = TuyaCloud.createHome("Beach House", List.of("Deck"));
        device(beach, "Pump", 0, 0, false);
        LauncherActivity activity = launch();
        TextView title = activity.findViewById(R.id.tv_family_name);
        title.performClick();
        idle(100);
        RecyclerView families = ShadowDialog.getLatestDialog().findViewById(R.id.rv_func);
        assertEquals(2, families.getChildCount());
        for (int i = 0; i < families.getChildCount(); i++) {
            View row = families.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tv_family_name)).getText().toString().equals("Beach House")) {
                row.performClick();
            }
        }
        idle(100);
        assertEquals("Beach House", title.getText().toString());
        assertEquals(List.of("Pump"), names(-1L));

        title.performClick();
        idle(100);
        // The family manager row in the same dialog opens the family_manage route.
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_family_manager).performClick();
        assertEquals("tuyaSmart://family_manage", shadowOf(activity).getNextStartedActivity().getDataString());

        // After recreate, the dialog's base context must be the new activity, so a dialog bound to
        // the destroyed instance fails here.
        controller.recreate();
        idle(100);
        controller.get().findViewById(R.id.tv_family_name).performClick();
        idle(100);
        assertSame(controller.get(), ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
    }

    @Test
    public void anInvitedFamilyAsksToJoinAndThenSwitchesTo() {
        // After registering the second account and adding it to the first home, the family dialog
        // lists two rows; accepting the invite from row 1 must leave two homes and no pending
        // invitations.
        TuyaCloud.sendVerifyCode("61", "bob@example.com", 1);
        TuyaCloud.register("61", "bob@example.com", "secret1", TuyaCloud.lastCode("bob@example.com", 1));
        TuyaCloud.addMember(home.homeId, "bob@example.com", "Bob", false);
        LauncherActivity activity = launch();
        TextView title = activity.findViewById(R.id.tv_family_name);
        title.performClick();
        idle(100);
        RecyclerView families = ShadowDialog.getLatestDialog().findViewById(R.id.rv_func);
        assertEquals(2, families.getChildCount());
        families.getChildAt(1).performClick();
        idle(100);
        android.app.AlertDialog invite = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        invite.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertEquals(2, TuyaCloud.homes().size());
        assertTrue(TuyaCloud.invitations().isEmpty());
    }

    @Test
    public void gridPagerTabHasOneStyledTabPerPage() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        ViewPager pager = new ViewPager(context);
        GridPagerTab tab = new GridPagerTab(context);
        // A pager without an adapter must make setViewPager throw with this exact message.
        try {
            tab.setViewPager(pager);
            throw new AssertionError("no adapter accepted");
        } catch (RuntimeException expected) {
            assertEquals("viewpager or pager adapter is null", expected.getMessage());
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return "Room " + position;
            }
        });
        // Once an adapter is set, each of the 3 pages gets one TabItemView in the tab parent.
        tab.setViewPager(pager);
        LinearLayout tabs = tab.findViewById(R.id.ll_tabParent);
        assertEquals(3, tabs.getChildCount());
        assertTrue(tabs.getChildAt(0) instanceof TabItemView);
        int selected = context.getColor(R.color.uispecs_text_color_title);
        // Clicking tab 2 moves the pager to item 2 and gives that title the title colour, while
        // tab 0 keeps a different colour.
        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(selected, ((TextView) tabs.getChildAt(2).findViewById(R.id.tv_title)).getCurrentTextColor());
        assertFalse(selected == ((TextView) tabs.getChildAt(0).findViewById(R.id.tv_title)).getCurrentTextColor());

        View dot = tabs.getChildAt(1).findViewById(R.id.iv_dot);
        // The dot of tab 1 toggles between VISIBLE and GONE.
        tab.showTabDot(1);
        assertEquals(View.VISIBLE, dot.getVisibility());
        tab.hideTabDot(1);
        assertEquals(View.GONE, dot.getVisibility());
    }

    @Test
    public void customLayoutClicksAfterPressAndLongPressesWithoutClick() {
        LauncherActivity activity = launch();
        CustomRelativeLayout layout = new CustomRelativeLayout(activity);
        // Adding the layout to the launched activity attaches it to a window, so touch handling
        // and delays run.
        activity.addContentView(layout, new ViewGroup.LayoutParams(100, 100));
        List<String> got = new ArrayList<>();
        layout.setOnClickListener(v -> got.add("click"));
        layout.setOnLongClickListener(v -> got.add("long"));
        // Down and up at the same moment fire nothing at once; the click appears only after 300 ms
        // of idling, and a long press yields "long" with no click.
        touch(layout, MotionEvent.ACTION_DOWN);
        touch(layout, MotionEvent.ACTION_UP);
        assertTrue(got.isEmpty());
        idle(300);
        assertEquals(List.of("click"), got);
        got.clear();
        longPress(layout);
        assertEquals(List.of("long"), got);
    }

    /**
     * Builds a bare UI bean; a switch status of -1 is used where that field plays no part.
     */
    private static HomeItemUIBean bean(String productId, String category, int switchStatus) {
        HomeItemUIBean item = new HomeItemUIBean();
        item.setProductId(productId);
        item.setCategory(category);
        item.setSwitchStatus(switchStatus);
        return item;
    }

    @Test
    public void disableSwitchAsksOnlyForListedProductsSwitchedOn() {
        LauncherActivity activity = launch();
        List<HomeItemUIBean> toggled = new ArrayList<>();
        // Subclass that records toggleSwitch calls instead of acting, so the test counts how often
        // the handler goes through.
        HomePresenter presenter = new HomePresenter(activity, null) {
            @Override
            public void toggleSwitch(HomeItemUIBean item) {
                toggled.add(item);
            }
        };
        DisableSwitchHandler handler = new DisableSwitchHandler(activity, presenter);
        HomeItemUIBean listed = bean("hII0Aa7TqRCdB7Ng", null, 1);
        // A listed product that is switched on gets a confirm dialog; nothing toggles until
        // confirm is tapped.
        handler.handleClick(listed);
        assertTrue(toggled.isEmpty());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals(List.of(listed), toggled);

        // An off item, the "sp" category, and the listed item once the dialog's checkbox is ticked
        // must each toggle at once, bringing the count from 1 to 4 with the dialog closed.
        handler.handleClick(bean("hII0Aa7TqRCdB7Ng", null, 0));
        handler.handleClick(bean("hII0Aa7TqRCdB7Ng", "sp", 1));
        ((CheckBox) dialog.findViewById(R.id.checkbox_1)).setChecked(true);
        handler.handleClick(listed);
        assertEquals(4, toggled.size());
        assertFalse(dialog.isShowing());
        presenter.onDestroy();
    }

    @Test
    public void sharedOrRoomPageLeavesOutDevicesOfNoRoom() {
        HomeItemListAdapter adapter = new HomeItemListAdapter(launch());
        HomeItemUIBean inRoom = bean(null, null, -1);
        inRoom.getRoomBelongList().add(5L);
        inRoom.setClientSortId(1);
        HomeItemUIBean noRoom = bean(null, null, -1);
        noRoom.setClientSortId(2);
        // Page -1 keeps both items, noRoom (sort id 2) before inRoom (sort id 1); page -2 keeps
        // only the item with a room in its list.
        assertEquals(List.of(noRoom, inRoom), adapter.filterItems(List.of(inRoom, noRoom), -1L));
        assertEquals(List.of(inRoom), adapter.filterItems(List.of(inRoom, noRoom), -2L));
    }
}
