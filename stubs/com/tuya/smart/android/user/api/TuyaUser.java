// Stand-in for the Tuya SDK's user API: verification codes, registration, login and password reset
// against the in-memory TuyaCloud. Callbacks arrive on the main thread, as the SDK delivers them.
package com.tuya.smart.android.user.api;

import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.sdk.api.IResultCallback;

/**
 * Accounts, codes and the sign-in live only in TuyaCloud's memory, and getUser and isLogin read
 * its current user, so a signed-in user is lost when the process ends.
 */
public class TuyaUser {
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** type 1: register, 2: login, 3: reset password. */
    public void sendVerifyCode(final String countryCode, final String account, final int type, final IResultCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Result error = TuyaCloud.sendVerifyCode(countryCode, account, type);
                if (error == null) {
                    callback.onSuccess();
                } else {
                    callback.onError(error.errorCode, error.error);
                }
            }
        });
    }

    public void registerAccount(final String countryCode, final String account, final String password, final String code,
                                final ILoginCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                deliver(TuyaCloud.register(countryCode, account, password, code), callback);
            }
        });
    }

    public void resetPassword(final String countryCode, final String account, final String code, final String password,
                              final ILoginCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                deliver(TuyaCloud.resetPassword(countryCode, account, code, password), callback);
            }
        });
    }

    public void login(final String countryCode, final String account, final String password, final ILoginCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                deliver(TuyaCloud.login(countryCode, account, password), callback);
            }
        });
    }

    private static void deliver(Result result, ILoginCallback callback) {
        if (result.errorCode == null) {
            callback.onSuccess(TuyaCloud.currentUser());
        } else {
            callback.onError(result.errorCode, result.error);
        }
    }

    public User getUser() {
        return TuyaCloud.currentUser();
    }

    public boolean isLogin() {
        return TuyaCloud.currentUser() != null;
    }
}
