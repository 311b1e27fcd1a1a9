/*
 * Holder for a notification row; bindText sets the one text view, and a null text clears it.
 */
package com.alvevo.wedding.message2.ui

import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.alvevo.wedding.databinding.ChatMsgNotificationBinding

class MessageNotificationViewHolder(private val binding: ChatMsgNotificationBinding) : BaseViewHolder(binding.root) {
    fun bindText(text: String?) {
        binding.textView.text = text
    }
}
