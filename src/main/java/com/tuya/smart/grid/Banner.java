/*
 * A ViewPager whose pages come from three callbacks. setData wraps the list in a new PagerAdapter.
 * For each page, that adapter asks CreateViewCallBack for a view, lets BindViewCallBack fill it
 * with the page's item, and sends taps to OnClickBannerListener. The setters return this so they
 * can be chained. The create and bind callbacks are called without a null check, so they must be
 * set before the pager builds its first page.
 */
package com.tuya.smart.grid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tuya.smart.grid.callback.BindViewCallBack;
import com.tuya.smart.grid.callback.CreateViewCallBack;
import com.tuya.smart.grid.callback.OnClickBannerListener;

import java.util.List;

/** Pages of items swiped sideways; the callbacks make and fill each page's view and hear its taps. */
public class Banner extends ViewPager {
    private CreateViewCallBack createViewCallBack;
    private BindViewCallBack bindViewCallBack;
    private OnClickBannerListener onClickBannerListener;

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The app's one style (1) is plain pages. */
    public Banner setBannerStyle(int bannerStyle) {
        return this;
    }

    public Banner setCreateViewCallBack(CreateViewCallBack createViewCallBack) {
        this.createViewCallBack = createViewCallBack;
        return this;
    }

    public Banner setBindViewCallBack(BindViewCallBack bindViewCallBack) {
        this.bindViewCallBack = bindViewCallBack;
        return this;
    }

    public Banner setOnClickBannerListener(OnClickBannerListener onClickBannerListener) {
        this.onClickBannerListener = onClickBannerListener;
        return this;
    }

    /**
     * Each call installs a new adapter; the list is not copied but read directly by getCount and
     * instantiateItem.
     */
    public void setData(final List<?> data) {
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the page view itself as the key, so identity is the
                // match.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, final int position) {
                // A new view is made for every page, always with view type 0.
                View view = createViewCallBack.createView(getContext(), container, 0);
                bindViewCallBack.bindView(view, data.get(position), position);
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read at tap time, so a listener set after setData still
                        // receives taps.
                        if (onClickBannerListener != null) {
                            onClickBannerListener.onClickBanner(v, data.get(position), position);
                        }
                    }
                });
                // The page view is added to the container here, and destroyItem removes the same
                // view.
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
    }
}
