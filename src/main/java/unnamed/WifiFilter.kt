package unnamed

/** Scan filters for Wifi.setFilter: each returns true for the entries to drop. */
object WifiFilter {
    const val HOTSPOT_PREFIX = "SmartLife"

    fun combine(vararg filters: (WifiScanResult) -> Boolean): (WifiScanResult) -> Boolean =
            { result -> filters.any { it(result) } }

    fun ssidNotEmpty(): (WifiScanResult) -> Boolean = { it.ssid.isBlank() }

    /** Hidden networks answer a scan with a name of NUL characters. */
    fun noHidden(): (WifiScanResult) -> Boolean = { it.ssid.trim('\u0000').isEmpty() }

    /** The routers a device may join: no device hotspots. */
    fun defaultFilter(): (WifiScanResult) -> Boolean = { isHotspot(it) }

    /** Drops names that differ from an earlier one only in case or surrounding spaces. */
    fun uniqueFilter(): (WifiScanResult) -> Boolean {
        val first = HashMap<String, String>()
        return { first.getOrPut(it.ssid.trim().lowercase()) { it.ssid } != it.ssid }
    }

    /** Keeps only device hotspots. */
    fun hotspotFilter(): (WifiScanResult) -> Boolean = { !isHotspot(it) }

    fun isHotspot(result: WifiScanResult): Boolean = result.ssid.startsWith(HOTSPOT_PREFIX)
}
