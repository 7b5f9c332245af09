/*
 * Starts a template page activity with its title, template name and a copy of its data as extras.
 * startLogin only forwards to openPage, and ActivityStarter performs the start with the given
 * animation and finish choice.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** Opens a login template page: its title, template name and the data the template starts with. */
public class LoginRouter {

    public static void startLogin(Class<?> page, Activity activity, String title, String templateName, String url,
                                  Map data, boolean finish, boolean clearTop, String style, int anim) {
        openPage(page, activity, title, templateName, url, data, finish, clearTop, style, anim);
    }

    public static void openPage(Class<?> page, Activity activity, String title, String templateName, String url,
                                Map data, boolean finish, boolean clearTop, String style, int anim) {
        Intent intent = new Intent(activity, page);
        intent.putExtra("_title_", title);
        intent.putExtra("_template_name_", templateName);
        // Copying into a HashMap makes the extra Serializable whatever Map was passed. A null data
        // map throws NullPointerException here.
        intent.putExtra("_template_data_", (Serializable) new HashMap<>(data));
        if (clearTop) {
            // If the page already runs in the task, the activities above it are closed.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        ActivityStarter.startActivity(activity, intent, anim, finish);
    }
}
