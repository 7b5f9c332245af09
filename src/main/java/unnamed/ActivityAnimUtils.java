package unnamed;

import android.app.Activity;

/** The exit animation of a closing screen (anim 0: none), as ActivityStarter animates. */
public class ActivityAnimUtils {

    public static void applyExitAnimation(Activity activity, int anim) {
        if (anim != 0) {
            activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }
}
