/*
 * Holder for a text message row that binds the shared avatar and bubble through bindMessage,
 * unhighlighted and with showAvatar true, then shows the bean's text.
 */
package com.alvevo.wedding.message2.ui

import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.alvevo.wedding.message.msgbean.MsgIMTextBean
import com.alvevo.wedding.message.ui.ChatMessageListListener
import com.alvevo.wedding.message2.model.MessageInfo
import com.alvevo.wedding.user.model.UserDetailBean

class MessageTextViewHolder(private val textItemView: MessageItemTextView) : BaseViewHolder(textItemView) {
    fun bind(
        bean: MsgIMTextBean,
        info: MessageInfo,
        userInfo: MessageUser,
        userBean: UserDetailBean?,
        listener: ChatMessageListListener?
    ) {
        textItemView.bindMessage(info, false, true, userInfo, userBean, listener)
        textItemView.showText(bean.text)
    }
}
