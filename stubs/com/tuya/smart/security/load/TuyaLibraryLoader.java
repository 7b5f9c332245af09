// Stand-in for Tuya's secure native library loader: loads through System.loadLibrary and logs a
// library that is not shipped here instead of failing.
package com.tuya.smart.security.load;

import android.util.Log;

public class TuyaLibraryLoader {
    private static final String TAG = "TuyaLibraryLoader";

    public static void securityLoadLibrary(String libName) {
        try {
            System.loadLibrary(libName);
            Log.i(TAG, "loaded " + libName);
        } catch (UnsatisfiedLinkError e) {
            Log.w(TAG, "cannot load " + libName + ": " + e.getMessage());
        }
    }
}
