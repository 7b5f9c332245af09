/*
 * Converts dp values to pixels using the display density.
 */
package unnamed;

import android.content.Context;

public class DensityUtil {

    public static float dp(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel. At density 1.5, 1 dp gives 1.5 and rounds to 2. At density
        // 2.0, 1.5 dp gives exactly 3.
        return Math.round(dp(context, dp));
    }
}
