/*
 * Loading-state view with no behaviour of its own: both constructors end by inflating view_loading
 * into this FrameLayout, whether it is created in code or from XML.
 */
package com.bralefen.baseui.views.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.bralefen.baseui.R;

/**
 * Full-size loading view: a spinner in the middle.
 */
public class ViewLoading extends FrameLayout {

    public ViewLoading(Context context) {
        this(context, null);
    }

    public ViewLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_loading, this, true);
    }
}
