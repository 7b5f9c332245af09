/*
 * Shows family items as rows, each with the family's name and a check mark on the current family.
 * setItems replaces the backing list. onCreateViewHolder inflates a row and attaches the one
 * shared click listener to it. onBindViewHolder sets the row's tag to the item it shows, so the
 * listener can read which family was tapped from the clicked view.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.familylist.api.item.FamilyItem;
import com.tuya.smart.familylist.api.item.IHomeFuncItem;

import java.util.ArrayList;
import java.util.List;

/** The family switcher's rows: a family's name, the current one checked; the row's tag is its item. */
public class FamilyItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LayoutInflater inflater;
    private final View.OnClickListener listener;
    private final List<IHomeFuncItem> items = new ArrayList<>();

    public FamilyItemAdapter(Context context, View.OnClickListener listener) {
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    public void setItems(List<IHomeFuncItem> list) {
        items.clear();
        items.addAll(list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.homepage_item_family, parent, false);
        // The same listener serves every row and tells them apart only by the tag set in
        // onBindViewHolder.
        view.setOnClickListener(listener);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every item passed to setItems must be a FamilyItem, because any other IHomeFuncItem
        // throws ClassCastException at this cast.
        FamilyItem item = (FamilyItem) items.get(position);
        holder.itemView.setTag(item);
        ((TextView) holder.itemView.findViewById(R.id.tv_family_name)).setText(item.getHomeName());
        // INVISIBLE rather than GONE keeps the check mark's space, so names line up whether a row
        // is checked or not.
        holder.itemView.findViewById(R.id.iv_family_check).setVisibility(item.isCurrent() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
