/*
 * Lets a user enter a new password together with an emailed or texted verification code, after a
 * previous screen has passed the account details in the intent. onCreate reads that intent map,
 * binds the views and builds two presenters. It then shows the keyboard and starts a 60-second
 * resend countdown. The submit button calls the password presenter, which reads the password,
 * code, mode and account type back through the getters. The retry link calls the verification
 * presenter, but only when no countdown is running. The countdown runs on a scheduler thread and
 * posts each text update to the UI thread.
 */
package com.tuya.smart.login.base.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.login.base.view.IPasswordInputView;
import com.tuya.smart.login.base.view.IVertificationInputView;
import com.tuya.smart.uispecs.component.loadingButton.LoadingButton;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.BaseLoginActivity;
import unnamed.KeyboardUtil;
import unnamed.PasswordInputPresenter;
import unnamed.R;
import unnamed.UiThreadUtil;
import unnamed.AppStateHelper;
import unnamed.VerifyCodePresenter;
import unnamed.ViewVisibilityUtil;

public class GridPasswordInputActivity extends BaseLoginActivity implements
        TextWatcher, View.OnClickListener, IPasswordInputView, IVertificationInputView {

    private static final String TAG = "PasswordInputActivity";

    private Context context;
    /**
     * Filled from the "obj" intent extra; the empty map is replaced as soon as loadIntentParams
     * runs.
     */
    private Map params = new HashMap();

    private TextView toolbarTitle;
    String countryCode = "";
    String username = "";
    String title = "";
    String verificationCode = "";
    boolean isPhoneType;
    private int type = -1;// verification code type
    private final int fixedType = 2;

    private TextView titleView;
    private TextView errorMsgView;
    private EditText passwordInput;
    private ImageView clearButton;
    private LoadingButton submitButton;
    private ToggleButton secureToggle;
    private RelativeLayout secureLayout;
    private EditText verificationInput;
    private TextView accountView,retryView;

    PasswordInputPresenter passwordPresenter;
    private VerifyCodePresenter verifyCodePresenter;

    int mode;


    /**
     * Clearing the text also fires onTextChanged, which hides this button and disables submit.
     */
    View.OnClickListener clearClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ViewTrackerAgent.onClick(v);
            passwordInput.setText("");
        }
    };

    CompoundButton.OnCheckedChangeListener secureCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            ViewTrackerAgent.onCheckedChanged(buttonView, isChecked);
            if (isChecked) {
                passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // Changing the transformation method moves the cursor to the start, so it is put back
            // at the end of the text.
            passwordInput.setSelection(passwordInput.getText().length());
        }
    };

    /**
     * The order of steps matters: the intent params must be loaded before initViews, which shows
     * username and title. The views must exist before the keyboard is shown on passwordInput, and
     * the countdown starts at once, so resending is blocked for the first 60 seconds.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_password_input_grid);
        context = this;
        initToolbar();
        setDisplayHomeAsUpEnabled();
        loadIntentParams();
        initViews();
        initPresenters();
        L.i(TAG, "PasswordInputActivity");
        KeyboardUtil.showKeyboard(passwordInput,  context);
        startCountdown();
    }


    public void initViews() {
        findViewById(R.id.tv_not_receive).setOnClickListener(this);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getString(R.string.grid_set_password));

        titleView = findViewById(R.id.tv_title);
        titleView.setVisibility(View.GONE);
        titleView.setText(title);

        errorMsgView = findViewById(R.id.tv_error_msg);
        passwordInput = findViewById(R.id.edt_password);
        submitButton = findViewById(R.id.btn_complate);
        secureToggle = findViewById(R.id.toggle_password_secure);
        secureToggle.setOnCheckedChangeListener(secureCheckListener);
        passwordInput.addTextChangedListener(this);
        submitButton.setOnClickListener(this);
        submitButton.setEnabled(false);

        clearButton = findViewById(R.id.img_clear);
        clearButton.setOnClickListener(clearClickListener);

        secureLayout = findViewById(R.id.ll_password_secure);

        accountView = findViewById(R.id.password_email);
        retryView = findViewById(R.id.tv_retry);
        retryView.setOnClickListener(this);

        verificationInput = findViewById(R.id.edt_verification);

        // With an empty or null username the account view keeps its layout text.
        if (!TextUtils.isEmpty(username)) {
            accountView.setText(username);
        }
    }


    private void initPresenters() {
        verifyCodePresenter = new VerifyCodePresenter(this, this);
        passwordPresenter = new PasswordInputPresenter(this, this);
    }

    /**
     * The map must hold "mode" and "isPhoneType"; if either is missing, unboxing it throws. Both
     * mode and the verification code type come from the same "mode" entry.
     */
    @SuppressWarnings("unchecked")
    public void loadIntentParams() {
        params = (Map) getIntent().getSerializableExtra("obj");
        mode = ((Integer) params.get("mode"));
        countryCode = (String) params.get("countryCode");
        isPhoneType = (Boolean) params.get("isPhoneType");
        username = (String) params.get("username");
        title = (String) params.get("title");
        type = (int) params.get("mode");
    }

    /**
     * Submit is enabled whenever the field holds at least one character, spaces included; an empty
     * field disables it again.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!TextUtils.isEmpty(s.toString())) {
            ViewVisibilityUtil.show(clearButton);
            submitButton.setEnabled(true);
            submitButton.setSelected(true);
        } else {
            ViewVisibilityUtil.hide(clearButton);
            submitButton.setEnabled(false);
        }
    }

    @Override
    public void showError(String msg) {
        errorMsgView.setText(msg);
    }

    public void clearError() {
        errorMsgView.setText("");
    }

    @Override
    public int getAccountType() {
        if (isPhoneType) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public String getUsername() {
        return username;
    }

    @Override
    public boolean isPhoneType() {
        return isPhoneType;
    }

    @Override
    public void onResult(int flag, Result result) {
        // Only the flags 15, 17 and 18 show the result's error text; the screen ignores every
        // other flag.
        if(flag == 15||flag == 17||flag == 18){
            showError(result.error);
        }
    }

    @Override
    public String getPassword() {
        return passwordInput.getText().toString();
    }

    @Override
    public int getMode() {
        return mode;
    }

    /**
     * Keeps the last non-empty entry. If the field is empty, the stored value is returned, which
     * is "" until something has been typed. A field holding only "  " passes the check and stores
     * "".
     */
    @Override
    public String getVerificationCode() {
        if (!TextUtils.isEmpty(verificationInput.getText().toString())) {
            verificationCode = verificationInput.getText().toString().trim();
        }
        return verificationCode;

    }

    @Override
    public void setLoading(boolean loading) {
        submitButton.setLoading(loading);
    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        int id = v.getId();
        if (id == R.id.btn_complate) {
            L.i(TAG, "btn_complate click");
            if (passwordPresenter != null) {
                passwordPresenter.submit();
                // The keyboard is hidden only when a presenter exists to submit to.
                KeyboardUtil.hideKeyboard((Activity) context);
            }

        } else if (id == R.id.tv_retry) {
            retryClickListener.onClick(v);

        } else if (id == R.id.tv_not_receive) {
            // The help link key depends on the account type: a phone account uses the message URL,
            // any other uses the email URL.
            String urlKey = "not_receive_message_url";
            if (!isPhoneType) {
                urlKey = "not_receive_email_url";
            }
            verifyCodePresenter.openUrl(urlKey);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (KeyboardUtil.isKeyboardShown((Activity) context)) {
            KeyboardUtil.hideKeyboard(passwordInput, context);
        }
    }

    @Override
    public boolean needLogin() {
        return false;
    }

    /**
     * Stopping the scheduler keeps the countdown task from posting to this activity after it is
     * gone; the login session is cleared only if one is active.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (scheduler != null) {
            scheduler.shutdown();
        }
        if (AppStateHelper.isSessionActive()) {
            AppStateHelper.clearSession();
        }
    }

    private ScheduledThreadPoolExecutor scheduler;
    /**
     * 60 means idle or ready; values from 1 to 59 mean a countdown is running; 0 lasts for one
     * tick before the reset.
     */
    private int countdown = 60;

    /**
     * The null check keeps repeated calls, such as onResendCode during a running countdown, from
     * starting a second timer.
     */
    private void startCountdown() {
        if (scheduler == null) {
            scheduler = new ScheduledThreadPoolExecutor(2);
            scheduler.scheduleAtFixedRate(countdownTask, 0, 1, TimeUnit.SECONDS);
        }
    }

    @Override
    public void onResendCode() {
        startCountdown();
    }

    @Override
    public void onSendSuccess() {
    }

    @Override
    public void onSendFailed() {
    }

    @Override
    public void onStepChanged(int last) {
    }

    /**
     * The task first runs with no delay, taking 60 to 59 and showing "59s". After 60 ticks the
     * counter reaches 0 and shows "0s". The next tick shuts the scheduler down and nulls it, so
     * startCountdown can create a new one. Then, on the UI thread, it shows the retry text and
     * resets the counter to 60.
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            if (countdown > 0) {
                countdown--;
                UiThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (retryView != null) {
                            String time = countdown + "s";
                            retryView.setText(time);
                        }
                    }
                });
            } else {
                scheduler.shutdownNow();
                scheduler = null;
                UiThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (retryView != null) {
                            retryView.setText(GridPasswordInputActivity.this.context.getString(R.string.grid_retry));
                        }
                        countdown = 60;
                    }
                });
            }

        }
    };

    private View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ViewTrackerAgent.onClick(v);
            // A new code is sent only when the countdown is 60 or 0, that is, idle or just
            // finished. For example, with 42 remaining the click is only logged.
            if (!(countdown < 60 && countdown > 0)) {
                clearError();
                verifyCodePresenter.sendCode(countryCode, username, type);
            } else {
                L.i(TAG, "click return");
            }
        }
    };

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * No hint or email address is supplied; both getters return null.
     */
    @Override
    public String getHint() {
        return null;
    }

    @Override
    public String getCountryCode() {
        return countryCode;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public String getEmailAddress() {
        return null;
    }

    @Override
    public String getPageName() {
        return TAG;
    }
}
