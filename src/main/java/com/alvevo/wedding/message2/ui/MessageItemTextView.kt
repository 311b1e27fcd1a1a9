/*
 * Text bubble for a chat row: the base MessageItemView builds the avatar and bubble frame, this
 * subclass puts an emoji-capable text view inside that frame, and showText fills it. The base init
 * block calls initContentView, so textView is set during construction, before any bindMessage or
 * showText call.
 */
package com.alvevo.wedding.message2.ui

import android.content.Context
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.LinearLayout
import com.alvevo.wedding.R
import com.bralefen.env.AppEnv
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.ScreenUtil
import com.alvevo.wedding.input.EmojiTextView
import com.alvevo.wedding.message.tencentim.face.FaceManager

class MessageItemTextView(context: Context) : MessageItemView(context) {
    private lateinit var textView: EmojiTextView

    override fun initContentView() {
        textView = EmojiTextView(context, null).apply {
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f)
            setTextColor(AppEnv.getContext().resources.getColor(R.color.item_title_text))
            // Caps the bubble width at the screen width less 138dp, so long text wraps instead of
            // running under the avatars; on a 1080px screen at density 3 that is 1080 - 414 =
            // 666px.
            maxWidth = ScreenUtil.getScreenWidth(AppEnv.getContext()) - DisplayUtils.dpToPx(138f)
        }
        binding.frameLayout.addView(textView)
    }

    fun showText(text: String?) {
        // A null text skips the update and leaves the view as it is.
        if (text != null) {
            FaceManager.setFaceText(textView, text, false)
        }
    }
}
