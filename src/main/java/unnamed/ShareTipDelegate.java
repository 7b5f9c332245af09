/*
 * Delegate for HomeUIShareTip rows: it inflates the share layout into a holder whose icon is
 * tinted with the current theme's primary color, and whose taps are recorded by the view tracker
 * and then passed to the presenter's onShareClick.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.homepage.bean.HomeUIShareTip;
import com.tuya.smart.homepage.view.bean.IHomeUIItem;

import java.util.List;

/**
 * 分享设备tip
 */
public class ShareTipDelegate extends HomeItemDelegate {


    public ShareTipDelegate(LayoutInflater inflater, Context context) {
        super(inflater, context);
    }

    protected boolean isShareTipItem(List<IHomeUIItem> items, int position) {
        return items.get(position) instanceof HomeUIShareTip;
    }
    protected boolean isForViewType(List<IHomeUIItem> items, int position) {
        return isShareTipItem(items, position);
    }
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {

        View itemView = inflater.inflate(getLayoutRes(), parent, false);
        // The presenter is captured when the holder is built, so it must be attached before rows
        // are created.
        ShareViewHolder holder = new ShareViewHolder(itemView,presenter);

        return holder;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.homepage_item_share;
    }

    static class ShareViewHolder extends RecyclerView.ViewHolder {

        private ImageView shareIcon ;
        public ShareViewHolder(View itemView, HomePresenter presenter) {
            super(itemView);
            shareIcon = itemView.findViewById(R.id.iv_share);
            // The theme color is read once, when the holder is created; SRC_IN keeps the icon's
            // shape while replacing its colors with the tint.
            ImageViewCompat.setImageTintList(shareIcon, ColorStateList.valueOf(ThemeProvider.INSTANCE.getCurrentTheme().getPrimaryColor()));
            ImageViewCompat.setImageTintMode(shareIcon, PorterDuff.Mode.SRC_IN);
            shareIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    presenter.onShareClick();
                }
            });
        }
    }
}
