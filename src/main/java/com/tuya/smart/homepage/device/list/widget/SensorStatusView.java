package com.tuya.smart.homepage.device.list.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.List;

/** The sensor readings of a device row; shown only for an online device that has some. */
public class SensorStatusView extends TextView {
    public SensorStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStatus(String monitor, List<String> sensors, int switchStatus, boolean online, boolean updating) {
        // Hidden while offline, while updating, or without readings; monitor and switchStatus play
        // no part.
        boolean show = online && !updating && sensors != null && !sensors.isEmpty();
        setVisibility(show ? VISIBLE : GONE);
        if (show) {
            // One reading per line.
            setText(TextUtils.join("\n", sensors));
        }
    }
}
