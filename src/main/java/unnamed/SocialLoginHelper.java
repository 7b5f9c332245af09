package unnamed;

import android.content.Context;
import android.util.Log;

/** Handles a social login page's result; with no social-login module there is nothing to sign in with. */
public class SocialLoginHelper {

    public static void handleResult(Context context) {
        Log.i("SocialLogin", "no social login module");
    }
}
