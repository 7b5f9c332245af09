package unnamed

import android.content.Context
import com.tuya.smart.deviceconfig.wifi.utils.Wifi

object WifiChecker {

    /** A router a device can join: named, not a device hotspot, not 5 GHz only. */
    fun isUsable(context: Context, ssid: String): Boolean =
            ssid.isNotBlank() && !WifiUtils.isSuitableHotspot(context, ssid) && !Wifi.is5GWifi(ssid)
}
