package unnamed

import android.content.Context
import android.net.wifi.SupplicantState
import android.net.wifi.WifiManager

object WifiUtils {

    fun isWifiConnected(context: Context): Boolean {
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        return wifiManager.isWifiEnabled && wifiManager.connectionInfo?.supplicantState == SupplicantState.COMPLETED
    }

    /** A device's own hotspot, the one to join in AP mode. */
    fun isSuitableHotspot(context: Context, ssid: String): Boolean = ssid.startsWith(WifiFilter.HOTSPOT_PREFIX)
}
