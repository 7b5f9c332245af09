/*
 * Multi-style home adapter that builds the multi-style cards. It also supplies a grid span lookup
 * in which devices take one span and other rows take three.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.GridLayoutManager;

import com.tuya.smart.homepage.device.list.base.adapter.IMultiStyleAdapter;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;

import java.util.List;

public final class MultiStyleAdapter extends HomeAdapterBase implements IMultiStyleAdapter {

    private GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            // Positions outside the list, or any position before items are set, fall back to 3
            // spans.
            if (items == null || position < 0 || position >= items.size()) {
                return 3;
            }
            // Only HomeItemUIBean entries take 1 span; on a three-span grid, three such items
            // share a row.
            if (items.get(position) instanceof HomeItemUIBean) {
                return 1;
            } else {
                return 3;
            }
        }
    };


    MultiStyleAdapter(Context context){
        super(context);
    }

    @Override
    public List<BaseHomeAdapter> createCards(Context context, LayoutInflater inflater) {
        return HomeCardFactory.createMultiStyleCards(context, inflater);
    }


    @Override
    public GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        return spanSizeLookup;
    }
}
