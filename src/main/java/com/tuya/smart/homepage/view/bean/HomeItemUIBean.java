/*
 * Holds what one device-list entry shows: identity, title, product and category, online and switch
 * state, room placement and sort keys. It also holds nested lists of devices, data points and
 * sensor strings. The lists start empty and have no setters, so callers fill the same lists the
 * getters return. hasSubItems reads only deviceUiBeanList, so adding a ClientDpUiBean there is
 * what gives an entry sub items.
 */
package com.tuya.smart.homepage.view.bean;

import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/** One device (or group) of the home's device list. switchStatus: 1 on, 0 off, -1 no switch. */
public class HomeItemUIBean implements IHomeUIItem, IDevUIBean {
    private String id;
    private String title;
    private String iconUrl;
    private String productId;
    private String category;
    private boolean online;
    private boolean group;
    private boolean updating;
    private boolean shared;
    private boolean showAllSubItems;
    /**
     * Starts at -1, so an entry whose switch status is never set counts as having no switch.
     */
    private int switchStatus = -1;
    private long clientSortId;
    private long roomSortId;
    private String roomBelong;
    /**
     * Created here, never replaced and returned as it is by its getter, so it is never null and
     * changes made through the getter stay in this object.
     */
    private List<Long> roomBelongList = new ArrayList<>();
    /**
     * Like the other lists, it starts empty and is filled in place through getDeviceBeans().
     */
    private List<DeviceBean> deviceBeans = new ArrayList<>();
    private List<ClientDpUiBean> deviceUiBeanList = new ArrayList<>();
    /**
     * Starts at INVISIBLE, the first BleOnlineStatus value.
     */
    private BleOnlineStatus bleOnlineStatus = BleOnlineStatus.INVISIBLE;
    private String monitorUIBean;
    private List<String> sensorUIBeanList = new ArrayList<>();

    public String getId() { return id; }

    public void setId(String id) { this.id = id; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getIconUrl() { return iconUrl; }

    public String getProductId() { return productId; }

    public void setProductId(String productId) { this.productId = productId; }

    public String getCategory() { return category; }

    public void setCategory(String category) { this.category = category; }

    public boolean isOnline() { return online; }

    public void setOnline(boolean online) { this.online = online; }

    public boolean isGroup() { return group; }

    public boolean isUpdating() { return updating; }

    public boolean isShared() { return shared; }

    public boolean isShowAllSubItems() { return showAllSubItems; }

    public void setShowAllSubItems(boolean showAllSubItems) { this.showAllSubItems = showAllSubItems; }

    public int getSwitchStatus() { return switchStatus; }

    public void setSwitchStatus(int switchStatus) { this.switchStatus = switchStatus; }

    public long getClientSortId() { return clientSortId; }

    public void setClientSortId(long clientSortId) { this.clientSortId = clientSortId; }

    public long getRoomSortId() { return roomSortId; }

    public void setRoomSortId(long roomSortId) { this.roomSortId = roomSortId; }

    public String getRoomBelong() { return roomBelong; }

    public void setRoomBelong(String roomBelong) { this.roomBelong = roomBelong; }

    public List<Long> getRoomBelongList() { return roomBelongList; }

    public List<DeviceBean> getDeviceBeans() { return deviceBeans; }

    public List<ClientDpUiBean> getDeviceUiBeanList() { return deviceUiBeanList; }

    /**
     * Returns true once deviceUiBeanList holds any ClientDpUiBean; a new entry returns false.
     */
    public boolean hasSubItems() { return !deviceUiBeanList.isEmpty(); }

    public BleOnlineStatus getBleOnlineStatus() { return bleOnlineStatus; }

    public String getMonitorUIBean() { return monitorUIBean; }

    public List<String> getSensorUIBeanList() { return sensorUIBeanList; }
}
