package unnamed;

import android.os.Build;

import androidx.cardview.widget.CardView;

public final class CardUtils {

    /** Background, corner radius and shadow (colour, size; the offsets are the platform's own) of a card. */
    public static void applyStyle(CardView card, int background, int radius, int shadowColor, int elevation, int dx, int dy) {
        card.setCardBackgroundColor(background);
        card.setRadius(radius);
        card.setCardElevation(elevation);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            card.setOutlineSpotShadowColor(shadowColor);
        }
    }
}
