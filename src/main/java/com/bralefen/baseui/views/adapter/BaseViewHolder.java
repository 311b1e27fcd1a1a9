package com.bralefen.baseui.views.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Plain view holder that keeps its root view.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    public final View rootView;

    public BaseViewHolder(@NonNull View rootView) {
        super(rootView);
        this.rootView = rootView;
    }
}
