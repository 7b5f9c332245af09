/*
 * Shows Wifi scan results in a vertical list. The last adapter position starts a new scan instead
 * of selecting a hotspot. Once the view is attached to a window it receives scan updates through
 * WifiHotspotCallback and unregisters on detach. The items list is shared by reference with the
 * adapter and refilled in place. Sort type and filter are stored here and applied to Wifi again
 * whenever the window becomes visible.
 */
package com.tuya.smart.deviceconfig.wifi.view

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.util.AttributeSet
import android.view.View
import com.tuya.smart.deviceconfig.wifi.utils.Wifi
import unnamed.WifiHotspotAdapter
import unnamed.WifiScanResult
import unnamed.WifiSortType

class WifiHotspotChooseView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, style: Int = 0)
    : RecyclerView(context, attr, style) {

    private var itemClickListener: ((WifiScanResult?) -> Unit)? = null
    private var itemCountChangeListener: ((Int) -> Unit)? = null
    private var sortType: WifiSortType? = null
    private var filter: ((WifiScanResult) -> Boolean)? = null
    /**
     * The adapter holds this same list, so it is cleared and refilled rather than replaced.
     */
    private val items = ArrayList<WifiScanResult>()
    /**
     * Created once, so the same instance is added on attach and removed on detach.
     */
    private val wifiCallback = WifiHotspotCallback(this)

    init {
        initHotspotList()
    }

    private fun initHotspotList() {
        layoutManager = LinearLayoutManager(context)
        adapter = WifiHotspotAdapter(items).apply {
            setOnItemClickListener {
                // The last entry is not a hotspot; it triggers a refresh instead
                if (it < adapter!!.itemCount - 1) {
                    itemClickListener?.invoke(items[it])
                } else {
                    Wifi.startScan()
                    itemClickListener?.invoke(null)
                }
            }
        }

        setHasFixedSize(true)
    }

    internal fun updateItems(items: Collection<WifiScanResult>) {
        this.items.clear()
        this.items.addAll(items)
        adapter?.notifyDataSetChanged()
        // Here items is the incoming collection, because the parameter shadows the field. An empty
        // result reports 0.
        itemCountChangeListener?.invoke(items.size)
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        // Applies the stored settings to Wifi before reloading, so the list reflects this view's
        // sort type and filter.
        if (visibility == View.VISIBLE) {
            sortType?.let { Wifi.setSortType(it) }
            filter?.let { Wifi.setFilter(it) }
            refreshItems()
        }
    }

    fun setSortType(sortType: WifiSortType) {
        this.sortType = sortType
        Wifi.setSortType(sortType)
    }

    fun setFilter(filter: ((WifiScanResult) -> Boolean)) {
        this.filter = filter
        Wifi.setFilter(filter)
    }

    fun refreshItems() {
        // Reads Wifi's current results at once, without waiting for a new scan.
        updateItems(Wifi.scanResults())
    }

    fun setOnItemClickListener(listener: (WifiScanResult?) -> Unit) {
        this.itemClickListener = listener
    }

    fun setOnItemCountChangeListener(listener: (Int) -> Unit) {
        this.itemCountChangeListener = listener
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Wifi.addCallback(wifiCallback)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Wifi.removeCallback(wifiCallback)
    }

}
