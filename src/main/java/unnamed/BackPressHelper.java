package unnamed;

import android.app.Activity;

public class BackPressHelper {

    /** Leaving a page first closes the keyboard. */
    public static void onBackPressed(Activity activity) {
        KeyboardUtil.hideKeyboard(activity);
    }
}
