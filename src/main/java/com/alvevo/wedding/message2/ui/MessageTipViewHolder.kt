/*
 * Holder for a tip row that reuses the time layout and writes the tip text into it; null clears
 * it.
 */
package com.alvevo.wedding.message2.ui

import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.alvevo.wedding.databinding.ChatMsgTimeBinding

class MessageTipViewHolder(private val binding: ChatMsgTimeBinding) : BaseViewHolder(binding.root) {
    fun bindTip(text: String?) {
        binding.textView.text = text
    }
}
