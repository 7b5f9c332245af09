package unnamed;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.homepage.device.list.CustomRelativeLayout;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.IHomeUIItem;

import java.util.List;

/**
 * description : Device item delegation for the classic style
 */
public class DevItemDelegate extends BaseHomeAdapter {

    /**
     * Time of the last long press, used to limit device long-click actions to one per second.
     */
    private long lastLongClickTime;
    /**
     * Created in attachPresenter. Until then it is null and switch taps are ignored.
     */
    private DisableSwitchHandler switchController;
    private Context context;

    public DevItemDelegate(LayoutInflater inflater, Context context) {
        super(inflater, context);
        this.context = context;
    }

    @Override
    public void attachPresenter(BasePresenter basePresenter) {
        super.attachPresenter(basePresenter);
        switchController = new DisableSwitchHandler(context, (HomePresenter) basePresenter);
    }

    protected boolean isDevItem(List<IHomeUIItem> items, int position) {
        return items.get(position) instanceof HomeItemUIBean;
    }
    /**
     * Claims every HomeItemUIBean item.
     */
    protected boolean isForViewType(List<IHomeUIItem> items, int position) {
        return isDevItem(items, position);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {

        // The switch area and the card share one click listener, which tells them apart by view
        // id. bindTags stores the item on each view for the listeners to read.
        View itemView = inflater.inflate(R.layout.homepage_grid_classic_item_dev_mult, parent, false);
        DevViewHolder holder = new DevViewHolder(itemView);

        holder.switchLayout.setOnClickListener(clickListener);
        holder.multiItemLayout.setOnClickListener(clickListener);
        holder.multiItemLayout.setOnLongClickListener(devicesLongClickListener);
        return holder;
    }

    @Override
    protected void onBindViewHolder(List<IHomeUIItem> items, int position, RecyclerView.ViewHolder holder,
                                    List<Object> payloads ) {
        bindItemView(items, position, holder, payloads);
    }


    protected void bindItemView(List<IHomeUIItem> items, int position, RecyclerView.ViewHolder holder,
                                List<Object> payloads ){
        DevViewHolder devHolder = (DevViewHolder) holder;
        devHolder.bindItem((HomeItemUIBean) items.get(position));
    }

    /**
     * Every long press resets the timer, including presses that are ignored. Example: presses at
     * 800 ms and 1900 ms after a firing press at 0 ms. The one at 800 is ignored and the one at
     * 1900 fires, because it comes 1100 ms after the 800 press. Returns true to consume the press,
     * unlike the base listener.
     */
    private View.OnLongClickListener devicesLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            HomeItemUIBean uiBean = (HomeItemUIBean) v.getTag();
            if (presenter != null) {
                //控制长按频率为1s
                long nowTime = System.currentTimeMillis();
                if (nowTime - lastLongClickTime > 1000) {
                    presenter.onDevicesLongClick(uiBean.getDeviceUiBeanList());
                }
                lastLongClickTime = System.currentTimeMillis();
            }
            ViewTrackerAgent.onLongClick(v);
            return true;
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ViewTrackerAgent.onClick(v);
            HomeItemUIBean uiBean = (HomeItemUIBean) v.getTag();
            // The switch image and its surrounding layout both toggle the device.
            if (v.getId() == R.id.cv_multi_item) {
                if (presenter != null) {
                    presenter.onItemClick(uiBean);
                }
            } else if (v.getId() == R.id.iv_dev_switch) {
                if (switchController != null) {
                    switchController.handleClick(uiBean);
                }
            } else if (v.getId() == R.id.cl_switch) {
                if (switchController != null) {
                    switchController.handleClick(uiBean);
                }
            }
        }
    };

    /**
     * Saturation 0 turns the icon grey; passing false removes any color filter.
     */
    public static void setImageGrayscale(ImageView img, boolean gray) {
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        ColorMatrixColorFilter cf = new ColorMatrixColorFilter(cm);
        if (gray) {
            img.setColorFilter(cf);
        } else {
            img.setColorFilter(null);
        }
    }

    /**
     * Views for one classic device card. Holders are recycled, so every bind resets the tags,
     * icons and visibility.
     */
    static final class DevViewHolder extends HomeItemViewHolder {
        private final View rootView;
        private TextView nameView;
        private ImageView iconView;
        private ImageView switchView;
        private CustomRelativeLayout switchLayout;
        private final ImageView groupIcon;
        private CustomRelativeLayout multiItemLayout;
        private final ImageView offlineIcon;

        private DevViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_dev_name);
            iconView = itemView.findViewById(R.id.iv_dev_icon);
            switchView = itemView.findViewById(R.id.iv_dev_switch);
            switchLayout = itemView.findViewById(R.id.cl_switch);
            groupIcon = itemView.findViewById(R.id.iv_group);
            rootView = itemView.findViewById(R.id.rl_item);
            multiItemLayout = itemView.findViewById(R.id.cv_multi_item);
            offlineIcon = itemView.findViewById(R.id.iv_offline);
        }

        /**
         * A null icon URL falls back to the default icon. Switch status 1 shows the on image; any
         * other value shows the off image.
         */
        private void bindDevInfo(HomeItemUIBean item) {
            if (item.getIconUrl() == null) {
                iconView.setImageResource(R.drawable.homepage_dev_default_icon);
            } else {
                Uri uri = Uri.parse(item.getIconUrl());
                iconView.setImageURI(uri);
            }

            nameView.setText(item.getTitle());
            if (item.isGroup()) {
                groupIcon.setVisibility(View.VISIBLE);
            } else {
                groupIcon.setVisibility(View.GONE);
            }
            // Clears a grey state left over from the previous item in this recycled holder.
            setImageGrayscale(iconView, false);
            if (HomeItemConverter.isSwitchVisible(item)) {
                ViewVisibilityUtil.show(switchView);
                switchView.setImageResource(item.getSwitchStatus() == 1 ? R.drawable.mercator_homepage_classic_multi_item_on :
                        R.drawable.mercator_homepage_classic_multi_item_off);
            } else {
                ViewVisibilityUtil.hide(switchView);
            }
        }

        @Override
        public void bindNormal(HomeItemUIBean item ){
            // Undoes the offline state that a recycled holder may still show.
            offlineIcon.setVisibility(View.GONE);
            setImageGrayscale(iconView, false);
            if (HomeItemConverter.isSwitchVisible(item)) {
                ViewVisibilityUtil.show(switchView);
                switchView.setImageResource(item.getSwitchStatus() == 1 ? R.drawable.mercator_homepage_classic_multi_item_on :
                        R.drawable.mercator_homepage_classic_multi_item_off);
            } else {
                ViewVisibilityUtil.hide(switchView);
            }
        }

        /**
         * Devices with this one product id keep the normal look even when unavailable. Any other
         * unavailable device gets a grey icon, the offline badge and no switch.
         */
        @Override
        public void bindUnavailable(HomeItemUIBean item ){
            //该产品ID的设备不可用时也正常展示
            if (item != null && item.getProductId() != null && item.getProductId().equals("dztcrpobtlqvsxwk")) {
                setImageGrayscale(iconView, false);
                offlineIcon.setVisibility(View.GONE);
                if (HomeItemConverter.isSwitchVisible(item)) {
                    ViewVisibilityUtil.show(switchView);
                    switchView.setImageResource(item.getSwitchStatus() == 1 ? R.drawable.mercator_homepage_classic_multi_item_on :
                            R.drawable.mercator_homepage_classic_multi_item_off);
                } else {
                    ViewVisibilityUtil.hide(switchView);
                }
            } else {
                //置灰处理
                setImageGrayscale(iconView, true);
                offlineIcon.setVisibility(View.VISIBLE);
                //隐藏开关
                ViewVisibilityUtil.hide(switchView);
            }
        }

        private void bindTags(HomeItemUIBean item){
            multiItemLayout.setTag(item);
            rootView.setTag(item);
            switchView.setTag(item);
            switchLayout.setTag(item);
        }

        /**
         * Tags are set first, so the listeners see the new item. dispatchBind runs last and
         * overrides the switch and grey state that bindDevInfo set.
         */
        public void bindItem(HomeItemUIBean item) {
            bindTags(item);
            bindDevInfo(item);
            dispatchBind(item);
        }
    }
}
