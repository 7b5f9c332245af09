// Stand-in for the Tuya home SDK entry point; every call is answered by the in-memory TuyaCloud.
package com.tuya.smart.home.sdk;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.user.api.TuyaUser;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;

public class TuyaHomeSdk {
    private static final TuyaUser USER = new TuyaUser();

    public static TuyaUser getUserInstance() {
        return USER;
    }

    private static final TuyaHomeMember MEMBER = new TuyaHomeMember();

    public static TuyaHomeMember getMemberInstance() {
        return MEMBER;
    }

    /** A handle on one device: its published dps land in the cloud's copy of the device. */
    public static ITuyaDevice newDeviceInstance(final String devId) {
        return new ITuyaDevice() {
            @Override
            public void publishDps(String dps, IResultCallback callback) {
                // Calls back before returning, on the caller's thread, unlike the SDK, which
                // answers asynchronously.
                if (TuyaCloud.publishDps(devId, JSON.parseObject(dps))) {
                    callback.onSuccess();
                } else {
                    callback.onError("DEVICE_NOT_FOUND", "The device does not exist");
                }
            }
        };
    }

    private static final TuyaActivator ACTIVATOR = new TuyaActivator();

    public static TuyaActivator getActivatorInstance() {
        return ACTIVATOR;
    }
}
