/*
 * The constructor inflates the layout, embeds the panel's root view in fl_dev_list, and gives one
 * HomePresenter to both the adapter and the panel. Each onResume asks the presenter to load, and
 * showHome is where the family name, rooms and items land. The title looks up the family-list
 * service through ServiceLocator on each tap. onDestroy releases the presenter, adapter and panel,
 * then that service.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.familylist.api.AbsGridFamilyListService;
import com.tuya.smart.homepage.device.list.base.IPullView;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.RoomUIBean;

import java.util.List;

/** The home tab: the current family's name (a tap opens the family switcher), its room tabs and device pages. */
public class ArlecHomeView implements HomeView, IPullView {
    private final Activity activity;
    private final View contentView;
    private final TextView titleView;
    private final FamilyDevListPanel panel;
    private final HomeItemListAdapter adapter;
    private final HomePresenter presenter;

    public ArlecHomeView(LayoutInflater inflater, Context context) {
        // The context must be an Activity, or this cast throws.
        activity = (Activity) context;
        contentView = inflater.inflate(R.layout.homepage_arlec_home, null);
        titleView = contentView.findViewById(R.id.tv_family_name);
        panel = new FamilyDevListPanel(activity, this);
        ((ViewGroup) contentView.findViewById(R.id.fl_dev_list)).addView(panel.getRootView());
        presenter = new HomePresenter(activity, this);
        adapter = new HomeItemListAdapter(activity);
        // The adapter and the panel share this one presenter, so both read the same style and data
        // source.
        adapter.setPresenter(presenter);
        panel.setPresenter(presenter);
        panel.setAdapter(adapter);
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                AbsGridFamilyListService service = (AbsGridFamilyListService) ServiceLocator.getInstance()
                        .getService(AbsGridFamilyListService.class.getName());
                // The title's current text goes in as the family name.
                service.showFamilyList(activity, activity, titleView.getText().toString(), null, null);
            }
        });
    }

    public void showHome(String familyName, List<RoomUIBean> rooms, List<HomeItemUIBean> items) {
        titleView.setText(familyName);
        // The items take the presenter's style on each call, so a style change shows at the next
        // showHome.
        adapter.setData(items, presenter.getStyle());
        // The pages are redrawn and returned to the first only when updateRooms reports true;
        // otherwise the page on show stays.
        if (adapter.updateRooms(rooms)) {
            adapter.notifyDataSetChanged();
            panel.resetToFirstPage();
        }
    }

    public void notifyList() {
        // Redraws every page without touching the room list or the current page.
        adapter.notifyAllPages();
    }

    @Override
    public View getContentView() {
        return contentView;
    }

    @Override
    public void onResume() {
        // Reloads the home on every return to the screen.
        presenter.loadData();
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        adapter.release();
        panel.release();
        ((AbsGridFamilyListService) ServiceLocator.getInstance().getService(AbsGridFamilyListService.class.getName())).onDestroy();
    }

    /** No pull-to-refresh here: the home reloads on each return instead. */
    @Override
    public boolean isRefreshing() {
        return false;
    }
}
