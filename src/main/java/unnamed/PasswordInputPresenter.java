/*
 * Submits the code and password through the user SDK, with one callback for both requests. The
 * view shows loading until the call returns. On success the session begun when the code was sent
 * is cleared, and LoginManager hears of a login with the view's account type. The app then
 * restarts at the launcher and this page's activity finishes. On failure the view gets the SDK's
 * error.
 */
package unnamed;

import android.app.Activity;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.base.view.IPasswordInputView;

/** With the code and a password: mode 1 creates the account, mode 3 resets its password; both log in. */
public class PasswordInputPresenter extends BasePresenter {
    private final Activity activity;
    private final IPasswordInputView view;

    public PasswordInputPresenter(Activity activity, IPasswordInputView view) {
        this.activity = activity;
        this.view = view;
    }

    public void submit() {
        // Mode 1 gives 15. Mode 3, or any other value, gives 17, which matches the reset branch
        // below.
        final int flag = view.getMode() == 1 ? 15 : 17;
        ILoginCallback callback = new ILoginCallback() {
            @Override
            public void onSuccess(User user) {
                view.setLoading(false);
                AppStateHelper.clearSession();
                LoginManager.getInstance().onLoginSuccess(view.getAccountType());
                LoginManager.goHome(activity);
                activity.finish();
            }

            @Override
            public void onError(String code, String error) {
                view.setLoading(false);
                view.onResult(flag, new Result(code, error));
            }
        };
        // Loading is turned on before either request so that both callback paths can turn it off.
        view.setLoading(true);
        if (view.getMode() == 1) {
            TuyaHomeSdk.getUserInstance().registerAccount(view.getCountryCode(), view.getUsername(), view.getPassword(),
                    view.getVerificationCode(), callback);
        } else {
            // resetPassword takes the code before the password, the reverse of registerAccount's
            // argument order above.
            TuyaHomeSdk.getUserInstance().resetPassword(view.getCountryCode(), view.getUsername(), view.getVerificationCode(),
                    view.getPassword(), callback);
        }
    }
}
