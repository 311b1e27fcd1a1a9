/*
 * Base view holder for a message row that looks up the row layout, both avatars and the content
 * frame once in the constructor and keeps them in final fields. Subclasses put their own content
 * into msgContentFrame; bind empties that frame first and shows only the avatar on the sender's
 * side, so a recycled row keeps nothing of the previous message.
 */
package com.alvevo.wedding.message.tencentim.chat.holder;

import android.view.View;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvevo.wedding.R;
import com.alvevo.wedding.message.model.MessageInfo2;
import com.alvevo.wedding.message.tencentim.chat.MessageBaseHolder;

/**
 * A message row: the two avatars and the frame the message content goes in. bind resets what the
 * previous message left.
 */
public abstract class MessageContentHolder extends MessageBaseHolder {
    public final View itemLayout;
    public final SimpleDraweeView leftAvatar;
    public final SimpleDraweeView rightAvatar;
    public final FrameLayout msgContentFrame;

    public MessageContentHolder(View itemView) {
        super(itemView);
        itemLayout = itemView.findViewById(R.id.chat_item_layout);
        leftAvatar = itemView.findViewById(R.id.chat_left_avatar);
        rightAvatar = itemView.findViewById(R.id.chat_right_avatar);
        msgContentFrame = itemView.findViewById(R.id.chat_msg_content);
    }

    @Override
    public void bind(MessageInfo2 messageInfo, int position) {
        // A subclass that adds its view before calling super.bind would have it removed here.
        msgContentFrame.removeAllViews();
        // A null message counts as someone else's, showing the left avatar.
        boolean self = messageInfo != null && messageInfo.isSelfMessage();
        // INVISIBLE rather than GONE keeps the avatar's space, so content stays aligned across
        // rows.
        leftAvatar.setVisibility(self ? View.INVISIBLE : View.VISIBLE);
        rightAvatar.setVisibility(self ? View.VISIBLE : View.INVISIBLE);
    }
}
