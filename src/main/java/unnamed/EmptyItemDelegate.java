/*
 * Delegate for the placeholder row of HomeUIEmpty items: it inflates the empty layout, and its
 * holder sends taps on the add-device button to the presenter. Each bind picks the add-device
 * prompt or the plain empty tip from the presenter's device count.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.homepage.bean.HomeUIEmpty;
import com.tuya.smart.homepage.view.bean.IHomeUIItem;

import java.util.List;

/**
 * 设备空白提示
 */
public class EmptyItemDelegate extends HomeItemDelegate {


    public EmptyItemDelegate(LayoutInflater inflater, Context context) {
        super(inflater, context);
    }

    /**
     * position must be a valid index into items.
     */
    protected boolean isEmptyItem(List<IHomeUIItem> items, int position) {
        return items.get(position) instanceof HomeUIEmpty;
    }
    protected boolean isForViewType(List<IHomeUIItem> items, int position) {
        return isEmptyItem(items, position);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.homepage_item_empty;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {

        View itemView = inflater.inflate(getLayoutRes(), parent, false);
        // The holder keeps the presenter passed here, so attachPresenter must run before holders
        // are created or a tap reaches a null presenter.
        EmptyItemDelegate.EmptyViewHolder holder = new EmptyItemDelegate.EmptyViewHolder(itemView,presenter);

        return holder;
    }


    @Override
    protected void bindItemView(List<IHomeUIItem> items, int position, RecyclerView.ViewHolder holder,
                                List<Object> payloads ) {
        super.bindItemView(items, position, holder, payloads);
        EmptyViewHolder emptyHolder = (EmptyViewHolder) holder;
        // Text and visibility are reset to the add-device state on every bind because holders are
        // recycled and an earlier bind may have hidden the button.
        emptyHolder.addDeviceView.setVisibility(View.VISIBLE);
        emptyHolder.emptyTipView.setText(R.string.ty_home_tip_add_device);
        final int deviceCount = presenter.getDeviceCount();
        // A count of -1 or 0 shows the empty tip and hides the button; any other count, such as 3,
        // keeps the add-device prompt.
        if (deviceCount == -1 || deviceCount == 0) {
            emptyHolder.emptyTipView.setText(R.string.ty_home_empty_tip);
            emptyHolder.addDeviceView.setVisibility(View.GONE);
        }

    }

    static class EmptyViewHolder extends RecyclerView.ViewHolder{


        public TextView addDeviceView;
        public TextView emptyTipView;

        public EmptyViewHolder(View itemView,HomePresenter presenter) {
            super(itemView);
            addDeviceView = itemView.findViewById(R.id.tv_add_device);
            emptyTipView = itemView.findViewById(R.id.tv_no_devices);
            addDeviceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    presenter.onAddDeviceClick();
                }
            });
        }
    }
}
