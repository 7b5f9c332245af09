/*
 * Drives a template-rendered password login screen in which template hooks hand over native views
 * as they are created. Text, click and toggle handlers keep one shared state map (mUpdate) in step
 * and push it back with updateState. Login runs in two steps: onLogin opens LoadingActivity for a
 * result, and when LoginManager calls onLoadingCreate on this registered observer, the presenter
 * login call is posted to the main thread. Presenter outcomes return through modelResult, which
 * dismisses the loading dialog and, on failure, re-enables the button, shows the error and moves
 * focus. Social buttons are picked per account region, and agreement links fetch their URLs from
 * the network before opening a web page.
 */
package com.tuya.smart.login.grid.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tuya.android.mist.flex.ItemController;
import com.tuya.android.mist.flex.MistItem;
import com.tuya.android.mist.flex.event.NodeEvent;
import com.tuya.android.mist.flex.node.button.MistButton;
import com.tuya.android.mist.flex.node.textfield.MistTextFieldView;
import com.tuya.android.mist.flex.template.TemplateObject;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.TyCommonUtil;
import com.tuya.smart.android.common.utils.ValidatorUtil;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.bean.CommonConfigBean;
import com.tuya.smart.login.base.activity.AccountInputActivity;
import com.tuya.smart.login.base.utils.CountryUtils;
import com.tuya.smart.login.base.view.ILoginHelperView;
import com.tuya.smart.login.base.view.ILoginView;
import com.tuya.smart.login.grid.activity.GridForgetPasswordActivity;
import com.tuya.smart.login.grid.activity.LoadingActivity;
import com.tuya.smart.login.grid.listener.LoginObserver;
import com.tuya.smart.login.grid.utils.IDialog;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sociallogin_api.ITuyaFacebookLogin;
import com.tuya.smart.sociallogin_api.ITuyaTwitterLogin;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.LocaleUtil;
import unnamed.RouteRequest;
import unnamed.WebPageNavigator;
import unnamed.R;
import unnamed.AgreementBusiness;
import unnamed.InputFocusUtil;
import unnamed.KeyboardUtil;
import unnamed.SocialLoginHelper;
import unnamed.AgreementSpanBuilder;
import unnamed.LoginPresenter;
import unnamed.DialogUtil;
import unnamed.LoginManager;
import unnamed.AppConfigManager;
import unnamed.LoginRouter;
import unnamed.SocialLoginProvider;
import unnamed.ActivityStarter;
import unnamed.LocalCacheUtil;
import unnamed.LoadingDialogUtil;
import unnamed.TrackUtil;

/**
 * Serves as the Mist item controller for the template, the view callback for LoginPresenter and
 * the observer registered with LoginManager. View fields stay null until the matching template
 * hook runs, so handlers that touch them require those hooks to have fired first.
 */
public class LoginController extends ItemController implements ILoginHelperView, ILoginView, LoginObserver {

    /**
     * Created in the constructor with this controller as its view; it holds the country, performs
     * the login and is released in destroy().
     */
    private final LoginPresenter mLoginPresenter;
    /**
     * Starts true to match "isCheck" being true in initialState; onChange ANDs it with username
     * validity to decide whether the login button is enabled.
     */
    private boolean privacyAgree = true;
    private MistButton mLoginBtn;
    private MistTextFieldView edtUsername;
    private MistTextFieldView edtPassword;
    private TextView tvAgreement;
    private ImageView mClearImg;
    private ImageView mCheckView;
    private ImageView mClearPassword;
    private TextView tvErrorMsg;
    private ImageView passwordSecure;
    /**
     * Screen height in pixels that splits the social layouts: a height below 1920 picks the large
     * layout, 1920 or more picks the small one. For example, a 1280 px tall screen gives
     * largeSocial true and smallSocial false.
     */
    private static final float SCREEN_EDGE = 1920f;
    /**
     * Set by onLoginSuccess and onLoginFailure, then handed to the presenter when the loading page
     * is destroyed.
     */
    private boolean isLoginSuccess;
    /**
     * 1 for an email username, 0 for a username that parses as a long number, -1 otherwise;
     * written in onChange and read by check and onLoadingCreate.
     */
    protected int loginType = -1;
    private AgreementBusiness mBusiness;
    /**
     * Template state shared by every handler, with keys such as username, password, countryCode,
     * countryName, errorMsg, isEnable, isCheck, secure, clearGone, social, largeSocial and
     * smallSocial; updateState renders whatever it holds at the time of the call.
     */
    private Map<String, Object> mUpdate = new HashMap<>();
    /**
     * Bound to the main looper so onLoadingCreate can run the login call on the UI thread.
     */
    protected Handler mHandler;
    protected Context mContext;
    protected Activity mActivity;
    /**
     * Request code for LoadingActivity; onActivityResult pairs it with result code 54321 to turn
     * the returned error extras into a failure report.
     */
    public static final int COMMON_REQUEST_CODE = 26455;


