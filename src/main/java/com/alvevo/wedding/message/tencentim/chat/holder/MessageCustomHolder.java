package com.alvevo.wedding.message.tencentim.chat.holder;

import android.view.View;

import com.alvevo.wedding.message.tencentim.chat.ICustomMessageViewGroup;

/**
 * A row of a custom message: the adapter adds the message's own view into the content frame.
 */
public class MessageCustomHolder extends MessageContentHolder implements ICustomMessageViewGroup {

    public MessageCustomHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void addView(View view) {
        msgContentFrame.addView(view);
    }
}
