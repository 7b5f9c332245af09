/*
 * Delegate for the HomeUILastTip row at the end of the list: it matches items by type and inflates
 * the last-item layout through the inherited plain holder, with no binding of its own.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;

import com.tuya.smart.homepage.bean.HomeUILastTip;
import com.tuya.smart.homepage.view.bean.IHomeUIItem;

import java.util.List;

/**
 * 列表末尾提示
 */
public class LastTipDelegate extends HomeItemDelegate {


    public LastTipDelegate(LayoutInflater inflater, Context context) {
        super(inflater, context);
    }

    protected boolean isLastTipItem(List<IHomeUIItem> items, int position) {
        return items.get(position) instanceof HomeUILastTip;
    }
    protected boolean isForViewType(List<IHomeUIItem> items, int position) {
        return isLastTipItem(items, position);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.homepage_item_last;
    }


}
