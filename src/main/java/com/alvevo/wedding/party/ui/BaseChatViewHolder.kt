/*
 * Gives chat-list view holders shared helpers that pad and paint a message row's background and
 * fill its text. Each subclass implements bindMessage, which can call bindBackground and
 * bindContent with the same ChatMsgBean. Mystery messages skip the remote background and the span
 * prefix, and get a fixed theme drawable with plain face text instead.
 */
package com.alvevo.wedding.party.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.utils.DisplayUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.input.EmojiTextView
import com.alvevo.wedding.span.DrawSpanController
import com.alvevo.wedding.span.wrapper.SpanArrayWrapper

abstract class BaseChatViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Converted once per holder from 8dp to pixels and used for all four sides.
     */
    private val padding = DisplayUtils.dpToPx(8f)

    abstract fun bindMessage(chatBean: ChatMsgBean)

    fun bindBackground(chatBean: ChatMsgBean, rootView: View) {
        rootView.setPadding(
            padding,
            padding,
            padding,
            padding
        )

        // 神秘人特殊处理
        if (chatBean.mystery == true) {
            rootView.setBackgroundResource(
                R.drawable.party_chat_bg_mystery_theme_xml
            )
            // Returning here keeps the background image load from running on a mystery row.
            return
        }

        FrescoImageLoader.getInstance().loadBackground(
            chatBean.bgUrl,
            rootView,
            chatBean.bgRes
        )
    }

    fun bindContent(chatBean: ChatMsgBean, emojiView: EmojiTextView, index: Int) {
        // A null mystery counts as not mystery, so only an explicit true forces plain text. Here
        // preSpan must be a SpanArrayWrapper, or the cast throws.
        if (chatBean.preSpan != null && chatBean.mystery != true) {
            DrawSpanController.setSpannableText(
                emojiView,
                chatBean.preSpan as SpanArrayWrapper,
                chatBean.content,
                index
            )
        } else {
            emojiView.setFaceText(chatBean.content)
        }
    }
}
