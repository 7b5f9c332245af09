package unnamed;

import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaCloud;

/** Signs a fresh user in to a fresh cloud stand-in (which gives the user a home). */
final class TestAccounts {
    static final String ACCOUNT = "ann@example.com";

    static User signIn(String phoneCode) {
        // Resets the cloud, so earlier users and codes are gone. The password is always "secret1".
        TuyaCloud.reset();
        TuyaCloud.sendVerifyCode(phoneCode, ACCOUNT, 1);
        TuyaCloud.register(phoneCode, ACCOUNT, "secret1", TuyaCloud.lastCode(ACCOUNT, 1));
        return TuyaCloud.currentUser();
    }
}
