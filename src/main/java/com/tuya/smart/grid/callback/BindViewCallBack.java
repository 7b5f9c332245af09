package com.tuya.smart.grid.callback;

import android.view.View;

/** Fills a banner page's view with its item. */
public interface BindViewCallBack {
    void bindView(View view, Object data, int position);
}
