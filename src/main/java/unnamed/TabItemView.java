/*
 * Tab view inflated into itself, showing a title, an optional icon-font glyph or image, and a dot
 * marker. The icon font typeface comes from the icon font service when one is registered, and
 * otherwise the default typeface is used. applyStyle colours the title and icons together and
 * picks a background for the selected or normal state.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tuya.smart.commonbiz.api.iconfont.AbsIconFontService;

public class TabItemView extends RelativeLayout {
    private TextView titleView;
    private ImageView iconImageView;
    private RelativeLayout iconContainer;
    private TextView iconFontView;
    private ImageView dotView;
    private Context context;
    private Typeface iconFontTypeface;

    public TabItemView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(this.context).inflate(R.layout.uispecs_layout_pagertab_imagetabview_grid, this);
        titleView = view.findViewById(R.id.tv_title);
        iconFontView = view.findViewById(R.id.tv_iconfont);
        dotView = view.findViewById(R.id.iv_dot);
        iconImageView = view.findViewById(R.id.icon);
        iconContainer = view.findViewById(R.id.rl_rv);
        // The service may be absent; the null check falls back to Typeface.DEFAULT so the icon
        // font view still gets a typeface.
        AbsIconFontService iconFontService = (AbsIconFontService) ServiceLocator.getInstance().getService(AbsIconFontService.class.getName());

        if (iconFontService != null) {
            iconFontTypeface = iconFontService.getTypeface();
        } else {
            iconFontTypeface = Typeface.DEFAULT;
        }
        iconFontView.setTypeface(iconFontTypeface);
        // Gives the tab itself a wrap-content size in both directions.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);

    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setIconfont(Spanned iconfont) {
        // A null glyph leaves the icon container and any earlier glyph untouched; nothing here
        // hides the container again.
        if (iconfont != null) {
            iconContainer.setVisibility(VISIBLE);
            iconFontView.setText(iconfont);
        }
    }

    public void setIconImage(Uri uri) {
        if (uri != null) {
            iconContainer.setVisibility(VISIBLE);
            iconImageView.setImageURI(uri);
        }
    }

    /**
     * size is in pixels, not sp. textStyle 1 selects the selected-tab background and any other
     * value the normal one; for example, applyStyle(42f, c, 1) draws a 42 px title in colour c on
     * the selected background, with both icons tinted c.
     */
    public void applyStyle(float size, int color, int textStyle) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        titleView.setTextColor(color);
        iconFontView.setTextColor(color);
        iconImageView.setColorFilter(color);
        if (textStyle == 1) {
            titleView.setBackground(context.getResources().getDrawable(R.drawable.homepage_bg_selected_tab));
        } else {
            titleView.setBackground(context.getResources().getDrawable(R.drawable.home_pagerslide_item_bg));
        }
    }

    public void showDot() {
        dotView.setVisibility(VISIBLE);
    }

    /**
     * GONE rather than INVISIBLE, so the dot no longer takes up space.
     */
    public void hideDot() {
        dotView.setVisibility(GONE);
    }
}
