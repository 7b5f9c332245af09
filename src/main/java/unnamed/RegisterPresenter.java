/*
 * Drives the first registration page. init and the country picker put a country's name and code on
 * the view. Phone and email registration both send a verification code, and the view gets 12 on
 * success, after a session starts, or 13 with the SDK's error. The agreement calls fetch a link
 * for the country that CountryUtils gives now and pass it, or the error message, to the view. The
 * data area page's answer sets the server, and onDestroy releases AgreementBusiness.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.bean.CommonConfigBean;
import com.tuya.smart.android.user.bean.Region;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.base.utils.CountryUtils;
import com.tuya.smart.login.base.view.IRegisterView;
import com.tuya.smart.sdk.api.IResultCallback;

import com.alibaba.fastjson.JSONObject;

/** Registration's first step: the country, the agreements, and the code for a new account. */
public class RegisterPresenter extends BasePresenter {
    private final Context context;
    private final IRegisterView view;
    /**
     * One AgreementBusiness serves both agreement requests and is released in onDestroy.
     */
    private final AgreementBusiness business = new AgreementBusiness();

    public RegisterPresenter(Context context, IRegisterView view) {
        this.context = context;
        this.view = view;
    }

    public void init() {
        CountryUtils.Country country = CountryUtils.getCountry(context);
        view.updateCountryInfo(country.getName(), country.getCountryCode(), "", false);
    }

    public void selectCountry() {
        CountryUtils.choose(context, new CountryUtils.OnCountryChosen() {
            @Override
            public void onChosen(CountryUtils.Country country) {
                // The picked country only updates the view; this presenter does not store it.
                view.updateCountryInfo(country.getName(), country.getCountryCode(), "", false);
            }
        });
    }

    /**
     * Phone and email follow the same path: the account string and type go to sendCode unchanged.
     */
    public void registerByPhone(String countryCode, String phone, String region, int type) {
        sendCode(countryCode, phone, type);
    }

    public void registerByEmail(String countryCode, String email, String region, int type) {
        sendCode(countryCode, email, type);
    }

    private void sendCode(String countryCode, String account, int type) {
        TuyaHomeSdk.getUserInstance().sendVerifyCode(countryCode, account, type, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                view.onResult(13, new Result(code, error));
            }

            @Override
            public void onSuccess() {
                // The session starts only after a code was sent. PasswordInputPresenter clears it
                // once the account is created or the password reset.
                AppStateHelper.startSession();
                view.onResult(12, null);
            }
        });
    }

    /** type 2 in onAgreementResult. */
    public void openServiceAgreement() {
        // The link follows the country that CountryUtils gives for the context at call time, not
        // the one picked in selectCountry.
        business.getServiceAgreement(CountryUtils.getCountry(context).getCountryCode(), new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse response, String s, String api) {
                // On failure the view gets the response's error message and a null link.
                view.onAgreementResult(false, response.getErrorMsg(), null, 2);
            }

            @Override
            public void onSuccess(BusinessResponse response, String s, String api) {
                // The response text is parsed as JSON and its service_url field is the link. A
                // missing field gives null, and text that is not JSON makes parseObject throw.
                view.onAgreementResult(true, null, JSONObject.parseObject(s).getString("service_url"), 2);
            }
        });
    }

    /** type 1 in onAgreementResult. */
    public void openPrivacyPolicy() {
        business.getPrivacyPolicy(CountryUtils.getCountry(context).getCountryCode(), new Business.ResultListener<CommonConfigBean>() {
            @Override
            public void onFailure(BusinessResponse response, CommonConfigBean bean, String api) {
                view.onAgreementResult(false, response.getErrorMsg(), null, 1);
            }

            @Override
            public void onSuccess(BusinessResponse response, CommonConfigBean bean, String api) {
                // The privacy link is the bean's getPrivacy value.
                view.onAgreementResult(true, null, bean.getPrivacy(), 1);
            }
        });
    }

    /** Request 2 is the data area page: its choice becomes the server. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // All three must hold: request 2, an OK result and an intent. A cancelled page leaves the
        // server as it was, and an intent without select_region_code builds the server from null.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK && data != null) {
            view.updateServer(new Region.Server(data.getStringExtra("select_region_code")));
        }
    }

    @Override
    public void onDestroy() {
        // The business object is released together with the presenter.
        business.onDestroy();
    }
}
