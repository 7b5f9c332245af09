/*
 * Maps each Wi-Fi broadcast it receives to exactly one listener call. Scan results give
 * onScanResultsAvailable, a network change that is connected gives onWifiConnected, and every
 * other broadcast counts as a state change. With no listener set, broadcasts are dropped.
 */
package com.tuya.smart.deviceconfig.wifi.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.NetworkInfo
import android.net.wifi.WifiManager

/** Turns the system's Wi-Fi broadcasts into listener calls. */
class WifiReceiver : BroadcastReceiver() {
    private var listener: OnReceiveBroadcastListener? = null

    interface OnReceiveBroadcastListener {
        fun onWifiConnected()
        fun onWifiStateChanged()
        fun onScanResultsAvailable()
    }

    /**
     * Empty bodies, so a caller overrides only the events it needs.
     */
    open class BroadcastListenerAdapter : OnReceiveBroadcastListener {
        override fun onWifiConnected() {}
        override fun onWifiStateChanged() {}
        override fun onScanResultsAvailable() {}
    }

    fun setOnReceiveBroadcastListener(listener: OnReceiveBroadcastListener) {
        this.listener = listener
    }

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            WifiManager.SCAN_RESULTS_AVAILABLE_ACTION -> listener?.onScanResultsAvailable()
            WifiManager.NETWORK_STATE_CHANGED_ACTION -> {
                val info = intent.getParcelableExtra<NetworkInfo>(WifiManager.EXTRA_NETWORK_INFO)
                // A missing NetworkInfo extra counts as not connected and is reported as a state
                // change.
                if (info?.isConnected == true) listener?.onWifiConnected() else listener?.onWifiStateChanged()
            }
            else -> listener?.onWifiStateChanged()
        }
    }
}
