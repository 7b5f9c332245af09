/*
 * Base screen for the device binding step. It shows a circular progress bar and three check-mark
 * tips, and it forwards lifecycle and back navigation to a BindPresenter supplied by the subclass.
 * onCreate builds the views first, then creates and starts the presenter, then registers on the
 * event bus. The presenter drives the screen through the IBindDeviceView methods: startProgress
 * runs the slow fill, and finishProgress shows the init tip and completes the bar. A FinishEvent
 * on the bus closes the screen.
 */
package com.tuya.smart.deviceconfig.wifi.activity;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.tuya.smart.android.common.utils.TyCommonUtil;
import com.tuya.smart.deviceconfig.base.view.IBindDeviceView;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.uispecs.component.circleprogress.CircleProgressView;
import com.tuyasmart.stencil.event.PageCloseEvent;

import unnamed.BaseLoginActivity;
import unnamed.BindPresenter;
import androidx.core.content.ContextCompat;
import unnamed.FinishEvent;
import unnamed.R;
import unnamed.TextViewUtils;

public abstract class DeviceBaseBindActivity extends BaseLoginActivity implements IBindDeviceView, PageCloseEvent {
    protected BindPresenter presenter;
    private CircleProgressView progressView;
    private TextView findDeviceTip;
    private TextView successTip;
    private TextView initTip;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_base_bind);
        initToolbar();
        initViews();
        // Views are bound before the presenter starts, so presenter callbacks made during start
        // can already update them.
        presenter = createPresenter();
        // Runs inside super.onCreate of a subclass, so it happens before any code the subclass
        // puts after that call.
        presenter.start();
        TuyaSdk.getEventBus().register(this);
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        hideTitleBarLine();
        setDisplayHomeAsUpEnabled(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter handles the toolbar's back arrow.
                presenter.onBackClick();
            }
        });

    }

    public void initViews() {
        progressView = findViewById(R.id.circleView);
        findDeviceTip = findViewById(R.id.tv_dev_find);
        successTip = findViewById(R.id.tv_bind_success);
        initTip = findViewById(R.id.tv_device_init);

        progressView.setValueInterpolator(new LinearInterpolator());

        TypedArray ta = obtainStyledAttributes(new int[]{R.attr.primary_button_bg_color});
        // Uses the theme's primary button color for the bar and falls back to getTitleColor when
        // the attribute is missing.
        int color = ta.getColor(0, getTitleColor());
        ta.recycle();
        progressView.setBarColor(color);
        // Bar and rim are both 5dp wide, converted to pixels with the application context.
        progressView.setBarWidth(TyCommonUtil.dip2px(TuyaSdk.getApplication(), 5));
        progressView.setRimWidth(TyCommonUtil.dip2px(TuyaSdk.getApplication(), 5));
        progressView.setRimShader(null);
        progressView.setContourSize(0);
        progressView.setTextSize(TyCommonUtil.dip2px(TuyaSdk.getApplication(), 24));
        progressView.setTextColor(ContextCompat.getColor(TuyaSdk.getApplication(), R.color.color_3b3b3b));
        progressView.setRimColor(ContextCompat.getColor(TuyaSdk.getApplication(), R.color.color_dfdfdf));

    }

    @Override
    public void showSuccessTip() {
        TextViewUtils.setDrawable(successTip, R.drawable.config_add_device_ok_tip);
    }

    @Override
    public void showFindDeviceTip(String tip) {
        // The tip argument is not used; only the check-mark drawable is set.
        TextViewUtils.setDrawable(findDeviceTip, R.drawable.config_add_device_ok_tip);
    }

    public void showInitTip() {
        TextViewUtils.setDrawable(initTip, R.drawable.config_add_device_ok_tip);
    }

    @Override
    public void startProgress() {
        progressView.setValueInterpolator(new LinearInterpolator());
        // Fills toward 100 over 120,000 ms.
        progressView.animateValue(100, 120 * 1000); // 120s
    }

    @Override
    public void finishProgress() {
        showInitTip();
        // Stops the running 120 s animation at its current value; the 2,000 ms animation then
        // takes the bar from that value to 100, so it ends full.
        progressView.setValue(progressView.getCurrentValue());
        // 2s
        progressView.animateValue(progressView.getCurrentValue(), 100, 2 * 1000);
    }

    @Override
    public String getPageName() {
        return "DeviceBaseBindActivity";
    }

    @Override
    public void onEvent(FinishEvent event) {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released after the activity's own teardown.
        presenter.onDestroy();
    }

    protected abstract BindPresenter createPresenter();

}
