package com.bralefen.baseui.gradual;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bralefen.manager.LogManager;

/**
 * Linear layout manager for lists whose data changes while they lay out: an
 * IndexOutOfBoundsException from a layout pass is logged and the pass dropped.
 */
public class CustomLinearManager extends LinearLayoutManager {
    public CustomLinearManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            LogManager.getInstance().logException("CustomLinearManager", e);
        }
    }
}
