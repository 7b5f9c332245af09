/*
 * Room-aware adapter for home items. filterItems picks and sorts the items shown for a tab id, and
 * createAdapter builds a per-tab home adapter with the stored presenter attached. setPresenter
 * also pushes the presenter to every adapter already in the cache, so adapters created both before
 * and after the call get it.
 */
package unnamed;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.homepage.device.list.base.adapter.IHomeAdapter;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.Style;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HomeItemListAdapter extends BaseRoomDevAdapter<HomeItemUIBean> {
    private HomePresenter presenter;
    /**
     * Sorts descending by clientSortId: ids 3, 7, 5 come out as 7, 5, 3.
     */
    private Comparator<HomeItemUIBean> clientSortComparator = new Comparator<HomeItemUIBean>() {
        public int compare(HomeItemUIBean o1, HomeItemUIBean o2) {
            if (o2.getClientSortId() > o1.getClientSortId()) {
                return 1;
            }
            if (o2.getClientSortId() == o1.getClientSortId()) {
                return 0;
            }
            return -1;
        }
    };
    /**
     * Sorts ascending by roomSortId: ids 3, 7, 5 come out as 3, 5, 7.
     */
    private Comparator<HomeItemUIBean> roomSortComparator = new Comparator<HomeItemUIBean>() {
        public int compare(HomeItemUIBean o1, HomeItemUIBean o2) {
            if (o2.getRoomSortId() > o1.getRoomSortId()) {
                return -1;
            }
            if (o2.getRoomSortId() == o1.getRoomSortId()) {
                return 0;
            } else {
                return 1;
            }
        }
    };

    public HomeItemListAdapter(Activity context) {
        super(context);
    }

    public void setPresenter(HomePresenter presenter) {
        this.presenter = presenter;
        // Cache entries are cast to IHomeAdapter, so every cached adapter must implement it.
        if (adapterCache.size() != 0) {
            for (int i = 0; i < adapterCache.size(); i++) {
                ((IHomeAdapter) adapterCache.valueAt(i)).setPresenter(presenter);
            }
        }
    }

    @Override
    public RecyclerView.Adapter createAdapter(int deviceCount, long roomId) {
        style = Style.TYPE_MULTI;
        HomeAdapterBase adapter = style == Style.TYPE_MULTI
                ? new MultiStyleAdapter(context)
                : new FewStyleAdapter(context);

        // Without a presenter yet, the adapter gets one only if a later setPresenter call reaches
        // it through the cache.
        if (presenter != null) {
            adapter.setPresenter(presenter);
        }
        return adapter;
    }

    @Override
    public List<HomeItemUIBean> filterItems(List<HomeItemUIBean> baseItems, long currentId) {
        // Returns a new list; baseItems itself is never reordered.
        List<HomeItemUIBean> items = new ArrayList<>();
        if (-1L == currentId) {
            // -1: all items, sort by clientSortId
            items.addAll(baseItems);
            // Lists of 0 or 1 items skip sorting.
            if (items.size() >= 2) {
                Collections.sort(items, clientSortComparator);
            }
        } else if (-2L == currentId) {
            // -2: items in a room or shared, sort by clientSortId
            for (HomeItemUIBean item : baseItems) {
                // With -2, an item without rooms is kept only when it is shared: a shared item
                // with no room stays, and an unshared one is dropped.
                if (item.getRoomBelongList() == null || item.getRoomBelongList().isEmpty()) {
                    if (item.isShared()) {
                        items.add(item);
                    }
                } else {
                    items.add(item);
                }
            }
            if (items.size() >= 2) {
                Collections.sort(items, clientSortComparator);
            }
        } else {
            // room: sort by roomSortId
            for (HomeItemUIBean item : baseItems) {
                // A null room list excludes the item.
                if (item.getRoomBelongList() != null && item.getRoomBelongList().contains(currentId)) {
                    items.add(item);
                }
            }
            if (items.size() >= 2) {
                Collections.sort(items, roomSortComparator);
            }
        }

        return items;
    }
}
