// Stand-in for Tuya's view tracker: it only logs the taps it is told of.
package com.tuya.android.tracker.core;

import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;

public class ViewTrackerAgent {
    private static final String TAG = "ViewTracker";

    public static void onClick(View view) {
        Log.d(TAG, "click " + view);
    }

    public static void onLongClick(View view) {
        Log.d(TAG, "long click " + view);
    }

    public static void onCheckedChanged(CompoundButton button, boolean checked) {
        Log.d(TAG, "checked " + checked + " " + button);
    }
}
