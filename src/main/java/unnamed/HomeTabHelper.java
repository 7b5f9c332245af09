package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.smart.api.tab.bar.ITabItemUi;

/** Items of the bottom tab bar: an icon over a title. */
public final class HomeTabHelper {
    private static final HomeTabHelper INSTANCE = new HomeTabHelper();

    public static HomeTabHelper getInstance() {
        return INSTANCE;
    }

    public ITabItemUi createTabItem(Context context) {
        final View view = LayoutInflater.from(context).inflate(R.layout.homepage_tab_item, null);
        final TextView titleView = view.findViewById(R.id.tv_tab_title);
        final ImageView iconView = view.findViewById(R.id.iv_tab_icon);
        return new ITabItemUi() {
            @Override
            public void setTitle(String title) {
                titleView.setText(title);
            }

            @Override
            public void setIconDrawable(Drawable drawable) {
                iconView.setImageDrawable(drawable);
            }

            @Override
            public View getContentView() {
                return view;
            }
        };
    }

    public String getTitle(Context context, String tab) {
        return "home".equals(tab) ? context.getString(R.string.homepage_tab_home) : tab;
    }

    /** A tab's icon from a downloaded tab config; this app ships none, so the caller's own icons apply. */
    public Drawable getIcon(Context context, String tab) {
        return null;
    }
}
