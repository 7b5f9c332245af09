/*
 * Asks the SDK to send a verification code and reports the outcome to the input view; it also
 * opens help pages whose addresses are kept in string resources.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.base.view.IVertificationInputView;
import com.tuya.smart.sdk.api.IResultCallback;

/** Sends the verification code again and opens the "code not received" help pages. */
public class VerifyCodePresenter extends BasePresenter {
    private final Activity activity;
    private final IVertificationInputView view;

    public VerifyCodePresenter(Activity activity, IVertificationInputView view) {
        this.activity = activity;
        this.view = view;
    }

    public void sendCode(String countryCode, String account, int type) {
        // The callback runs later; on error the view shows the message and then gets onSendFailed.
        TuyaHomeSdk.getUserInstance().sendVerifyCode(countryCode, account, type, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                view.showError(error);
                view.onSendFailed();
            }

            @Override
            public void onSuccess() {
                // The session starts before the view hears of the success.
                AppStateHelper.startSession();
                view.onSendSuccess();
                view.onResendCode();
            }
        });
    }

    /** urlKey names a string resource holding the help page's address. */
    public void openUrl(String urlKey) {
        // An unknown key gives id 0, and getString then throws Resources.NotFoundException.
        int id = activity.getResources().getIdentifier(urlKey, "string", activity.getPackageName());
        WebPageNavigator.open(activity, activity.getString(id), new Bundle());
    }
}
