package com.tuya.smart.grid.callback;

/** Hears taps on a banner page. */
public interface OnClickBannerListener<V, T> {
    void onClickBanner(V view, T data, int position);
}
