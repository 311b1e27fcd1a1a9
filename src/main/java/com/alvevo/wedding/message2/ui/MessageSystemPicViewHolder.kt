/*
 * Holder for a system picture row with the same binding steps as the system card: load the
 * picture, show the title or hide it when empty, render the content with clickable links, and set
 * or clear the row click action. Unlike the card holder it does not change the picture size in
 * code.
 */
package com.alvevo.wedding.message2.ui

import android.text.TextUtils
import android.view.View
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.bralefen.env.AppEnv
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.utils.JumpUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.databinding.ChatMsgSystemPicBinding
import com.alvevo.wedding.message.CustomLinkMovementMethod
import com.alvevo.wedding.message.MsgUtil
import com.alvevo.wedding.message.msgbean.MsgIMSystemBean

class MessageSystemPicViewHolder(private val binding: ChatMsgSystemPicBinding) : BaseViewHolder(binding.root) {
    fun bind(bean: MsgIMSystemBean) {
        FrescoImageLoader.getInstance().loadImage(binding.secondPictureView, bean.pic, "system_pic")
        if (TextUtils.isEmpty(bean.title)) {
            binding.textView.visibility = View.GONE
        } else {
            binding.textView.visibility = View.VISIBLE
            binding.textView.text = bean.title
        }
        binding.spannableTextView.text = MsgUtil.buildTextElementsSpannable(bean.content)
        binding.spannableTextView.movementMethod = CustomLinkMovementMethod
        // The listener is cleared when action is empty so a recycled row does not open the
        // previous bean's page.
        if (!TextUtils.isEmpty(bean.action)) {
            binding.root.setOnClickListener {
                JumpUtils.createH5Inner(bean.action).stampRandom(true).setUserId(UserUtils.getUid()).dispatch(AppEnv.getContext())
            }
        } else {
            binding.root.setOnClickListener(null)
        }
    }
}
