/*
 * Registration screen that takes a phone number or email, checks it as the user types, and asks
 * RegisterPresenter to register it against a server region. onCreate binds the views and builds
 * the presenter before parseIntentExtras fills the input, and the region comes from a cached
 * server choice or else from the country code. Typing and the agreement toggle together decide
 * whether the register button is enabled. The throttled click shows a loading dialog and calls the
 * presenter, whose onResult either opens GridPasswordInputActivity or shows the error and, for an
 * existing user, offers to go to login.
 */
package com.tuya.smart.login.grid.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.ValidatorUtil;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.user.bean.Region;
import com.tuya.smart.login.base.activity.DataAreaSelectActivity;
import com.tuya.smart.login.base.utils.ClickProxy;
import com.tuya.smart.login.base.view.IRegisterView;
import unnamed.DialogUtil;
import com.tuya.smart.login.base.activity.GridPasswordInputActivity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import unnamed.AgreementSpanBuilder;
import unnamed.AccountValidator;
import unnamed.AppConfigManager;
import unnamed.BackPressHelper;
import unnamed.BaseLoginActivity;
import unnamed.ActivityStarter;
import unnamed.InputFocusUtil;
import unnamed.KeyboardUtil;
import unnamed.LocalCacheUtil;
import unnamed.LoadingDialogUtil;
import unnamed.LoginRouter;
import unnamed.R;
import unnamed.RegisterFragment;
import unnamed.RegisterPresenter;
import unnamed.StatusBarUtil;
import unnamed.ToastUtil;
import unnamed.WebPageNavigator;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.core.content.ContextCompat;

public class GridRegisterActivity extends BaseLoginActivity implements TextWatcher, View.OnClickListener, IRegisterView {
    /**
     * Account kinds compared with currentType and passed to RegisterFragment as its "type"
     * argument.
     */
    public static int TYPE_PHONE = 1;
    public static int TYPE_EMAIL = 2;

    /**
     * Starting value of currentType; it matches neither TYPE_PHONE nor TYPE_EMAIL, so the checks
     * below take their branch that accepts either a mobile number or an email.
     */
    private static int defaultType = 3;
    /**
     * Set to defaultType in initRegisterViews; this 0 only lasts until then.
     */
    private int currentType = 0;
    private boolean phoneType;
    private TextView titleView;
    private TextView toolbarTitleView;
    /**
     * Server region sent with each register call and to the password screen; set by
     * initServerRegion and replaced by updateServer.
     */
    public String region;
    private TextView countryInfoView;
    private ImageView clearView;
    private EditText accountInput;
    private TextView errorMsgView;
    private Button registerButton;
    private RelativeLayout countryCodeLayout;
    private ToggleButton agreePrivacyToggle;
    private LinearLayout agreeLayout;
    private TextView privacyAgreementView;
    private Context context;

