/*
 * Binds a gift row: the gift view first receives the message, the shared sender, the current user
 * and the listener with both flags set to true, then shows the gift worded by whether the message
 * is the user's own.
 */
package com.alvevo.wedding.message2.ui

import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.alvevo.wedding.message.msgbean.MsgIMGiftBean
import com.alvevo.wedding.message.ui.ChatMessageListListener
import com.alvevo.wedding.message2.model.MessageInfo
import com.alvevo.wedding.user.model.UserDetailBean

class MessageGiftViewHolder(giftItemView: MessageItemGiftView) : BaseViewHolder(giftItemView) {

    private val giftView = giftItemView

    fun bind(
        bean: MsgIMGiftBean,
        info: MessageInfo,
        user: MessageUser,
        userInfo: UserDetailBean?,
        listener: ChatMessageListListener?
    ) {
        giftView.bindMessage(info, true, true, user, userInfo, listener)
        giftView.showGift(info.mine, bean.gift)
    }

}
