/*
 * Lists scan results plus one extra row at the end, using WifiChooseAdapter's row layout and
 * holder; taps on any row, including the extra one, go to a single position listener.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** The device hotspots, one row each, and a last row that scans again. */
class WifiHotspotAdapter(private val items: List<WifiScanResult>) : RecyclerView.Adapter<WifiChooseAdapter.Holder>() {
    private var listener: ((Int) -> Unit)? = null

    fun setOnItemClickListener(listener: (Int) -> Unit) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WifiChooseAdapter.Holder =
            WifiChooseAdapter.Holder(LayoutInflater.from(parent.context).inflate(R.layout.config_item_wifi_choose, parent, false))

    override fun onBindViewHolder(holder: WifiChooseAdapter.Holder, position: Int) {
        if (position < items.size) {
            holder.ssid.text = items[position].ssid
        } else {
            // Only position items.size reaches this branch; with three hotspots the listener gets
            // 3 for this row, so callers tell it apart by comparing the position with the list
            // size.
            holder.ssid.setText(R.string.config_wifi_refresh)
        }
        holder.itemView.setOnClickListener { listener?.invoke(holder.adapterPosition) }
    }

    /**
     * One more than the list size, so an empty list still shows the refresh row.
     */
    override fun getItemCount(): Int = items.size + 1
}
