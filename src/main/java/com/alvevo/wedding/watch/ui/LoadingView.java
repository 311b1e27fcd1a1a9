/*
 * A frame view that shows the layout_live_loading layout. Both XML-style constructors call
 * initView, which inflates that layout into this view and looks up the loading image view by id.
 */
package com.alvevo.wedding.watch.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvevo.wedding.R;

public class LoadingView extends FrameLayout {
    private Context context;
    private ImageView loadingImage;

    public LoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // With attachToRoot set to true, inflate adds the layout as a child and returns this view.
        // The id lookup therefore searches the newly attached children.
        View root = LayoutInflater.from(context).inflate(R.layout.layout_live_loading, this, true);
        loadingImage = root.findViewById(R.id.live_loading_image);
    }
}
