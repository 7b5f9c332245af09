/*
 * A RecyclerView with only the two-argument constructor, so it can be inflated from XML layouts
 * but not built in code from a context alone.
 */
package com.tuya.smart.familylist.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/** The family switcher's list. */
public class PHRecyclerView extends RecyclerView {
    public PHRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
