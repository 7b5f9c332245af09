// Stand-in for Tuya's dynamic (downloaded) resources: there are none, so the context is kept as is.
package com.tuya.smart.dynamic.resource;

import android.content.Context;

public class DynamicResource {
    public static Context b(Context context) {
        return context;
    }
}
