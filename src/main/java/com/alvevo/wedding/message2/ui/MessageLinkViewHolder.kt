/*
 * Row holder for link messages: bind first lets the base view set up the avatar and bubble, then
 * lets the link item draw its title. bindMessage is always given false for highlight and true for
 * showAvatar, so isHighlighted reaches only showLink.
 */
package com.alvevo.wedding.message2.ui

import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.alvevo.wedding.message.ui.ChatMessageListListener
import com.alvevo.wedding.message2.model.MessageInfo
import com.alvevo.wedding.user.model.UserDetailBean

class MessageLinkViewHolder(private val linkItemView: MessageItemLinkView) : BaseViewHolder(linkItemView) {
    fun bind(
        title: String?,
        isHighlighted: Boolean,
        info: MessageInfo,
        userInfo: MessageUser,
        userBean: UserDetailBean?,
        listener: ChatMessageListListener?
    ) {
        linkItemView.bindMessage(info, false, true, userInfo, userBean, listener)
        linkItemView.showLink(info.mine, isHighlighted, title, userInfo)
    }
}