    /**
     * Read from the "register_type" extra with default 0; onResult shows the error text only when
     * it is 0.
     */
    private int registerType;
    /**
     * The country fields are taken from the intent only when all three extras are non-empty, and
     * updateCountryInfo overwrites them later.
     */
    private String username, countryCode, countryName;
    public RegisterPresenter presenter;
    private ViewPager viewPager;
    private RegisterPagerAdapter pagerAdapter;
    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        StatusBarUtil.setColor(this, Color.WHITE, 50);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_register_new);
        context = this;
        findToolbar();
        initBackIcon();

        // bindViews must run before parseIntentExtras, which writes into titleView and
        // accountInput, and initServerRegion comes last because its fallback reads the countryCode
        // set from the extras.
        bindViews();
        initPresenter();
        presenter.init();
        parseIntentExtras();
        initServerRegion();
    }

    private void initBackIcon() {
        setBackIcon(R.drawable.login_back_icon, null);
    }

    /**
     * Uses the given listener for the navigation icon or, when it is null, one that calls
     * onBackPressed; does nothing when no toolbar was found.
     */
    protected void setBackIcon(int res, View.OnClickListener listener) {
        if (toolbar != null) {
            toolbar.setNavigationIcon(res);
            if (listener != null) {
                toolbar.setNavigationOnClickListener(listener);
            } else {
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The helper runs before the default back handling, and the slide animation is applied
        // after it so the screen leaves to the right.
        BackPressHelper.onBackPressed(this);
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    private void findToolbar() {
        // Looks the toolbar up only once; a toolbar already assigned to the public field is kept.
        if (toolbar == null) {
            toolbar = findViewById(R.id.login_register_toolbar_top_view);
        }
    }

    private void parseIntentExtras() {
        registerType = getIntent().getIntExtra("register_type", 0);
        String username = getIntent().getStringExtra("username");
        String code = getIntent().getStringExtra("countryCode");
        String countryName = getIntent().getStringExtra("countryName");

        phoneType = getIntent().getBooleanExtra("isPhoneType",false);

        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(code) && !TextUtils.isEmpty(countryName)) {
            this.username = username;
            this.countryCode = code;
            this.countryName = countryName;
        }
        // Called here rather than in onCreate because initRegisterViews reads the username just
        // parsed.
        initRegisterViews();
        initAgreementText();
    }

    private void initServerRegion() {
        // A server chosen earlier and cached as JSON by updateServer takes priority over the
        // phone-code mapping.
        String selectServer = LocalCacheUtil.getString("selectServer");

        if (!TextUtils.isEmpty(selectServer)) {
            // If the cached JSON parses to null, region stays unset, because the phone-code
            // fallback is only tried when nothing is cached.
            Region.Server selectS = JSONObject.parseObject(selectServer, Region.Server.class);
            if (selectS != null) {
                this.region = selectS.getServer();
            }
        } else {
            initRegionByPhoneCode(countryCode);
        }
    }

    private void initRegionByPhoneCode(String countryCode) {

        // Any default region not matched by the checks below falls back to EU.
        String defaultRegion = TuyaSmartNetWork.getDefaultRegionByPhoneCode(countryCode);
        if (defaultRegion == "AY" || defaultRegion == "SH") {
            this.region = "AY";
        } else if (defaultRegion == "AZ") {
            this.region = "AZ";
        } else {
            this.region = "EU";
        }

    }

    private void initRegisterViews() {
        currentType = defaultType;

        titleView.setText(R.string.login_register);

        if (TextUtils.isEmpty(username)) {
            accountInput.setHint(R.string.ty_phone_email);
        } else {
            accountInput.setText(username);
        }

        // The email/phone page pager is hidden, so the single accountInput serves both kinds of
        // account.
        viewPager.setVisibility(View.GONE);
    }

    private void initAgreementText() {
        // Builds the tip, the user agreement, "and" and the privacy terms as one span; the two
        // document names are clickable and go to the presenter, which reports back through
        // onAgreementResult.
        String forwardText = context.getString(R.string.ty_private_user_agree_tip) + " ";
        String serviceText = context.getString(R.string.grid_user_agreement);
        String privacyText = context.getString(R.string.grid_privacy_terms);

        AgreementSpanBuilder span = new AgreementSpanBuilder();
        span.append(forwardText, 13, ContextCompat.getColor(context, R.color.grid_pre_service));
        span.appendClickable(serviceText, 13, ContextCompat.getColor(context, R.color.grid_main_color), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openServiceAgreement();
            }
        });
        span.append(" " + context.getString(R.string.login_and) + " ", 13, context.getResources().getColor(R.color.device_subtitle_font));
        span.appendClickable(privacyText, 13, ContextCompat.getColor(context, R.color.grid_main_color), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openPrivacyPolicy();
            }
        });
        span.applyTo(privacyAgreementView);
    }

    private void initPresenter() {
        presenter = new RegisterPresenter(context, this);
    }

    private void bindViews() {
        titleView = findViewById(R.id.tv_title);
        // The in-page title stays invisible; the visible title is the toolbar text set next.
        titleView.setVisibility(View.INVISIBLE);
        toolbarTitleView = findViewById(R.id.toolbar_title);
        toolbarTitleView.setText(R.string.grid_create_new_account);
        countryInfoView = findViewById(R.id.tv_country_info);
        clearView = findViewById(R.id.img_clear);
        clearView.setOnClickListener(this);
        accountInput = findViewById(R.id.edt_account);
        accountInput.addTextChangedListener(this);

        // Focus and an always-visible soft input let typing start at once; onPause hides the
        // keyboard again.
        accountInput.setFocusable(true);
        accountInput.setFocusableInTouchMode(true);
        accountInput.requestFocus();
        ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        errorMsgView = findViewById(R.id.tv_error_msg);
        registerButton = findViewById(R.id.btn_register);
        // Clicks go through registerClickProxy rather than onClick, and the button starts disabled
        // until the input is valid and the agreement is checked.
        registerButton.setOnClickListener(registerClickProxy);
        registerButton.setEnabled(false);
        countryCodeLayout = findViewById(R.id.rl_country_code);
        countryCodeLayout.setOnClickListener(this);
        agreePrivacyToggle = findViewById(R.id.tgl_agree_privacy);
        // The toggle ignores its own taps; its state changes only through agreeLayout's click in
        // onClick.
        agreePrivacyToggle.setClickable(false);
        privacyAgreementView = findViewById(R.id.tv_privacy_agreement);
        agreeLayout = findViewById(R.id.ll_tgl_agree);
        agreeLayout.setOnClickListener(this);
        viewPager = findViewById(R.id.vp_foreign);
    }

    /**
     * ClickProxy is given 1000 ms and an onAgain callback that only logs. The phone check runs
     * first, so input that passes both checks goes to registerByPhone, and input that passes
     * neither makes no presenter call.
     */
    public ClickProxy registerClickProxy = new ClickProxy(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            L.i("RegisterActivity", "registerClistener click");
            LoadingDialogUtil.show(GridRegisterActivity.this);
            KeyboardUtil.hideKeyboard((Activity) context);
            clearErrorMessage();
            String username = getAccountText();
            if (AccountValidator.isMobile(username)) {
                presenter.registerByPhone(countryCode, username, region, 1);
            } else if (ValidatorUtil.isEmail(username)) {
                presenter.registerByEmail(countryCode, username, region, 1);
            }
        }
    }, 1000L, new ClickProxy.IAgain() {
        @Override
        public void onAgain() {
            L.i("RegisterActivity", "onAgain");
        }
    });

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released after the base teardown; the null check covers a destroy that
        // happens before initPresenter ran.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public String getPageName() {
        return "RegisterActivity";
    }

    @Override
    public boolean needLogin() {
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        KeyboardUtil.hideKeyboard((Activity) context);
    }

    @Override
    public void updateCountryInfo(String countryName, String countryCode, String localLanguageName, boolean needServer) {
        // Only the name is shown; the code and name are kept for the next register call and for
        // the login and password screens.
        countryInfoView.setText(countryName);
        this.countryCode = countryCode;
        this.countryName = countryName;
    }

    public String getAccountText() {
        return accountInput.getText().toString();
    }

    @Override
    public void onAgreementResult(boolean result, String errorMsg, String url, int type) {
        LoadingDialogUtil.dismiss();
        if (result) {
            Bundle extras = new Bundle();
            // Type 2 titles the web page as the service agreement and type 1 as privacy; any other
            // type opens it with no title.
            if (type == 2) {
                extras.putString("Title", context.getString(R.string.service_agreement));
            } else if (type == 1) {
                extras.putString("Title", context.getString(R.string.privacy));
            }
            extras.putBoolean("Login", false);
            WebPageNavigator.open(context, url, extras);
        } else {
            ToastUtil.showToast(context, errorMsg);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded to the presenter without calling super, so results are handled
        // only there.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.rl_country_code) {
            presenter.selectCountry();
        } else if (id == R.id.img_clear) {
            // Clearing the text triggers onTextChanged, which hides the clear icon and disables
            // the button.
            accountInput.setText("");
        } else if (id == R.id.btn_register) {
            // the register button is handled by registerClickProxy
        } else if (id == R.id.ll_tgl_agree) {
            // Unchecking always disables the button; checking enables it only if the current text
            // already passes the same test onTextChanged uses, so with currentType at defaultType
            // either an email or a mobile number qualifies.
            if (agreePrivacyToggle.isChecked()) {
                agreePrivacyToggle.setChecked(false);
                registerButton.setEnabled(false);
                L.i("RegisterActivity", "tglAgreePrivacy.isChecked()");
            } else if (!agreePrivacyToggle.isChecked()) {
                L.i("RegisterActivity", "tglAgreePrivacy.setChecked(true)");
                agreePrivacyToggle.setChecked(true);
                if (currentType == TYPE_EMAIL) {
                    if (ValidatorUtil.isEmail(getAccountText())) {
                        registerButton.setEnabled(true);
                        L.i("RegisterActivity", "btnRegister.setEnabled(true)");

                    }
                } else {
                    if (ValidatorUtil.isEmail(getAccountText()) || AccountValidator.isMobile(getAccountText())) {
                        registerButton.setEnabled(true);
                        L.i("RegisterActivity", "btnRegister.setEnabled(true)");
                    }
                }
            }
        } else if (id == R.id.toolbar_right) {
            // Opens the data-area picker with request code 2, passing the current country code and
            // region.
            Intent intent = new Intent(context, DataAreaSelectActivity.class);
            intent.putExtra("countryCode", countryCode);
            intent.putExtra("select_region_code", region);
            ActivityStarter.startActivityForResult(this, intent, 2, 0, false);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on each edit: clears any shown error, toggles the clear icon, and recomputes the
        // button's enabled and selected state from the text and the agreement toggle.
        clearErrorMessage();
        String account = s.toString().trim();
        if (s.length() > 0) {
            clearView.setVisibility(View.VISIBLE);
        } else {
            clearView.setVisibility(View.GONE);
        }
        boolean agreed = agreePrivacyToggle.isChecked();
        // The email branch tests the trimmed text, while the other branch tests the untrimmed text
        // from accountInput; in both, an unchecked agreement keeps the button disabled whatever
        // the text is.
        if (TYPE_EMAIL == currentType) {
            if (ValidatorUtil.isEmail(account) && agreed) {
                registerButton.setEnabled(true);
                registerButton.setSelected(true);
            } else {
                registerButton.setEnabled(false);
                registerButton.setSelected(false);
            }
        } else {
            if ((ValidatorUtil.isEmail(getAccountText()) || AccountValidator.isMobile(getAccountText())) && agreed) {
                registerButton.setEnabled(true);
                registerButton.setSelected(true);
            } else {
                registerButton.setEnabled(false);
                registerButton.setSelected(false);
            }

        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onResult(int result, Result msg) {
        LoadingDialogUtil.dismiss();
        if (result == 12) {
            goToPasswordInput();
        } else if (result == 13) {
            if (registerType == 0) {
                // The error text is shown only when the screen was opened with register_type 0,
                // but the IS_EXISTS dialog below appears whatever register_type is.
                showErrorMessage(msg.getError(), true);
                forwardError(msg.getError(), true);
            }
            if (msg.getErrorCode().equals("IS_EXISTS")) {
                L.i("RegisterActivity", "user exists！");
                showUserExistsDialog();
            } else if (msg.getErrorCode().equals("EMAIL_WRONG")) {
                L.i("RegisterActivity", "email format error！");
            } else if (msg.getErrorCode().equals("USER_MOBILE_ERROR")) {
                L.i("RegisterActivity", "mobile format error！");
            }
        }
    }

    private void forwardError(String error, boolean isFocus) {
        if (pagerAdapter != null && pagerAdapter.currentFragment != null) {
            ((RegisterFragment) pagerAdapter.currentFragment).showErrorMessage(error, isFocus);
        }
    }

    public void showErrorMessage(String error, boolean isFocus) {
        // With isFocus set, the account field takes focus again so the user can correct it.
        errorMsgView.setText(error);
        if (isFocus) {
            InputFocusUtil.requestFocus(accountInput);
        }
    }

    @Override
    public void updateServer(Region.Server currentServer) {
        // Caches the server as JSON under the same key initServerRegion reads, so a later launch
        // starts with this region.
        LocalCacheUtil.putString("selectServer", JSONObject.toJSONString(currentServer));
        this.region = currentServer.getServer();
    }

    /**
     * Supplies two RegisterFragment pages, email at position 0 and phone at position 1, each given
     * the activity's country code and name as initial values, and records the page on screen in
     * currentFragment for forwardError.
     */
    public class RegisterPagerAdapter extends FragmentStatePagerAdapter {
        public Fragment currentFragment;
        GridRegisterActivity activity;

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Tracks the primary page so errors can be forwarded to the fragment currently shown.
            currentFragment = (Fragment) object;
            super.setPrimaryItem(container, position, object);
        }

        protected RegisterPagerAdapter() {
            super(null);
        }

        @Override
        public Fragment getItem(int item) {
            RegisterFragment fragment = new RegisterFragment();
            Bundle bundle = new Bundle();
            switch (item) {
                case 1:
                    bundle.putInt("type", TYPE_PHONE);
                    break;
                case 0:
                    bundle.putInt("type", TYPE_EMAIL);
                    break;
                // Any position other than 1 gets the email type, matching getPageTitle.
                default:
                    bundle.putInt("type", TYPE_EMAIL);
                    break;
            }
            bundle.putString("initCountryCode", activity.countryCode);
            bundle.putString("initCountryName", activity.countryName);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 1:
                    return activity.getString(R.string.login_phone);
                case 0:
                    return activity.getString(R.string.login_email);
                default:
                    return activity.getString(R.string.login_email);
            }
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    public void showUserExistsDialog() {

        // On the positive button, opens GridLoginRegisterActivity through LoginRouter with the
        // typed account and current country, so an existing user can log in with the same account.
        DialogUtil.showConfirmDialog(context, "", context.getString(R.string.login_error_gotologin),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            L.i("RegisterActivity", "click:" + which);
                            Map map = new HashMap<>();
                            map.put("username", getAccountText());
                            map.put("logintype", "login");
                            map.put("countryCode", countryCode);
                            map.put("countryName", countryName);
                            LoginRouter.startLogin(GridLoginRegisterActivity.class, (Activity) context, context.getString(R.string.login), AppConfigManager.getInstance().getConfig().getLogin().getName(), "",
                                    map, false, false, "style2", 0);
                        }
                    }
                });
    }

    /**
     * Builds the single "obj" extra for GridPasswordInputActivity. isPhoneType follows
     * currentType; with currentType at defaultType it depends on whether the typed account passes
     * AccountValidator.isMobile.
     */
    public void goToPasswordInput() {
        Intent intent = new Intent(context, GridPasswordInputActivity.class);
        Map<String, Serializable> map = new HashMap<>();
        map.put("countryCode", countryCode);
        map.put("select_region_code", region);
        if (currentType == TYPE_PHONE) {
            map.put("isPhoneType", true);
        } else if (currentType == TYPE_EMAIL) {
            map.put("isPhoneType", false);
        } else {
            if (AccountValidator.isMobile(getAccountText())) {
                map.put("isPhoneType", true);
            } else {
                map.put("isPhoneType", false);
            }
        }
        map.put("username", getAccountText());
        map.put("title", getString(R.string.ty_input_validate_code));
        map.put("mode", 1);
        // HashMap is Serializable, so the whole map travels as one extra.
        intent.putExtra("obj", (Serializable) map);
        ActivityStarter.startActivity((Activity) context, intent, 0, false);
    }

    public void clearErrorMessage() {
        errorMsgView.setText("");
    }

}
