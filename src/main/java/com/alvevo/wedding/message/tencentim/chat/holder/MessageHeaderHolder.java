package com.alvevo.wedding.message.tencentim.chat.holder;

import android.view.View;

import com.alvevo.wedding.message.model.MessageInfo2;
import com.alvevo.wedding.message.tencentim.chat.MessageBaseHolder;

/**
 * The row above the messages: shows a loading indicator until the first page has loaded.
 */
public class MessageHeaderHolder extends MessageBaseHolder {
    private boolean firstLoad = true;

    public MessageHeaderHolder(View itemView) {
        super(itemView);
    }

    public void setFirstLoad(boolean firstLoad) {
        this.firstLoad = firstLoad;
    }

    @Override
    public void bind(MessageInfo2 messageInfo, int position) {
        rootView.setVisibility(firstLoad ? View.VISIBLE : View.GONE);
    }
}
