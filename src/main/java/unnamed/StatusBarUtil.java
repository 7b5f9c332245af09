package unnamed;

import android.app.Activity;
import android.graphics.Color;

public class StatusBarUtil {

    /** Colours the status bar; alpha 0..255 darkens the colour by that much. */
    public static void setColor(Activity activity, int color, int alpha) {
        float keep = 1 - alpha / 255f;
        int dark = Color.rgb((int) (Color.red(color) * keep), (int) (Color.green(color) * keep), (int) (Color.blue(color) * keep));
        activity.getWindow().setStatusBarColor(dark);
    }
}
