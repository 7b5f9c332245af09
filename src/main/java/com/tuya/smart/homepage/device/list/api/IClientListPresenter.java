package com.tuya.smart.homepage.device.list.api;

import com.tuya.smart.homepage.view.bean.Style;

/** What the device list panel asks of its presenter. */
public interface IClientListPresenter {
    /** The page on show changed: its room id. */
    void bindRoomId(IRoomIdHolder roomIdHolder);

    /** Room manager. */
    void onRoomManageClick();

    /** The menu's first row when it has one before device management. */
    void onFirstRowClick();

    /** Device management. */
    void onDeviceManageClick();

    /** The menu mode: -1 leaves out the room manager. */
    int getMenuMode();

    /** The list style. */
    Style getStyle();
}
