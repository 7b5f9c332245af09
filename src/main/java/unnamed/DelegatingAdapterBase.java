/*
 * Base RecyclerView adapter over a list. The view type is the index of the first delegate whose
 * isForViewType accepts the position. Holder creation and binding go to that same delegate.
 * Delegates must be added through delegatesManager before items are shown.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A list adapter that hands each item to the first delegate of its kind; the view type is the delegate's index. */
public abstract class DelegatingAdapterBase<T extends List<?>> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final AdapterDelegatesManager<T> delegatesManager = new AdapterDelegatesManager<>();
    /**
     * Null until setItems is called, and treated as empty while null.
     */
    protected T items;

    public void setItems(T items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Null items give 0, so nothing is bound before setItems.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The first match wins, so the order of addDelegate calls decides precedence when two
        // delegates accept the same item.
        for (int i = 0; i < delegatesManager.delegates.size(); i++) {
            if (delegatesManager.delegates.get(i).isForViewType(items, position)) {
                return i;
            }
        }
        // Thrown when no delegate accepts the item, so every item kind needs a delegate.
        throw new IllegalArgumentException("no delegate for position " + position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the index returned by getItemViewType, so it selects the same delegate.
        return delegatesManager.delegates.get(viewType).onCreateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The payload-free bind passes an empty list, so delegates always receive a non-null
        // payload list.
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // The delegate is chosen by the holder's own view type, so the delegate that created the
        // holder is the one that binds it.
        delegatesManager.delegates.get(holder.getItemViewType()).onBindViewHolder(items, position, holder, payloads);
    }

    public static class AdapterDelegatesManager<T> {
        /**
         * Indices follow insertion order. Removing or reordering delegates would change the
         * meaning of view types already handed out.
         */
        final List<ListItemDelegate<T>> delegates = new ArrayList<>();

        public void addDelegate(ListItemDelegate<T> delegate) {
            delegates.add(delegate);
        }
    }
}
