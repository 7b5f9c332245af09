/*
 * Builds DpControlEventModel instances from home-list UI beans and posts them, or wrapper events,
 * on the SDK's shared event bus. Device-level events use type 0 and carry only a UI id, while
 * data-point events use type 1 and carry the parent UI id plus the DP id. postDpListEvent batches
 * several DP models into one ControlEventList post. Every helper except postIconFontEvent goes
 * through postEvent for the bus call.
 */
package unnamed;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.homepage.view.bean.ClientDpUiBean;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public final class CtrlEventHelper {

    /**
     * For a group, one non-group event per member device, keyed through buildDeviceKey, is posted
     * first, but only when the group has more than one device; the group's own event always
     * follows. A group with a null list or a single device posts just the group event.
     */
    public static void postBeanEvent(HomeItemUIBean item, boolean admin) {
        if (item.isGroup()) {
            List<DeviceBean> devices = item.getDeviceBeans();
            if (devices != null && devices.size() > 1) {
                for (DeviceBean deviceBean : devices) {
                    postDeviceEvent(admin, false, buildDeviceKey(deviceBean));
                }
            }
            postDeviceEvent(admin, true, item.getId());
        } else {
            postDeviceEvent(admin, false, item.getId());
        }
    }

    /**
     * Type 0 marks a device-level event; dpId stays unset.
     */
    public static void postDeviceEvent(boolean admin, boolean group, String devId) {
        DpControlEventModel controlEventModel = new DpControlEventModel();
        controlEventModel.setAdmin(admin);
        controlEventModel.setUiId(devId);
        controlEventModel.setGroup(group);
        controlEventModel.setType(0);
        postEvent(controlEventModel);
    }

    /**
     * Type 1 marks a data-point event; isGroup keeps its default of false.
     */
    public static void postDpEvent(ClientDpUiBean dpUiBean, boolean admin) {
        DpControlEventModel controlEventModel = new DpControlEventModel();
        controlEventModel.setAdmin(admin);
        controlEventModel.setUiId(dpUiBean.getParentId());
        controlEventModel.setDpId(dpUiBean.getId());
        controlEventModel.setType(1);
        postEvent(controlEventModel);
    }

    /**
     * A null list posts nothing, while an empty list still posts a ControlEventList with no
     * entries. Unlike postDpEvent, each model here also carries the DP's icon-font content.
     */
    public static void postDpListEvent(List<ClientDpUiBean> dps, boolean admin) {
        if (dps == null) {
            return;
        }
        List<DpControlEventModel> dpList = new ArrayList<>();
        for (ClientDpUiBean dpUiBean : dps) {
            DpControlEventModel controlEventModel = new DpControlEventModel();
            controlEventModel.setAdmin(admin);
            controlEventModel.setUiId(dpUiBean.getParentId());
            controlEventModel.setDpId(dpUiBean.getId());
            controlEventModel.setIconFont(dpUiBean.getIconFontContent());
            controlEventModel.setType(1);
            dpList.add(controlEventModel);
        }
        ControlEventList controlEventList = new ControlEventList(dpList);
        postEvent(controlEventList);
    }

    /**
     * Calls the bus directly rather than through postEvent; the resulting bus call is the same.
     */
    public static void postIconFontEvent(String content) {
        IconFontEvent iconFontEvent = new IconFontEvent(content);
        TuyaSmartSdk.getEventBus().post(iconFontEvent);
    }

    public static void postRefreshEvent() {
        postEvent(new RefreshEvent());
    }

    static void postEvent(Object object) {
        TuyaSmartSdk.getEventBus().post(object);
    }

    /**
     * Example: a device whose id is "abc" gives "dev-abc"; a null device gives only the prefix,
     * because getDeviceId does not dereference null.
     */
    public static String buildDeviceKey(DeviceBean deviceBean) {
        return "dev-" + getDeviceId(deviceBean);
    }

    public static String getDeviceId(DeviceBean deviceBean) {
        if (deviceBean != null) {
            return deviceBean.getDevId();
        }
        return "";
    }
}
