package com.tuya.smart.homepage.view.bean;

/** A page of the device list: a room, or -1 for all devices. */
public class RoomUIBean {
    private final long id;
    private final String name;

    public RoomUIBean(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoomUIBean && ((RoomUIBean) o).id == id && ((RoomUIBean) o).name.equals(name);
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }
}
