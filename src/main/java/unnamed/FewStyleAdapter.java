/*
 * Home list adapter whose card delegates come from the few-style set: device item, empty, share
 * tip and last tip cards.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;

import java.util.List;

public final class FewStyleAdapter extends HomeAdapterBase {

    FewStyleAdapter(Context context){
        super(context);
    }

    @Override
    protected List<BaseHomeAdapter> createCards(Context context, LayoutInflater inflater) {
        return HomeCardFactory.createFewStyleCards(context, inflater);
    }
}
