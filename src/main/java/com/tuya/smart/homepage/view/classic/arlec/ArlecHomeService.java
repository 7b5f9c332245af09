/*
 * Abstract service that adds two factory methods: one builds a home view from an inflater and
 * context, the other a RecyclerView adapter bound to a click listener.
 */
package com.tuya.smart.homepage.view.classic.arlec;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import unnamed.AbsArlecService;
import unnamed.HomeView;

public abstract class ArlecHomeService extends AbsArlecService {

    public abstract HomeView createHomeView(LayoutInflater layoutInflater, Context context);

    public abstract RecyclerView.Adapter createAdapter(Context context, View.OnClickListener listener);
}
