/*
 * Guides the user onto the device's hotspot, then opens DeviceWifiBindActivity in AP mode with the
 * token, SSID and password this screen was started with. Next either shows a dialog of nearby
 * hotspots, when Wifi reports a hotspot connection, or sends the user to the system Wi-Fi
 * settings. From the dialog, picking the hotspot already joined binds at once. Picking another
 * hotspot starts a connect, and the result arrives in wifiCallback. After returning from settings,
 * onRestart checks the connection itself. Every path to binding runs through goToBind, which
 * unregisters the callback and finishes the screen.
 */
package com.tuya.smart.deviceconfig.wifi.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tuya.sdk.tuyamesh.utils.L
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.deviceconfig.wifi.utils.Wifi
import com.tuya.smart.deviceconfig.wifi.view.WifiHotspotChooseView
import com.tuyasmart.stencil.adapter.TextAdapter
import unnamed.BaseActivity
import unnamed.ConnectingHelper
import unnamed.DividerItemDecoration
import unnamed.HotspotChooseDialog
import unnamed.R
import unnamed.TuyaApp
import unnamed.ToastUtil
import unnamed.TrackUtil
import unnamed.LinkMode
import unnamed.WifiFilter
import unnamed.WifiItemHelper
import unnamed.WifiSortType
import unnamed.WifiUtils

@SuppressLint("DefaultLocale")
class WifiHotspotTipActivity : BaseActivity<BasePresenter>() {
    /**
     * token, ssid and password are the home network details passed on to binding, filled by
     * initData from the extras written in start().
     */
    private var token: String = ""
    private var ssid: String = ""
    private var password: String = ""
    private var isChooseRequested: Boolean = false
    private var selectedSsid: String? = null
    private val mRvSSID by lazy { findViewById<RecyclerView>(R.id.mRvSSID)!! }
    private val mBtNext by lazy { findViewById<Button>(R.id.mBtNext)!! }
    private val mTvConfirm by lazy { findViewById<TextView>(R.id.mTvConfirm)!! }

