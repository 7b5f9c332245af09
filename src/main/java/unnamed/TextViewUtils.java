package unnamed;

import android.widget.TextView;

public class TextViewUtils {

    /** Puts the drawable at the start of the text. */
    public static void setDrawable(TextView textView, int drawableRes) {
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableRes, 0, 0, 0);
    }
}
