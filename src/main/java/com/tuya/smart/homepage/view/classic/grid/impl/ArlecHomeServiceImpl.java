/*
 * Concrete factory for ArlecHomeService: each call builds a new ArlecHomeView from the given
 * inflater and context, or a new FunctionPopAdapter wired to the given click listener, and nothing
 * is cached.
 */
package com.tuya.smart.homepage.view.classic.grid.impl;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.tuya.smart.homepage.view.classic.arlec.ArlecHomeService;

import unnamed.FunctionPopAdapter;
import unnamed.ArlecHomeView;
import unnamed.HomeView;

public class ArlecHomeServiceImpl extends ArlecHomeService {


    @Override
    public HomeView createHomeView(LayoutInflater inflater, Context context) {
        return new ArlecHomeView(inflater, context);
    }

    @Override
    public RecyclerView.Adapter createAdapter(Context context, View.OnClickListener listener) {
        return new FunctionPopAdapter(context, listener);
    }
}
