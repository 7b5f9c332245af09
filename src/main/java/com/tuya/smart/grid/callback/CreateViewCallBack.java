package com.tuya.smart.grid.callback;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** Makes the view of a banner page. */
public interface CreateViewCallBack {
    View createView(Context context, ViewGroup parent, int viewType);
}
