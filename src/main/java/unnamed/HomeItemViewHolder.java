/*
 * Holder base that routes each bind to bindUnavailable or bindNormal based on the item's device
 * state.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.homepage.view.bean.HomeItemUIBean;

public abstract class HomeItemViewHolder extends RecyclerView.ViewHolder{

    public HomeItemViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Groups always bind as normal; a single device binds as unavailable when it is offline or
     * updating. Example: an online device that is updating counts as unavailable.
     */
    public void dispatchBind(HomeItemUIBean uiBean){
        boolean unavailable = false;
        //离线且不是群组的设备显示为不可用
        if (!uiBean.isOnline() && !uiBean.isGroup()) {
            unavailable = true;
        }
        //设备更新中显示为不可用
        if (uiBean.isUpdating() && !uiBean.isGroup()) {
            unavailable = true;
        }
        if(unavailable){
            bindUnavailable(uiBean);
        }else{
            bindNormal(uiBean);
        }
    }

    public abstract void bindUnavailable(HomeItemUIBean uiBean);
    public abstract void bindNormal(HomeItemUIBean uiBean);
}
