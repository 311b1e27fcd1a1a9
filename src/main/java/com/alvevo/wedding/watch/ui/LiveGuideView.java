/*
 * A full-size overlay that inflates layout_live_guide into itself and registers itself as its own
 * click listener, so a tap anywhere on it dismisses it. Only the two XML-style constructors exist,
 * and both run the same initView. dismiss hides the view and then detaches it from its parent.
 */
package com.alvevo.wedding.watch.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvevo.wedding.R;

public class LiveGuideView extends FrameLayout implements View.OnClickListener {
    private Context context;

    public LiveGuideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LiveGuideView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_live_guide, this);
        setOnClickListener(this);
    }

    /**
     * Expects the view to be attached to a ViewGroup, because it casts getParent() and calls
     * removeView on it. Once removed, the guide is gone until some caller adds it again.
     */
    public void dismiss() {
        setVisibility(GONE);
        ViewGroup parent = (ViewGroup) getParent();
        parent.removeView(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
