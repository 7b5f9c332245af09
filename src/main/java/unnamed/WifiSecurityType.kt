/*
 * Sorts a scan result's capabilities string into one of three security kinds.
 */
package unnamed

enum class WifiSecurityType {
    OPEN, WEP, WPA;

    companion object {
        fun of(capabilities: String): WifiSecurityType = when {
            // Checked first; "[WPA2-PSK-CCMP][ESS]" gives WPA and "[ESS]" gives OPEN.
            capabilities.contains("WEP") -> WEP
            capabilities.contains("PSK") || capabilities.contains("EAP") || capabilities.contains("SAE") -> WPA
            else -> OPEN
        }
    }
}
