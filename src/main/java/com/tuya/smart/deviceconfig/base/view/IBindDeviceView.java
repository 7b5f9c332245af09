package com.tuya.smart.deviceconfig.base.view;

/** A pairing screen: its progress and the tips that light up as the device is found and bound. */
public interface IBindDeviceView {
    void startProgress();

    void finishProgress();

    void showFindDeviceTip(String tip);

    void showSuccessTip();
}
