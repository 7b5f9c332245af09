/*
 * Static helpers that start or finish an activity and then apply the slide transition. Anim 0
 * skips the transition. Each start method can also finish the calling activity afterwards. The
 * five-argument startActivity overload starts the activity for a result.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

/** Starts and finishes screens with the app's slide animation (anim 0: none). */
public class ActivityStarter {

    public static void start(Activity activity, Intent intent, int anim, boolean finish) {
        startActivity(activity, intent, anim, finish);
    }

    /**
     * The transition is set right after startActivity so it applies to that launch. The caller
     * finishes only after the new screen has been started.
     */
    public static void startActivity(Activity activity, Intent intent, int anim, boolean finish) {
        activity.startActivity(intent);
        // The same slide-in-left / slide-out-right pair is used for every nonzero anim value.
        animate(activity, anim);
        if (finish) {
            activity.finish();
        }
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, int anim, boolean finish) {
        activity.startActivityForResult(intent, requestCode);
        animate(activity, anim);
        if (finish) {
            activity.finish();
        }
    }

    /** Starts the screen for a result (requestCode), as the family module calls it. */
    public static void startActivity(Activity activity, Intent intent, int requestCode, int anim, boolean finish) {
        // The requestCode argument is what routes this call to startActivityForResult instead of
        // the four-argument startActivity.
        startActivityForResult(activity, intent, requestCode, anim, finish);
    }

    public static void finishActivity(Activity activity) {
        activity.finish();
        // A fixed anim of 1 means finishing always animates.
        animate(activity, 1);
    }

    /**
     * Any nonzero value picks the same transition, so 1 and 5 look the same.
     */
    private static void animate(Activity activity, int anim) {
        if (anim != 0) {
            activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }
}
