package unnamed

/** How Wifi orders its scan results. */
enum class WifiSortType {
    NONE,           // as scanned
    RSSI,           // strongest first
    /**
     * Close signals share bars, so SmartLife-01 comes before SmartLife-02.
     */
    RSSI_SSID,      // by signal bars, then by name
    FREQUENCY_RSSI  // 2.4 GHz before 5 GHz, then strongest first
}
