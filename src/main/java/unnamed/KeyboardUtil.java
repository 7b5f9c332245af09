/*
 * Hides, shows and checks the soft keyboard through the system InputMethodManager, fetched from
 * the given context on each call.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtil {

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void hide(Activity activity) {
        hideKeyboard(activity);
    }

    public static void hideKeyboard(Activity activity) {
        // When nothing is focused there is no window token to hide from, so the call does nothing.
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            hideKeyboard(focus, activity);
        }
    }

    public static void hideKeyboard(View view, Context context) {
        imm(context).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(View view, Context context) {
        // The view takes focus first because showSoftInput acts on the view that has focus.
        view.requestFocus();
        imm(context).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static boolean isKeyboardShown(Activity activity) {
        return imm(activity).isAcceptingText();
    }
}
