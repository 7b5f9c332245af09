package com.tuya.smart.homepage.device.list.base.adapter;

import androidx.recyclerview.widget.GridLayoutManager;

/** A grid adapter: how many of the three columns each item spans. */
public interface IMultiStyleAdapter {
    GridLayoutManager.SpanSizeLookup getSpanSizeLookup();
}
