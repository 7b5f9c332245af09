/*
 * Shows a pick list of rooms with a check mark each, and lets the user switch each room's
 * authorization on or off. The static buildItems turns raw RoomAuthBean data into a flat list of
 * RoomItem rows: a section title, then that section's rooms. setItems installs that list, and each
 * row's view type is its RoomItem type. A tap on a row flips the shared bean's auth flag, redraws
 * that row and calls the selection listener. getAuthorizedRooms later collects the beans that are
 * still authorized.
 */
package com.tuya.smart.familymember.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.home.sdk.bean.RoomAuthBean;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.List;

import unnamed.CheckViewHelper;
import unnamed.R;

/**
  * 房间选择
  *
  */
public class RoomPickAdapter extends RecyclerView.Adapter<RoomPickAdapter.RoomViewHolder> {
    private Context                     context;
    /**
     * Flat display list, usually from buildItems. Title rows carry no authBean; room rows hold the
     * bean that clicks change in place.
     */
    private List<RoomItem>              items = new ArrayList<>();//房间
    private OnSelectionChangeListener   selectionListener;

    public RoomPickAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RoomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the RoomItem type from getItemViewType. Only TITLE gets the section-title
        // layout; the four room types and any other value share the room-pick layout.
        switch (viewType) {
            case RoomItem.TITLE:
                //设备分配前提
                return new RoomViewHolder(View.inflate(context, R.layout.family_recycle_item_section_title, null));
            case RoomItem.SINGLE_ROOM:
            case RoomItem.ROOM_TOP:
            case RoomItem.ROOM_MIDDLE:
            case RoomItem.ROOM_BOTTOM:
            default:
                //房间
                return new RoomViewHolder(View.inflate(context, R.layout.family_recycle_item_room_pick, null));
        }
    }

    @Override
    public void onBindViewHolder(RoomViewHolder holder, int position) {
        //设置房间头 判断当前类型 并redraw
        RoomItem item = items.get(position);
        holder.titleView.setText(item.title);
        // Title rows have a null authBean, and their layout may not contain iv_check, so the check
        // state is set only when both exist.
        if (holder.checkBox != null && item.authBean != null) {
            CheckViewHelper.setChecked(holder.checkBox, item.authBean.isAuth());
        }

        // Each row's background is set on every bind from its position in its group. The first,
        // inner and last rooms of a group of two or more get top, middle and bottom styles, a lone
        // room gets the single style, and titles get the page background color.
        switch (item.type) {
            case RoomItem.TITLE:
                //设置部分 全部group 风格选择
                holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.family_themed_page_bg_color));
                break;
            case RoomItem.SINGLE_ROOM:
                //设置item 风格选择
                holder.itemView.setBackgroundResource(R.drawable.family_room_bg_single);
                break;
            case RoomItem.ROOM_BOTTOM:
                holder.itemView.setBackgroundResource(R.drawable.family_room_bg_bottom);
                break;
            case RoomItem.ROOM_MIDDLE:
                holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.family_themed_list_item_bg_color));
                break;
            case RoomItem.ROOM_TOP:
                holder.itemView.setBackgroundResource(R.drawable.family_room_bg_top);
                break;
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // This stored type drives the layout choice in onCreateViewHolder and the background
        // chosen in onBindViewHolder.
        return items.get(position).type;
    }

    /**
     * Returns the same bean objects that clicks have toggled, in list order. Title rows are
     * skipped because their authBean is null, and a null or empty list gives a new empty list.
     */
    public ArrayList<RoomAuthBean> getAuthorizedRooms() {
        if (items == null || items.isEmpty()) {
            return new ArrayList<>();
        } else {
            //房间是否授权
            ArrayList<RoomAuthBean> authorizedRooms = new ArrayList<>();
            for (RoomItem ri : items) {
                if (ri.authBean != null && ri.authBean.isAuth()) {
                    authorizedRooms.add(ri.authBean);
                }
            }
            return authorizedRooms;
        }
    }

    public void setOnSelectionChangeListener(OnSelectionChangeListener selectionChangeListener) {
        this.selectionListener = selectionChangeListener;
    }

    public void setItems(List<RoomItem> items) {
        // Only the reference is stored and no notify call is made, so the caller must refresh the
        // view after replacing the list.
        this.items = items;
    }

    /**
     * Build item list from room list
     *
     * @param context      Context
     * @param roomAuthList Raw data
     * @return List of RoomItem
     */
    public static List<RoomItem> buildItems(Context context, List<RoomAuthBean> roomAuthList) {
        //按照房间分配
        List<RoomItem> result = new ArrayList<>();
        // Null or empty input gives an empty list with no section titles.
        if (roomAuthList == null || roomAuthList.isEmpty()) {
            return result;
        }

        List<RoomAuthBean> assignedRoom = new ArrayList<>();
        List<RoomAuthBean> unassignedRoom = new ArrayList<>();
        // Splits the input in its original order: beans whose getType() is 2 go to the second
        // group, and all others go to the first.
        for (RoomAuthBean roomAuthBean : roomAuthList) {
            if (roomAuthBean.getType() == 2) {
                unassignedRoom.add(roomAuthBean);
            } else {
                assignedRoom.add(roomAuthBean);
            }
        }

        //区分已经分配和未分配设备
        if (!assignedRoom.isEmpty()) {
            //添加RoomItem类型0
            result.add(RoomItem.createTitle(context.getString(R.string.family_device_assigned)));

            // A single room in the first group still gets its title row, followed by one
            // SINGLE_ROOM row.
            if (assignedRoom.size() == 1) {
                //哪怕单独房间，但是上面 丫的要有一个title
                RoomAuthBean rb = assignedRoom.get(0);
                RoomItem ri = RoomItem.createSingleRoom(rb.getName());
                ri.authBean = rb;
                result.add(ri);
            } else {
                // Example: rooms A, B, C become TOP(A), MIDDLE(B), BOTTOM(C); with only A and B
                // there is no middle row, just TOP(A) and BOTTOM(B).
                int size = assignedRoom.size();
                for (int i = 0; i < size; i++) {
                    //房间item
                    RoomAuthBean rb = assignedRoom.get(i);
                    //根据第一个item，最后一个 groupItem设置风格
                    RoomItem ri;
                    if (i == 0) {
                        //头部
                        ri = RoomItem.createWithType(rb.getName(), RoomItem.ROOM_TOP);
                    } else if (i == size - 1) {
                        //尾部
                        ri = RoomItem.createWithType(rb.getName(), RoomItem.ROOM_BOTTOM);
                    } else {
                        //中间
                        ri = RoomItem.createWithType(rb.getName(), RoomItem.ROOM_MIDDLE);
                    }
                    //对应房间ri
                    ri.authBean = rb;
                    result.add(ri);
                }
            }
        }
        // Every room in the second group becomes its own SINGLE_ROOM row under the title, however
        // many there are.
        if (!unassignedRoom.isEmpty()) {
            result.add(RoomItem.createTitle(context.getString(R.string.family_device_unassigned)));
            for (RoomAuthBean rb : unassignedRoom) {
                RoomItem ri = RoomItem.createSingleRoom(rb.getName());
                ri.authBean = rb;
                result.add(ri);
            }
        }

        return result;
    }

    /**
     * The class is not static so that its click handler can reach the enclosing adapter's items,
     * notifyItemChanged and selectionListener.
     */
    class RoomViewHolder extends RecyclerView.ViewHolder {
        private ImageView   checkBox;//记录是否选择
        private TextView    titleView;//房间文字

        RoomViewHolder(View itemView) {
            super(itemView);

            checkBox = itemView.findViewById(R.id.iv_check);
            titleView = itemView.findViewById(R.id.tv);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    // On a title row authBean is null, so nothing is toggled, but the row is still
                    // refreshed and the listener is still called.
                    RoomItem ri = items.get(getAdapterPosition());
                    // title items carry no room
                    if (ri != null && ri.authBean != null) {
                        ri.authBean.setAuth(!ri.authBean.isAuth());
                    }
                    //刷新房间列表
                    notifyItemChanged(getAdapterPosition());
                    if (selectionListener != null) {
                        selectionListener.onSelectionChanged();
                    }
                }
            });
        }
    }


    /**
     * RoomItem Class
     *
     */
    public static class RoomItem {
        /**
         * These values are stored in RoomItem.type and returned as RecyclerView view types.
         */
        public static final int TITLE       = 0;
        public static final int SINGLE_ROOM = 1;
        public static final int ROOM_TOP    = 2;
        public static final int ROOM_BOTTOM = 3;
        public static final int ROOM_MIDDLE = 4;

        public final String title;
        private final int type;
        /**
         * Null for TITLE items. For room items buildItems sets it after construction, and the
         * adapter shares it rather than copying it.
         */
        public RoomAuthBean authBean;

        RoomItem(int type, String title) {
            this.title = title;
            this.type = type;
        }

        static RoomItem createTitle(String title) {
            return new RoomItem(TITLE, title);
        }

        static RoomItem createSingleRoom(String title) {
            return new RoomItem(SINGLE_ROOM, title);
        }

        static RoomItem createWithType(String text, int type) {
            return new RoomItem(type, text);
        }

        /**
        * typedef
        */
        @Retention(RetentionPolicy.SOURCE)
        @Target({ElementType.PARAMETER, ElementType.FIELD})
        @IntDef({TITLE, SINGLE_ROOM, ROOM_TOP, ROOM_MIDDLE, ROOM_BOTTOM})
        public @interface RoomItemType {}
    }

    /**
     * Listener after selection change
     */
    public interface OnSelectionChangeListener {
        /**
         * Called after every row click, once the toggle and the row refresh have run.
         */
        void onSelectionChanged();
    }
}
