/*
 * Wraps a click listener with a time gate based on SystemClock.uptimeMillis, a clock that only
 * moves forward.
 */
package com.tuya.smart.login.base.utils;

import android.os.SystemClock;
import android.view.View;

/** Passes a click on at most once per interval; a click within it goes to IAgain. */
public class ClickProxy implements View.OnClickListener {
    private final View.OnClickListener origin;
    private final long interval;
    private final IAgain again;
    private long lastClick;

    public interface IAgain {
        void onAgain();
    }

    public ClickProxy(View.OnClickListener origin, long interval, IAgain again) {
        this.origin = origin;
        this.interval = interval;
        this.again = again;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        // A lastClick of 0 means no earlier click, so the first click passes. With interval 1000,
        // clicks at 5000 and 5600 send the second to IAgain; a click at 6100 passes again, because
        // a blocked click does not move lastClick.
        if (lastClick != 0 && now - lastClick < interval) {
            if (again != null) {
                again.onAgain();
            }
            return;
        }
        lastClick = now;
        origin.onClick(v);
    }
}
