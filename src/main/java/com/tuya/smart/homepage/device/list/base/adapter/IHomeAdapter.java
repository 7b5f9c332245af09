/*
 * Generic over the row type T: updateData hands over a whole list, and onDestroy is the owner's
 * teardown hook.
 */
package com.tuya.smart.homepage.device.list.base.adapter;

import com.tuya.smart.android.mvp.presenter.BasePresenter;

import java.util.List;

/** A room page's list adapter. */
public interface IHomeAdapter<T> {
    void updateData(List<T> data);

    void setPresenter(BasePresenter presenter);

    void onDestroy();
}
