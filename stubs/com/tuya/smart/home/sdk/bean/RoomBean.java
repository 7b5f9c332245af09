// Stand-in for the Tuya SDK's room bean.
package com.tuya.smart.home.sdk.bean;

public class RoomBean {
    private long roomId;
    private String name;
    private int displayOrder;

    public RoomBean() {
    }

    public RoomBean(long roomId, String name, int displayOrder) {
        this.roomId = roomId;
        this.name = name;
        this.displayOrder = displayOrder;
    }

    public long getRoomId() { return roomId; }

    public String getName() { return name; }

    public int getDisplayOrder() { return displayOrder; }
}
