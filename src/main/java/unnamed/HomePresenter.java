/*
 * Each loadData call reads the current home id from the family service in the ServiceLocator,
 * fetches that home, and hands the view a title, the room tabs and one item per device. The home
 * it stores is shared state: isAdmin, toItem and getDeviceCount read it, so admin-only answers
 * stay false until a load has found a home. Taps go out through CtrlEventHelper with a fresh admin
 * check. A switch toggle publishes the new value and reloads on success. The constructor registers
 * with the event bus and onDestroy must unregister.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.deviceconfig.ez.activity.DeviceEzConfigActivity;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.homepage.device.list.api.IClientListPresenter;
import com.tuya.smart.homepage.device.list.api.IRoomIdHolder;
import com.tuya.smart.homepage.view.bean.ClientDpUiBean;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.RoomUIBean;
import com.tuya.smart.homepage.view.bean.Style;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The home's device list: loads the current family's rooms and devices (page -1 holds all of them)
 * and answers the list's taps. Data point "1" is a device's switch. A RefreshEvent reloads the home.
 */
public class HomePresenter extends BasePresenter implements IClientListPresenter {
    /**
     * The same key is used to read a device's switch state and to publish a new one.
     */
    private static final String SWITCH_DP = "1";
    private final Activity activity;
    private final ArlecHomeView view;
    /**
     * Bus events are posted through this main-looper handler, so loadData and the view calls run
     * on the main thread whatever thread delivers the event.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TuyaCloud.Home home;
    private IRoomIdHolder roomIdHolder;

    public HomePresenter(Activity activity, ArlecHomeView view) {
        this.activity = activity;
        this.view = view;
        TuyaSdk.getEventBus().register(this);
    }

    public void onEvent(RefreshEvent event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        });
    }

    public void loadData() {
        // The family service must be registered under the AbsFamilyService class name before the
        // first load, since its result is cast and called without a check.
        AbsFamilyService familyService = (AbsFamilyService) ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        home = TuyaCloud.home(familyService.getCurrentHomeId());
        List<RoomUIBean> rooms = new ArrayList<>();
        List<HomeItemUIBean> items = new ArrayList<>();
        // The all-devices tab, id -1, always comes first, even with no home.
        rooms.add(new RoomUIBean(-1L, activity.getString(R.string.homepage_all_devices)));
        if (home != null) {
            // Sorting a copy leaves home.rooms in its own order for toItem's room lookup.
            List<RoomBean> sorted = new ArrayList<>(home.rooms);
            Collections.sort(sorted, new Comparator<RoomBean>() {
                @Override
                public int compare(RoomBean o1, RoomBean o2) {
                    // Integer.compare avoids subtraction overflow, and Collections.sort is stable,
                    // so rooms with equal display order keep the home's order.
                    return Integer.compare(o1.getDisplayOrder(), o2.getDisplayOrder());
                }
            });
            for (RoomBean room : sorted) {
                rooms.add(new RoomUIBean(room.getRoomId(), room.getName()));
            }
            for (int i = 0; i < home.devices.size(); i++) {
                // With three devices the first gets 3, the second 2 and the last 1, so a higher
                // value means earlier in the home's list.
                items.add(toItem(home.devices.get(i), home.devices.size() - i));
            }
        }
        // With no home the view gets an empty title, only the all-devices tab and no items.
        view.showHome(home == null ? "" : home.name, rooms, items);
        LoadingDialogUtil.dismiss();
    }

    /** clientSortId: the home's own device order, first device highest; roomSortId: the device's order in its room. */
    private HomeItemUIBean toItem(DeviceBean device, long clientSortId) {
        HomeItemUIBean item = new HomeItemUIBean();
        item.setId(device.getDevId());
        item.setTitle(device.getName());
        item.setProductId(device.getProductId());
        item.setCategory(device.getCategory());
        item.setOnline(device.getIsOnline());
        Object on = device.getDps().get(SWITCH_DP);
        // true becomes 1 and false becomes 0; a missing or non-Boolean value becomes -1, which
        // HomeItemConverter reads as having no switch.
        item.setSwitchStatus(on instanceof Boolean ? ((Boolean) on ? 1 : 0) : -1);
        item.setClientSortId(clientSortId);
        item.setRoomSortId(device.displayOrder);
        for (RoomBean room : home.rooms) {
            // Rooms are matched by id; with no match the room list stays empty and no room name is
            // set.
            if (room.getRoomId() == device.roomId) {
                item.getRoomBelongList().add(room.getRoomId());
                item.setRoomBelong(room.getName());
            }
        }
        item.getDeviceBeans().add(device);
        for (Map.Entry<String, Object> dp : device.getDps().entrySet()) {
            // One sub-item per data point, labelled key and value, so a switched-on device yields
            // "1: true".
            item.getDeviceUiBeanList().add(new ClientDpUiBean(device.getDevId(), dp.getKey(), dp.getKey() + ": " + dp.getValue()));
        }
        return item;
    }

