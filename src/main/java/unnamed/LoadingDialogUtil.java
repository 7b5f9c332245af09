/*
 * Keeps at most one non-cancelable progress dialog, held in a static field.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;

/** One loading dialog at a time. */
public class LoadingDialogUtil {
    private static ProgressDialog dialog;

    public static void show(Context context) {
        // Dismissing first means a second show replaces the earlier dialog instead of leaving it
        // on screen with no reference to it.
        dismiss();
        dialog = new ProgressDialog(context);
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
