package unnamed;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.deviceconfig.base.bean.DeviceTypeBean;

/**
 * The mode choice of a pairing: the device type cached under wrapper_device_type_config_json,
 * an EZ and an AP button, and a help link.
 */
public abstract class BaseConfigActivity extends BaseLoginActivity {
    protected DeviceTypeBean config;
    protected View ezButton;
    protected View apButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_activity_base_config);
        initToolbar();
        setTitle(R.string.config_choose_mode);
        setDisplayHomeAsUpEnabled();
        config = JSONObject.parseObject(LocalCacheUtil.getString("wrapper_device_type_config_json"), DeviceTypeBean.class);
        ezButton = findViewById(R.id.btn_ez);
        apButton = findViewById(R.id.btn_ap);
        findViewById(R.id.tv_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHelp();
            }
        });
    }

    public void hideApMode() {
        apButton.setVisibility(View.GONE);
    }

    public void hideEzMode() {
        ezButton.setVisibility(View.GONE);
    }

    /** A device type without link modes cannot be paired here. */
    public void onNoLinkModes() {
        ToastUtil.showToast(this, R.string.config_no_link_modes);
        finish();
    }

    public abstract void showHelp();

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }
}
