/*
 * Tab strip bound to a ViewPager and refreshed on demand.
 */
package com.tuya.smart.homepage.view.classic.arlec;

import androidx.viewpager.widget.ViewPager;

public interface IPagerTab {
    void setViewPager(ViewPager viewPager);

    void notifyDataSetChanged();
}
