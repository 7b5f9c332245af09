/*
 * Moves input focus to a view and, for a text field, puts the cursor after its last character.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

public class InputFocusUtil {

    public static void requestFocus(View view) {
        if (view == null) {
            return;
        }
        // Making the view focusable first lets requestFocus succeed on views that are not
        // focusable by default. A null view is ignored.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        if (view instanceof EditText) {
            ((EditText) view).setSelection(((EditText) view).getText().length());
        }
    }

    public static void focusInput(View view) {
        requestFocus(view);
    }
}
