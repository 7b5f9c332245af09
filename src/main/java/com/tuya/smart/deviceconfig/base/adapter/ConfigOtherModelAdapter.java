/*
 * Lists link-mode numbers in a RecyclerView. setData copies the caller's list and refreshes the
 * rows. Each row shows the mode's title string, or the bare number when no LinkMode matches it. A
 * tap returns that number to the listener.
 */
package com.tuya.smart.deviceconfig.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.LinkMode;
import unnamed.R;

/** One row per link mode of a device type; a tap hands the row's link mode to the listener. */
public class ConfigOtherModelAdapter extends RecyclerView.Adapter<ConfigOtherModelAdapter.Holder> {
    private final Context context;
    private final OnItemClickListener listener;
    /**
     * The adapter keeps its own copy, so later changes to the caller's list reach it only through
     * another setData call.
     */
    private final List<Integer> linkModes = new ArrayList<>();

    public interface OnItemClickListener {
        void onItemClick(int linkMode);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_config_model);
        }
    }

    public ConfigOtherModelAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setData(List<Integer> linkModes) {
        this.linkModes.clear();
        // A null list leaves the adapter empty instead of failing.
        if (linkModes != null) {
            this.linkModes.addAll(linkModes);
        }
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.config_item_other_model, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The value is captured for the click listener, and the listener is set again on every
        // bind, so a reused holder always reports its current row's mode.
        final int type = linkModes.get(position);
        LinkMode mode = LinkMode.of(type);
        // When LinkMode.of gives null for a number such as 7, the row shows the text "7".
        holder.title.setText(mode != null ? context.getString(mode.getTitleRes()) : String.valueOf(type));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(type);
            }
        });
    }

    @Override
    public int getItemCount() {
        return linkModes.size();
    }
}