    companion object {
        /**
         * The extra keys must match those read in initData; a launch that skips start() makes the
         * !! reads there throw.
         */
        fun start(context: Context, token: String, ssid: String, password: String) {
            context.startActivity(Intent(context, WifiHotspotTipActivity::class.java).also {
                it.putExtra("token", token)
                it.putExtra("ssid", ssid)
                it.putExtra("password", password)
            })
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.config_wifi_activity_wifi_hotspot_tip
    }

    override fun initData() {
        token = intent.getStringExtra("token")!!
        ssid = intent.getStringExtra("ssid")!!
        password = intent.getStringExtra("password")!!
    }

    override fun initToolbar() {
        super.initToolbar()
        setDisplayLeftFirstIcon(View.OnClickListener { finish() })
        hideTitleBarLine()
    }

    override fun initViews() {
        mRvSSID.layoutManager = LinearLayoutManager(this)
        mRvSSID.adapter = TextAdapter(this).apply {
            this.a(R.layout.config_item_wifi_list_layout2)
            this.a(WifiItemHelper.createItemListener(this@WifiHotspotTipActivity))
        }
        mRvSSID.addItemDecoration(DividerItemDecoration(this,
                RecyclerView.VERTICAL,
                R.drawable.config_item_recycle_line))
        mBtNext.setOnClickListener(View.OnClickListener {
            // Connected to a hotspot: choose one from the dialog. Not connected: open system
            // settings and let onRestart take over when the user comes back.
            if (Wifi.isHotspotConnected()) {
                showChooseDialog()
            } else {
                Wifi.openWifiSettings()
                isChooseRequested = true
            }
        })
        mTvConfirm.setOnClickListener(View.OnClickListener {
            goToBind()
        })

    }

    /**
     * Runs when returning from settings. If there is a current SSID and WifiUtils reports Wi-Fi
     * connected, binding starts. Otherwise the confirm option appears and Next becomes
     * "reconnect". An empty current SSID changes nothing.
     */
    override fun onRestart() {
        super.onRestart()
        if (!TextUtils.isEmpty(Wifi.currentSsid())) {
            if (WifiUtils.isWifiConnected(TuyaApp.context)) {
                goToBind()
            } else {
                mTvConfirm.visibility = View.VISIBLE
                mBtNext.setText(getString(R.string.config_reconnect))
            }
        }
    }

    override fun initListeners() {
        // initialize comes before addCallback. The callback stays registered until goToBind or
        // onDestroy.
        Wifi.initialize(application)
        Wifi.addCallback(wifiCallback)
    }

    override fun onDestroy() {
        super.onDestroy()
        Wifi.removeCallback(wifiCallback)
    }

    private val wifiCallback = object : Wifi.WifiCallback {
        // Binds first, then records tracking events and hides the connecting indicator shown in
        // showChooseDialog.
        override fun onConnectSuccess(ssid: String) {
            goToBind()
            //埋点操作
            TrackUtil.getInstance().trackEvents(arrayOf(
                    "hotspot_ssid" to ssid,
                    "hotspot_is_suitable" to WifiUtils.isSuitableHotspot(this@WifiHotspotTipActivity, ssid),
                    "is_hotpot_connect_success" to true
            ))
            TrackUtil.getInstance().trackEvent("08df1fa818836fac7d9f27ab6f50818f", "is_success" to true)
            L.d("WifiReceiver", "onWifiConnectSuccess " + ssid)
            ConnectingHelper.hide()
        }

        override fun onConnectFailed(ssid: String) {
            // Shows a toast and hides the indicator; the user stays on this screen and can try
            // Next again.
            ToastUtil.showToast(this@WifiHotspotTipActivity, R.string.config_wifi_connect_failed)
            //埋点操作
            TrackUtil.getInstance().trackEvent("08df1fa818836fac7d9f27ab6f50818f", "is_success" to false)
            L.d("WifiReceiver", "onWifiConnectFail " + ssid)
            ConnectingHelper.hide()
        }
    }

    private fun showChooseDialog() {
        val view = View.inflate(this, R.layout.config_wifi_hotspot_item, null)
        val dialog = HotspotChooseDialog(this)
        dialog.setContentView(view)
        dialog.show()

        val chooseView = view.findViewById<WifiHotspotChooseView>(R.id.mChooseView)!!
        // Sorted by RSSI alone. The hotspot filter is combined with uniqueFilter for the dialog
        // list.
        chooseView.setSortType(WifiSortType.RSSI)

        //设置热点过滤
        val filter = WifiFilter.combine(
                WifiFilter.hotspotFilter(), WifiFilter.uniqueFilter())

        chooseView.setFilter(filter)
        chooseView.refreshItems()
        // The dialog closes on any tap; a null result does nothing more. For example, with "A"
        // current: tapping "A" binds at once, while tapping "B" shows the indicator and connects,
        // leaving the outcome to wifiCallback.
        chooseView.setOnItemClickListener { result ->
            dialog.dismiss()
            result?.also {
                if (Wifi.currentSsid() != result.ssid) {
                    ConnectingHelper.show(chooseView.context)
                    Wifi.connect(result.ssid)
                } else {
                    goToBind()
                }
                //埋点操作
                TrackUtil.getInstance().trackEvents(arrayOf(
                        "click_scanned_hotspot_ssid" to true
                ))
                selectedSsid = result.ssid
            }
        }

    }

    private fun goToBind() {
        // Argument order here is ssid, password, token, unlike start(), which takes token, ssid,
        // password.
        DeviceWifiBindActivity.start(this, ssid, password, token, LinkMode.AP)
        // Unregisters before finishing, so a later connect event cannot run goToBind a second
        // time.
        Wifi.removeCallback(wifiCallback)
        finish()
    }
}
