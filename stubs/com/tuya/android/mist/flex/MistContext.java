// Stand-in for the Mist template engine's page context.
package com.tuya.android.mist.flex;

import android.content.Context;

public class MistContext {
    public final Context context;

    public MistContext(Context context) {
        this.context = context;
    }
}
