/*
 * Keeps a periodic Wi-Fi scan running, merges raw scan results into one entry per SSID, sorts and
 * filters them, and pushes them, SSID changes and connection outcomes to registered callbacks.
 * initialize must run first because every other method uses the lateinit app and wifiManager.
 * scanTask reposts itself every 5 s on mainHandler and calls refreshScanResults, which rebuilds
 * scanResultMap and filteredResults and then notifies callbacks. The broadcast receiver is
 * registered when the first callback is added and unregistered when the last is removed; its
 * events arrive through the overridden adapter methods. connect records connectingSsid and arms a
 * 5 s timeout, which onConnected cancels on success or handleConnectTimeout reports as failure.
 */
package com.tuya.smart.deviceconfig.wifi.utils

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.SupplicantState
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Handler
import android.provider.Settings
import android.text.TextUtils
import com.tuya.sdk.tuyamesh.utils.L
import java.util.concurrent.CopyOnWriteArrayList
import unnamed.PermissionUtils
import unnamed.WifiChecker
import unnamed.WifiFilter
import unnamed.WifiScanResult
import unnamed.WifiScanSorter
import unnamed.WifiSecurityType
import unnamed.WifiSortType

/**
 * Extends the receiver's listener adapter so that initialize can hand this object to the receiver
 * as its broadcast listener.
 */
object Wifi : WifiReceiver.BroadcastListenerAdapter() {

    /**
     * Set only by the first initialize call; touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var app: Application
    private lateinit var wifiManager: WifiManager
    private val receiver = WifiReceiver()
    private val mainHandler = Handler()
    private val timeoutHandler = Handler()
    /**
     * Keyed by raw SSID, so all access points sharing a name fold into one entry; cleared and
     * rebuilt on every refresh.
     */
    private val scanResultMap = HashMap<String, WifiScanResult>()
    /**
     * Insertion-ordered so that the sorted order survives; scanResults and callbacks receive its
     * live values view.
     */
    private val filteredResults = LinkedHashMap<String, WifiScanResult>()
    /**
     * Copy-on-write, so each notify loop iterates a snapshot even if a callback adds or removes
     * callbacks.
     */
    private val callbacks = CopyOnWriteArrayList<WifiCallback>()
    /**
     * Null until the first connect, then set to "" after a reported success.
     */
    private var connectingSsid: String? = null
    private var sortType = WifiSortType.NONE
    /**
     * When null, nothing is dropped; resetDefaults replaces it with the default filter.
     */
    private var filter: ((WifiScanResult) -> Boolean)? = null

    /**
     * Every method has an empty default body, so an implementer overrides only the events it
     * needs.
     */
    interface WifiCallback {
        fun onConnectSuccess(ssid: String){}
        fun onConnectFailed(ssid: String){}
        fun onScanResults(scanResults: Collection<WifiScanResult>) {}
        fun onCurrentSsid(ssid: String) {}
    }

    /**
     * Later calls keep the first Application and scanning loop and only restore the default sort
     * and filter.
     */
    fun initialize(application: Application) {
        if (!this::app.isInitialized) {
            app = application
            wifiManager = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
            receiver.setOnReceiveBroadcastListener(this)
            startPeriodicScan()
        } else {
            resetDefaults()
        }
    }

    fun connect(ssid: String, password: String? = "", type: WifiSecurityType = WifiSecurityType.OPEN) {
        connectingSsid = ssid
        // Turning Wi-Fi on first lets the enableNetwork calls below take effect.
        if (!wifiManager.isWifiEnabled) {
            wifiManager.isWifiEnabled = true
        }

        // Disables the network for the SSID currently joined, so the device does not fall back to
        // it.
        val currentConfig = findSavedConfig()
        currentConfig?.let {
            wifiManager.disableNetwork(it.networkId)
        }

        // A saved, non-disabled config for the target is reused and the method returns early,
        // still arming the timeout.
        wifiManager.configuredNetworks?.forEach { config ->
            if (isMatchingConfig(config, ssid)) {
                wifiManager.enableNetwork(config.networkId, true)
                scheduleTimeout()
                return
            }
        }

        if (type == WifiSecurityType.OPEN) {
            val config = WifiConfiguration().apply {
                // WifiConfiguration expects a quoted SSID, e.g. MyNet becomes "MyNet" with the
                // quotes included.
                SSID = String.format("\"%s\"", ssid)
                allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
            }
            wifiManager.enableNetwork(wifiManager.addNetwork(config), true)
        } else {
            val config = WifiConfiguration().apply {
                SSID = String.format("\"%s\"", ssid)
                // The password is quoted the same way so that it is read as a passphrase.
                preSharedKey = String.format("\"%s\"", password)
            }
            wifiManager.enableNetwork(wifiManager.addNetwork(config), true)
        }

        // Success must be seen within 5000 ms, or timeoutTask reports failure.
        scheduleTimeout()
    }

