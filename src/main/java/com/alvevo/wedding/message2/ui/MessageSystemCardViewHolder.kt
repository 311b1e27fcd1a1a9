/*
 * Holder for a system card row: a picture, an optional title and link-enabled content, with an
 * optional click action for the whole card. The constructor sizes the picture once, and bind
 * refills every part and resets the click listener for each bean.
 */
package com.alvevo.wedding.message2.ui

import android.text.TextUtils
import android.view.View
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.bralefen.env.AppEnv
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.JumpUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.databinding.ChatMsgSystemCardBinding
import com.alvevo.wedding.message.CustomLinkMovementMethod
import com.alvevo.wedding.message.MsgUtil
import com.alvevo.wedding.message.msgbean.MsgIMSystemBean

class MessageSystemCardViewHolder(private val binding: ChatMsgSystemCardBinding) : BaseViewHolder(binding.root) {
    init {
        val lp = binding.pictureView.layoutParams
        if (lp != null) {
            // Sets the picture height to 146/343 of the card width, where the width is the shorter
            // screen side less 24dp per side; e.g. a 1080px side at density 3 gives 1080 - 144 =
            // 936px wide and 936 * 146 / 343 ≈ 398px high.
            lp.height = (1.0f * (DisplayUtils.getMinScreenSide() - DisplayUtils.dpToPx(24f) * 2) * 146f / 343).toInt()
        }
        // Limits the content to two lines.
        binding.spannableTextView.setMaxLines(2)
    }

    fun bind(bean: MsgIMSystemBean) {
        FrescoImageLoader.getInstance().loadImage(binding.pictureView, bean.pic, "system_pic")
        // The title is hidden when empty and shown again when not, since a recycled holder may
        // still have the state of an earlier bean.
        if (TextUtils.isEmpty(bean.title)) {
            binding.textView.visibility = View.GONE
        } else {
            binding.textView.visibility = View.VISIBLE
            binding.textView.text = bean.title
        }
        binding.spannableTextView.text = MsgUtil.buildTextElementsSpannable(bean.content)
        // Makes the link spans built from the content clickable.
        binding.spannableTextView.movementMethod = CustomLinkMovementMethod
        // An empty action clears the listener so a recycled card does not keep the previous bean's
        // jump.
        if (!TextUtils.isEmpty(bean.action)) {
            binding.root.setOnClickListener {
                JumpUtils.createH5Inner(bean.action).stampRandom(true).setUserId(UserUtils.getUid()).dispatch(AppEnv.getContext())
            }
        } else {
            binding.root.setOnClickListener(null)
        }
    }
}
