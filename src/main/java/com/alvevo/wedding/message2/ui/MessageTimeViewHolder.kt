/*
 * Holder for a timestamp row that writes the given time string into the layout's text view.
 */
package com.alvevo.wedding.message2.ui

import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.alvevo.wedding.databinding.ChatMsgTimeBinding

class MessageTimeViewHolder(private val binding: ChatMsgTimeBinding) : BaseViewHolder(binding.root) {
    fun bindTime(time: String) {
        binding.textView.text = time
    }
}
