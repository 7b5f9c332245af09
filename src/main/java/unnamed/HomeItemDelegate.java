/*
 * Base for rows with a single layout: onCreateViewHolder inflates getLayoutRes into a plain
 * holder, and each onBindViewHolder call goes to bindItemView, which does nothing unless a
 * subclass overrides it.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.homepage.view.bean.IHomeUIItem;

import java.util.List;

public abstract class HomeItemDelegate extends BaseHomeAdapter {

    public HomeItemDelegate(LayoutInflater inflater, Context context) {
        super(inflater, context);
    }


    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {

        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = inflater.inflate(getLayoutRes(), parent, false);
        DelegateViewHolder holder = new DelegateViewHolder(itemView);

        return holder;
    }

    @Override
    protected void onBindViewHolder(List<IHomeUIItem> items, int position, RecyclerView.ViewHolder holder,
                                    List<Object> payloads ) {
        bindItemView(items, position, holder, payloads);
    }


    /**
     * Empty by default, so rows such as the last tip need no binding code.
     */
    protected void bindItemView(List<IHomeUIItem> items, int position, RecyclerView.ViewHolder holder,
                                List<Object> payloads ){

    }
    protected abstract int getLayoutRes();

    static class DelegateViewHolder extends RecyclerView.ViewHolder {
        public DelegateViewHolder(View itemView) {
            super(itemView);
        }
    }
}
