/*
 * Switches a TextView between its original text size and a smaller sp size as the text length
 * crosses a limit, and checks only after each edit is done.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.widget.TextView;

/** Shrinks a text view's text to smallSp once it is longer than maxLength characters. */
public class TextLengthWatcher implements TextWatcher {
    private final TextView textView;
    private final float normalPx;
    private final int smallSp;
    private final int maxLength;

    private TextLengthWatcher(TextView textView, int smallSp, int maxLength) {
        this.textView = textView;
        // Captured in pixels at construction, so create must run after the view's normal size is
        // set.
        this.normalPx = textView.getTextSize();
        this.smallSp = smallSp;
        this.maxLength = maxLength;
    }

    public static TextLengthWatcher create(TextView textView, int smallSp, int maxLength) {
        return new TextLengthWatcher(textView, smallSp, maxLength);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // With maxLength 10, eleven characters switch to smallSp, and deleting back to ten
        // restores the original size.
        if (s.length() > maxLength) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, smallSp);
        } else {
            // Restored in px because getTextSize returns pixels; passing the value as sp would
            // scale it a second time.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalPx);
        }
    }
}
