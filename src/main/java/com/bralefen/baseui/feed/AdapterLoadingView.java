/*
 * Draws the footer row of a list, which shows either an animated loading icon or a line of text
 * for "finished" and "failed". setStatus turns two flags into one of three states, and setState
 * then sets the text and shows or hides the icon. The animation starts and stops with window
 * attach and detach. onMeasure forces the row to a fixed height. A tap on the text is passed to a
 * Listener along with the flags from the last setStatus call.
 */
package com.bralefen.baseui.feed;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralefen.baseui.R;
import com.bralefen.utils.DisplayUtils;

public class AdapterLoadingView extends RelativeLayout implements View.OnClickListener {
    private TextView textView;
    private ImageView loadingIcon;
    /**
     * success and loading change only through setStatus, so after a direct setState call, onClick
     * still reports the older flags.
     */
    private boolean success = true;
    private boolean loading;
    private int state = LOADING;
    private String failText = "加载失败，点击重试";
    private AnimationDrawable loadingAnimation;
    private Listener listener;
    /**
     * Used as the exact measured height, so a value passed to setHeight takes effect at the next
     * measure pass.
     */
    private int height = DEFAULT_HEIGHT;
    private String finishedText = "已加载全部内容";
    private boolean textVisible = true;
    /**
     * Computed once, when the class loads, by converting 52dp to pixels.
     */
    public static final int DEFAULT_HEIGHT = DisplayUtils.dpToPx(52.0F);

    public int getState() {
        return state;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setFinishedText(String text) {
        // This is only stored; it appears the next time setState(FINISHED) runs.
        finishedText = text;
    }

    public AdapterLoadingView(Context context) {
        super(context);
        initView(context);
    }

    public interface Listener {
        void onTipClick(View v, AdapterLoadingView view, boolean success, boolean loading);
    }

    public static final int LOADING = 0;
    public static final int FINISHED = 1;
    public static final int ERROR = 2;

    public AdapterLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AdapterLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // Inflates into this view, so the child ids below are found inside it.
        LayoutInflater.from(context).inflate(R.layout.a,this);

        textView = (TextView)findViewById(R.id.L);
        textView.setOnClickListener(this);
        loadingIcon = (ImageView)findViewById(R.id.A);
        loadingIcon.setBackgroundResource(R.drawable.y);

        // The cast needs the background drawable resource to be an AnimationDrawable; any other
        // drawable type throws ClassCastException here.
        loadingAnimation = (AnimationDrawable) loadingIcon.getBackground();
    }

    private void hideLoading() {
        if (loadingIcon != null) {
            loadingIcon.setVisibility(View.INVISIBLE);
            loadingAnimation.stop();
        }
    }

    private void showLoading() {
        if (loadingIcon != null) {
            loadingIcon.setVisibility(View.VISIBLE);
            loadingAnimation.start();
        }
    }

    /**
     * A value other than the three constants is stored but changes nothing that is shown.
     */
    public void setState(int state) {
        this.state = state;
        if(state == LOADING) {
            // The text is set even though it stays hidden while the icon animates.
            textView.setVisibility(View.GONE);
            textView.setText("正在加载");
            showLoading();
        } else if(state == FINISHED) {
            textView.setText(finishedText);
            hideLoading();
            if(!textVisible) {
                // INVISIBLE keeps the text's space in the layout, so the row's contents don't
                // shift.
                textView.setVisibility(View.INVISIBLE);
            } else {
                textView.setVisibility(View.VISIBLE);
            }
        } else if(state == ERROR) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(failText);
            hideLoading();
        }
    }

    public void setTextVisible(boolean visible) {
        this.textVisible = visible;
    }

    /**
     * A failure wins over loading: setStatus(false, true) gives ERROR, and only setStatus(true,
     * false) gives FINISHED.
     */
    public void setStatus(boolean success, boolean loading) {
        this.success = success;
        this.loading = loading;
        if(!success) {
            setState(ERROR);
        } else if(loading) {
            setState(LOADING);
        } else {
            setState(FINISHED);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the animation on every reattach, whatever the state; outside LOADING the icon
        // stays INVISIBLE.
        if (loadingAnimation != null) {
            loadingAnimation.start();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the text view uses this listener, so only taps on the text are reported.
        if(v.getId() == R.id.L) {
            if(listener != null) {
                listener.onTipClick(v, this, success, loading);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (loadingAnimation != null) {
            loadingAnimation.stop();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's height spec, so the row is always `height` pixels tall (52dp by
        // default) and only its width follows the parent.
        int h = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, h);
    }
}
