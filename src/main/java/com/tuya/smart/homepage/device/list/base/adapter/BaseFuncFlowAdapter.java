/*
 * setData copies the caller's list into items and redraws. getView inflates a fresh chip for each
 * position, showing the item's icon-font content, and passes taps to the listener. The listener is
 * read at tap time, so one set after binding still applies.
 */
package com.tuya.smart.homepage.device.list.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tuya.smart.homepage.view.bean.ClientDpUiBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;

/** The data points of a device row, one tappable chip each. */
public class BaseFuncFlowAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<ClientDpUiBean> items = new ArrayList<>();
    private OnDpClickViewListener listener;

    public interface OnDpClickViewListener {
        void onDpClick(ClientDpUiBean dp);
    }

    public BaseFuncFlowAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    public void setOnDpClickListener(OnDpClickViewListener listener) {
        this.listener = listener;
    }

    public void setData(List<ClientDpUiBean> dps) {
        items.clear();
        // The copy means later changes to the caller's list show only after the next setData; a
        // null list throws from addAll.
        items.addAll(dps);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ClientDpUiBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids move when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ClientDpUiBean dp = items.get(position);
        // convertView is never reused: each call inflates a new chip.
        TextView view = (TextView) inflater.inflate(R.layout.homepage_item_dev_func, parent, false);
        view.setText(dp.getIconFontContent());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, a tap does nothing.
                if (listener != null) {
                    listener.onDpClick(dp);
                }
            }
        });
        return view;
    }
}
