package unnamed;

import com.tuya.smart.homepage.bean.HomeUIEmpty;
import com.tuya.smart.homepage.bean.HomeUILastTip;
import com.tuya.smart.homepage.bean.HomeUIShareTip;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.IHomeUIItem;

import java.util.ArrayList;
import java.util.List;

/** A page's devices as list items: the empty card alone, or the devices, the share tip if any is shared, and the last tip. */
public final class HomeItemConverter {

    public static List<IHomeUIItem> convert(List<HomeItemUIBean> data) {
        List<IHomeUIItem> items = new ArrayList<>();
        if (data == null || data.isEmpty()) {
            items.add(new HomeUIEmpty());
            return items;
        }
        items.addAll(data);
        for (HomeItemUIBean item : data) {
            if (item.isShared()) {
                items.add(new HomeUIShareTip());
                break;
            }
        }
        items.add(new HomeUILastTip());
        return items;
    }

    /** The device has a switch data point. */
    public static boolean isSwitchVisible(HomeItemUIBean item) {
        return item.getSwitchStatus() != -1;
    }

    /** The device has a switch and can take a command now. */
    public static boolean isSwitchable(HomeItemUIBean item) {
        return isSwitchVisible(item) && item.isOnline();
    }
}
