/*
 * A RelativeLayout that inflates the live-status layout into itself and keeps its title text view,
 * so callers can change the status text through setStatusView.
 */
package com.alvevo.wedding.message.tencentim.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alvevo.wedding.R;

public class LivingLayout extends RelativeLayout {

    private TextView statusView;
    public LivingLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    private void initView(){
        inflate(getContext(), R.layout.chat_custom_living_layout,this);
        statusView = findViewById(R.id.title);
    }

    /**
     * The null check guards against a layout without a title id, where findViewById returned null;
     * then the text is dropped.
     */
    public void setStatusView(String text) {
        if(statusView != null){
            statusView.setText(text);
        }
    }

    public LivingLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
}
