/*
 * Merges the access points that share one SSID into a single entry. Each point is fed to
 * updateFrequency and updateLevel, which keep the lowest frequency and the strongest level, and
 * the query methods derive the band, the bars and whether the phone can join.
 */
package unnamed

import android.content.Context
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager

/** One network of a scan: the strongest of the access points that share its SSID. */
class WifiScanResult(val ssid: String, val capabilities: String) {
    var frequency = 0
        private set
    var level = Int.MIN_VALUE
        private set

    val securityType: WifiSecurityType get() = WifiSecurityType.of(capabilities)

    fun updateFrequency(frequency: Int) {
        // 0 means unset; feeding 5180 and then 2437 keeps 2437, so is5G is true only when every
        // point fed is in the 5 GHz range.
        if (this.frequency == 0 || frequency < this.frequency) this.frequency = frequency
    }

    fun updateLevel(level: Int) {
        // Keeps the strongest value: -70 and then -55 keeps -55.
        if (level > this.level) this.level = level
    }

    fun is5G(): Boolean = frequency in 4900..5900

    /** 0 to 4 bars. */
    fun signalLevel(): Int = if (level == Int.MIN_VALUE) 0 else WifiManager.calculateSignalLevel(level, 5)

    private fun savedConfig(): WifiConfiguration? {
        val wifiManager = TuyaApp.getContext().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // Saved SSIDs are stored in quotes, so the quotes are stripped before comparing; a null
        // list gives null. Each call queries WifiManager again.
        return wifiManager.configuredNetworks?.firstOrNull { ssid == it.SSID?.replace("\"", "") }
    }

    /**
     * Zero bars counts as unavailable even when a level was fed.
     */
    fun isAvailable(): Boolean = signalLevel() > 0

    fun isSaved(): Boolean = savedConfig() != null

    fun isDisabled(): Boolean = savedConfig()?.status == WifiConfiguration.Status.DISABLED

    fun isConnectable(): Boolean = isAvailable() && !isDisabled() && (securityType == WifiSecurityType.OPEN || isSaved())
}
