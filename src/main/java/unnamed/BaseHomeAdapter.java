/*
 * Base for home-list delegates over IHomeUIItem lists: it keeps the inflater used to build rows
 * and the HomePresenter that rows report to, and attachPresenter must run before any row fires an
 * event.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.IHomeUIItem;

import java.util.List;

public abstract class BaseHomeAdapter extends ListItemDelegate<List<IHomeUIItem>> {
    protected LayoutInflater inflater;
    protected HomePresenter presenter;

    public void attachPresenter(BasePresenter basePresenter){
        presenter = (HomePresenter) basePresenter;
    }
    public BaseHomeAdapter(LayoutInflater inflater, Context context) {
        this.inflater = inflater;
    }

    /**
     * Needs the pressed view's tag to hold a HomeItemUIBean; the item goes to the presenter, the
     * view tracker records the press, and false is returned so the long click is not marked as
     * consumed.
     */
    protected View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            HomeItemUIBean homeItemUIBean = (HomeItemUIBean) v.getTag();
            presenter.onItemLongClick(homeItemUIBean);
            ViewTrackerAgent.onLongClick(v);
            return false;
        }
    };

    public void onDetach() {

    }
}
