/*
 * Base home list adapter that gets its card delegates from the subclass and registers them with
 * the delegate manager. It passes presenter and destroy calls on to each card. updateData converts
 * UI beans into list items before setting them.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.homepage.device.list.base.adapter.IHomeAdapter;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.IHomeUIItem;

import java.util.List;

/**
 *
 * description this class has functionality common to all adapters in the homepage.
 *  provides logically a plugin model of the homepage list view.
 */
public abstract class HomeAdapterBase extends DelegatingAdapterBase<List<IHomeUIItem>> implements IHomeAdapter<HomeItemUIBean> {
    private List<BaseHomeAdapter> cards = null;

    public HomeAdapterBase(Context context){
         // Called from this constructor, so createCards runs before subclass field initialisers
         // and must not rely on them.
         cards = createCards(context,LayoutInflater.from(context));
        for (BaseHomeAdapter card : cards) {
            // Delegates are registered in list order.
            delegatesManager.addDelegate(card);
        }
    }

    @Override
    public void updateData(List<HomeItemUIBean> data) {
        setItems(HomeItemConverter.convert(data));
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        for (BaseHomeAdapter card : cards) {
            card.attachPresenter(presenter);
        }
    }

    @Override
    public void onDestroy() {
        for (BaseHomeAdapter card : cards) {
            card.onDetach();
        }
        // After clearing, setPresenter and onDestroy have no cards left to reach.
        cards.clear();
    }

    protected abstract List<BaseHomeAdapter> createCards(Context context, LayoutInflater inflater);
}
