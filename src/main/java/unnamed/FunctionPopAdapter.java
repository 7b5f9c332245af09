/*
 * RecyclerView adapter for a popup of function entries, device management and room management,
 * each shown with a title and icon chosen by the current Style. setMode builds the item list from
 * four parallel resource arrays, and setStyle picks which pair of resources a bind uses. One click
 * listener is shared by every row, and rows are told apart by the index stored as each view's tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.homepage.view.bean.Style;

import java.util.ArrayList;
import java.util.List;

public class FunctionPopAdapter extends RecyclerView.Adapter<FunctionPopAdapter.FunctionViewHolder> {

    /**
     * The four arrays are read at the same index i, so they must keep equal length and order; the
     * loop runs over fewTitleIds.length.
     */
    private static int[] fewTitleIds = new int[]{
            R.string.homepage_device_management_title,
            R.string.sl_homepage_room_manager
    };
    private static int[] fewIconIds = new int[]{
            R.drawable.homepage_client_order,
            R.drawable.homepage_room_manager
    };
    private static int[] multiTitleIds = new int[]{
            R.string.homepage_device_management_title,
            R.string.sl_homepage_room_manager
    };
    private static int[] multiIconIds = new int[]{
            R.drawable.homepage_client_order,
            R.drawable.homepage_room_manager
    };

    private Context context;
    private LayoutInflater inflater;
    private List<FunctionItem> items;
    /**
     * Defaults to TYPE_FEW. setStyle only changes what later binds show and does not itself
     * refresh rows already bound.
     */
    private Style displayStyle = Style.TYPE_FEW;
    private View.OnClickListener itemClickListener;

    public FunctionPopAdapter(Context context, View.OnClickListener listener) {
        inflater = LayoutInflater.from(context);
        itemClickListener = listener;
        this.context = context;
        // Starts empty, so getItemCount is 0 until setMode is called.
        items = new ArrayList<>();
    }

    /**
     * The -999 start value means the first setMode call with any other mode builds the list;
     * repeating the same mode does nothing.
     */
    private int mode = -999;

    public void setMode(int mode) {
        if (this.mode != mode) {
            this.mode = mode;
            if (items == null) {
                items = new ArrayList<>();
            }

            items.clear();
            FunctionItem item;

            // With mode -1 the list holds only index 0; any other mode yields indexes 0 and 1.
            for (int i = 0; i < fewTitleIds.length; i++) {
                // mode -1 leaves out the room manager entry
                if (this.mode == -1 && i == 1) {
                    continue;
                }

                item = new FunctionItem();
                // index is the position in the resource arrays, not in the list, so it stays the
                // same when an entry is skipped.
                item.index = i;
                item.fewTitleId = fewTitleIds[i];
                item.multiTitleId = multiTitleIds[i];
                item.fewIconId = fewIconIds[i];
                item.multiIconId = multiIconIds[i];
                items.add(item);
            }
        }

    }

    public void setStyle(Style style) {
        displayStyle = style;
    }

    @Override
    public void onBindViewHolder(FunctionViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public FunctionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public FunctionViewHolder createHolder(ViewGroup parent, int viewType) {
        FunctionViewHolder holder = new FunctionViewHolder(inflater.inflate(R.layout.homepage_item_pop_window_func, parent, false));
        if (itemClickListener != null) {
            // The same listener serves every row. The row's tag, set in bindItem to the entry
            // index, is what distinguishes rows for it.
            holder.itemView.setOnClickListener(itemClickListener);
        }
        return holder;
    }

    public void bindHolder(FunctionViewHolder holder, int position) {
        if (items == null) {
            return;
        }
        FunctionItem item = items.get(position);
        holder.bindItem(item, displayStyle);

        // Content descriptions follow the entry index, not the row position.
        if (item.index == 0) {
            holder.itemView.setContentDescription(context.getString(R.string.auto_test_homepage_devicesort));
        } else if (item.index == 1) {
            holder.itemView.setContentDescription(context.getString(R.string.auto_test_homepage_roommanage));
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    static class FunctionViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private ImageView iconView;


        public FunctionViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_func_title);
            iconView = itemView.findViewById(R.id.iv_func_icon);
        }

        public void bindItem(FunctionItem item, Style style) {
            if (item == null) {
                return;
            }
            itemView.setTag(item.index);
            // Any style other than TYPE_FEW uses the multi resources.
            if (style == Style.TYPE_FEW) {
                this.titleView.setText(item.fewTitleId);
                iconView.setImageResource(item.fewIconId);
            } else {
                this.titleView.setText(item.multiTitleId);
                iconView.setImageResource(item.multiIconId);
            }
        }

    }


    /**
     * Holds one entry's array index and its resource ids for both styles.
     */
    static class FunctionItem {
        public int index;
        public int fewTitleId;
        public int multiTitleId;
        public int fewIconId;
        public int multiIconId;
    }
}
