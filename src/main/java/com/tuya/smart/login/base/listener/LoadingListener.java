/*
 * Callback invoked when a loading animation has completed its full run.
 */
package com.tuya.smart.login.base.listener;

public interface LoadingListener {
    void onLoadingComplete();
}
