/*
 * Shows an animated loading view while LoginManager logs in, and closes itself when login ends.
 * The activity registers itself as observer before calling login, and both observer callbacks post
 * to a Handler so the finishing steps run in handleMessage.
 */
package com.tuya.smart.login.grid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.login.grid.listener.LoadingListener;
import com.tuya.smart.login.grid.listener.LoginObserver;
import com.tuya.smart.login.grid.widget.LoadingView;

import unnamed.LoginManager;
import unnamed.R;
import unnamed.BaseActivity;

public class LoadingActivity  extends BaseActivity implements LoginObserver {
    private LoadingView loadingView;
    private final int successMessage = 1;
    private final int failureMessage = 2;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_loading);

        loadingView = findViewById(R.id.grid_loading);
        loadingView.start(null);

        LoginManager.getInstance().setObserver(this);
        LoginManager.getInstance().login();
    }
    /**
     * Success plays the fast animation and then sends failureMessage with no obj, which takes the
     * plain finish branch; a real failure carries its Result, whose error text and code are
     * returned to the caller under result code 54321.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == successMessage){
                loadingView.startFast(new LoadingListener() {
                    @Override
                    public void onFinish() {
                        handler.sendEmptyMessage(failureMessage);
                    }
                });
            } else if (msg.what == failureMessage) {
                if (msg.obj == null) {
                    finish();
                } else {
                    Result lastError = (Result) msg.obj;
                    Intent intent = new Intent();
                    intent.putExtra("error_result", lastError.error);
                    intent.putExtra("CODE_RESULT", lastError.errorCode);
                    setResult(54321, intent);
                    finish();
                }
            }

        }
    };

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Releases the login manager and stops the animation before the base teardown.
        LoginManager.getInstance().release();
        loadingView.stop();
        super.onDestroy();
    }

    @Override
    public void onLoadingCreate() {
        // nothing to do here
    }

    @Override
    public void onLoadingDestroy() {
        // nothing to do here
    }

    @Override
    public void onLoginSuccess() {
       // The handler was created with the activity on the main thread, so posting here runs the
       // view and finish logic there even if the callback comes from another thread.
       handler.sendEmptyMessage(successMessage);
    }

    @Override
    public void onLoginFailure(int errorCode, Result lastError) {
        Message msg = new Message();
        msg.what = failureMessage;
        msg.obj = lastError;

        handler.sendMessage(msg);
    }
}