    /**
     * mActivity is set only when the Mist context is an Activity, so methods that read mActivity
     * require the template to be hosted in an Activity.
     */
    public LoginController(MistItem item) {
        super(item);
        mContext = item.getMistContext().context;
        mHandler = new Handler(mContext.getMainLooper());
        if (mContext instanceof Activity) {
            mActivity = (Activity) mContext;
        }
        mLoginPresenter = new LoginPresenter(mContext, this);
        // Resets LoginManager and then registers this controller, so the loading-page and
        // login-outcome callbacks of LoginObserver arrive here.
        LoginManager.getInstance().clear();
        LoginManager.getInstance().addListener(this);
    }

    /**
     * Hold the username and password last sent to the presenter; onLoadingCreate writes them right
     * after the login call.
     */
    private String currentUserName = "";
    private String currentPwd = "";

    /**
     * Builds the first template state. It preloads the username from bizData and defaults the
     * country to Australia with code 61, using the Chinese country name under a Chinese locale. It
     * also sets the optional title, the agreement sentence, a masked password field, a checked
     * agreement box and a disabled login button.
     */
    @Override
    public TemplateObject initialState() {

        TemplateObject to = new TemplateObject();
        try {
            // bizData must be a Map; any other type throws here, the catch below swallows it, and
            // the username and country entries are then never set.
            String username = (String) ((Map) mistItem.getBizData()).get("username");
            String defaultCountryName = "";
            String defaultCountryCode = "";

            if (TyCommonUtil.isZh(LocaleUtil.getCurrentLocale())) {
                defaultCountryCode = "61";
                defaultCountryName =  "澳大利亚";
            } else {
                defaultCountryName =  "Australia";
                defaultCountryCode = "61";
            }

            username = TextUtils.isEmpty(username) ? "" : username;
            mUpdate.put("username", username);
            mUpdate.put("countryCode", defaultCountryCode);
            // The default country goes both into the template state and into the presenter, so the
            // presenter has a country code even if the user never opens the selector.
            mLoginPresenter.setCountryCode(defaultCountryCode);
            mUpdate.put("countryName", defaultCountryName);
            mLoginPresenter.setCountryName(defaultCountryName);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The title entry is added only when the launching intent carries a "_title_" extra.
        String title = mActivity.getIntent().getStringExtra("_title_");
        if (title != null) {
            mUpdate.put("title", title);
        }
        mUpdate.put("clearGone", true);
        mUpdate.put("errorMsg", " ");
        mUpdate.put("secure", true);
        String privateUserTip = mActivity.getString(R.string.ty_private_user_agree_tip) + " ";
        String serviceAgreement = mActivity.getString(R.string.service_agreement) + " ";
        String and  = mActivity.getString(R.string.login_and) + " ";
        String privacy = mActivity.getString(R.string.privacy);
        // The sentence joins its parts with single spaces and ends with " ."; for tip "A",
        // agreement "B", and "C" and privacy "D" it becomes "A B C D .".
        String service_agreement = privateUserTip+serviceAgreement+and+privacy+" .";
        mUpdate.put("service_agreement", service_agreement);

        // The button starts disabled even when a username is preloaded, because the password is
        // still empty.
        mUpdate.put("isEnable", false);
        mUpdate.put("isCheck", true);

        if (mUpdate != null && mUpdate.size() > 0) {
            to.putAll(mUpdate);
        }
        return to;
    }

    /**
     * Runs on every text change. It clears the error, copies the edited field's text into mUpdate
     * under the key named in bizData and classifies the username as email or phone. It then
     * toggles the clear and eye icons by focus and content and recomputes the button state. It
     * needs the button, both fields and all icon views to have been captured already.
     */
    public void onChange(final NodeEvent nodeEvent, Object bizData) {
        if (bizData != null) {
            tvErrorMsg.setText("");
            mUpdate.put("errorMsg", " ");
            String key = (String) ((Map) bizData).get("key");
            String value = "";
            if (nodeEvent.view != null) {
                if (nodeEvent.view instanceof MistTextFieldView) {
                    value = ((MistTextFieldView) nodeEvent.view).getText().toString();
                    if (key.equals("username")) {
                        // All spaces are removed from the stored username, so "0412 345 678" is
                        // kept as "0412345678"; the text shown in the field is left unchanged.
                        if (value.contains(" ")) {
                            value = value.replace(" ", "");
                        }
                    }
                    mUpdate.put(key, value);
                }
            }
            boolean usernameValid = false;
            String userName = ((String) mUpdate.get("username")).trim();
            String pwd = ((String) mUpdate.get("password"));
            userName = userName == null ? "" : userName;
            pwd = pwd == null ? "" : pwd;
            boolean enabled = mUpdate.get("isEnable") != null ? (boolean) mUpdate.get("isEnable") : false;
            // Classification happens only when both fields are filled; if either is empty,
            // usernameValid stays false and loginType keeps its previous value.
            if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(pwd)) {
                usernameValid = true;
                // login type 1: mail, 0: phone
                if (ValidatorUtil.isEmail(userName)) {
                    loginType = 1;
                } else {
                    // Phone usernames must parse as a long: "0412345678" gives type 0, while
                    // "abc12" or a digit string too long for a long (over 19 digits) throws and
                    // gives type -1.
                    try {
                        Long.valueOf(userName);
                        loginType = 0;
                    } catch (Exception ex) {
                        usernameValid = false;
                        loginType = -1;
                    }
                }
            }

            // The username clear icon shows only while that field has focus and holds text;
            // "clearGone" mirrors the same decision for the template.
            if (userName.length() > 0 && edtUsername.isFocused()) {
                mUpdate.put("clearGone", true);
                mClearImg.setVisibility(View.VISIBLE);
            } else {
                mUpdate.put("clearGone", false);
                mClearImg.setVisibility(View.GONE);
            }

            if (pwd.length() > 0 && edtPassword.isFocused()) {
                mClearPassword.setVisibility(View.VISIBLE);
                passwordSecure.setVisibility(View.VISIBLE);
            } else {
                mClearPassword.setVisibility(View.GONE);
                passwordSecure.setVisibility(View.GONE);
            }
            // Both operands are plain booleans, so the non-short-circuit & gives the same result
            // as &&; the button is enabled only when the username is valid and the agreement is
            // accepted.
            enabled = (usernameValid & privacyAgree);
            mUpdate.put("isEnable", enabled);
            mLoginBtn.setBackgroundResource(enabled ? R.drawable.login_bg_dark_blue_style2 : R.drawable.login_bg_dark_disable_style2);
        }
    }

