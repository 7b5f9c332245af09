/*
 * Supplies the home tab's indicator view and fragment to a tab bar. A HomeFragment is created when
 * the service is built and serves as both the page fragment and the IHomeListView until onDestroy
 * clears it.
 */
package com.tuya.smart.homepage.view.classic.grid;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.fragment.app.Fragment;
import android.view.View;

import com.tuya.smart.api.tab.bar.ITabItemUi;
import com.tuya.smart.homepage.view.api.AbsHomePageViewService;
import com.tuya.smart.homepage.view.api.IHomeListView;

import unnamed.HomeFragment;
import unnamed.HomeFragmentFactory;
import unnamed.HomeTabHelper;
import unnamed.R;
import unnamed.TabIconHelper;

public class ClassiceHomepageViewServiceImpl extends AbsHomePageViewService {

    private HomeFragment homepageFragment = HomeFragmentFactory.create();

    @Override
    public View getIndicatorView(Context context) {

        ITabItemUi tabItemUi = HomeTabHelper.getInstance().createTabItem(context);
        tabItemUi.setTitle(HomeTabHelper.getInstance().getTitle(context, "home"));
        // Title and icon are looked up under the key home; a missing icon falls back to a state
        // drawable built from the normal and selected resources.
        Drawable iconDrawable = HomeTabHelper.getInstance().getIcon(context, "home");
        if (iconDrawable != null) {
            tabItemUi.setIconDrawable(iconDrawable);
        } else {
            iconDrawable = TabIconHelper.createStateDrawable(context,
                    R.drawable.home_tab_normal, R.drawable.home_tab_select);
            tabItemUi.setIconDrawable(iconDrawable);
        }

        return tabItemUi.getContentView();
    }

    @Override
    public Fragment getHomepageFragment() {
        if (homepageFragment != null) {
            return homepageFragment;
        }

        // After onDestroy each call builds a new fragment that is not stored, so
        // getFamilyHomeListFragmentView then returns null.
        return HomeFragmentFactory.create();
    }

    @Override
    public IHomeListView getFamilyHomeListFragmentView() {
        return homepageFragment;
    }

    @Override
    public void onDestroy() {
        homepageFragment = null;
    }
}
