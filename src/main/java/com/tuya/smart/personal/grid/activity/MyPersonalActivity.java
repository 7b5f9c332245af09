/*
 * Hosts the personal center screen: onCreate inflates a container layout and places the fragment
 * from createContentFragment into it. Pressing back closes the activity and applies an exit
 * animation. The gesture listener and page name are supplied through overrides of the
 * gesture-handling base activity.
 */
package com.tuya.smart.personal.grid.activity;

import android.os.Bundle;
import android.view.GestureDetector;

import androidx.fragment.app.Fragment;

import com.tuya.smart.personal.grid.fragment.NativePersonCenterFragment;

import unnamed.ActivityAnimUtils;
import unnamed.ActivityGestureListener;
import unnamed.BaseGestureActivity;
import androidx.fragment.app.FragmentTransaction;
import unnamed.R;

public class MyPersonalActivity extends BaseGestureActivity {

    private Fragment contentFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_my);
        contentFragment = createContentFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Uses replace rather than add, so the container holds only this fragment.
        transaction.replace(R.id.flt_fg_container,contentFragment);
        transaction.commit();
    }

    @Override
    public GestureDetector.OnGestureListener obtainGestureListener() {
        return new ActivityGestureListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        ActivityAnimUtils.applyExitAnimation(this, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Public and non-final so a subclass can supply a different fragment; onCreate calls it once
     * each time the activity is created.
     */
    public Fragment createContentFragment() {
        return NativePersonCenterFragment.newInstance();
    }

    @Override
    public String getPageName() {
        return "MyPersonalActivity";
    }
}
