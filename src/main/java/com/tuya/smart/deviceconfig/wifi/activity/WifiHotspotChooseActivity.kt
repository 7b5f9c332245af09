/*
 * Lets the user pick a device hotspot and returns its SSID under "Result_Wifi_Hotspot_Choose" with
 * RESULT_OK. WifiHotspotChooseView holds the list and is set up with RSSI_SSID sorting and the
 * hotspot filter. The loading view is shown while the list has no items and hidden once it does:
 * first after the initial refresh, then on every item-count change. The refresh button only starts
 * a new scan.
 */
package com.tuya.smart.deviceconfig.wifi.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import com.tuya.smart.deviceconfig.wifi.view.WifiHotspotChooseView
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.deviceconfig.wifi.utils.Wifi
import com.tuya.smart.sdk.TuyaSdk
import unnamed.BaseActivity
import unnamed.R
import unnamed.WifiFilter
import unnamed.WifiSortType

class WifiHotspotChooseActivity : BaseActivity<BasePresenter>() {
    companion object

    private val mRvHotspot by lazy { findViewById<WifiHotspotChooseView>(R.id.mRvHotspot)!! }
    private val mLlLoading by lazy { findViewById<View>(R.id.mLlLoading)!! }
    private val mBtRefresh by lazy { findViewById<View>(R.id.mBtRefresh)!! }

    override fun getLayoutId(): Int {
        return R.layout.config_wifi_activity_wifi_hotspot_choose
    }

    override fun initToolbar() {
        super.initToolbar()
        setDisplayLeftFirstIcon(View.OnClickListener { finish() })
    }

    override fun initViews() {
        Wifi.initialize(application)
        // Sort and filter are set before refreshItems, so the first fill already uses them.
        mRvHotspot.setSortType(WifiSortType.RSSI_SSID)
        mRvHotspot.setFilter(WifiFilter.hotspotFilter())
        mRvHotspot.refreshItems()
        // Hides the loading view only if the first refresh produced items. Otherwise it stays
        // visible until the count listener reports a non-zero count.
        if (mRvHotspot.adapter!!.itemCount != 0){
            mLlLoading.visibility = View.INVISIBLE
        }
    }

    override fun initListeners() {
        TuyaSdk.getEventBus().register(this)
        // result is nullable; a null result still finishes with RESULT_OK, and the extra holds a
        // null SSID.
        mRvHotspot.setOnItemClickListener { result ->
            val intent = Intent()
            intent.also {
                it.putExtra("Result_Wifi_Hotspot_Choose", result?.ssid)
            }
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        // For example, a count of 0 after a scan that finds no hotspots shows the loading view
        // again, and a count of 3 hides it.
        mRvHotspot.setOnItemCountChangeListener { count ->
            if (count == 0) {
                mLlLoading.visibility = View.VISIBLE
            } else {
                mLlLoading.visibility = View.INVISIBLE
            }
        }
        // Starts a scan but does not refresh the list directly.
        mBtRefresh.setOnClickListener { Wifi.startScan() }
    }
}
