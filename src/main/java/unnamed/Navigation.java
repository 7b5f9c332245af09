/*
 * Builds route URLs by target name through Router, and opens the personal info page by that route.
 */
package unnamed;

import android.app.Activity;

/** App routes of the personal centre. */
public class Navigation {

    public static String getUrl(String target) {
        return Router.buildUrl(TuyaApp.getContext(), target);
    }

    public static void openProfile(Activity activity) {
        Router.open(activity, getUrl("personal_info"));
    }
}
