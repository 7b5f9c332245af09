/*
 * Opens a help link in the app that handles a VIEW intent for it, or shows a toast when there is
 * no link.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class HelpUtils {

    /** Opens a device type's help page in the browser. */
    public static void openHelpUrl(Activity activity, String url) {
        // isEmpty is true for both null and "", so neither one reaches Uri.parse.
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showToast(activity, R.string.config_no_help);
            return;
        }
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
