/*
 * Builds a tab icon that changes with the selected state from two drawable resources.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import androidx.core.content.ContextCompat;

public final class TabIconHelper {

    /** A tab icon: the selected drawable while selected, else the normal one. */
    public static Drawable createStateDrawable(Context context, int normalRes, int selectedRes) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_selected}, ContextCompat.getDrawable(context, selectedRes));
        // StateListDrawable uses the first entry whose states match, and the empty set matches
        // everything, so this entry must come after the selected one or the normal icon would
        // always show.
        drawable.addState(new int[]{}, ContextCompat.getDrawable(context, normalRes));
        return drawable;
    }
}
