package com.tuya.smart.homepage.device.list.base;

/** The pull-to-refresh host of the device list. */
public interface IPullView {
    /** Whether a refresh is under way. */
    boolean isRefreshing();
}
