/*
 * Callback LoadingView runs on its timer thread when progress reaches a full circle.
 */
package com.tuya.smart.login.grid.listener;

public interface LoadingListener {

    void onFinish();


}
