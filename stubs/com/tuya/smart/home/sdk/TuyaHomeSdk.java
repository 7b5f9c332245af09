// Stand-in for the Tuya home SDK entry point; every call is answered by the in-memory TuyaCloud.
package com.tuya.smart.home.sdk;

import com.tuya.smart.android.user.api.TuyaUser;

public class TuyaHomeSdk {
    private static final TuyaUser USER = new TuyaUser();

    public static TuyaUser getUserInstance() {
        return USER;
    }

    private static final TuyaActivator ACTIVATOR = new TuyaActivator();

    public static TuyaActivator getActivatorInstance() {
        return ACTIVATOR;
    }
}
