// Stand-in for Tuya's stencil base fragment: an androidx Fragment that names its page
// (the app's unnamed.BaseFragment is this one class).
package com.tuyasmart.stencil.base.fragment;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {

    public String getPageName() {
        return getClass().getSimpleName();
    }

    public String getFragmentName() {
        return getClass().getSimpleName();
    }
}
