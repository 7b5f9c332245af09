/*
 * Observer for login success or failure, with code and Result, plus loading creation and
 * destruction.
 */
package com.tuya.smart.login.grid.listener;

import com.tuya.smart.android.mvp.bean.Result;

public interface LoginObserver {

    void onLoginSuccess();

    void onLoginFailure(int code, Result result);

    void onLoadingCreate();

    void onLoadingDestroy();
}
