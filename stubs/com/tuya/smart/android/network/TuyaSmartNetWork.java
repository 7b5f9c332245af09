// Stand-in for the Tuya SDK's network settings: the data region for a phone code.
package com.tuya.smart.android.network;

public class TuyaSmartNetWork {
    public static String getDefaultRegionByPhoneCode(String phoneCode) {
        if ("86".equals(phoneCode)) {
            return "AY";
        }
        if ("1".equals(phoneCode)) {
            return "AZ";
        }
        return "EU";
    }
}
