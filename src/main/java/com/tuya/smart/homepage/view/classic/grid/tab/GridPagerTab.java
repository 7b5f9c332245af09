/*
 * Horizontal tab strip that mirrors a ViewPager: one TabItemView per adapter page sits in a
 * scrollable row, with an optional line indicator underneath. Styling comes from XML attributes
 * read once at construction, before the layout is inflated and the indicator line is built.
 * setViewPager registers the strip as the pager's page listener and calls updateIndicator, which
 * reconciles tab views with the adapter's page count and defers selection styling to a global
 * layout listener. While the pager scrolls, onPageScrolled moves the indicator and scrolls the row
 * toward the tab under the pager; page selection restyles titles and notifies the item click
 * listener.
 */
package com.tuya.smart.homepage.view.classic.grid.tab;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tuya.smart.homepage.view.classic.arlec.IPagerTab;
import com.tuya.smart.uispecs.component.tab.PagerTab;

import unnamed.DensityUtil;
import unnamed.IconPagerAdapter;
import unnamed.R;
import unnamed.ScrollableLineView;
import unnamed.TabItemView;

public class GridPagerTab extends LinearLayout implements ViewPager.OnPageChangeListener, IPagerTab {

    public static final int INDICATOR_MODE_LEFT = 0;
    /**
     * Only this mode changes layout: with 1 to 4 tabs, the first layout pass widens the tab row to
     * the scroll view's width.
     */
    public static final int INDICATOR_MODE_CENTER = 2;
    /**
     * DYNAMIC stretches the line across both tabs and then shrinks it, while TRANSFORM slides a
     * line of fixed length; onPageScrolled picks between them.
     */
    public static final int INDICATOR_SCROLL_MODE_DYNAMIC = 0;//跟随态
    public static final int INDICATOR_SCROLL_MODE_TRANSFORM = 1;//变形态

    /**
     * The deprecated constants share values with the ones above: SCROLLABLE equals LEFT and
     * SCROLLABLE_CENTER equals CENTER, so either name selects the same behavior.
     */
    @Deprecated
    public static final int INDICATOR_MODE_SCROLLABLE = 0;
    @Deprecated
    public static final int INDICATOR_MODE_FIXED = 1;
    @Deprecated
    public static final int INDICATOR_MODE_SCROLLABLE_CENTER = 2;

    private Context mContext;
    private ViewPager mViewPager;
    private LinearLayout mTabParentView;
    private ScrollableLineView mScrollableLine;
    private int mIndicatorMode = INDICATOR_MODE_LEFT;
    private int mIndicatorLineColor;
    private int mIndicatorLineHeight;
    private int mIndicatorLineScrollMode;//Indicator滚动模式
    /**
     * Indicator line length in pixels; both scroll animations center a line of this length inside
     * each tab.
     */
    private int mIndicatorLineWidth;
    private int mIndicatorLineRadius;
    /**
     * Forces the sliding indicator during a scroll; onPageScrolled clears it once the offset
     * returns to 0.
     */
    private boolean tabSelectMode = false;
    /**
     * Set by the first global layout callback and never reset, so later updateIndicator calls go
     * straight to placing the indicator.
     */
    private boolean secondChange = false;

    private RelativeLayout relativeContainer;//相对容器
    private HorizontalScrollView mAutoScrollHorizontalScrollView;

    /**
     * Gap below the line; the line's container is this much taller than the line itself.
     */
    private int indicatorToBottom;
    private int tabToTab;
    private int selectTextColor;
    private float selectTextSize;
    private int selectTextStyle;
    private int unSelectTextColor;
    private float unSelectTextSize;
    private int unSelectTextStyle;
    /**
     * When false, the line view is still created but is never added to the layout.
     */
    private boolean hasIndicator;

    /**
     * Every constructor funnels into initPagerTab; with no AttributeSet, each attribute takes the
     * default given there.
     */
    public GridPagerTab(Context context) {
        super(context);
        initPagerTab(context, null);
    }

