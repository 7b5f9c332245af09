// Stand-in for the Tuya SDK's older entry point: the same event bus as TuyaSdk.
package com.tuya.smart.android.base;

import com.tuya.smart.sdk.EventBus;
import com.tuya.smart.sdk.TuyaSdk;

public class TuyaSmartSdk {
    public static EventBus getEventBus() {
        return TuyaSdk.getEventBus();
    }
}
