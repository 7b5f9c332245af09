// Stand-in for the Tuya SDK's device bean: what the cloud knows of one device.
package com.tuya.smart.sdk.bean;

import java.util.HashMap;
import java.util.Map;

public class DeviceBean {
    public String devId;
    public String name;
    public String productId;
    public String category;
    public boolean isOnline = true;
    public long roomId;
    public long homeId;
    public int displayOrder;
    public Map<String, Object> dps = new HashMap<>();

    public String getDevId() { return devId; }

    public String getName() { return name; }

    public String getProductId() { return productId; }

    public String getCategory() { return category; }

    public Boolean getIsOnline() { return isOnline; }

    public Map<String, Object> getDps() { return dps; }

    /**
     * Fixed here, as are the three below, whereas the SDK's bean reads these from the device's
     * data.
     */
    public boolean isVirtual() { return false; }

    public boolean isBleMesh() { return false; }

    public String getMeshId() { return null; }

    public String getNodeId() { return null; }
}