    fun addCallback(callback: WifiCallback) {
        // The receiver is registered once, on the first callback.
        if (callbacks.isEmpty()) registerWifiReceiver()
        callbacks.add(callback)
    }

    fun removeCallback(callback: WifiCallback) {
        // Unregisters only if the callback was actually present and the list is now empty.
        if (callbacks.remove(callback) && callbacks.isEmpty()) app.unregisterReceiver(receiver)
    }

    fun isWifiEnabled(): Boolean = wifiManager.isWifiEnabled

    fun currentSsid(): String {
        val wifiInfo: WifiInfo? = wifiManager.connectionInfo
        return if (wifiInfo?.ssid?.isNotEmpty() == true && wifiInfo.ssid != null && wifiInfo.supplicantState == SupplicantState.COMPLETED) {
            var ssid = wifiInfo.ssid
            // On API 17 and up the SSID may come wrapped in quotes; e.g. "Home" with quotes
            // becomes Home.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
                ssid = ssid.replace(Regex("^\"|\"$"), "")
            }
            // The system placeholder for an unreadable SSID is treated like no connection and
            // yields "".
            if ("<unknown ssid>".equals(ssid, ignoreCase = true)) "" else ssid
        } else ""
    }

    /** The network was seen at 5 GHz only: EZ mode cannot reach a device through it. */
    fun is5GWifi(ssid: String?): Boolean = scanResultMap[ssid]?.is5G() == true

    /** Wi-Fi is on and associated, so the app may join a device hotspot itself. */
    fun isHotspotConnected(): Boolean = isWifiEnabled() && isConnected()

    fun isConnected(): Boolean {
        return wifiManager.connectionInfo.supplicantState == SupplicantState.COMPLETED
    }

    /**
     * Rebuilds from the latest system results, which also notifies every callback, before
     * returning the filtered view.
     */
    fun scanResults(): Collection<WifiScanResult> {
        refreshScanResults()
        return filteredResults.values
    }

    /**
     * Only requests a scan; new results arrive through onScanResultsAvailable.
     */
    fun startScan() {
        wifiManager.startScan()
    }

    /**
     * A null argument also falls back to the current SSID; an SSID absent from the last scan gives
     * false.
     */
    fun isAvailable(ssid: String? = currentSsid()): Boolean {
        return scanResultMap[ssid ?: currentSsid()]?.isAvailable() == true
    }

    fun isSaved(ssid: String? = currentSsid()): Boolean {
        return scanResultMap[ssid ?: currentSsid()]?.isSaved() == true
    }

    fun isConnectable(ssid: String? = currentSsid()): Boolean {
        return scanResultMap[ssid ?: currentSsid()]?.isConnectable() == true
    }

    fun isDisabled(ssid: String): Boolean {
        return scanResultMap[ssid]?.isDisabled() == true
    }

    fun openWifiSettings() {
        val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
        // Needed because the activity is started from an Application context rather than from an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (intent.resolveActivity(app.packageManager) != null) {
            app.startActivity(intent)
        } else {
            val fallbackIntent = Intent(Settings.ACTION_WIFI_SETTINGS)
            if (fallbackIntent.resolveActivity(app.packageManager) != null) {
                app.startActivity(fallbackIntent)
            }
        }
    }

    /**
     * True if any scanned network passes WifiChecker.isUsable with a signal level of at least 2.
     */
    fun hasNearbyStrongNetwork(): Boolean {
        return scanResultMap.values.any { result ->
            WifiChecker.isUsable(app, result.ssid) && result.signalLevel() >= 2
        }
    }

    /**
     * Takes effect at the next refresh, not on the current results.
     */
    fun setSortType(sortType: WifiSortType) {
        this.sortType = sortType
    }

    fun setFilter(filter: (WifiScanResult) -> Boolean) {
        this.filter = filter
    }

    /**
     * Reports the SSID first, then checks whether this connection completes a pending connect.
     */
    override fun onWifiConnected() {
        notifyCurrentSsid()
        onConnected()
    }

    override fun onWifiStateChanged() {
        notifyCurrentSsid()
    }

    override fun onScanResultsAvailable() {
        refreshScanResults()
    }

    /**
     * These four actions cover the events the listener overrides handle.
     */
    private fun registerWifiReceiver() {
        val filter = IntentFilter().apply {
            addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
            addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
            addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
            addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
        }
        app.registerReceiver(receiver, filter)
    }

    private fun resetDefaults() {
        sortType = WifiSortType.NONE
        filter = WifiFilter.defaultFilter()
    }

    /**
     * Clearing first leaves only the latest connect attempt with a pending timeout.
     */
    private fun scheduleTimeout() {
        timeoutHandler.removeCallbacksAndMessages(null)
        timeoutHandler.postDelayed(timeoutTask, 5000)
    }

    private fun isMatchingConfig(config: WifiConfiguration, ssid: String): Boolean {
        if (TextUtils.isEmpty(config.SSID)) return false
        // Quotes are stripped before comparing; a disabled config does not match, so connect adds
        // a new network instead.
        return ssid == config.SSID.replace("\"", "") && config.status != WifiConfiguration.Status.DISABLED
    }

    private fun onConnected() {
        // Clearing connectingSsid to "" stops later connected broadcasts from reporting the same
        // success again.
        if (currentSsid() == connectingSsid && connectingSsid != "") {
            callbacks.forEach { it.onConnectSuccess(connectingSsid!!) }
            L.d("WifiReceiver", "Wifi connect success $connectingSsid")
            timeoutHandler.removeCallbacksAndMessages(null)
            connectingSsid = ""
        }
    }

    // Reports failure and forgets the first saved network for the target SSID
    private fun handleConnectTimeout() {
        // Failure if joined to another SSID or not fully associated, e.g. on Home while
        // connectingSsid is Dev.
        if (currentSsid() != connectingSsid || !isConnected()) {
            callbacks.forEach { it.onConnectFailed(connectingSsid!!) }
            wifiManager.configuredNetworks?.firstOrNull { config ->
                connectingSsid == config.SSID.replace("\"", "")
            }?.let { config ->
                wifiManager.removeNetwork(config.networkId)
            }
            timeoutHandler.removeCallbacksAndMessages(null)
        }
    }

    private val timeoutTask = object : Runnable {
        override fun run() {
            handleConnectTimeout()
        }
    }

    /**
     * Reposts itself, so once started it runs every 5000 ms on mainHandler.
     */
    private val scanTask = object : Runnable {
        override fun run() {
            wifiManager.startScan()
            refreshScanResults()
            mainHandler.postDelayed(this, 5000)
        }
    }

    private fun notifyScanResults() {
        callbacks.forEach { it.onScanResults(filteredResults.values) }
    }

    private fun notifyCurrentSsid() {
        callbacks.forEach { it.onCurrentSsid(currentSsid()) }
    }

    /**
     * Returns null when not connected or when there is no saved config list.
     */
    private fun findSavedConfig(): WifiConfiguration? {
        val ssid = currentSsid()
        val configured = wifiManager.configuredNetworks
        return if (ssid.isNotEmpty() && configured != null) {
            configured.firstOrNull { ssid == it.SSID.replace("\"", "") }
        } else null
    }

    private fun startPeriodicScan() {
        refreshScanResults()
        // A delay of 0 runs the first scanTask pass on the handler's next loop turn, right after
        // the refresh above.
        mainHandler.postDelayed(scanTask, 0)
    }

    private fun refreshScanResults() {
        // Clearing before the permission check leaves empty results, with no notification, when
        // location access is missing.
        scanResultMap.clear()
        filteredResults.clear()

        // Either fine or coarse location permission is enough.
        if (!PermissionUtils.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION, app) &&
            !PermissionUtils.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION, app)) return

        val results = wifiManager.scanResults
        results.forEach { result ->
            if (TextUtils.isEmpty(result.SSID)) return@forEach
            // E.g. 2.4 GHz and 5 GHz access points both named Home share one entry, and each
            // updates its frequency and level.
            if (scanResultMap[result.SSID] == null) {
                scanResultMap[result.SSID] = WifiScanResult(result.SSID, result.capabilities)
            }
            scanResultMap[result.SSID]!!.apply {
                updateFrequency(result.frequency)
                updateLevel(result.level)
            }
        }

        // Sorting runs before filtering, and callbacks are notified only after both steps.
        filteredResults.putAll(scanResultMap)
        applySort()
        applyFilter()
        notifyScanResults()

        L.d("WIFI MANAGER", "SOURCE ${results.size} COMBINE ${scanResultMap.size} FILTER ${filteredResults.size}")
    }

    private fun applySort() {
        // Reorders filteredResults in place according to sortType.
        WifiScanSorter.sort(sortType, filteredResults)
    }

    // Entries for which the filter returns true are dropped
    private fun applyFilter() {
        // With no filter set, every entry is kept.
        filter?.let { filterFn ->
            filteredResults.entries.removeAll { filterFn(it.value) }
        }
    }
}
