/*
 * Pager adapter that shows one RecyclerView page per room, filled with the devices a subclass
 * picks for that room. Rooms come from updateRooms, and devices plus a display style come from
 * setData. Each room's RecyclerView.Adapter is built by createAdapter and cached by room id, while
 * pages maps pager positions to room ids and their views. instantiateItem reuses or inflates a
 * page's RecyclerView, binds the cached adapter and chooses a grid or linear layout; destroyItem
 * drops the page and its cached adapter.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.homepage.device.list.base.adapter.IHomeAdapter;
import com.tuya.smart.homepage.device.list.base.adapter.IMultiStyleAdapter;
import com.tuya.smart.homepage.view.bean.IDevUIBean;
import com.tuya.smart.homepage.view.bean.RoomUIBean;
import com.tuya.smart.homepage.view.bean.Style;
import com.tuyasmart.stencil.adapter.CatchLinearLayoutManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseRoomDevAdapter<T extends IDevUIBean> extends PageTabAdapter {


    /**
     * Ties a pager position to the room shown there and its RecyclerView; roomId is mutable
     * because a different room can come to occupy the same position.
     */
    static class RoomPage {
        int position;
        long roomId;

        int getPosition() {
            return position;
        }

        long getRoomId(){
            return roomId;
        }

        void setRoomId(long roomId) {
            this.roomId = roomId;
        }

        RecyclerView getRecyclerView() {
            return recyclerView;
        }

        RecyclerView recyclerView;

        RoomPage(int position, long roomId, RecyclerView recyclerView) {
            this.position = position;
            this.roomId = roomId;
            this.recyclerView = recyclerView;
        }
    }

    private final LayoutInflater inflater;
    protected Context context;
    private final WeakReference<Activity> activityRef;
    private RecyclerView.OnScrollListener scrollListener;
    private List<RoomPage> pages;

    /**
     * Keyed by room id; entries are dropped on a style change, in destroyItem, clearAll and
     * release, and bindAdapter recreates them when needed.
     */
    protected LongSparseArray<RecyclerView.Adapter> adapterCache;
    private List<RoomUIBean> roomList;
    private List<T> deviceList;


    protected Style style = Style.TYPE_FEW;
    /**
     * Pixel sizes are read once from the app resources; these fields must stay above
     * itemDecoration because field initializers run in order and the decoration needs both
     * spacings.
     */
    int spacingLarge = TuyaApp.getContext().getResources()
            .getDimensionPixelOffset(R.dimen.dp_7);
    int spacingSmall = TuyaApp.getContext().getResources()
            .getDimensionPixelOffset(R.dimen.dp_6);
    /**
     * One shared instance, so configureRecycler can remove it before adding it and never stacks
     * duplicates on a RecyclerView.
     */
    private GridSpacingDecoration itemDecoration = new GridSpacingDecoration(spacingSmall,spacingLarge);
    int paddingLarge = TuyaApp.getContext().getResources().
            getDimensionPixelOffset(R.dimen.dp_10);
    int paddingSmall = TuyaApp.getContext().getResources().
            getDimensionPixelOffset(R.dimen.dp_6);

    public BaseRoomDevAdapter(Activity context) {
        this.activityRef = new WeakReference<>(context);
        this.context = this.activityRef.get();
        inflater = LayoutInflater.from(activityRef.get());
        pages = new ArrayList<>();
        adapterCache = new LongSparseArray<>();
        roomList = new ArrayList<>();
        deviceList = new ArrayList<>();
    }

    /**
     * Refreshes only rooms whose adapters are still cached; evicted rooms get fresh adapters when
     * next instantiated.
     */
    public void notifyAllPages() {
        for (int i = 0; i < adapterCache.size(); i++) {
            RecyclerView.Adapter adapter = adapterCache.valueAt(i);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Stored for pages inflated later and added to each existing page; a second call adds the new
     * listener to existing pages without removing the earlier one.
     */
    public void addScrollListener(RecyclerView.OnScrollListener listener) {
        scrollListener = listener;
        for (RoomPage roomPage : pages) {
            if (roomPage.getRecyclerView() != null) {
                roomPage.getRecyclerView().addOnScrollListener(listener);
            }
        }
    }

    public Long getRoomId(int position) {
        RoomPage page = findPageByPosition(position);
        return page == null ? null : page.getRoomId();
    }

    private RecyclerView getRecyclerView(int position) {
        RoomPage page = findPageByPosition(position);
        return page == null ? null : page.getRecyclerView();
    }

    /**
     * Scans every page and keeps the last match; returns null when no page has this position.
     */
    private RoomPage findPageByPosition(int position) {
        RoomPage result = null;
        for (RoomPage page : pages) {
            if (page.getPosition() == position) {
                result = page;
            }
        }
        return result;
    }

    /**
     * False when no page exists for the position; otherwise true when the vertical scroll offset
     * is 0 or less.
     */
    public boolean isAtTop(int position) {
        RecyclerView recyclerView = getRecyclerView(position);
        return recyclerView != null && recyclerView.computeVerticalScrollOffset() <= 0;
    }

    /**
     * Unlike release, this keeps the pages and their views and calls no onDestroy.
     */
    public void clearAll() {
        adapterCache.clear();
        roomList.clear();
        deviceList.clear();
    }

    @Override
    public int getCount() {
        return roomList.size();
    }

    /**
     * Each cached adapter is cast to IHomeAdapter and given onDestroy before the pages, cache,
     * data lists and activity reference are cleared.
     */
    public void release() {
        if (adapterCache.size() != 0) {
            for (int i = 0; i < adapterCache.size(); i++) {
                IHomeAdapter adapter = (IHomeAdapter) adapterCache.valueAt(i);
                adapter.onDestroy();
            }
        }
        pages.clear();
        adapterCache.clear();
        roomList.clear();
        deviceList.clear();
        activityRef.clear();
    }

    /**
     * Returns true only when the style differs, and then empties the cache so adapters built for
     * the old style are not reused.
     */
    private boolean updateStyle(Style style) {
        if (this.style != style) {
            this.style = style;
            adapterCache.clear();
            return true;
        }
        return false;
    }

    /**
     * Replaces roomList only when the size or any element, compared with equals, differs, and
     * reports whether it did. Example: old [A, B] and new [A, C] differ at index 1, so the list is
     * replaced and true is returned.
     */
    public boolean updateRooms(List<RoomUIBean> roomUIBeans) {
        boolean hasChanged = false;
        if (roomList.size() != roomUIBeans.size()) {
            hasChanged = true;
        } else {
            for (int i = 0; i < roomList.size(); i++) {
                RoomUIBean newRoom = roomUIBeans.get(i);
                if (!newRoom.equals(roomList.get(i))) {
                    hasChanged = true;
                    break;
                }
            }
        }
        if (hasChanged) {
            roomList.clear();
            roomList.addAll(roomUIBeans);
        }
        return hasChanged;
    }

    /**
     * Fetches the room's cached adapter or creates one from the size of the whole device list, not
     * the room's share; only an IHomeAdapter then receives the devices that filterItems picks for
     * the room.
     */
    private RecyclerView.Adapter bindAdapter(List<T> devices, long roomId) {
        updateStyle(style);
        RecyclerView.Adapter adapter = adapterCache.get(roomId);
        if (adapter == null) {
            adapter = createAdapter(devices.size(), roomId);
            adapterCache.put(roomId, adapter);
        }
        if (adapter instanceof IHomeAdapter) {
            List<T> filtered = filterItems(devices, roomId);
            ((IHomeAdapter) adapter).updateData(filtered);
        }
        return adapter;
    }

    /**
     * After a style change the cache is empty, so every live page gets a newly created adapter and
     * a re-laid-out RecyclerView. Otherwise each cached adapter, which must implement
     * IHomeAdapter, only receives its room's filtered devices; rooms with no cached adapter pick
     * up deviceList when next instantiated.
     */
    public void setData(List<T> devices, Style style) {
        deviceList.clear();
        deviceList.addAll(devices);
        if (updateStyle(style)) {
            for (RoomPage page : pages) {
                RecyclerView.Adapter adapter = bindAdapter(deviceList, page.roomId);
                configureRecycler(page.recyclerView, adapter);
            }
        } else {
            for (int i = 0; i < adapterCache.size(); i++) {
                ((IHomeAdapter) adapterCache.valueAt(i)).updateData(filterItems(devices, adapterCache.keyAt(i)));
            }
        }
    }

    /**
     * An IMultiStyleAdapter gets a three-column grid using its span lookup, large side padding and
     * the spacing decoration; any other adapter gets a linear layout, small padding and no
     * decoration. The layout manager is set on every call, so a page switches between the two when
     * the style changes.
     */
    private void configureRecycler(RecyclerView rv, RecyclerView.Adapter adapter) {
        if (adapter instanceof IMultiStyleAdapter) {
            rv.setPadding(paddingLarge, 0, paddingLarge, 0);
            GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
            layoutManager.setSpanSizeLookup(((IMultiStyleAdapter) adapter).getSpanSizeLookup());
            rv.setLayoutManager(layoutManager);
            rv.removeItemDecoration(itemDecoration);
            rv.addItemDecoration(itemDecoration);
        } else {
            rv.setPadding(paddingSmall, 0, paddingSmall, 0);
            CatchLinearLayoutManager layoutManager = new CatchLinearLayoutManager(activityRef.get());
            rv.removeItemDecoration(itemDecoration);
            rv.setLayoutManager(layoutManager);
        }
        rv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Reporting every page as POSITION_NONE makes the pager destroy and rebuild all pages on each
     * data-set change, so changes to rooms always show.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return object == view;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        long roomId = roomList.get(position).getId();
        L.e("BaseRoomDevAdapter","instantiateItem pos: " + position + " with roomId: " + roomId);
        RecyclerView.Adapter adapter = bindAdapter(deviceList, roomId);
        // A page still held for this position keeps its RecyclerView; if another room now sits
        // there, only the page's roomId is updated.
        RoomPage page = findPageByPosition(position);
        RecyclerView recyclerView = null;
        if(page != null) {
            recyclerView = page.getRecyclerView();
            if(page.getRoomId() != roomId) {
                L.e("BaseRoomDevAdapter","cached roomId: " + page.getRoomId() + " change to new roomId: " + roomId);
                page.setRoomId(roomId);
            }
        }
        if(recyclerView == null) {
            recyclerView = (RecyclerView) inflater.inflate(R.layout.layout_family_home_dev_list, null);
            recyclerView.setContentDescription(context.getString(R.string.auto_test_homepage_devicelist));
            if(scrollListener != null) {
                recyclerView.addOnScrollListener(scrollListener);
            }
            recyclerView.setHasFixedSize(false);
            // Turning off change animations stops rows from cross-fading when updateData refreshes
            // them.
            if(recyclerView.getItemAnimator() != null) {
                ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            }
            page = new RoomPage(position,roomId,recyclerView);
            pages.add(page);
            L.e("BaseRoomDevAdapter","generateInstantiateItemView new recyclerview for roomId: " + roomId + ", name: " + roomList.get(position).getName());
        }
        // destroyItem reads this tag to evict the room's cached adapter.
        recyclerView.setTag(roomId);
        configureRecycler(recyclerView, adapter);
        // A reused RecyclerView may still be attached, and adding a view that already has a parent
        // throws IllegalStateException.
        if (recyclerView.getParent() == null) {
            container.addView(recyclerView);
        }
        return recyclerView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        L.e("BaseRoomDevAdapter","destroyItem, pos: " + position + ", object: " + object);
        RoomPage page = findPageByPosition(position);
        if(page != null) {
            pages.remove(page);
        }
        RecyclerView recyclerView =  page ==null ? null: page.getRecyclerView();
        if (recyclerView != null) {
            container.removeView(recyclerView);
            if (recyclerView.getTag() != null && recyclerView.getTag() instanceof Long) {
                adapterCache.remove((Long) recyclerView.getTag());
            }
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        L.i("tagtag", roomList.get(position).getName() + "---mRoomList" + roomList.size() + "--position" + position);
        return roomList.get(position).getName();
    }

    /**
     * 实现的创建RecyclerView.Adapter
     *
     * @param deviceCount 设备数量
     * @param roomId   房间ID
     */
    public abstract RecyclerView.Adapter createAdapter(int deviceCount, long roomId);

    /**
     * 从数据源筛选出属于这个房间的dev，需要实现
     *
     * @param data 设备数据源
     * @param roomId   房间ID
     */
    public abstract List<T> filterItems(List<T> data, long roomId);

}