    /**
     * Starts a login only when the button state allows it. It only opens LoadingActivity for a
     * result; the actual presenter call happens later in onLoadingCreate, and nothing happens when
     * there is no host Activity.
     */
    public void onLogin(NodeEvent nodeEvent, Object bizData) {
        Boolean enabled = (Boolean) mUpdate.get("isEnable");
        if (enabled != null && enabled) {
            if (mActivity != null) {
                Intent intentLoading = new Intent(mActivity, LoadingActivity.class);
                mActivity.startActivityForResult(intentLoading, COMMON_REQUEST_CODE);
            }
        }
    }

    public void selectCountryCode(NodeEvent event, Object bizData) {
        mLoginPresenter.showCountrySelector();
    }

    public void onBack(NodeEvent event, Object bizData) {
        if (mContext instanceof Activity) {
            ((Activity) mContext).onBackPressed();
        }
    }

    /**
     * Toggles password visibility. "secure" holds the new state, true meaning masked: from the
     * initial true, the first tap stores false, shows the on icon and reveals the text, and the
     * second tap stores true and masks it again.
     */
    public void switchPassword(NodeEvent event, Object bizData) {
        Boolean secure = (Boolean) mUpdate.get("secure");
        secure = secure == null ? false : secure;
        mUpdate.put("secure", !secure);

        // The username clear icon is restored here from content alone, whatever the focus.
        String userName = (String) mUpdate.get("username");
        if (!TextUtils.isEmpty(userName)) {
            mClearImg.setVisibility(View.VISIBLE);
        } else {
            mClearImg.setVisibility(View.GONE);
        }
        if (!secure) {
            passwordSecure.setImageResource(R.drawable.login_password_off);
            edtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            passwordSecure.setImageResource(R.drawable.login_password_on);
            edtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        // Keeps the cursor at the end of the password after the transformation method changes.
        edtPassword.setSelection(edtPassword.getText().toString().length());
    }



    /**
     * Opens AccountInputActivity in mode 3 and passes on the current username and country inside
     * the "_template_data_" extra; the HashMap is sent as a Serializable.
     */
    public void smsLogin(NodeEvent event, Object bizData) {
        Map<String, Object> map = new HashMap<>();
        map.put("mode", 3);
        map.put("username", mUpdate.get("username"));
        map.put("countryName", mUpdate.get("countryName"));
        map.put("countryCode", mUpdate.get("countryCode"));
        Intent intent = new Intent(mContext, AccountInputActivity.class);
        intent.putExtra("_title_", mContext.getString(R.string.ty_login_sms));
        intent.putExtra("_template_data_", (Serializable) map);
        ActivityStarter.start((Activity) mContext, intent, 0, false);
    }

    /**
     * Opens the forgotten-password page through LoginRouter with the same username and country
     * values, using the found-password name from the app config.
     */
    public void forgetPassword(NodeEvent event, Object bizData) {
        Map<String, Object> map = new HashMap<>();
        map.put("username", mUpdate.get("username"));
        map.put("countryName", mUpdate.get("countryName"));
        map.put("countryCode", mUpdate.get("countryCode"));
        LoginRouter.openPage(
                GridForgetPasswordActivity.class, (Activity) event.context.context, event.context.context.getString(R.string.ty_login_forget_keyword),
                AppConfigManager.getInstance().getConfig().getFoundPassword().getName(), "", map, false, false, "style2", 0);
    }

    /**
     * Stores the selected country in the template state only, and redraws only when refresh is
     * false.
     */
    @Override
    public void setCountry(String country, String code, String source, boolean refresh) {
        L.i("LoginController", "setCountry  name:" + country + "   code:" + code);
        mUpdate.put("countryName", country);
        mUpdate.put("countryCode", code);
        if (!refresh) {
            this.updateState(mUpdate);
        }
    }

    /**
     * Handles presenter outcomes by type code. 15 dismisses the loading dialog and records
     * "login_from" as 0. 16 and 18 both show the error text, re-enable the button and focus the
     * username field for illegal mobile or email codes, or the password field otherwise. 18 also
     * shows a confirmation dialog, and all other types are ignored.
     */
    @Override
    public void modelResult(int type, Result result) {
        String message = "";
        switch (type) {
            case 15:
                LoadingDialogUtil.dismiss();
                LocalCacheUtil.set("login_from", 0);
                break;
            case 18:
                LoadingDialogUtil.dismiss();
                // A null result gives an empty message and an empty error code, which sends focus
                // to the password field.
                message = result == null ? "" : result.error;
                mUpdate.put("errorMsg", message);
                mUpdate.put("isEnable", true);
                String errorCode = result == null ? "" : result.getErrorCode();
                if ("USER_MOBILE_ILLEGAL".equals(errorCode) || "USER_EMAIL_ILLEGAL".equals(errorCode)) {
                    InputFocusUtil.requestFocus(edtUsername);
                } else {
                    InputFocusUtil.requestFocus(edtPassword);
                }
                // State is pushed before the dialog opens, so the error text and the re-enabled
                // button are already drawn behind it.
                updateState(mUpdate);
                DialogUtil.showConfirmDialog(mActivity, "", message, mActivity.getString(R.string.ty_confirm),
                        new IDialog.OnClickListener() {
                            @Override
                            public void onClick(IDialog dialog) {
                                dialog.dismiss();
                            }
                        });
                break;
            case 16:
                LoadingDialogUtil.dismiss();
                message = result == null ? "" : result.error;
                mUpdate.put("errorMsg", message);
                mUpdate.put("isEnable", true);
                updateState(mUpdate);
                String error = "";
                if (result != null) {
                    error = result.getErrorCode();
                }
                if ("USER_MOBILE_ILLEGAL".equals(error) || "USER_EMAIL_ILLEGAL".equals(error)) {
                    InputFocusUtil.requestFocus(edtUsername);
                } else {
                    InputFocusUtil.requestFocus(edtPassword);
                }

                break;
        }
    }

    /**
     * Picks the domestic provider set when the SDK reports a non-foreign account, and the
     * international set otherwise.
     */
    @Override
    public void initCountryForSocialLogin() {
        if (!TuyaSdk.isForeginAccount()) {
            initSocialLogin(true);
        } else {
            initSocialLogin(false);
        }
    }

    /**
     * Builds the "social" list and the layout flags. Each provider gives a map of attr, drawable,
     * tag and contentDesc, but only available ones are added, so list positions match the buttons
     * the template shows and the positions onSocialClick receives.
     */
    protected void initSocialLogin(boolean isDomestic) {
        List<Map<String, Object>> social = new ArrayList<>();
        Map<String, Object> map;
        boolean[] resource;
        String[] resIds;
        String[] tags;
        String[] desc;
        boolean noSocial = true;
        boolean large = false;
        if (isDomestic) {
            // domestic account: QQ and WeChat login
            resource = new boolean[2];
            // QQ and WeChat count as available only when their app-key string resource is
            // non-empty.
            resource[0] = isExist(R.string.qqAppKey);
            resource[1] = isExist(R.string.wxAppKey);

            try {
                // If the social login manager class is not in the build, ClassNotFoundException
                // turns off both domestic providers whatever their keys say.
                Class aClass = Class.forName("com.tuya.smart.sociallogin.manager.SocialLoginManager");
                if (aClass == null) {
                    resource[0] = false;
                    resource[1] = false;
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                resource[0] = false;
                resource[1] = false;
            }
            resIds = new String[2];
            resIds[0] = "login_qq_style2";
            resIds[1] = "login_wechat_style2";
            tags = new String[2];
            tags[0] = "social_qq";
            tags[1] = "social_wechat";
            desc = new String[2];
            desc[0] = mContext.getString(R.string.auto_test_login_QQ);
            desc[1] = mContext.getString(R.string.auto_test_login_weixin);
            TrackUtil.track("AY");
        } else {
            resource = new boolean[2];
            // Twitter and Facebook depend on their provider objects existing and reporting
            // themselves available for this Activity.
            resource[0] = iTuyaTwitterLogin != null && iTuyaTwitterLogin.isAvailable(mActivity);
            resource[1] = iTuyaFacebookLogin != null && iTuyaFacebookLogin.isAvailable(mActivity);
            resIds = new String[2];
            resIds[0] = "login_twitter_style2";
            resIds[1] = "login_facebook_style2";
            tags = new String[2];
            tags[0] = "social_twitter";
            tags[1] = "social_facebook";
            desc = new String[2];
            desc[0] = mContext.getString(R.string.auto_test_login_twitter);
            desc[1] = mContext.getString(R.string.auto_test_login_facebook);
            TrackUtil.track("AZ");
        }

        // With availability {true, false}, only the first provider's map is added, so the list has
        // one entry and noSocial becomes false.
        for (int i = 0; i < resource.length; i++) {
            map = new HashMap<>();
            map.put("attr", resource[i]);
            if (resource[i]) {
                noSocial = false;
            }
            map.put("drawable", resIds[i]);
            map.put("tag", tags[i]);
            map.put("contentDesc", desc[i]);
            if (resource[i]) {
                social.add(map);
            }
        }
        // If the screen size query throws, the height stays at SCREEN_EDGE, which selects the
        // small layout.
        float len = SCREEN_EDGE;
        try {
            int[] size = getScreenSize(mContext);
            len = size[1];
        } catch (Exception ex) {
        }
        L.i("loginController", "screenHeight : " + len);
        large = len >= SCREEN_EDGE ? false : true;
        // When no provider is available, both layout flags are set to true; otherwise exactly one
        // of them is true.
        if (noSocial) {
            mUpdate.put("largeSocial", noSocial);
            mUpdate.put("smallSocial", noSocial);
        } else {
            mUpdate.put("largeSocial", large);
            mUpdate.put("smallSocial", !large);
        }
        mUpdate.put("social", social);
    }

    /**
     * A resource counts as present when its string value is non-empty.
     */
    private boolean isExist(int resId) {
        String strValue = mistItem.getMistContext().context.getString(resId);
        return !(TextUtils.isEmpty(strValue));
    }

    /**
     * Both strings must be non-empty for the pair to count as present.
     */
    private boolean isExist(int id1, int id2) {
        String strValue1 = mistItem.getMistContext().context.getString(id1);
        String strValue2 = mistItem.getMistContext().context.getString(id2);
        return !(TextUtils.isEmpty(strValue1) || TextUtils.isEmpty(strValue2));
    }


    /**
     * Both provider objects are taken once when the controller is built and may be null; every use
     * checks for null first.
     */
    ITuyaTwitterLogin iTuyaTwitterLogin = SocialLoginProvider.getTwitterLogin();
    ITuyaFacebookLogin iTuyaFacebookLogin = SocialLoginProvider.getFacebookLogin();

    /**
     * bizData is the tapped button's position in the "social" list, and that entry's tag picks the
     * platform. Twitter and Facebook log in through their providers with the current country code.
     * Any other tag opens the prepared route with REQUEST_SOCIAL_CODE, whose result comes back
     * through onActivityResult.
     */
    public void onSocialClick(final NodeEvent nodeEvent, Object bizData) {
        if (bizData != null) {
            int position = (int) bizData;
            List<Map<String, Object>> socialIds = (List<Map<String, Object>>) mUpdate.get("social");
            String platform = (String) socialIds.get(position).get("tag");
            RouteRequest request = WebPageNavigator.createRoute(mistItem.getMistContext().context, "social").withParam("platform_key", platform);
            Bundle paramsBundle = new Bundle();
            // ids and key are parallel arrays read by the same index, so any entry added to one
            // must be added to the other at the same position.
            int[] ids = {
                    R.string.wxAppKey, R.string.qqAppKey,
                    R.string.twAppKey, R.string.twAppSecret,
                    R.string.instagram_client_id, R.string.instagram_client_secret,
                    R.string.instagram_redirect_uri
            };
            String[] key = {
                    "wx_app_id", "qq_app_id", "twitter_key",
                    "twitter_secret", "instagram_id",
                    "instagram_secret", "instagram_uri"
            };
            for (int i = 0; i < ids.length; i++) {
                paramsBundle.putString(key[i], mistItem.getMistContext().context.getString(ids[i]));
            }
            // The route always carries every app key and secret, whichever platform was tapped.
            request.setRequestCode(REQUEST_SOCIAL_CODE);
            request.setExtras(paramsBundle);
            if ("social_twitter".equals(platform)) {
                if (iTuyaTwitterLogin != null) {
                    iTuyaTwitterLogin.login((Activity) mContext, (String) mUpdate.get("countryCode"));
                }
            } else if ("social_facebook".equals(platform)) {
                if (iTuyaFacebookLogin != null) {
                    iTuyaFacebookLogin.login((Activity) mContext, (String) mUpdate.get("countryCode"));
                }
            } else {
                WebPageNavigator.open(request);
            }
        }
    }

    /**
     * Request code for the routed social login page; onActivityResult checks it first.
     */
    private static final int REQUEST_SOCIAL_CODE = 11;

    /**
     * Routes results three ways: a successful social page goes to SocialLoginHelper, a
     * loading-page failure becomes a type 18 failure report, and everything else goes to the
     * presenter.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SOCIAL_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                SocialLoginHelper.handleResult(mContext);
            }
        } else if (requestCode == COMMON_REQUEST_CODE && resultCode == 54321) {
            // The extras are copied into a Result so the type 18 handling sees the same error text
            // and code it would get from the presenter, including the username-or-password focus
            // choice.
            String error = data.getStringExtra("error_result");
            String code = data.getStringExtra("CODE_RESULT");
            Result result = new Result();
            result.error = error;
            result.errorCode = code;
            modelResult(18, result);
        } else {
            mLoginPresenter.handleActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * View-creation hook for the login button: it stores the button and paints it from "isEnable",
     * which initialState has already set.
     */
    public void onLoginButtonView(NodeEvent event, Object bizData) {
        if (event.view != null) {
            mLoginBtn = (MistButton) event.view;
            boolean enabled = (boolean) mUpdate.get("isEnable");
            mLoginBtn.setBackgroundResource(enabled ? R.drawable.login_bg_dark_blue_style2 : R.drawable.login_bg_dark_disable_style2);
        }
    }

    /**
     * Stores the username clear icon and hides it until onChange or the focus listener shows it.
     */
    public void onLoginClear(NodeEvent event, Object bizData) {
        if (event.view != null) {
            mClearImg = (ImageView) event.view;
            mClearImg.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the password clear icon and hides it until the password field has focus and text.
     */
    public void imgClearPassword(NodeEvent event, Object bizData) {

        if (event.view != null) {
            mClearPassword = (ImageView) event.view;
            mClearPassword.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the error label and fixes its color and its 13 dp text size; onChange clears its text
     * on each edit.
     */
    public void tvErrorMsg(NodeEvent event, Object bizData) {
        if (event.view != null) {
            tvErrorMsg = (TextView) event.view;
            tvErrorMsg.setTextColor(Color.parseColor("#E45100"));
            tvErrorMsg.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        }

    }

    /**
     * Hides the soft keyboard using the item view's window token, and does nothing while the item
     * view does not exist yet.
     */
    public void hideIMM() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mistItem.getItemView() != null) {
            imm.hideSoftInputFromWindow(mistItem.getItemView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * The state is cleared directly as well as the field, so mUpdate is empty even before any
     * change event arrives.
     */
    public void clearUname(NodeEvent event, Object bizData) {
        mUpdate.put("username", "");
        edtUsername.setText("");
    }

    public void clearPassword(NodeEvent event, Object bizData) {

        mUpdate.put("password", "");
        edtPassword.setText("");
    }

    /**
     * Stores the password field and wires its listeners: the clear and eye icons show only while
     * it has focus and holds text. The IME Go action just hides the keyboard and consumes the
     * event instead of logging in.
     */
    public void edtPassword(NodeEvent event, Object bizData) {
        if (event.view != null) {
            edtPassword = (MistTextFieldView) event.view;
            edtPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Focus can change before the clear icon has been captured, so the listener
                    // does nothing in that window.
                    if (mClearPassword == null) {
                        return;
                    }
                    if (hasFocus) {
                        if (edtPassword.getText().toString().length() > 0) {
                            mClearPassword.setVisibility(View.VISIBLE);
                            passwordSecure.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mClearPassword.setVisibility(View.GONE);
                        passwordSecure.setVisibility(View.GONE);
                    }
                }
            });
            edtPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_GO) {
                        KeyboardUtil.hide((Activity) mContext);
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Stores the username field and shows its clear icon only while it has focus and holds text.
     */
    public void edtUsername(NodeEvent event, Object bizData) {
        if (event.view != null) {
            edtUsername = (MistTextFieldView) event.view;
            edtUsername.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (mClearImg == null) {
                        return;
                    }
                    if (hasFocus) {
                        if (edtUsername.getText().toString().length() > 0) {
                            mClearImg.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mClearImg.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Stores the eye icon and hides it until the password field has focus and text.
     */
    public void passwordSecure(NodeEvent event, Object bizData) {
        if (event.view != null) {
            passwordSecure = (ImageView) event.view;
            passwordSecure.setVisibility(View.GONE);
        }
    }

    /**
     * Renders the agreement line at 13 units: grey linking text with two clickable dark links, one
     * for the service agreement and one for privacy. The view is captured on the first call, and
     * later calls rebuild the text on that same view.
     */
    public void tvAgreement(final NodeEvent event, Object bizData) {
        if (tvAgreement == null) {
            tvAgreement = (TextView) event.view;
        }
        String privateUserTip = mActivity.getString(R.string.ty_private_user_agree_tip) + " ";
        String serviceAgreement = mActivity.getString(R.string.service_agreement);
        String privacy = mActivity.getString(R.string.privacy);
        AgreementSpanBuilder builder = new AgreementSpanBuilder();
        builder.append(privateUserTip, 13,
                event.context.context.getResources().getColor(R.color.device_subtitle_font));
        builder.appendClickable(serviceAgreement, 13,
                event.context.context.getResources().getColor(R.color.color_22242C),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onTuyaServiceAgreement(event.context.context);
                    }
                });
        builder.append(" " + mActivity.getString(R.string.login_and) + " ", 13,
                event.context.context.getResources().getColor(R.color.device_subtitle_font));
        builder.appendClickable(privacy,13, event.context.context.getResources().getColor(R.color.color_22242C),
                new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTuyaAgreement(event.context.context);
            }
        });
        builder.applyTo(tvAgreement);
    }

    /**
     * Fetches the service agreement URL for the user's current country and opens the "service_url"
     * field of the JSON result in a web page. The AgreementBusiness is created lazily and shared
     * with the privacy link; a failure is only logged.
     */
    public void onTuyaServiceAgreement(final Context context) {
        if (mBusiness == null) {
            mBusiness = new AgreementBusiness();
        }
        String code = CountryUtils.getCountry(context).getCountryCode();
        mBusiness.getServiceAgreement(code, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, String o, String s) {
                L.e("LoginController", "getServiceAgreement onFailure:" + bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, String o, String s) {
                JSONObject responseJSONObject = JSONObject.parseObject(bizResponse.getResult());
                String service = (String) responseJSONObject.get("service_url");
                Bundle bundle = new Bundle();
                bundle.putString("Title", context.getString(R.string.service_agreement));
                WebPageNavigator.openWebPage(context, service, bundle);
            }
        });
    }

    /**
     * Fetches the privacy config for the current country and caches its privacy URL. The FAQ URL
     * is rewritten only when it differs from the cached one. The cached privacy URL is opened only
     * when it is non-empty, and a failure is only logged.
     */
    public void onTuyaAgreement(final Context context) {
        if (mBusiness == null) {
            mBusiness = new AgreementBusiness();
        }
        String code = CountryUtils.getCountry(context).getCountryCode();
        mBusiness.getPrivacyPolicy(code, new Business.ResultListener<CommonConfigBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, CommonConfigBean commonConfigBean, String s) {
                L.e("Guide", "get netprivate error");
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, CommonConfigBean commonConfigBean, String s) {
                LocalCacheUtil.set("common_config_privacy", commonConfigBean.getPrivacy());
                String faqUrlSp = LocalCacheUtil.getString("common_config_faq");
                String faqUrl = commonConfigBean.getFaq();
                if (!TextUtils.equals(faqUrlSp, faqUrl)) {
                    LocalCacheUtil.set("common_config_faq", faqUrl);
                }
                // The URL is read back from the cache it was just written to, so an empty privacy
                // value means no page opens.
                String url = LocalCacheUtil.getString("common_config_privacy");
                if (!TextUtils.isEmpty(url)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("Title", context.getString(R.string.privacy));
                    WebPageNavigator.openWebPage(context, url, bundle);
                }
            }
        });
    }

    /**
     * Stores the agreement checkbox and draws it from "isCheck", which initialState sets to true.
     */
    public void checkImage(NodeEvent event, Object bizData) {
        if (event.view instanceof ImageView) {
            mCheckView = (ImageView) event.view;
            Boolean checked = (Boolean) mUpdate.get("isCheck");
            mCheckView.setImageResource(!checked ? R.drawable.login_privacy_uncheck_style1 : R.drawable.login_privacy_check_style1);
        }
    }

    /**
     * Toggles agreement acceptance. privacyAgree and "isCheck" take the new state, and the button
     * is enabled only when loginType is not -1, both fields are filled and the box is now checked.
     * For example, tapping from checked to unchecked sets privacyAgree false and disables the
     * button.
     */
    public void check(NodeEvent event, Object bizData) {
        Boolean checked = (Boolean) mUpdate.get("isCheck");
        privacyAgree = !checked;
        if (checked == null) {
            checked = false;
            privacyAgree = false;
        }
        mUpdate.put("isCheck", !checked);
        String username = (String) mUpdate.get("username");
        String password = (String) mUpdate.get("password");

        mUpdate.put("isEnable", loginType != -1 && !TextUtils.isEmpty(username) && !checked && !TextUtils.isEmpty(password));
        mCheckView.setImageResource(!checked ? R.drawable.login_privacy_check_style1 : R.drawable.login_privacy_uncheck_style1);

        mLoginBtn.setBackgroundResource(loginType != -1 && !TextUtils.isEmpty(username) && !TextUtils.isEmpty(password) && !checked
                ? R.drawable.login_bg_dark_blue_style2 : R.drawable.login_bg_dark_disable_style2);
    }

    /**
     * Returns the default display's width and height in pixels, in that order.
     */
    public static int[] getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int x = dm.widthPixels;
        int y = dm.heightPixels;
        return new int[]{x, y};
    }

    /**
     * Releases the presenter and the agreement business; mBusiness is reset to null, so a later
     * agreement tap would create a new one.
     */
    @Override
    public void destroy() {
        super.destroy();
        if(mLoginPresenter != null) {
            mLoginPresenter.onDestroy();
        }
        if(mBusiness != null) {
            mBusiness.onDestroy();
            mBusiness = null;
        }
    }

    public void stop() {
    }

    /**
     * No-op: this controller keeps no loading UI of its own for these presenter calls.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Called once the loading page exists. It posts to the main thread and checks "isEnable"
     * again, so nothing is sent if the state changed meanwhile. It saves the platform key as phone
     * for type 0 and as mail for any other type, then logs in with the trimmed username and
     * records the values sent.
     */
    @Override
    public void onLoadingCreate() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Boolean enabled = (Boolean) mUpdate.get("isEnable");
                if (enabled != null && enabled) {
                    String username = ((String) mUpdate.get("username")).trim();
                    String pwd = (String) mUpdate.get("password");
                    if (loginType == 0) {
                        LocalCacheUtil.save("platform_key", "platform_phone");
                    } else {
                        LocalCacheUtil.save("platform_key", "platform_mail");
                    }
                    mLoginPresenter.login(username, pwd, loginType);
                    currentUserName = username;
                    currentPwd = pwd;
                }
            }
        });
    }

    /**
     * Tells the presenter whether the login succeeded by the time the loading page closes, using
     * the flag set by the outcome callbacks.
     */
    @Override
    public void onLoadingDestroy() {
        mLoginPresenter.onLoginPageClosed(isLoginSuccess);
    }

    /**
     * Records success so onLoadingDestroy can report it.
     */
    @Override
    public void onLoginSuccess() {
        isLoginSuccess = true;
    }

    /**
     * Records failure; the error details are shown through modelResult, not here.
     */
    @Override
    public void onLoginFailure(int errorCode, Result msg) {
        isLoginSuccess = false;
    }

    @Override
    public void showLoginLoading() {

    }

    @Override
    public void hideLoginLoading() {

    }

    public String getUserName() {
        return null;
    }

    public String getPassword() {
        return null;
    }
}
