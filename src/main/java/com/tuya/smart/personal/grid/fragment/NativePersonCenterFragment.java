/*
 * Shows a personal-center screen as a fragment. onCreateView creates the presenter, picks a region
 * type from the signed-in user's phone code and timezone, and asks the presenter to load. It then
 * inflates the layout and wires every tappable view to one shared click listener. The region type
 * decides whether the banner and three other sections are shown, and type 1 hides all four. Taps
 * open web pages, the profile screen, family management, scenes, a help chat or help center, or go
 * back, and the banner shows three fixed image pairs built locally.
 */
package com.tuya.smart.personal.grid.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.grid.Banner;
import com.tuya.smart.grid.callback.BindViewCallBack;
import com.tuya.smart.grid.callback.CreateViewCallBack;
import com.tuya.smart.grid.callback.OnClickBannerListener;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.personal.config.bean.LinkBean;
import com.tuya.smart.personal.grid.bean.GridBannelBean;
import com.tuya.smart.personal.ui.base.contract.PersonCenterControllerContract;
import com.tuyasmart.stencil.base.fragment.BaseFragment;
import com.tuyasmart.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.LinkManager;
import unnamed.Navigation;
import unnamed.PersonCenterPresenter;
import unnamed.R;
import unnamed.Router;

/**
 * Implements the contract's View so the presenter created in onCreateView can call back into it.
 * updateViewWithAdapter and attachPresenter accept calls but do nothing here.
 */
public class NativePersonCenterFragment extends BaseFragment implements PersonCenterControllerContract.View {

    private LinearLayout rootView;

    private ConstraintLayout profileLayout;
    private FrameLayout imLayout;
    private LinearLayout locRoomLayout;
    private LinearLayout scenesLayout;
    private LinearLayout helpLayout;
    private ImageView backImage;

    private TextView learnMoreText;
    private TextView findOutMoreText;

    private PersonCenterPresenter presenter;
    private int state = 0;
    private User user;

    private FrameLayout installLayout;
    private View mediaDivider;

    // 1 for UK users, 2 for everyone else
    private int regionType = -1;

    /**
     * Captured in onCreateView and read later by the click handlers and the banner callbacks, so
     * it is null before onCreateView runs.
     */
    private Activity activity;

