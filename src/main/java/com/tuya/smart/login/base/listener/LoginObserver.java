/*
 * Observer for login start, login result with its login type, login cancellation and logout
 * events.
 */
package com.tuya.smart.login.base.listener;

import com.tuya.smart.android.mvp.bean.Result;

public interface LoginObserver {

    void onLoginStart();

    void onLoginResult(int loginType, Result result);

    void onLoginCancel();

    void onLogout();


}
