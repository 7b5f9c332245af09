/*
 * Runs an account-and-password login through the user SDK. It reports the start to LoginManager
 * before the request, then either success, after the view is told, or failure with the SDK's code
 * and message. The country code sent with the login comes from the country dialog or from
 * setCountryCode. When the loading screen closes after a success, the app restarts at the
 * launcher.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.base.utils.CountryUtils;
import com.tuya.smart.login.base.view.ILoginView;

/** Logs in with an account and password; the outcome goes through LoginManager (15: success). */
public class LoginPresenter extends BasePresenter {
    private final Context context;
    private final ILoginView view;
    private String countryCode;
    private String countryName;

    public LoginPresenter(Context context, ILoginView view) {
        this.context = context;
        this.view = view;
        view.initCountryForSocialLogin();
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void showCountrySelector() {
        CountryUtils.choose(context, new CountryUtils.OnCountryChosen() {
            @Override
            public void onChosen(CountryUtils.Country country) {
                // This stored code is what login() sends. Until a country is chosen or set,
                // countryCode is null.
                countryCode = country.getCountryCode();
                countryName = country.getName();
                view.setCountry(countryName, countryCode, "", false);
            }
        });
    }

    /** loginType 1: email, 0: phone. */
    public void login(String username, String password, final int loginType) {
        // Observers hear of the start before the request goes out, so a loading screen can appear
        // while it runs.
        LoginManager.getInstance().onLoginStart();
        TuyaHomeSdk.getUserInstance().login(countryCode, username, password, new ILoginCallback() {
            @Override
            public void onSuccess(User user) {
                // The view gets its result before any of LoginManager's observer, listeners and
                // base observers are told.
                view.modelResult(15, null);
                LoginManager.getInstance().onLoginSuccess(loginType);
            }

            @Override
            public void onError(String code, String error) {
                // The view is not called here, so the error reaches it only by way of
                // LoginManager.
                LoginManager.getInstance().onLoginFailure(loginType, new Result(code, error));
            }
        });
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // the country choice is a dialog: no other page answers this one
    }

    /** The loading screen closed: after a login the app starts signed in. */
    public void onLoginPageClosed(boolean loginSuccess) {
        if (loginSuccess) {
            // goHome starts the launcher in a cleared task. The page's activity is also finished
            // when the context is an Activity; any other context is left as it is.
            LoginManager.goHome(context);
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
    }
}
