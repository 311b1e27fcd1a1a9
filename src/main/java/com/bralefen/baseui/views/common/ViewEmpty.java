/*
 * Empty-state view that inflates view_empty into itself. setEmptyText changes the message, and
 * setRetryClickListener attaches a tap handler to the action view, which is also public for direct
 * access.
 */
package com.bralefen.baseui.views.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bralefen.baseui.R;

/**
 * Full-size "nothing here" view: a text and a tappable action below it.
 */
public class ViewEmpty extends FrameLayout {
    private final TextView emptyText;
    public final View actionView;

    public ViewEmpty(Context context) {
        this(context, null);
    }

    /**
     * Both constructors end here, so the layout is inflated whether the view is built in code or
     * from XML.
     */
    public ViewEmpty(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_empty, this, true);
        emptyText = findViewById(R.id.view_empty_text);
        actionView = findViewById(R.id.view_empty_action);
    }

    public void setEmptyText(CharSequence text) {
        emptyText.setText(text);
    }

    public void setRetryClickListener(OnClickListener listener) {
        actionView.setOnClickListener(listener);
    }
}