    @Override
    public void updateViewWithAdapter(ArrayList<MenuBean> list) {

    }

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((PersonCenterControllerContract.Presenter) presenter);
    }

    public void attachPresenter(PersonCenterControllerContract.Presenter presenter) {
    }

    public NativePersonCenterFragment() {
    }


    public static NativePersonCenterFragment newInstance() {
        NativePersonCenterFragment fragment = new NativePersonCenterFragment();
        return fragment;
    }


    @Override
    public String getFragmentName() {
        return "MistPersonCenterFragment";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // activity must be set before the presenter is built, because the presenter receives it
        // and later callbacks read this field.
        activity = getActivity();
        presenter = new PersonCenterPresenter(activity, this);
        // Order matters: resolveRegion sets regionType, which initViews reads to show or hide
        // sections. With the default -1 every section would be shown, because only 1 hides them.
        resolveRegion();
        loadData();
        initViews(inflater, container);
        return rootView;
    }

    private void resolveRegion() {
        // The returned user is used without a null check, so a signed-in user is a precondition.
        user = TuyaHomeSdk.getUserInstance().getUser();
        // Either match is enough: phone code "1" with timezone Europe/London still gives 1, while
        // "1" with America/New_York gives 2.
        if ("44".equals(user.getPhoneCode())
                || "Europe/London".equals(user.getTimezoneId())) {
            regionType = 1;
        } else {
            regionType = 2;
        }
    }


    /**
     * Shared by all seven tappable views. It records the tap with the tracker first, then
     * dispatches on the view id, and an id with no branch does nothing.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ViewTrackerAgent.onClick(v);
            int id = v.getId();
            if (id == R.id.tv_learn_more) {
                if (!TextUtils.isEmpty("https://brand.example/")) {
                    Router.open(activity, "https://brand.example/");
                }
            } else if (id == R.id.tv_findout_more) {
                if (!TextUtils.isEmpty("https://shop.example/our-range/build-a-smart-home/compatible-products")) {
                    Router.open(activity,
                            "https://shop.example/our-range/build-a-smart-home/compatible-products");
                }
            } else if (id == R.id.llt_help) {
                // Prefers the presenter's help chat and falls back to the help center page only
                // when the presenter reports chat as unavailable.
                if (presenter.isHelpAvailable()) {
                    presenter.startHelpChat();
                } else {
                    openHelpCenter();
                }
            } else if (id == R.id.clt_prof) {
                Navigation.openProfile(getActivity());
            } else if (id == R.id.llt_loc_room) {
                Router.open(activity,Navigation.getUrl("family_manage"));
            } else if (id == R.id.llt_scenes) {
                // Unlike the other branches, this builds a route URL from the activity and opens
                // it without passing the activity again.
                Router.open(Router.buildUrl(getActivity(), "houseScene"));
            } else if (id == R.id.iv_back) {
                activity.onBackPressed();
            }
        }
    };

    private void openHelpCenter() {
        // Looks up a help_center link, passing the Navigation URL for helpCenter as the second
        // argument. Nothing opens when the lookup yields null or an empty link.
        LinkBean linkBean = LinkManager.getLink("help_center", Navigation.getUrl("helpCenter"));
        if(linkBean!=null && !TextUtils.isEmpty(linkBean.getLink())) {
            Router.open(activity, linkBean.getLink());
        }
    }


    private void loadData() {
        presenter.load();
    }


    private void initViews(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the fragment returns this view and the container attaches
        // it. The cast assumes the layout's root is a LinearLayout.
        rootView = (LinearLayout) inflater.inflate(R.layout.personalcenter_fragment_native, container, false);
        learnMoreText = rootView.findViewById(R.id.tv_learn_more);
        learnMoreText.setOnClickListener(clickListener);
        findOutMoreText = rootView.findViewById(R.id.tv_findout_more);
        findOutMoreText.setOnClickListener(clickListener);
        profileLayout = rootView.findViewById(R.id.clt_prof);
        profileLayout.setOnClickListener(clickListener);
        locRoomLayout = rootView.findViewById(R.id.llt_loc_room);
        locRoomLayout.setOnClickListener(clickListener);
        scenesLayout = rootView.findViewById(R.id.llt_scenes);
        scenesLayout.setOnClickListener(clickListener);
        helpLayout = rootView.findViewById(R.id.llt_help);
        helpLayout.setOnClickListener(clickListener);
        backImage = rootView.findViewById(R.id.iv_back);
        backImage.setOnClickListener(clickListener);
        // These three views get no click listener and are only shown or hidden by region below.
        imLayout = rootView.findViewById(R.id.llt_im);
        mediaDivider = rootView.findViewById(R.id.media_divider);
        installLayout = rootView.findViewById(R.id.llt_install);

        // initBanner must run before the region check, since it assigns the banner field that the
        // check reads.
        tintBackIcon(getContext(), backImage);
        initBanner(rootView);

        if (regionType == 1) {
            banner.setVisibility(View.GONE);
            imLayout.setVisibility(View.GONE);
            mediaDivider.setVisibility(View.GONE);
            installLayout.setVisibility(View.GONE);
        } else {
            banner.setVisibility(View.VISIBLE);
            imLayout.setVisibility(View.VISIBLE);
            mediaDivider.setVisibility(View.VISIBLE);
            installLayout.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    /**
     * Assigned in initBanner and null until then.
     */
    private Banner banner;

    private void initBanner(View rootView) {
        banner = rootView.findViewById(R.id.personal_banner);
        banner.setBannerStyle(1);
        banner.setCreateViewCallBack(new CreateViewCallBack() {
            @Override
            public View createView(Context context, ViewGroup parent, int viewType) {
                // Each page is inflated without a parent, so the item layout's root layout params
                // are not applied here.
                return LayoutInflater.from(activity).inflate(R.layout.view_banner_grid, null);
            }
        }).setBindViewCallBack(new BindViewCallBack() {
            @Override
            public void bindView(View view, Object data, int position) {
                ImageView topImg = view.findViewById(R.id.iv_top);
                // The cast holds because setData below supplies only GridBannelBean items. The
                // bean's icons are drawable resource ids.
                GridBannelBean gridBannelBean = (GridBannelBean) data;
                Drawable topDrawable = getResources().getDrawable(gridBannelBean.getTopIcon());
                topImg.setImageDrawable(topDrawable);

                ImageView btmImg = view.findViewById(R.id.iv_btm);
                Drawable btmDrawable = getResources().getDrawable(gridBannelBean.getBtmIcon());
                btmImg.setImageDrawable(btmDrawable);

            }
        }).setOnClickBannerListener(new OnClickBannerListener<View, GridBannelBean>() {
            @Override
            public void onClickBanner(View view, GridBannelBean data, int position) {
            }
        }).setData(createBannerItems());
    }


    /**
     * Returns three pairs that rotate through the same three drawables. With drawables A, B and C
     * the pairs are (A, B), (B, C) and (C, A), so each item's bottom image is the next item's top
     * and the last wraps back to the first.
     */
    private List<GridBannelBean> createBannerItems() {
        List<GridBannelBean> bannerItems = new ArrayList<>();
        GridBannelBean firstItem = new GridBannelBean(R.drawable.personal_grid_deta, R.drawable.personal_grid_arlec);
        GridBannelBean secondItem = new GridBannelBean(R.drawable.personal_grid_arlec, R.drawable.personal_grid_viver);
        GridBannelBean thirdItem = new GridBannelBean(R.drawable.personal_grid_viver, R.drawable.personal_grid_deta);

        bannerItems.add(firstItem);
        bannerItems.add(secondItem);
        bannerItems.add(thirdItem);


        return bannerItems;
    }

    /**
     * SRC_IN keeps the icon's alpha shape and replaces its colors with the white resource color,
     * so transparent pixels stay transparent.
     */
    public void tintBackIcon(Context context, ImageView imageView) {
        imageView.setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_IN);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
