/*
 * Fills one conversation row from a WDConversationInfo through the binding's showConversation.
 */
package com.alvevo.wedding.message.tencentim.conversation2

import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.alvevo.wedding.databinding.LayoutConversationItemBinding
import com.alvevo.wedding.message.msgbean.MsgIMTextBean
import com.alvevo.wedding.message.ui.showConversation

/**
 * One conversation row; a tap on the row or on the avatar goes to the listener.
 */
class WDConversationViewHolder(
    private val binding: LayoutConversationItemBinding,
    private val listener: WDConversationListener
) : BaseViewHolder(binding.root) {

    /**
     * The preview has text only for a parsed text message, the time is 0 without a last message,
     * and the avatar comes from the message's target user; click handlers are set again on each
     * bind so a recycled row reports its current info.
     */
    fun bind(info: WDConversationInfo) {
        binding.showConversation(
            info.title,
            (info.msgBean as? MsgIMTextBean)?.text,
            info.lastMessage?.timestamp ?: 0L,
            info.unreadCount,
            info.msgBean?.getTargetUser()?.avatar
        )
        binding.root.setOnClickListener { listener.onConversationClick(info) }
        binding.avatar.setOnClickListener { listener.onConversationHeadClick(info) }
    }
}
