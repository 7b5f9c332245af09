// Stand-in for the Tuya mesh SDK's log helper: writes to android.util.Log.
package com.tuya.sdk.tuyamesh.utils;

import android.util.Log;

public class L {
    public static void d(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }
}
