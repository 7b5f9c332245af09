/*
 * Turns a mostly horizontal fling to the right of more than 200 px into a back press on the
 * activity.
 */
package unnamed;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

/** Goes back when the user flings the screen to the right. */
public class ActivityGestureListener extends GestureDetector.SimpleOnGestureListener {
    private final Activity activity;

    public ActivityGestureListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // e1 can be null, and the null check handles it. Example: start x 100, end x 350 gives 250
        // > 200; with velocityX 1200 and velocityY 300 the fling is horizontal, so back is
        // pressed. A leftward fling gives a negative difference and returns false, so the event is
        // not consumed.
        if (e1 != null && e2.getX() - e1.getX() > 200 && Math.abs(velocityX) > Math.abs(velocityY)) {
            activity.onBackPressed();
            return true;
        }
        return false;
    }
}