    public GridPagerTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPagerTab(context, attrs);
    }

    public GridPagerTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPagerTab(context, attrs);
    }

    /**
     * mIndicatorMode is read only in the first global layout pass after updateIndicator, so a
     * change made after that pass no longer affects the row width.
     */
    public void setIndicatorMode(int mIndicatorMode) {
        this.mIndicatorMode = mIndicatorMode;
    }

    /**
     * Attributes must be read before findView runs, because the line's height, radius and
     * container height come from them.
     */
    private void initPagerTab(Context context, AttributeSet attrs) {
        mContext = context;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PagerTab);
        if (ta != null) {
            selectTextSize = ta.getDimension(R.styleable.PagerTab_ptSelectTextSize, this.getResources().getDimension(R.dimen.dp_16));
            selectTextColor = ta.getColor(R.styleable.PagerTab_ptSelectTextColor, getResources().getColor(R.color.uispecs_text_color_title));
            // Text style defaults are 1 for the selected tab and 0 for the others; the values pass
            // unchanged to TabItemView.applyStyle.
            selectTextStyle = ta.getInt(R.styleable.PagerTab_ptSelectTextStyle, 1);
            unSelectTextSize = ta.getDimension(R.styleable.PagerTab_ptUnSelectTextSize, this.getResources().getDimension(R.dimen.dp_16));
            unSelectTextColor = ta.getColor(R.styleable.PagerTab_ptUnSelectTextColor, getResources().getColor(R.color.uispecs_text_color_title_second));
            unSelectTextStyle = ta.getInt(R.styleable.PagerTab_ptUnSelectTextStyle, 0);
            // Pixel defaults are converted from dp by DensityUtil, and the getDimension results
            // are truncated to int.
            indicatorToBottom = (int) ta.getDimension(R.styleable.PagerTab_ptIndicatorToBottom, DensityUtil.dpToPx(this.mContext, 6.0f));
            tabToTab = (int) ta.getDimension(R.styleable.PagerTab_ptTabToTab, DensityUtil.dpToPx(this.mContext, 12.0f));
            mIndicatorMode = ta.getInt(R.styleable.PagerTab_ptIndicatorMode, INDICATOR_MODE_LEFT);
            mIndicatorLineScrollMode = ta.getInt(R.styleable.PagerTab_ptIndicatorLineScrollMode, INDICATOR_SCROLL_MODE_DYNAMIC);
            mIndicatorLineWidth = (int) ta.getDimension(R.styleable.PagerTab_ptIndicatorLineWidth, DensityUtil.dpToPx(this.mContext, 10.0f));
            mIndicatorLineHeight = (int) ta.getDimension(R.styleable.PagerTab_ptIndicatorLineHeight, DensityUtil.dpToPx(this.mContext, 3.0f));
            mIndicatorLineRadius = (int) ta.getDimension(R.styleable.PagerTab_ptIndicatorLineRadius, DensityUtil.dpToPx(this.mContext, 2.0f));
            mIndicatorLineColor = ta.getColor(R.styleable.PagerTab_ptIndicatorLineColor, getResources().getColor(R.color.uispecs_primary_color));
            hasIndicator = ta.getBoolean(R.styleable.PagerTab_ptHasIndicator, false);
            ta.recycle();
        }
        findView();
    }

    private void findView() {

        // Inflating with this view as root attaches the layout's children directly under this
        // LinearLayout.
        View view = LayoutInflater.from(mContext).inflate(R.layout.uispecs_layout_pagertab, this);
        mAutoScrollHorizontalScrollView = view.findViewById(R.id.autoScrollHorizontalScrollView);
        relativeContainer = view.findViewById(R.id.rl);
        mTabParentView = view.findViewById(R.id.ll_tabParent);
        // The line view is built whether or not it is shown, so mScrollableLine is non-null after
        // construction and the scroll methods can always draw on it.
        addScrollableLine();
        if (hasIndicator) {
            // A full-width strip as tall as the line plus its bottom gap, pinned to the bottom of
            // the container.
            RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mIndicatorLineHeight + indicatorToBottom);
            lineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            lineParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            relativeContainer.addView(mScrollableLine, lineParams);
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        // Transform mode, or a pending tab selection, slides the line; otherwise it stretches and
        // shrinks.
        if (mIndicatorLineScrollMode == INDICATOR_SCROLL_MODE_TRANSFORM || tabSelectMode) {
            transformScrollIndicator(position, positionOffset);
        } else {
            dynamicScrollIndicator(position, positionOffset);
        }

        // The row scrolls on every offset change, not only when the pager settles.
        linkageScrollTitleParentToCenter(position, positionOffset);

        // An offset of exactly 0 means the pager rests on a page, which ends any forced sliding.
        if (positionOffset == 0) {
            tabSelectMode = false;
        }

    }

    @Override
    public void onPageSelected(int position) {
        updateTitleStyle(position);
        mViewPager.setCurrentItem(position);
        // Only here does a switch to a different page reach mOnItemTabClickListener, whether the
        // switch came from a swipe or from a tab click.
        if (mOnItemTabClickListener != null) {
            mOnItemTabClickListener.onItemTabClick(position);
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 联动ScrollTitleParent的中心位置，使当前选中项居中
     *
     * @param position
     * @param positionOffset
     */
    public void linkageScrollTitleParentToCenter(int position, float positionOffset) {
        // Runs only while the tab at position exists; a missing next tab counts as width 0.
        if (mTabParentView != null && mTabParentView.getChildCount() > position) {
            View childCur = mTabParentView.getChildAt(position);
            View childNext = mTabParentView.getChildAt(position + 1);


            int curRight = childCur.getRight();
            int curWidth = childCur.getWidth();
            int nextWidth = 0;
            if (childNext != null) {
                nextWidth = childNext.getWidth();
            }
            int halfScreenWidth = mContext.getResources().getDisplayMetrics().widthPixels / 2;
            // curRight - curWidth / 2 is the current tab's center, and subtracting half the
            // display width puts that center mid-screen; the first term moves the target toward
            // the next tab's center as the offset grows. Example: curRight 200, curWidth 100,
            // nextWidth 80, display 1080 wide: offset 0 gives -390, 0.5 gives -345, 1 gives -300.
            // HorizontalScrollView clamps a negative target to 0, and the halves are integer
            // divisions, so odd widths lose a pixel.
            int scrollX = (int) (((nextWidth / 2) + (curWidth / 2)) * positionOffset) + (curRight - (curWidth / 2) - halfScreenWidth);
            if (mAutoScrollHorizontalScrollView != null) {
                mAutoScrollHorizontalScrollView.scrollTo(scrollX, 0);
            }
        }
    }

    /**
     * 更新选中标题的样式
     *
     * @param position
     */
    private void updateTitleStyle(int position) {

        // All tabs are restyled so that only the tab at position uses the selected style; nothing
        // changes if position is beyond the tab count.
        if (mTabParentView != null && mTabParentView.getChildCount() > position) {
            for (int i = 0; i < mTabParentView.getChildCount(); i++) {
                View v = mTabParentView.getChildAt(i);
                if (v instanceof TabItemView) {
                    if (position == i) {
                        ((TabItemView) v).applyStyle(selectTextSize, selectTextColor, selectTextStyle);
                    } else {
                        ((TabItemView) v).applyStyle(unSelectTextSize, unSelectTextColor, unSelectTextStyle);
                    }
                }
            }
        }
    }


    /**
     * Slides a line of length mIndicatorLineWidth from the centered spot in the current tab to the
     * centered spot in the next, moving both ends by (curWidth + nextWidth) / 2 times the offset,
     * which assumes the tabs sit edge to edge.
     */
    private void transformScrollIndicator(int position, float positionOffset) {
        if (mTabParentView != null && mTabParentView.getChildCount() > position) {
            View childCur = mTabParentView.getChildAt(position);
            int curLeft = childCur.getLeft();
            int curWidth = childCur.getWidth();
            View childNext = mTabParentView.getChildAt(position + 1);
            int nextWidth = 0;
            if (childNext != null) {
                nextWidth = childNext.getWidth();
            }
            // curDelta is the inset of the centered line from each edge of the current tab.
            float curDelta = (curWidth - mIndicatorLineWidth) / 2.0f;
            float offsetDelta = (curWidth - curDelta + (nextWidth - mIndicatorLineWidth) / 2.0f) * positionOffset;
            float indicatorStartX = curLeft + (curWidth - mIndicatorLineWidth) / 2.0f + offsetDelta;

            float scrollDelta = childCur.getRight() - (curWidth - mIndicatorLineWidth) / 2.0f;
            float indicatorEndX = scrollDelta + ((curDelta + (nextWidth - (nextWidth - mIndicatorLineWidth) / 2.0f)) * positionOffset);
            mScrollableLine.drawLine(indicatorStartX, indicatorEndX, mIndicatorLineColor);
        }


    }

    /**
     * Over the first half of the offset the right end runs out to the end of the next tab's
     * centered line, and over the second half the left end catches up. The insets here are int
     * divisions, so an odd pixel is dropped, unlike in transformScrollIndicator.
     */
    private void dynamicScrollIndicator(int position, float positionOffset) {
        //生成动态Indicator
        //指示器向右动画
        if (mTabParentView != null && mTabParentView.getChildCount() > position) {
            View childCur = mTabParentView.getChildAt(position);
            int curLeft = childCur.getLeft();
            int curWidth = childCur.getWidth();
            View childNext = mTabParentView.getChildAt(position + 1);
            int nextWidth = 0;
            if (childNext != null) {
                nextWidth = childNext.getWidth();
            }


            float indicatorStartX;
            float indicatorEndX;
            //前半段，右侧移动动画
            if (positionOffset <= 0.5) {
                indicatorStartX = curLeft + (curWidth - mIndicatorLineWidth) / 2;
                indicatorEndX = curLeft + curWidth - (curWidth - mIndicatorLineWidth) / 2 + positionOffset * 2 * ((curWidth - mIndicatorLineWidth) / 2 + (nextWidth - (nextWidth - mIndicatorLineWidth) / 2));
                mScrollableLine.drawLine(indicatorStartX, indicatorEndX, mIndicatorLineColor);
            } else {
                //后半段，左侧移动动画
                indicatorStartX = curLeft + (curWidth - mIndicatorLineWidth) / 2 + (float) (positionOffset - 0.5) * 2 * (curWidth - (curWidth - mIndicatorLineWidth) / 2 + (nextWidth - mIndicatorLineWidth) / 2);
                // The end stays at the next tab's line end, 135 in the example above, while the
                // start moves through 85 at offset 0.75 to 125 at offset 1.
                indicatorEndX = curLeft + curWidth + nextWidth - (nextWidth - mIndicatorLineWidth) / 2;
                mScrollableLine.drawLine(indicatorStartX, indicatorEndX, mIndicatorLineColor);
            }

        }
    }

    public void setOnItemTabClickListener(PagerTab.OnItemTabClickListener onItemTabClickListener) {
        this.mOnItemTabClickListener = onItemTabClickListener;
    }

    /**
     * Null until set; every use checks it for null first.
     */
    private PagerTab.OnItemTabClickListener mOnItemTabClickListener;

    /**
     * Set ViewPager
     *
     * @param pager
     */
    @Override
    public void setViewPager(ViewPager pager) {
        // The adapter must already be set, because updateIndicator reads the page count and titles
        // from it at once.
        if (pager == null || pager.getAdapter() == null) {
            throw new RuntimeException("viewpager or pager adapter is null");
        }
        this.mViewPager = pager;
        mViewPager.addOnPageChangeListener(this);
        updateIndicator();
    }

    @Override
    public void notifyDataSetChanged() {
        // Call after the adapter's pages change; existing tabs are reused, not rebuilt.
        updateIndicator();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    //滚动条对象
    public ScrollableLineView addScrollableLine() {
        // Builds a new line view and stores it in mScrollableLine; height and radius come from the
        // attributes, and the color is passed on each draw.
        mScrollableLine = new ScrollableLineView(mContext);

        mScrollableLine.setLineHeightAndRadius(mIndicatorLineHeight, mIndicatorLineRadius);
        return mScrollableLine;
    }


    /**
     * Rebuilds the tab row from the adapter, then leaves selection styling and indicator placement
     * to layout callbacks, because tab widths are unknown until layout.
     */
    public void updateIndicator() {

        // Nothing is built until a pager is bound.
        if (mViewPager == null) {
            return;
        }

        final PagerAdapter adapter = mViewPager.getAdapter();

        int tabCount = adapter.getCount();//tab数量
        int childCount = mTabParentView.getChildCount();//已经添加的子view数量
        // remove surplus tabs
        if (childCount > tabCount) {
            mTabParentView.removeViews(tabCount, childCount - tabCount);
        }
        // Existing children are reused by index and new ones appended, so child i always matches
        // page i; for example, 5 children and 3 pages drop the last 2, while 2 children and 4
        // pages add 2.
        for (int i = 0; i < tabCount; i++) {

            View childView;
            if (i < childCount) {
                // if has old
                childView = mTabParentView.getChildAt(i);
            } else {
                // add new
                childView = createTabView(adapter, i);
            }

            // Every child must be a TabItemView, including any view returned by createTabView; any
            // other view throws.
            if (!(childView instanceof TabItemView)) {
                throw new IllegalArgumentException("childView must be PageTabView");
            }
            TabItemView tabView = (TabItemView) childView;
            // setTabStyle marks tab 0 as selected whatever the current page is; the layout
            // listener below corrects this to the pager's current item.
            setTabStyle(tabView, i, adapter);
            setTabViewLayoutParams(tabView, i);
        }

        // A new listener is added on every call and stays registered until one of its callbacks
        // runs with secondChange set, which then removes it.
        this.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Tab widths are known by this pass, so the line is placed under the current tab
                // at rest and the titles are restyled.
                if (secondChange) {
                    int currentItem = mViewPager.getCurrentItem();
                    transformScrollIndicator(currentItem, 0);
                    updateTitleStyle(currentItem);
                    // removeGlobalOnLayoutListener is the name of the same call before API 16.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    } else {
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                } else {
                    // First pass only: these widths are read after layout, so they are real
                    // measured sizes.
                    int scrollableWidth = mAutoScrollHorizontalScrollView.getWidth();
                    int tabParentWidth = mTabParentView.getWidth();
                    int tabCount = mTabParentView.getChildCount();

                    // Only center mode with 1 to 4 tabs is adjusted; for example, 3 tabs in a
                    // 900-pixel scroll view give the tab row a width of 900.
                    if (mIndicatorMode == INDICATOR_MODE_CENTER && tabCount <= 4 && tabCount > 0) {
                        int avg = scrollableWidth / tabCount;
                        for (int i = 0; i < tabCount; i++) {
                            TabItemView childAt = (TabItemView) mTabParentView.getChildAt(i);
                        }
                        ViewGroup.LayoutParams layoutParams = mTabParentView.getLayoutParams();
                        // A row without layout params gets new LinearLayout params with a
                        // MATCH_PARENT height.
                        if (layoutParams == null) {
                            layoutParams = new LayoutParams(scrollableWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                        }
                        layoutParams.width = scrollableWidth;
                        mTabParentView.setLayoutParams(layoutParams);
                    }
                    // From here on, a later layout pass takes the positioning branch above.
                    secondChange = true;
                }
            }
        });
    }

    private void setTabStyle(TabItemView childView, int i, PagerAdapter adapter) {
        // getPageTitle must return non-null for every page, or toString throws.
        childView.setTitle(adapter.getPageTitle(i).toString());
        // Icon font and image are set only when the adapter implements IconPagerAdapter.
        if (adapter instanceof IconPagerAdapter) {
            IconPagerAdapter iconAdapter = ((IconPagerAdapter) adapter);
            childView.setIconfont(iconAdapter.getIconfont(i));
            childView.setIconImage(iconAdapter.getIconImage(i));
        }
        if (i == 0) {
            childView.applyStyle(selectTextSize, selectTextColor, selectTextStyle);
        } else {
            childView.applyStyle(unSelectTextSize, unSelectTextColor, unSelectTextStyle);
        }
    }

    /**
     * Sets the click handler, replacing any earlier one so that a reused tab reports its current
     * position, and appends only views that have no parent yet.
     */
    public void setTabViewLayoutParams(TabItemView tabView, final int position) {
        tabView.setOnClickListener(new OnClickListener() {
            public void onClick(View currentView) {
                if (mViewPager != null) {
                    // a new page reports the click through onPageSelected
                    boolean samePage = mViewPager.getCurrentItem() == position;
                    mViewPager.setCurrentItem(position);
                    // Clicking the current tab causes no page change, so it is reported here; for
                    // example, tapping tab 2 while on page 2 notifies 2 once.
                    if (samePage && mOnItemTabClickListener != null) {
                        mOnItemTabClickListener.onItemTabClick(position);
                    }
                }
            }
        });
        // Reused children already have a parent and are not added twice; new ones are appended at
        // the end, matching their index.
        if (tabView.getParent() == null) {
            tabView.setContentDescription(mContext.getResources().getString(R.string.auto_test_page_tab));
            mTabParentView.addView(tabView);
        }

    }

    public View createTabView(PagerAdapter pagerAdapter, int position) {
        // Ignores both arguments and returns an unstyled tab, which setTabStyle then fills in.
        return new TabItemView(mContext);
    }

    public void showTabDot(int tabNum) {
        // tabNum must index an existing tab: outside the row, getChildAt returns null and showDot
        // throws a NullPointerException.
        TabItemView view = ((TabItemView) mTabParentView.getChildAt(tabNum));
        view.showDot();
    }

    public void hideTabDot(int tabNum) {
        // Same index rule as showTabDot.
        TabItemView view = ((TabItemView) mTabParentView.getChildAt(tabNum));
        view.hideDot();
    }

    public interface OnTabChangeListener {
        void onChange(int index);
    }

    public interface OnItemTabClickListener {
        void onItemTabClick(int position);
    }
}
