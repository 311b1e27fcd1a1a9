/*
 * Holds a notification payload decoded as a custom message: styled text segments, avatars, a
 * button and images. preBuildBean rewrites the bean in place when a mystery nickname is set. It
 * must run before buildText for its text change to appear in the built string.
 */
package com.alvevo.wedding.notice

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.TextAppearanceSpan
import com.bralefen.env.AppEnv
import com.bralefen.utils.BitmapUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.message.msgbean.BaseCustomMsgBean

data class MsgNotificationBean(
        val duration: Int?,
        val style: Int,
        val display: Int,
        val image_url: String?,
        val schema: String?,
        val live_id: String?,
        val avatars: List<NotificationAvatarBean>?,
        val content: List<TextElementBean>,
        val button: NotificationButtonBean?,
        val gift_icon: String?,
        val mystery_nickname: String?,
) : BaseCustomMsgBean() {

    /**
     * Works in two passes. The first joins all segment texts and records each segment's offsets,
     * so "Tom" then " sent" give 0..3 and 3..8. The second pass lays colour, size and bold spans
     * over those ranges, whose start and end the first pass has already filled in.
     */
    fun buildText(context: Context): CharSequence {
        val builder = SpannableStringBuilder()
        content.forEach {
            it.start = builder.length
            it.end = builder.length + it.text.length
            builder.append(it.text)
        }

        content.forEach {
            if (!TextUtils.isEmpty(it.color)) {
                var color = BitmapUtils.rgbaToArgb(it.color, Color.WHITE)
                val span = ForegroundColorSpan(color)
                // EXCLUSIVE_INCLUSIVE lets text added at a segment's end take its style, while
                // text inserted at its start does not.
                builder.setSpan(span, it.start!!, it.end!!, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            }
            it.size?.let { size ->
                val span = AbsoluteSizeSpan(size.toInt(), true)
                builder.setSpan(span, it.start!!, it.end!!, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            }
            it.bold?.let { isBoldTemp ->
                if (isBoldTemp) {
                    val span = TextAppearanceSpan(AppEnv.getContext(), R.style.NoticeBoldTextView)
                    builder.setSpan(span, it.start!!, it.end!!, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                }
            }
        }

        return builder
    }

    fun preBuildBean() {

        //开启了神秘人的
        if (!TextUtils.isEmpty( mystery_nickname)){
            // Only the first avatar gets the fixed images; any further avatars keep their own.
            if( avatars?.size?:0 > 0){
                avatars?.get(0)?.let {
                    it.avatar = "https://gift.example/file/8ca3953fa60eeebb5aaac209db002ba0.png"
                    it.avatar_frame = "https://gift.example/file/dcd2d3e722804b7e8c96128277916ddf.png"
                }
            }

            //更换文字中的昵称
            if (content.size>0){
                // Only the first segment is searched, and every case-sensitive occurrence of the
                // nickname in it is replaced.
                content[0].text = content[0].text.replace(mystery_nickname!!, "神秘人", false)
            }
        }
    }
}
