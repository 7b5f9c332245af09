// Stand-in for Tuya's stencil text list adapter: one row of the given layout per text, whose
// android.R.id.text1 shows the text; a tap hands the text to the listener. a(int) sets the row
// layout, a(listener) the listener (the names its callers use).
package com.tuyasmart.stencil.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class TextAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<String> items = new ArrayList<>();
    private int layoutId = android.R.layout.simple_list_item_1;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(String text);
    }

    public TextAdapter(Context context) {
        this.context = context;
    }

    public void a(int layoutId) {
        this.layoutId = layoutId;
    }

    public void a(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final String text = items.get(position);
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(text);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(text);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
