/*
 * Holder for upgrade rows that reuses the time layout but has no bind method, so the layout stays
 * as inflated.
 */
package com.alvevo.wedding.message2.ui

import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.alvevo.wedding.databinding.ChatMsgTimeBinding

class MessageUpgradeViewHolder(private val binding: ChatMsgTimeBinding) : BaseViewHolder(binding.root)
