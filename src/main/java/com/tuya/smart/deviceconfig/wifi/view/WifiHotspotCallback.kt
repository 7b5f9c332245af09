/*
 * Passes each collection of Wifi scan results straight to the given choose view, which replaces
 * its list with it.
 */
package com.tuya.smart.deviceconfig.wifi.view

import com.tuya.smart.deviceconfig.wifi.utils.Wifi
import unnamed.WifiScanResult

class WifiHotspotCallback(private val chooseView: WifiHotspotChooseView) : Wifi.WifiCallback {

    override fun onScanResults(scanResults: Collection<WifiScanResult>) {
        chooseView.updateItems(scanResults)
    }

}
