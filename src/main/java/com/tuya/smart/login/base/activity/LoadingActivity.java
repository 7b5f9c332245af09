/*
 * Shows a loading animation while registered with the login manager as an observer, and closes
 * itself when login ends. A login result finishes the activity; a non-null result also sets result
 * code 54321 with the error text and code as extras. A logout plays the animation again quickly
 * and finishes when it completes. All view work goes through a Handler built on the thread that
 * creates the activity, so observer callbacks on other threads only send messages to it.
 */
package com.tuya.smart.login.base.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.dynamic.resource.DynamicResource;
import com.tuya.smart.login.base.listener.LoadingListener;
import com.tuya.smart.login.base.listener.LoginObserver;
import com.tuya.smart.login.base.widget.LoadingView;

import unnamed.BaseActivity;
import unnamed.LoginManager;
import unnamed.R;

public class LoadingActivity extends BaseActivity implements LoginObserver {

    private final int MSG_START = 1;
    private final int MSG_FINISH = 2;
    private LoadingView loadingView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_loading_base);
        loadingView = findViewById(R.id.grid_loading);
        loadingView.start(null);

        // Registering before monitoring starts means no login event is missed.
        LoginManager.getInstance().addObserver(this);
        LoginManager.getInstance().startMonitoring();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        LoginManager.getInstance().stopMonitoring();
        // Removing a pending finish message keeps the handler from touching the stopped loading
        // view after destroy.
        handler.removeMessages(MSG_FINISH);
        loadingView.stop();
        super.onDestroy();
    }

    @Override
    public void onLoginStart() {
    }

    /**
     * The result object travels in the message so the handler can tell a login result from the
     * null-object finish that the animation posts.
     */
    @Override
    public void onLoginResult(int responseFlag, Result result) {
        Message message = new Message();
        message.what = MSG_FINISH;
        message.obj = result;
        handler.sendMessage(message);
    }

    @Override
    public void onLoginCancel() {

    }

    @Override
    public void onLogout() {
        handler.sendEmptyMessage(MSG_START);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == MSG_START) {
                loadingView.restartFast(new LoadingListener() {
                    @Override
                    public void onLoadingComplete() {
                        handler.sendEmptyMessage(MSG_FINISH);
                    }
                });

            } else if (msg.what == MSG_FINISH) {
                // A null obj comes from the fast restart finishing after a logout, so the activity
                // closes without setting a result.
                if (msg.obj == null) {
                    finish();

                } else {
                    Result result = (Result) msg.obj;
                    Intent intent = new Intent();
                    intent.putExtra("error_result", result.error);
                    intent.putExtra("CODE_RESULT", result.errorCode);
                    setResult(54321, intent);
                    finish();
                }
            }
        }
    };

    @Override
    public void attachBaseContext(Context newBase) {
        // The base context is wrapped before the activity uses it, and getResources reads from
        // that wrapped context.
        super.attachBaseContext(DynamicResource.b(newBase));
    }

    @Override
    public Resources getResources() {
        return getBaseContext().getResources();
    }
}
