/*
 * Shows the filtered, sorted list of scanned Wi-Fi networks and returns the SSID the user taps as
 * an activity result under "Result_Wifi_Choose" with RESULT_OK. Scan data comes from the Wifi
 * singleton twice: once as a snapshot when listeners are set up, then on every scan through the
 * callback. Both paths go through updateItems, which refills the one list the adapter was built
 * over. The callback is registered in initListeners and removed in onDestroy.
 */
package com.tuya.smart.deviceconfig.wifi.activity

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.deviceconfig.wifi.utils.Wifi
import unnamed.ActivityStarter
import unnamed.BaseActivity
import unnamed.R
import unnamed.WifiChooseAdapter
import unnamed.WifiFilter
import unnamed.WifiScanResult
import unnamed.WifiSortType

class WifiChooseActivity : BaseActivity<BasePresenter>() {
    companion object

    private val mRvWifi by lazy { findViewById<RecyclerView>(R.id.mRvWifi)!! }
    private val mTvOtherWifi by lazy { findViewById<TextView>(R.id.mTvOtherWifi)!! }

    /**
     * The adapter is built over this same list, so updateItems replaces its contents in place
     * rather than swapping in a new list.
     */
    private val scanResults: ArrayList<WifiScanResult> = ArrayList()
    private val adapter: WifiChooseAdapter = WifiChooseAdapter(scanResults)
    /**
     * Forwards each new scan batch to updateItems for as long as it stays registered with Wifi.
     */
    private val wifiCallback = object : Wifi.WifiCallback {
        override fun onScanResults(scanResults: Collection<WifiScanResult>) {
            updateItems(scanResults)
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.config_wifi_activity_wifi_choose
    }

    override fun initToolbar() {
        super.initToolbar()
        setTitle(R.string.config_wifi_switch_wifi_title)
        setDisplayLeftFirstIcon(View.OnClickListener { finish() })
    }

    override fun initViews() {
        super.initViews()
        // Wifi must be initialized here, because initListeners sets its filter and sort and reads
        // its results.
        Wifi.initialize(application)
        mRvWifi.layoutManager = object : LinearLayoutManager(this) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        mRvWifi.adapter = adapter
    }

    override fun initListeners() {
        super.initListeners()
        // Only networks with a non-empty SSID that are not hidden are kept, further narrowed by
        // the default filter. The filter and sort are set before the first snapshot is read.
        Wifi.setFilter(WifiFilter.combine(WifiFilter.ssidNotEmpty(),
                WifiFilter.noHidden(), WifiFilter.combine(WifiFilter.defaultFilter())))
        Wifi.setSortType(WifiSortType.FREQUENCY_RSSI)
        // Fills the list from results already held, so the screen is not empty while waiting for
        // the next scan callback.
        this.updateItems(Wifi.scanResults())
        Wifi.addCallback(wifiCallback)
        mTvOtherWifi.setOnClickListener(View.OnClickListener {
            Wifi.openWifiSettings()
            finish()
        })

        // The position indexes scanResults, the list the adapter draws. The two agree only because
        // every change to the list is followed by notifyDataSetChanged.
        adapter.setOnItemClickListener { position ->
            val intent = Intent()
            intent.apply {
                putExtra("Result_Wifi_Choose", scanResults[position].ssid)
            }
            setResult(Activity.RESULT_OK, intent)
            ActivityStarter.finishActivity(this@WifiChooseActivity)
        }
    }

    /**
     * Clears the list and then adds the new results, so an empty collection leaves an empty list.
     */
    private fun updateItems(collection: Collection<WifiScanResult>) {
        scanResults.clear()
        scanResults.addAll(collection)
        adapter.notifyDataSetChanged()
    }

    override fun onDestroy() {
        // Unregisters so the long-lived Wifi helper stops calling updateItems on a destroyed
        // screen.
        Wifi.removeCallback(wifiCallback)
        super.onDestroy()
    }

}
