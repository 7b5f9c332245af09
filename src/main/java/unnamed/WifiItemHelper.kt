package unnamed

import android.content.Context
import com.tuya.smart.deviceconfig.wifi.utils.Wifi
import com.tuyasmart.stencil.adapter.TextAdapter

object WifiItemHelper {

    /** A tap on a listed SSID joins that network. */
    fun createItemListener(context: Context) = TextAdapter.OnItemClickListener { ssid ->
        ConnectingHelper.show(context)
        Wifi.connect(ssid)
    }
}
