/*
 * Binds a fixed list of scan results to rows that show each SSID and reports taps by position to a
 * single listener; WifiHotspotAdapter uses its Holder as well.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** The routers of WifiChooseActivity, one row each. */
class WifiChooseAdapter(private val items: List<WifiScanResult>) : RecyclerView.Adapter<WifiChooseAdapter.Holder>() {
    private var listener: ((Int) -> Unit)? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! makes inflation fail at once if the row layout lacks this view.
         */
        val ssid: TextView = view.findViewById<TextView>(R.id.tv_wifi_ssid)!!
    }

    fun setOnItemClickListener(listener: (Int) -> Unit) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.config_item_wifi_choose, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.ssid.text = items[position].ssid
        // adapterPosition is read at tap time, so the index follows the row if items move; with no
        // listener set, a tap does nothing.
        holder.itemView.setOnClickListener { listener?.invoke(holder.adapterPosition) }
    }

    override fun getItemCount(): Int = items.size
}
