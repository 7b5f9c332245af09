/*
 * Bluetooth online state of a list entry; HomeItemUIBean starts with INVISIBLE.
 */
package com.tuya.smart.homepage.view.bean;

public enum BleOnlineStatus {
    INVISIBLE, BLE_ONLINE, BLE_OFFLINE
}
