/*
 * Keeps at most one non-cancellable progress dialog. show replaces any current one, and hide
 * dismisses it and clears the reference.
 */
package unnamed

import android.app.ProgressDialog
import android.content.Context

/** The "connecting" dialog shown while the phone joins a network. */
object ConnectingHelper {
    private var dialog: ProgressDialog? = null

    fun show(context: Context) {
        // Hiding first keeps only one dialog alive, even if show is called twice.
        hide()
        dialog = ProgressDialog(context).apply {
            setMessage(context.getString(R.string.config_wifi_connecting))
            // Not cancellable, so back or an outside tap cannot dismiss it. Only hide() can.
            setCancelable(false)
            show()
        }
    }

    fun hide() {
        // Dismisses only if still showing. The reference is cleared either way.
        dialog?.takeIf { it.isShowing }?.dismiss()
        dialog = null
    }
}
