/*
 * Handles the account page's country choice and its request for a verification code. Choosing a
 * country stores the code and name and pushes them to the view. Both send methods lead to one SDK
 * call, which toggles the button's loading state and ends in modelResult: 12 on success (after
 * opening an AppStateHelper session), or 13 with the cloud's code and message.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.base.utils.CountryUtils;
import com.tuya.smart.login.base.view.IAccountInputView;
import com.tuya.smart.sdk.api.IResultCallback;

/** The account page: its country, and the code for an existing account (12: sent, 13: refused). */
public class AccountPresenter extends BasePresenter {
    private final Activity activity;
    private final IAccountInputView view;
    /**
     * Set by setCountryCode or by the country dialog. sendCode does not read it: it uses the
     * country code passed in as an argument.
     */
    private String countryCode;
    private String countryName;

    public AccountPresenter(Activity activity, IAccountInputView view) {
        this.activity = activity;
        this.view = view;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void showCountrySelector() {
        CountryUtils.choose(activity, new CountryUtils.OnCountryChosen() {
            @Override
            public void onChosen(CountryUtils.Country country) {
                // The stored code and name are replaced together, and the view is refreshed with
                // an empty source and refresh set to false.
                countryCode = country.getCountryCode();
                countryName = country.getName();
                view.setCountryInfo(countryName, countryCode, "", false);
            }
        });
    }

    /**
     * Phone and email take the same path. The account string is what differs, and type is passed
     * through to the SDK as it is.
     */
    public void sendPhoneCode(String countryCode, String phone, int type) {
        sendCode(countryCode, phone, type);
    }

    public void sendEmailCode(String countryCode, String email, int type) {
        sendCode(countryCode, email, type);
    }

    /**
     * The loading state is switched on before the request and off in both callbacks, so every
     * outcome re-enables the button.
     */
    private void sendCode(String countryCode, String account, int type) {
        view.btnLoading(true);
        // The countryCode here is this method's parameter, which hides the field of the same name.
        TuyaHomeSdk.getUserInstance().sendVerifyCode(countryCode, account, type, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                view.btnLoading(false);
                // The SDK's error code and message travel inside a Result so the view can show why
                // the request was refused.
                view.modelResult(13, new Result(code, error));
            }

            @Override
            public void onSuccess() {
                view.btnLoading(false);
                // The session is marked open before the view hears of success, so anything the
                // view starts from code 12 already sees AppStateHelper.isSessionActive() as true.
                AppStateHelper.startSession();
                view.modelResult(12, null);
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // the country choice is a dialog: no other page answers this one
    }
}
