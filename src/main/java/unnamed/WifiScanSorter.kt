/*
 * Reorders a LinkedHashMap of scan results into one of the WifiSortType orders.
 */
package unnamed

object WifiScanSorter {

    /** Reorders the map's entries in place. */
    fun sort(sortType: WifiSortType, results: LinkedHashMap<String, WifiScanResult>) {
        val comparator: Comparator<WifiScanResult> = when (sortType) {
            // NONE leaves the map untouched.
            WifiSortType.NONE -> return
            WifiSortType.RSSI -> compareByDescending { it.level }
            WifiSortType.RSSI_SSID -> compareByDescending<WifiScanResult> { it.signalLevel() }.thenBy { it.ssid }
            // false sorts before true, so 2.4 GHz networks come first, and within each band the
            // strongest comes first.
            WifiSortType.FREQUENCY_RSSI -> compareBy<WifiScanResult> { it.is5G() }.thenByDescending { it.level }
        }
        val sorted = results.values.sortedWith(comparator)
        // A LinkedHashMap keeps insertion order, so clearing it and inserting again is what
        // applies the new order; each entry is keyed by its ssid again.
        results.clear()
        sorted.forEach { results[it.ssid] = it }
    }
}
