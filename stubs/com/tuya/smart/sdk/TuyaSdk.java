// Stand-in for the Tuya SDK entry point: holds the application and the event bus.
package com.tuya.smart.sdk;

import android.app.Application;

import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaCloud;

public class TuyaSdk {
    private static Application application;
    private static final EventBus EVENT_BUS = new EventBus();

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }

    public static EventBus getEventBus() {
        return EVENT_BUS;
    }

    /** Accounts outside mainland China (phone code other than 86) are "foreign". */
    public static boolean isForeginAccount() {
        User user = TuyaCloud.currentUser();
        return user == null || !"86".equals(user.getPhoneCode());
    }
}
