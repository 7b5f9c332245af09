package unnamed;

import com.tuya.smart.sociallogin_api.ITuyaFacebookLogin;
import com.tuya.smart.sociallogin_api.ITuyaTwitterLogin;

/** The social-login module's logins; no such module is part of this app, so there are none. */
public class SocialLoginProvider {

    public static ITuyaTwitterLogin getTwitterLogin() {
        return null;
    }

    public static ITuyaFacebookLogin getFacebookLogin() {
        return null;
    }
}