    private boolean isAdmin() {
        // Returns false with no home, no signed-in user, or a user who is not among the members;
        // the first member with a matching uid decides.
        if (home != null && TuyaHomeSdk.getUserInstance().getUser() != null) {
            for (MemberBean member : home.members) {
                if (member.getUid().equals(TuyaHomeSdk.getUserInstance().getUser().getUid())) {
                    return member.isAdmin();
                }
            }
        }
        return false;
    }

    public void onItemClick(HomeItemUIBean item) {
        CtrlEventHelper.postBeanEvent(item, isAdmin());
    }

    public void onItemLongClick(HomeItemUIBean item) {
        onDevicesLongClick(item.getDeviceUiBeanList());
    }

    public void onDevicesLongClick(List<ClientDpUiBean> dps) {
        CtrlEventHelper.postDpListEvent(dps, isAdmin());
    }

    public void onFuncClick(HomeItemUIBean item) {
        // Flips the expanded state and redraws the whole list.
        item.setShowAllSubItems(!item.isShowAllSubItems());
        view.notifyList();
    }

    public void onDpClick(ClientDpUiBean dp) {
        CtrlEventHelper.postDpEvent(dp, isAdmin());
    }

    public void toggleSwitch(HomeItemUIBean item) {
        // Status 1 publishes {"1":false}; status 0 or -1 publishes {"1":true}.
        String dps = "{\"" + SWITCH_DP + "\":" + (item.getSwitchStatus() != 1) + "}";
        TuyaHomeSdk.newDeviceInstance(item.getId()).publishDps(dps, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                // On error the item is not reloaded, so the list keeps its old state.
                ToastUtil.show(activity, error);
            }

            @Override
            public void onSuccess() {
                loadData();
            }
        });
    }

    /** Pairing: a device type that joins by EZ (1) or AP (2) mode, then the EZ pairing page. */
    public void onAddDeviceClick() {
        LocalCacheUtil.put("wrapper_device_type_config_json", "{\"linkModes\":[1,2]}");
        activity.startActivity(new Intent(activity, DeviceEzConfigActivity.class));
    }

    public void onShareClick() {
        Router.open(activity, Router.buildUrl(activity, "device_share"));
    }

    /** How many more devices the user may add to the current family: -1 without a family, 0 unless an admin, else no limit. */
    public int getDeviceCount() {
        // No home gives -1, an admin gets Integer.MAX_VALUE, and any other member gets 0.
        return home == null ? -1 : isAdmin() ? Integer.MAX_VALUE : 0;
    }

    @Override
    public void bindRoomId(IRoomIdHolder roomIdHolder) {
        this.roomIdHolder = roomIdHolder;
    }

    @Override
    public void onRoomManageClick() {
        Router.open(activity, Router.buildUrl(activity, "room_manage"));
    }

    @Override
    public void onFirstRowClick() {
        // the menu has no row before device management
    }

    @Override
    public void onDeviceManageClick() {
        Router.open(activity, Router.buildUrl(activity, "device_manage"));
    }

    @Override
    public int getMenuMode() {
        // Admins get menu mode 0; everyone else gets -1.
        return isAdmin() ? 0 : -1;
    }

    @Override
    public Style getStyle() {
        return Style.TYPE_MULTI;
    }

    @Override
    public void onDestroy() {
        TuyaSdk.getEventBus().unregister(this);
        // Drops any reload still queued by onEvent, so none runs after destroy.
        handler.removeCallbacksAndMessages(null);
    }
}
