package com.tuya.smart.homepage.device.list.api;

/** Holds the room id of the page on show. */
public interface IRoomIdHolder {
    /**
     * HomePresenter gives the all-devices page the id -1.
     */
    void setRoomId(Long roomId);

    Long getRoomId();
}
