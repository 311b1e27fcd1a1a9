/*
 * Error-state view that inflates view_error into itself; callers attach their retry handler
 * directly to the public actionView.
 */
package com.bralefen.baseui.views.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.bralefen.baseui.R;

/**
 * Full-size load error view with a tap-to-retry action.
 */
public class ViewError extends FrameLayout {
    public final View actionView;

    public ViewError(Context context) {
        this(context, null);
    }

    /**
     * Both constructors end here, so built in code or from XML, the view gets the same layout.
     */
    public ViewError(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_error, this, true);
        actionView = findViewById(R.id.view_error_action);
    }
}
