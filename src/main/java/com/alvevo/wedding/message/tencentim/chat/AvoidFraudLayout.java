/*
 * A LinearLayout that inflates the anti-fraud notice layout into itself and exposes its title and
 * content text views for callers to fill. Both constructors run initView, so the views exist as
 * soon as construction returns.
 */
package com.alvevo.wedding.message.tencentim.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alvevo.wedding.R;

public class AvoidFraudLayout extends LinearLayout {

    private TextView titleView ;
    private TextView contentView ;

    public AvoidFraudLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Attaching the inflated layout to this view is what lets the following findViewById calls
     * find the tv_title and tv_content children.
     */
    private void initView(){
        inflate(getContext(),R.layout.chat_custom_avoid_fraud_layout,this);
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getContentView() {
        return contentView;
    }

    public AvoidFraudLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
}
