/*
 * A LinearLayout that inflates the add-friend card layout into itself and hands its title and
 * content text views to callers, who fill them in; both constructors run the same inflation, so
 * the getters are non-null only if the layout defines those ids.
 */
package com.alvevo.wedding.message.tencentim.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alvevo.wedding.R;

public class AddFriendLayout extends LinearLayout {

    private TextView titleView;
    private TextView contentView;
    public AddFriendLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    /**
     * Inflating with this view as root attaches the card's children directly, so the findViewById
     * lookups below search them; it must run after super.
     */
    private void initView(){
        inflate(getContext(),R.layout.chat_custom_add_friend_layout,this);
        titleView = findViewById(R.id.title);
        contentView = findViewById(R.id.content);

    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getContentView() {
        return contentView;
    }

    public AddFriendLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
}
