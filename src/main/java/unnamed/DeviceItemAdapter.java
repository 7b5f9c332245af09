/*
 * Turns HomeItemUIBean entries into classic device cards inside a RecyclerView driven by
 * BaseHomeAdapter. onCreateViewHolder inflates a card and attaches one shared click listener to
 * its card, switch and function label; that listener reads the bound item from the view tag and
 * forwards to the presenter. onBindViewHolder delegates to bindHomeItem, which runs the holder's
 * bind and sets a position-dependent top margin. The holder's bind fills tags, room, icon, title,
 * sensor and Bluetooth state, calls the inherited dispatchBind, then re-anchors the compose layout
 * against whichever right-side view ended up visible.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.homepage.device.list.base.adapter.BaseFuncFlowAdapter;
import com.tuya.smart.homepage.device.list.widget.SensorStatusView;
import com.tuya.smart.homepage.view.bean.BleOnlineStatus;
import com.tuya.smart.homepage.view.bean.ClientDpUiBean;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.IHomeUIItem;
import com.tuya.smart.uispecs.component.FlowLayout;

import java.util.List;

public class DeviceItemAdapter extends BaseHomeAdapter {
    /**
     * The item comes from the view tag set in bindTags, so tags must be bound before any click
     * arrives. The clicked view's id picks the presenter action: the whole card goes to
     * onItemClick, the function label to onFuncClick and the switch to toggleSwitch; any other id
     * only records the click.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ViewTrackerAgent.onClick(v);
            HomeItemUIBean homeItemUIBean = (HomeItemUIBean) v.getTag();
            if (v.getId() == R.id.cv_dev_item) {
                presenter.onItemClick(homeItemUIBean);
            } else if (v.getId() == R.id.tv_dev_func) {
                presenter.onFuncClick(homeItemUIBean);
            } else if (v.getId() == R.id.iv_dev_switch) {
                presenter.toggleSwitch(homeItemUIBean);
            }
        }
    };

    public DeviceItemAdapter(LayoutInflater inflater, Context context) {
        super(inflater, context);
    }

    /**
     * Only HomeItemUIBean entries belong to this adapter; isForViewType relies on this check.
     */
    protected boolean isHomeItem(List<IHomeUIItem> items, int position) {
        return items.get(position) instanceof HomeItemUIBean;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {

        // Inflated with attachToRoot false so the RecyclerView attaches the card itself.
        View view = inflater.inflate(R.layout.homepage_classic_item_dev_few_na, parent, false);
        DeviceItemViewHolder deviceItemViewHolder = new DeviceItemViewHolder(view, inflater);
        deviceItemViewHolder.cardView.setOnClickListener(itemClickListener);
        deviceItemViewHolder.switchView.setOnClickListener(itemClickListener);
        deviceItemViewHolder.functionView.setOnClickListener(itemClickListener);
        // Taps on single data points in the card's flow layout go straight to the presenter.
        deviceItemViewHolder.funcAdapter.setOnDpClickListener(new BaseFuncFlowAdapter.OnDpClickViewListener() {
            @Override
            public void onDpClick(ClientDpUiBean dp) {
                presenter.onDpClick(dp);
            }
        });
        view.setOnLongClickListener(longClickListener);
        // Captures the new card's margin params; bindHomeItem reads them again on every bind.
        topMarginParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        return deviceItemViewHolder;
    }

    /**
     * The cast assumes the holder came from onCreateViewHolder. The first card gets a 10dp top
     * margin and every later card 5dp, written straight into the itemView's own params.
     */
    protected void bindHomeItem(List<IHomeUIItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        DeviceItemViewHolder dvh = (DeviceItemViewHolder) holder;
        dvh.bind((HomeItemUIBean) items.get(position));
        topMarginParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        if (position == 0) {
            topMarginParams.topMargin = TuyaApp.getContext().getResources().getDimensionPixelOffset(R.dimen.dp_10);
        } else {
            topMarginParams.topMargin = TuyaApp.getContext().getResources().getDimensionPixelOffset(R.dimen.dp_5);
        }
    }

    /**
     * Shared by all holders, so it only ever refers to the params of the card most recently
     * created or bound.
     */
    private ViewGroup.MarginLayoutParams topMarginParams;


    /**
     * Pixel sizes resolved once at class load from the application context; dp10Offset is the
     * right margin used for the compose layout in bind.
     */
    private static final int dp20Offset = TuyaApp.getContext().getResources().getDimensionPixelOffset(R.dimen.dp_20);
    private static final int dp10Offset = TuyaApp.getContext().getResources().getDimensionPixelOffset(R.dimen.dp_10);

    /**
     * Each holder owns its own BaseFuncFlowAdapter, so every card renders its DP list
     * independently of the others.
     */
    static final class DeviceItemViewHolder extends HomeItemViewHolder {
        private ConstraintLayout itemLayout;
        private CardView cardView;
        private SimpleDraweeView iconView;
        private LinearLayout composeLayout;
        private TextView titleView;
        private ImageView switchView;
        private SensorStatusView sensorView;
        private TextView roomView;
        private ImageView bluetoothView;
        private FlowLayout flowLayout;
        private TextView functionView;
        private BaseFuncFlowAdapter funcAdapter;


        /**
         * Looks up each child view once; the flow layout gets a fresh function adapter per holder.
         */
        private DeviceItemViewHolder(View itemView, LayoutInflater inflater) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_dev_name);
            roomView = itemView.findViewById(R.id.tv_dev_room);
            functionView = itemView.findViewById(R.id.tv_dev_func);
            iconView = itemView.findViewById(R.id.iv_dev_icon);
            switchView = itemView.findViewById(R.id.iv_dev_switch);
            sensorView = itemView.findViewById(R.id.sensor_dev_status);
            composeLayout = itemView.findViewById(R.id.ll_dev_compose);

            cardView = itemView.findViewById(R.id.cv_dev_item);
            itemLayout = itemView.findViewById(R.id.cl_item);
            flowLayout = itemView.findViewById(R.id.fl_dev_func);
            bluetoothView = itemView.findViewById(R.id.iv_ble_online_status);


            funcAdapter = new BaseFuncFlowAdapter(inflater);
            flowLayout.setAdapter(funcAdapter);
        }

        /**
         * A null or empty room name hides the label; any other name is shown as is.
         */
        private void bindRoom(HomeItemUIBean itemUIBean) {
            if (TextUtils.isEmpty(itemUIBean.getRoomBelong())) {
                ViewVisibilityUtil.hide(roomView);
            } else {
                ViewVisibilityUtil.show(roomView);
                roomView.setText(itemUIBean.getRoomBelong());
            }
        }

        /**
         * Fills what does not depend on availability: icon, title, sensor status, Bluetooth badge
         * and card style. A null icon URL falls back to the default device drawable, and the group
         * tag appears at the title's right side only for groups.
         */
        private void bindContent(HomeItemUIBean item) {
            if (item.getIconUrl() != null) {
                iconView.setImageURI(item.getIconUrl());
            } else {
                iconView.setImageResource(R.drawable.homepage_dev_default_icon);
            }
            titleView.setText(item.getTitle());
            // getDrawable may return null; then the title's compound drawables are left untouched.
            Drawable groupTag = ContextCompat.getDrawable(itemView.getContext(), R.drawable.device_list_item_group_ic);
            if (null != groupTag) {
                int tintColor = ThemeProvider.INSTANCE.getCurrentTheme().getPrimaryColor();
                DrawableUtils.setCompoundDrawables(titleView, new Drawable[]{null, null, !item.isGroup() ? null : groupTag, null}, ColorStateList.valueOf(tintColor));
            }

            // The sensor sees the device as online only when the BLE status is not BLE_OFFLINE and
            // the item reports online; for example BLE_ONLINE with isOnline false still gives
            // false.
            boolean isDevOnline = (item.getBleOnlineStatus() != BleOnlineStatus.BLE_OFFLINE) && item.isOnline();
            sensorView.setStatus(item.getMonitorUIBean(), item.getSensorUIBeanList(), item.getSwitchStatus(), isDevOnline, item.isUpdating());

            // Sensor column takes a quarter of the screen width, less 20dp.
            if (sensorView.getVisibility() == View.VISIBLE) {
                // Example: a 1080px-wide screen with a 60px offset gives (1080 - 60) / 4 = 255px,
                // with integer division dropping any remainder.
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) sensorView.getLayoutParams();
                lp.width = (sensorView.getResources().getDisplayMetrics().widthPixels - sensorView.getResources().getDimensionPixelOffset(R.dimen.dp_20)) / 4;
                sensorView.setLayoutParams(lp);
            }

            // INVISIBLE removes the badge from layout; every other status shows it in the
            // rectangle or default shape chosen by the theme.
            if (item.getBleOnlineStatus() == BleOnlineStatus.INVISIBLE) {
                bluetoothView.setVisibility(View.GONE);
            } else {
                bluetoothView.setVisibility(View.VISIBLE);
                bluetoothView.setImageResource(ThemeProvider.INSTANCE.isRectangleTagEnabled() ? R.drawable.device_list_item_dev_tag_bluetooth_rectangle : R.drawable.device_list_item_dev_tag_bluetooth);
                // BLE_ONLINE shows the badge fully opaque at 255; every other visible status dims
                // it to 0xFF / 5 = 51, about a fifth. Alpha is written only when it differs from
                // the current value.
                if (item.getBleOnlineStatus() == BleOnlineStatus.BLE_ONLINE) {
                    if (bluetoothView.getImageAlpha() != 0xFF) {
                        bluetoothView.setImageAlpha(0xFF);
                    }
                } else {
                    if (bluetoothView.getImageAlpha() != 0xFF / 5) {
                        bluetoothView.setImageAlpha(0xFF / 5);
                    }
                }
            }

            // Background colour, corner radius and shadow are reapplied from theme resources on
            // every bind.
            Context context = cardView.getContext();
            CardUtils.applyStyle(cardView, ContextCompat.getColor(context, R.color.ty_theme_color_b3)
                    , context.getResources().getDimensionPixelOffset(R.dimen.ty_theme_dimen_c3_3)
                    , ContextCompat.getColor(context, R.color.dev_card_shadow)
                    , context.getResources().getDimensionPixelOffset(R.dimen.dp_4)
                    , context.getResources().getDimensionPixelOffset(R.dimen.dp_0)
                    , context.getResources().getDimensionPixelOffset(R.dimen.dp_1)
            );
        }

        /**
         * Restores full card opacity. The function label and DP flow appear only for items with
         * sub items whose BLE status is not BLE_OFFLINE, and the switch only for switchable items
         * under the same BLE condition.
         */
        @Override
        public void bindNormal(HomeItemUIBean item) {
            cardView.setAlpha(1f);
            if (item.hasSubItems() && item.getBleOnlineStatus() != BleOnlineStatus.BLE_OFFLINE) {
                ViewVisibilityUtil.show(functionView);
                ViewVisibilityUtil.show(flowLayout);

                // The flow is shown first, then its final visibility follows the expanded state,
                // so a collapsed item keeps only the label visible.
                if (item.isShowAllSubItems()) {
                    flowLayout.setVisibility(View.VISIBLE);
                } else {
                    flowLayout.setVisibility(View.GONE);
                }
                // The whole DP list is handed to the card's own adapter on every bind.
                List<ClientDpUiBean> subList = item.getDeviceUiBeanList();
                funcAdapter.setData(subList);

                // The label text is the same in both states; only the trailing arrow drawable,
                // tinted with the accent colour, tells expanded from collapsed.
                functionView.setText(R.string.device_functions_off);
                Drawable drawable = ContextCompat.getDrawable(itemView.getContext(), item.isShowAllSubItems() ? R.drawable.homepage_classic_flew_item_quick_expand : R.drawable.homepage_classic_flew_item_quick_collapse);
                if (null != drawable) {
                    int tintColor = ThemeProvider.INSTANCE.getAccentColor();
                    DrawableUtils.setCompoundDrawables(functionView, new Drawable[]{null, null, drawable, null}, ColorStateList.valueOf(tintColor));
                }
            } else {
                ViewVisibilityUtil.hide(flowLayout);
                ViewVisibilityUtil.hide(functionView);
            }


            if (HomeItemConverter.isSwitchable(item) && item.getBleOnlineStatus() != BleOnlineStatus.BLE_OFFLINE) {
                ViewVisibilityUtil.show(switchView);
                // Only a switch status of exactly 1 counts as on; any other value renders the off
                // background and the off tint.
                boolean isOpened = item.getSwitchStatus() == 1;
                switchView.setBackgroundResource(isOpened ? R.drawable.device_list_item_dev_switch_bg_on : R.drawable.device_list_item_dev_switch_bg_off);
                Context context = itemView.getContext();
                int tintColor = isOpened ? ContextCompat.getColor(context, R.color.ty_theme_color_m3_n1) : ContextCompat.getColor(context, R.color.ty_theme_color_b3_n3);
                switchView.setImageResource(R.drawable.device_list_item_dev_switch_liststyle);
                switchView.setColorFilter(tintColor);
            } else {
                ViewVisibilityUtil.hide(switchView);
            }
        }

        /**
         * Half-transparent card with every interactive control hidden, so nothing on it can be
         * toggled or expanded.
         */
        @Override
        public void bindUnavailable(HomeItemUIBean item) {
            cardView.setAlpha(0.5f);
            ViewVisibilityUtil.hide(flowLayout);
            ViewVisibilityUtil.hide(functionView);
            ViewVisibilityUtil.hide(switchView);
        }

        /**
         * itemClickListener casts these tags back to HomeItemUIBean, which is why bind sets them
         * first.
         */
        private void bindTags(HomeItemUIBean item) {
            cardView.setTag(item);
            functionView.setTag(item);
            switchView.setTag(item);
        }

        /**
         * Order matters: bindContent settles sensor visibility and dispatchBind settles switch
         * visibility before the compose layout is anchored from them.
         */
        public void bind(HomeItemUIBean item) {
            bindTags(item);
            bindRoom(item);
            bindContent(item);
            dispatchBind(item);

            // The compose icons sit left of the switch when it shows, otherwise left of the sensor
            // column, otherwise against the parent's right edge; each branch clears the other
            // constraint so only one anchor is active, and the 10dp margin is the same in all
            // three.
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) composeLayout.getLayoutParams();
            //更新复合状态图标位置
            if (switchView.getVisibility() == View.VISIBLE) {
                lp.rightToLeft = R.id.iv_dev_switch;
                lp.rightToRight = ConstraintLayout.LayoutParams.UNSET;
                lp.rightMargin = dp10Offset;
            } else if (sensorView.getVisibility() == View.VISIBLE) {
                lp.rightToLeft = R.id.sensor_dev_status;
                lp.rightToRight = ConstraintLayout.LayoutParams.UNSET;
                lp.rightMargin = dp10Offset;
            } else {
                lp.rightToRight = ConstraintSet.PARENT_ID;
                lp.rightToLeft = ConstraintLayout.LayoutParams.UNSET;
                lp.rightMargin = dp10Offset;
            }
            composeLayout.setLayoutParams(lp);
        }
    }

    /**
     * Claims every position that holds a HomeItemUIBean.
     */
    @Override
    protected boolean isForViewType(List<IHomeUIItem> homeUIList, int position) {
        return isHomeItem(homeUIList, position);
    }

    @Override
    protected void onBindViewHolder(List<IHomeUIItem> homeUIList, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        bindHomeItem(homeUIList, position, holder, payloads);
    }

    /**
     * Nothing is held that needs releasing on detach.
     */
    @Override
    public void onDetach() {

    }
}
