package com.tuya.smart.homepage.view.api;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

/** The home tab: its tab bar indicator and its fragment. */
public abstract class AbsHomePageViewService {

    public abstract View getIndicatorView(Context context);

    public abstract Fragment getHomepageFragment();

    public abstract IHomeListView getFamilyHomeListFragmentView();

    /**
     * Releases what the service holds when the home tab goes away.
     */
    public abstract void onDestroy();
}
