/*
 * Sends data-point commands to a Bluetooth mesh device. publishDps checks the device and builds a
 * mesh device handle from its mesh id. It then works out a vendor id from the data-point keys and
 * the device category, and publishes the JSON to the device's node. Results reach the caller's
 * callback, but every early return skips the callback entirely.
 */
package unnamed;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.bluemesh.IMeshDevListener;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * 蓝牙mesh设备dp指令发送
 *
 */
public class BlueMeshDpPublisher {
    /**
     * Precondition: dps must be a JSON object string, because its keys are parsed to pick the
     * vendor id. callback must be non-null once the publish is reached.
     */
    public static void publishDps(DeviceBean deviceBean, String dps, IResultCallback callback) {
        // Null, non-mesh and virtual devices return without calling the callback, so callers get
        // no result for them.
        if (deviceBean == null || !deviceBean.isBleMesh()) {
            return;
        }
        if (deviceBean.isVirtual()) {
            return;
        }
        ITuyaBlueMeshDevice tuyaBlueMeshDevice = TuyaHomeSdk.newBlueMeshDeviceInstance(deviceBean.getMeshId());
        if (tuyaBlueMeshDevice == null) return;
        // The registered listener ignores every event, and a new one is registered on each
        // publish.
        tuyaBlueMeshDevice.registerMeshDevListener(new IMeshDevListener() {
            @Override
            public void onDpUpdate(String s, String s1, boolean b) {

            }

            @Override
            public void onRemoved(String s) {

            }

            @Override
            public void onStatusChanged(List<String> list, List<String> list1, String s) {

            }

            @Override
            public void onNetworkStatusChanged(String s, boolean b) {

            }

            @Override
            public void onDevInfoUpdate(String s) {

            }

            @Override
            public void onRawDataUpdate(byte[] bytes) {

            }
        });

        // LinkedHashMap keeps the data-point ids in their JSON order. Only the key set is used
        // here; the raw dps string is what gets sent.
        LinkedHashMap<String, Object> mapDp = JSONObject.parseObject(dps, new TypeReference<LinkedHashMap<String, Object>>() {
        });
        String vendorId = resolveVenderId(mapDp.keySet(), deviceBean.getCategory());
        tuyaBlueMeshDevice.publishDps(deviceBean.getNodeId(), vendorId, dps, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                // The error goes to the caller first; code 13002 is only logged in addition.
                callback.onError(code, error);
                if (code.equals("13002")) {
                    Log.e("BLUE_MESH", "publishDps_FAIL but s = 13002");
                }
            }

            @Override
            public void onSuccess() {
                Log.e("BLUE_MESH", "publishDps_SUCC");
                callback.onSuccess();
            }
        });
    }

    /**
     * Delegates to the mesh instance; the set holds the data-point id keys, as passed by
     * publishDps.
     */
    public static String resolveVenderId(Set dpIds, String category) {
        return TuyaHomeSdk.getMeshInstance().parseVenderIdFromDp(dpIds, category);
    }
}
