// Stand-in for the social-login API (sign-in services are not rebuilt; no module provides one).
package com.tuya.smart.sociallogin_api;

import android.app.Activity;

public interface ITuyaTwitterLogin {
    boolean isAvailable(Activity activity);

    void login(Activity activity, String countryCode);
}
