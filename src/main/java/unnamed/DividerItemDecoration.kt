package unnamed

import android.content.Context
import androidx.core.content.ContextCompat

/** A list divider drawn with the given drawable. */
class DividerItemDecoration(context: Context, orientation: Int, drawableRes: Int)
    : androidx.recyclerview.widget.DividerItemDecoration(context, orientation) {
    init {
        setDrawable(ContextCompat.getDrawable(context, drawableRes)!!)
    }
}
