package com.tuya.smart.login.base.view;

import com.tuya.smart.android.mvp.bean.Result;

public interface IPasswordInputView {

    void showError(String msg);

    int getAccountType();

    String getUsername();

    boolean isPhoneType();

    String getCountryCode();

    /** 15: register failed, 17: reset failed, 18: login failed (result holds why). */
    void onResult(int flag, Result result);

    String getPassword();

    /** 1: register, 3: reset password. */
    int getMode();

    String getVerificationCode();

    void setLoading(boolean loading);
}
