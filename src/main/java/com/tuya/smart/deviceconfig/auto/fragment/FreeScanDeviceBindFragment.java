/*
 * Base screen for pairing a device that is found without Wi-Fi input. onCreateView inflates the
 * progress circle and two tip lines, asks the subclass for a presenter, and starts it. From then
 * on the presenter drives the screen through the IBindDeviceView calls. Because the presenter is
 * created in onCreateView and released in onDestroy, each view creation starts a new pairing run.
 */
package com.tuya.smart.deviceconfig.auto.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.smart.deviceconfig.base.view.IBindDeviceView;
import com.tuya.smart.uispecs.component.circleprogress.CircleProgressView;
import com.tuyasmart.stencil.base.fragment.BaseFragment;

import unnamed.BindPresenter;
import unnamed.R;
import unnamed.TextViewUtils;

/** Pairing of a device the app finds by itself (no Wi-Fi input): progress and step tips. */
public abstract class FreeScanDeviceBindFragment extends BaseFragment implements IBindDeviceView {
    /**
     * Set in onCreateView; onDestroy calls it without a null check, so it must be set by then.
     */
    protected BindPresenter presenter;
    private CircleProgressView progressView;
    private TextView findDeviceTip;
    private TextView successTip;

    protected abstract BindPresenter createPresenter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.config_fragment_free_scan_bind, container, false);
        progressView = view.findViewById(R.id.circleView);
        findDeviceTip = view.findViewById(R.id.tv_dev_find);
        successTip = view.findViewById(R.id.tv_bind_success);
        // The views are bound before the presenter is created and started, so any IBindDeviceView
        // call the presenter makes already finds them set.
        presenter = createPresenter();
        presenter.start();
        return view;
    }

    @Override
    public void startProgress() {
        // The circle animates toward 100 over 120,000 ms while searching; finishProgress uses the
        // same target with 2,000 ms, so the circle fills quickly once pairing ends.
        progressView.animateValue(100, 120 * 1000);
    }

    @Override
    public void finishProgress() {
        progressView.animateValue(100, 2 * 1000);
    }

    @Override
    public void showFindDeviceTip(String tip) {
        findDeviceTip.setText(tip);
        TextViewUtils.setDrawable(findDeviceTip, R.drawable.config_add_device_ok_tip);
    }

    @Override
    public void showSuccessTip() {
        TextViewUtils.setDrawable(successTip, R.drawable.config_add_device_ok_tip);
    }

    /**
     * getActivity() returns null once the fragment is detached, hence the check.
     */
    protected void finishActivity() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }
}
