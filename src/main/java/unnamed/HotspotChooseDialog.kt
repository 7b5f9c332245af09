package unnamed

import android.app.Dialog
import android.content.Context

/** The dialog that lists the device hotspots to join. */
class HotspotChooseDialog(context: Context) : Dialog(context) {
    init {
        setTitle(R.string.config_choose_hotspot)
    }
}
