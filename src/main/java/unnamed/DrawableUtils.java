/*
 * Tints text view drawables.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

public final class DrawableUtils {

    /** Sets a text view's left, top, right and bottom drawables, each tinted. */
    public static void setCompoundDrawables(TextView view, Drawable[] drawables, ColorStateList tint) {
        // Slots are ordered left, top, right, bottom. drawables needs at least four entries, and a
        // null slot leaves that side empty.
        Drawable[] tinted = new Drawable[4];
        for (int i = 0; i < 4; i++) {
            if (drawables[i] != null) {
                // mutate() keeps the tint from spreading to other uses of the same drawable
                // resource.
                tinted[i] = DrawableCompat.wrap(drawables[i]).mutate();
                DrawableCompat.setTintList(tinted[i], tint);
            }
        }
        // Intrinsic bounds are used, so each drawable keeps its natural size.
        view.setCompoundDrawablesWithIntrinsicBounds(tinted[0], tinted[1], tinted[2], tinted[3]);
    }
}
