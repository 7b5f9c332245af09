/*
 * Screen where the user gives the Wi-Fi network and password a device should join. It fills in the
 * phone's current network and lets the user pick another through WifiChooseActivity. On Next it
 * passes both values to DeviceWifiConfigActivity. The views are looked up lazily, so they resolve
 * on first use, after the layout from getLayoutId is in place.
 */
package com.tuya.smart.deviceconfig.ez.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.deviceconfig.wifi.activity.DeviceWifiConfigActivity
import com.tuya.smart.deviceconfig.wifi.activity.WifiChooseActivity
import com.tuya.smart.deviceconfig.wifi.utils.Wifi
import com.tuya.smart.deviceconfig.wifi.view.WifiChooseAndInputPasswordView
import unnamed.BaseActivity
import unnamed.R

/** The Wi-Fi input of a pairing: the router the device should join and its password. */
class DeviceEzConfigActivity : BaseActivity<BasePresenter>() {
    private val mWifiView by lazy { findViewById<WifiChooseAndInputPasswordView>(R.id.mWifiView)!! }
    private val mBtNext by lazy { findViewById<Button>(R.id.mBtNext)!! }

    override fun getLayoutId(): Int = R.layout.config_activity_ez_config

    override fun initToolbar() {
        super.initToolbar()
        setTitle(R.string.config_input_wifi_title)
        setDisplayLeftFirstIcon(View.OnClickListener { finish() })
    }

    override fun initViews() {
        // Wifi is set up with the application before currentSsid() is read on the next line.
        Wifi.initialize(application)
        mWifiView.ssid = Wifi.currentSsid()
        mWifiView.setOnChangeWifiListener {
            startActivityForResult(Intent(this, WifiChooseActivity::class.java), REQUEST_WIFI)
        }
        mBtNext.setOnClickListener { DeviceWifiConfigActivity.start(this, mWifiView.ssid, mWifiView.password) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_WIFI && resultCode == Activity.RESULT_OK) {
            // A result without the "Result_Wifi_Choose" extra returns early, and the SSID already
            // shown stays.
            mWifiView.ssid = data?.getStringExtra("Result_Wifi_Choose") ?: return
        }
    }

    companion object {
        /**
         * Request code that links the WifiChooseActivity result back to this screen in
         * onActivityResult.
         */
        private const val REQUEST_WIFI = 1
    }
}
