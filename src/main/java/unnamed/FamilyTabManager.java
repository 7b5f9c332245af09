/*
 * Base for a room tab screen that pairs a TabLayout with a ScrollViewPager, both inflated from
 * layout ids the subclass supplies. When a page becomes selected, its position is turned into a
 * room id through the adapter. That id is stored in one shared holder and handed to the subclass
 * via bindRoomId. Callers supply pages with setAdapter, which links the tabs and selects page 0.
 * resetToFirstPage and reloadCurrentPage force a fresh room notification even when the pager would
 * not report a page change.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.homepage.device.list.api.IRoomIdHolder;
import com.tuya.smart.uispecs.component.ScrollViewPager;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * 一个通用的实现，Tab 用 TabLayout，页面用 ViewPager 来加载
 *
 */
public abstract class FamilyTabManager {
    protected ScrollViewPager viewPager;
    private TabLayout tabLayout;

    private WeakReference<Activity> activityRef;

    protected View rootView;

    /**
     * The abstract id getters run inside this constructor, before subclass fields are initialised,
     * so they must return constants rather than values the subclass sets.
     */
    public FamilyTabManager(Activity activity) {
        activityRef = new WeakReference<>(activity);
        // Inflated with no parent; the caller places getRootView in its own hierarchy.
        rootView = LayoutInflater.from(activityRef.get()).inflate(getLayoutId(), null);
        viewPager = rootView.findViewById(getPagerId());
        tabLayout = rootView.findViewById(getTabLayoutId());
        // This listener only records tracking events. Selecting page 0 records one extra event
        // before the event recorded for every page.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0)
                    TrackUtil.track("4NO8ufDvZKwToTYY2AogA");
                TrackUtil.track("4u8FFj1aelqnwLIfBsDts");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The second listener does the logging and the room notification on each page selection.
        viewPager.addOnPageChangeListener(new PageChangeLogger(this));
    }

    protected abstract int getLayoutId();

    protected abstract void bindRoomId(IRoomIdHolder idHolder);

    protected abstract int getPagerId();

    protected abstract int getTabLayoutId();

    /**
     * Drops the weak activity reference; the views and listeners stay attached.
     */
    public void release() {
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * 设置数据
     */
    public void setAdapter(PageTabAdapter pageAdapter) {
        viewPager.setAdapter(pageAdapter);
        // setupWithViewPager builds the tabs from the adapter's pages, so the adapter must be set
        // first.
        tabLayout.setupWithViewPager(viewPager);
        // Forces a room notification for page 0 even if it was already selected.
        resetToFirstPage();

    }

    /**
     * Removes the pager's child views but keeps its adapter.
     */
    public void clearPages() {
        viewPager.removeAllViews();
    }


    public int getCurrentPosition() {
        return viewPager.getCurrentItem();
    }

    public void resetToFirstPage() {
        int currentItem = viewPager.getCurrentItem();
        L.d("FamilyDeviceListManager", "currentItem: " + currentItem);
        if (currentItem == 0) {  //  ViewPager setAdapter 默认使 pager 选中第一页, 如果之前也是第一页不会触发 onPageSelected
            // 因此提前 post 事件，onPageSelected 时也通知
            notifyRoomChanged(currentItem);
        }
        // When currentItem was non-zero, this change fires onPageSelected, and the logger listener
        // calls notifyRoomChanged.
        viewPager.setCurrentItem(0);
    }

    // 先切到最后一页再切回当前页，重新触发当前页的选中
    public void reloadCurrentPage() {
        int currentItem = viewPager.getCurrentItem();
        PageTabAdapter adapter = (PageTabAdapter) viewPager.getAdapter();
        if (adapter != null) {
            int index = adapter.getCount() - 1;
            L.d("FamilyDeviceListManager", index + "currentItem: " + currentItem);
            // Skipped when the current page is already the last one or the adapter has no pages
            // (index -1). For example, with 4 pages and page 1 current, it jumps to 3 and then
            // back to 1 without animation.
            if (currentItem != index && index >= 0) {
                viewPager.setCurrentItem(index, false);
                viewPager.setCurrentItem(currentItem, false);
            }
        }
    }

    public void onShown() {

    }

    /**
     * Any value other than VISIBLE, such as INVISIBLE or GONE, hides the root view.
     */
    public void setRootVisible(int visibility) {
        if (visibility == View.VISIBLE) {
            ViewVisibilityUtil.show(rootView);
        } else {
            ViewVisibilityUtil.hide(rootView);
        }
    }

    /**
     * One holder instance is reused for every page, so a page whose room id is null keeps the
     * previous page's id.
     */
    private final IRoomIdHolder roomIdHolder = new IRoomIdHolder() {
        private Long roomId;

        @Override
        public void setRoomId(Long roomId) {
            this.roomId = roomId;
        }

        @Override
        public Long getRoomId() {
            return roomId;
        }
    };


    /**
     * Does nothing unless the adapter is a BaseRoomDevAdapter. bindRoomId is called even when the
     * room id is null.
     */
    private void notifyRoomChanged(int position) {
        if (viewPager.getAdapter() instanceof BaseRoomDevAdapter) {
            Long roomId = ((BaseRoomDevAdapter) viewPager.getAdapter()).getRoomId(position);
            L.d("FamilyDeviceListManager", String.format(Locale.ENGLISH, "roomId is %d", roomId));
            if (roomId != null) {
                roomIdHolder.setRoomId(roomId);
            }

            bindRoomId(roomIdHolder);
        }
    }


    /**
     * Static nested class holding an explicit owner reference. It logs all pager events and
     * forwards selections to notifyRoomChanged.
     */
    static class PageChangeLogger implements ViewPager.OnPageChangeListener {

        private FamilyTabManager owner;

        PageChangeLogger(FamilyTabManager owner) {
            this.owner = owner;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            L.i("FamilyDeviceListManager", String.format(Locale.ENGLISH, "onPageScrolled, pos: %d, posOffset: %f, posOffsetPixels: %d ", position, positionOffset, positionOffsetPixels));
        }

        @Override
        public void onPageSelected(int position) {
            L.i("FamilyDeviceListManager", String.format(Locale.ENGLISH, "onPageSelected, pos: %d", position));
            this.owner.notifyRoomChanged(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            L.i("FamilyDeviceListManager", String.format(Locale.ENGLISH, "onPageScrollStateChanged, state: %d", state));
        }
    }


}
