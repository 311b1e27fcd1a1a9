/*
 * Holder for a plain system message row that renders into a single emoji text view. Non-empty
 * content elements are turned into a link-enabled spannable; otherwise the raw text is shown with
 * emoji faces. A non-empty action makes the text open that page on click.
 */
package com.alvevo.wedding.message2.ui

import android.text.TextUtils
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.bralefen.env.AppEnv
import com.bralefen.utils.JumpUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.databinding.ChatMsgSystemBinding
import com.alvevo.wedding.message.CustomLinkMovementMethod
import com.alvevo.wedding.message.MsgUtil
import com.alvevo.wedding.message.msgbean.MsgIMSystemBean

class MessageSystemViewHolder(private val binding: ChatMsgSystemBinding) : BaseViewHolder(binding.root) {
    fun bind(bean: MsgIMSystemBean) {
        // A null content list counts as size 0 and falls back to the text field.
        if ((bean.content?.size ?: 0) > 0) {
            binding.emojiTextView.text = MsgUtil.buildTextElementsSpannable(bean.content)
            binding.emojiTextView.movementMethod = CustomLinkMovementMethod
        } else {
            binding.emojiTextView.setFaceText(bean.text)
        }
        if (!TextUtils.isEmpty(bean.action)) {
            binding.emojiTextView.setOnClickListener {
                JumpUtils.createH5Inner(bean.action).stampRandom(true).setUserId(UserUtils.getUid()).dispatch(AppEnv.getContext())
            }
        } else {
            // Clears the listener from an earlier bind when this bean has no action.
            binding.emojiTextView.setOnClickListener(null)
        }
    }
}
