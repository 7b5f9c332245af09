/*
 * Lists the other network-configuration modes a device supports and opens the matching setup
 * screen when one is tapped. The device description is read as JSON from the local cache under
 * "wrapper_device_type_config_json" and parsed into a DeviceTypeBean. Its link modes feed the
 * adapter, and the adapter's click callback picks the target activity. Before that activity
 * starts, the bean is written back to the cache and result code 1001 is set.
 */
package com.tuya.smart.deviceconfig.base.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.deviceconfig.base.adapter.ConfigOtherModelAdapter;
import com.tuya.smart.deviceconfig.base.bean.DeviceTypeBean;
import com.tuya.smart.deviceconfig.bluetooth.activity.DeviceBluetoothConfigActivity;
import com.tuya.smart.deviceconfig.ez.activity.DeviceEzConfigActivity;
import com.tuya.smart.deviceconfig.wired.activity.DeviceWcConfigActivity;

import unnamed.ActivityStarter;
import unnamed.BaseLoginActivity;
import unnamed.LocalCacheUtil;
import unnamed.R;

/**
 * 设备支持的 其他的 配网模式列表
 * <p>
 * 配网模式不同，添加设备的操作不同
 */
public class ConfigOtherModelActivity extends BaseLoginActivity {
    // 设备支持的连接配网方式
    private RecyclerView recyclerView;
    /**
     * Created in initModelList; it reports each click as an integer link mode.
     */
    private ConfigOtherModelAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_activity_other_model);
        initToolbar();
        initModelList();
    }

    private void initModelList() {
        String model = LocalCacheUtil.getString("wrapper_device_type_config_json");
        // The cached JSON must be present and parseable, because bean is dereferenced below with
        // no null check.
        final DeviceTypeBean bean = JSONObject.parseObject(model, DeviceTypeBean.class);

        recyclerView = findViewById(R.id.rv_config_model);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ConfigOtherModelAdapter(this, new ConfigOtherModelAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int linkMode) {
                Intent intent = null;
                // Modes 1, 2 and 4 all open DeviceEzConfigActivity, 7 opens the Bluetooth flow and
                // 8 the wired flow; any other value leaves intent null, so the tap does nothing.
                switch (linkMode) {
                    case 1:
                        intent = new Intent(ConfigOtherModelActivity.this, DeviceEzConfigActivity.class);
                        break;
                    case 2:
                        intent = new Intent(ConfigOtherModelActivity.this, DeviceEzConfigActivity.class);
                        break;
                    case 4:
                        intent = new Intent(ConfigOtherModelActivity.this, DeviceEzConfigActivity.class);
                        break;
                    case 7:
                        intent = new Intent(ConfigOtherModelActivity.this, DeviceBluetoothConfigActivity.class);
                        break;
                    case 8:
                        intent = new Intent(ConfigOtherModelActivity.this, DeviceWcConfigActivity.class);
                        break;
                }

                if (intent != null) {
                    // Re-stores the same bean so the next screen finds the device description in
                    // the cache.
                    LocalCacheUtil.set("wrapper_device_type_config_json", JSONObject.toJSONString(bean));
                    // Sets result 1001 before the new screen starts, so the caller learns that a
                    // mode was chosen.
                    setResult(1001);
                    ActivityStarter.start(ConfigOtherModelActivity.this, intent, 0, true);
                }
            }
        });

        // The adapter is attached before its data is set, so the list is filled by setData.
        recyclerView.setAdapter(adapter);

        // 刷新
        adapter.setData(bean.getLinkModes());
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public String getPageName() {
        return "ConfigOtherModelActivity";
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(getResources().getString(R.string.ipc_connect_methods_list));
        setDisplayHomeAsUpEnabled();
    }
}
