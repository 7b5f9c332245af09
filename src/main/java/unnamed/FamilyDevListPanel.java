/*
 * Builds the family device-list page on top of FamilyTabManager by supplying its layout, pager and
 * tab ids, then looks up the app bar, tools row and room-settings button and creates a
 * FuncPopupMenu. Tapping the room-settings button opens the popup, configured from the presenter's
 * menu mode and style, unless a pull refresh is running. Popup row clicks map their tag to a
 * presenter action and then dismiss the menu. setPresenter must run before the button is tapped or
 * a room id is bound, since those paths call the presenter without a null check.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.homepage.device.list.api.IClientListPresenter;
import com.tuya.smart.homepage.device.list.api.IRoomIdHolder;
import com.tuya.smart.homepage.device.list.base.IPullView;

public class FamilyDevListPanel extends FamilyTabManager {
    private AppBarLayout appBarLayout;
    private LinearLayout toolsLayout;
    private View roomSetView;
    private FuncPopupMenu popupMenu;
    private IClientListPresenter presenter;
    /**
     * Each row's tag is an int index; adding one maps -1 to onFirstRowClick, 0 to device
     * management and 1 to room management. Any other index only dismisses the popup.
     */
    private View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ViewTrackerAgent.onClick(v);
            int num = (int) v.getTag();
            switch (num + 1) {
                case 0:
                    if (presenter != null) {
                        presenter.onFirstRowClick();
                    }
                    break;
                case 1:
                    if (presenter != null) {
                        presenter.onDeviceManageClick();
                    }
                    break;
                case 2:
                    if (null != presenter) {
                        presenter.onRoomManageClick();
                    }
                    break;
            }
            if (null != popupMenu) {
                popupMenu.dismiss();
            }
        }
    };
    private IPullView pullView;

    /**
     * The pull view is kept so the room-settings tap can check for an ongoing refresh.
     */
    public FamilyDevListPanel(Activity activity, final IPullView pullView) {
        super(activity);
        this.pullView = pullView;
        appBarLayout = rootView.findViewById(R.id.abl_header);
        toolsLayout = rootView.findViewById(R.id.ll_tools);
        roomSetView = rootView.findViewById(R.id.iv_room_set);
        popupMenu = new FuncPopupMenu(activity, menuClickListener);


        roomSetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                TrackUtil.track("3cfa25e20fc51de6a614d2dca99441b6");
                // The menu is not opened while the pull view is refreshing.
                if (pullView.isRefreshing()) {
                    return;
                }

                // Mode is set before showAt so the rows match the presenter's current mode when
                // the popup appears.
                popupMenu.setMode(presenter.getMenuMode());
                popupMenu.showAt(roomSetView, presenter.getStyle());
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.homepage_classic_layout_family_dev_list;
    }

    @Override
    protected int getPagerId() {
        return R.id.viewpager;
    }

    @Override
    protected int getTabLayoutId() {
        return R.id.pager_sliding_tab;
    }

    /**
     * Forwards to the presenter, so it needs setPresenter to have been called first.
     */
    @Override
    protected void bindRoomId(IRoomIdHolder roomIdHolder) {
        presenter.bindRoomId(roomIdHolder);
    }

    public void setPresenter(IClientListPresenter presenter) {
        this.presenter = presenter;
    }

    public AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    public void setPullEnabled(boolean enabled) {

    }

    public void setLoadMoreEnabled(boolean enabled) {
    }

    /**
     * Replaces any earlier tools view and makes the row visible, leaving exactly one child.
     */
    public void setToolsView(View view) {
        toolsLayout.removeAllViews();
        toolsLayout.setVisibility(View.VISIBLE);
        toolsLayout.addView(view);
    }

    @Override
    public void release() {
        super.release();
    }
}
