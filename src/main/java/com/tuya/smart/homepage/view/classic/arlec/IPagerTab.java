package com.tuya.smart.homepage.view.classic.arlec;

import android.support.v4.view.ViewPager;

public interface IPagerTab {
    void setViewPager(ViewPager viewPager);

    void notifyDataSetChanged();
}
