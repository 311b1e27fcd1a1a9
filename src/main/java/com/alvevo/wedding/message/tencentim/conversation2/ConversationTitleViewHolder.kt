/*
 * Row holder for a conversation-list heading: it keeps the inflated binding, and each bind copies
 * the heading text into its text view.
 */
package com.alvevo.wedding.message.tencentim.conversation2

import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.alvevo.wedding.databinding.LayoutConversationTitleItemBinding
import com.alvevo.wedding.message.model.ConversationTitleInfo

class ConversationTitleViewHolder(
    private val binding: LayoutConversationTitleItemBinding
) : BaseViewHolder(binding.root) {

    fun bind(titleBean: ConversationTitleInfo) {
        binding.titleText.text = titleBean.text
    }
}
