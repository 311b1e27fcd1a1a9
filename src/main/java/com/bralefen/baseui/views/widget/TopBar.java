package com.bralefen.baseui.views.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralefen.baseui.R;

/**
 * Title bar: a back button on the left, a title in the middle and an optional text action on the
 * right. The back button finishes the activity unless a left click listener is set.
 */
public class TopBar extends RelativeLayout {
    private final TextView leftView;
    private final TextView titleView;
    private final TextView rightView;

    public TopBar(Context context) {
        this(context, null);
    }

    public TopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.top_bar, this, true);
        leftView = findViewById(R.id.top_bar_left);
        titleView = findViewById(R.id.top_bar_title);
        rightView = findViewById(R.id.top_bar_right);
        leftView.setOnClickListener(v -> {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitle(int titleRes) {
        titleView.setText(titleRes);
    }

    public String getTitle() {
        return titleView.getText().toString();
    }

    /**
     * The icon is drawn right of the title text.
     */
    public void setTitleWithIcon(int titleRes, int iconRes) {
        titleView.setText(titleRes);
        titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconRes, 0);
    }

    /**
     * Shows the icon in place of the back text.
     */
    public void setLeftIcon(int iconRes) {
        leftView.setText("");
        leftView.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
    }

    public void setLeftClickListener(OnClickListener listener) {
        leftView.setOnClickListener(listener);
    }

    public void setTitleClickListener(OnClickListener listener) {
        titleView.setOnClickListener(listener);
    }

    public void setRightText(CharSequence text) {
        rightView.setText(text);
        rightView.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }

    public void setRightText(int textRes, int colorRes) {
        setRightText(getResources().getText(textRes));
        rightView.setTextColor(getResources().getColor(colorRes));
    }

    /**
     * Shows the icon in place of the right text.
     */
    public void setRightButtonIcon(int iconRes) {
        rightView.setText("");
        rightView.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        rightView.setVisibility(VISIBLE);
    }

    /**
     * Shows the bar, which a page may have hidden for its untitled form.
     */
    public void initLayout() {
        setVisibility(VISIBLE);
    }

    public void setRightClickListener(OnClickListener listener) {
        rightView.setOnClickListener(listener);
    }
}
