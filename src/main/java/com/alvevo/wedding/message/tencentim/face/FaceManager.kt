package com.alvevo.wedding.message.tencentim.face

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.widget.EditText
import android.widget.TextView
import com.bralefen.env.AppEnv
import com.alvevo.wedding.R
import java.util.regex.Pattern

/**
 * The emoji set (tokens from R.array.emoji_codes) and the rendering of tokens in text as images.
 */
object FaceManager {
    private const val ICON_SIZE = 64
    private val pattern: Pattern = Pattern.compile("\\[[^\\[\\]]+\\]")
    private val emojis: List<Emoji> by lazy {
        val codes = AppEnv.getContext().resources.getStringArray(R.array.emoji_codes)
        codes.mapIndexed { index, code -> Emoji(code, placeholderIcon(index, codes.size)) }
    }

    /** A plain round icon of its own colour for each emoji. */
    private fun placeholderIcon(index: Int, count: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(ICON_SIZE, ICON_SIZE, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = Color.HSVToColor(floatArrayOf(360f * index / count.coerceAtLeast(1), 0.6f, 0.95f))
        Canvas(bitmap).drawCircle(ICON_SIZE / 2f, ICON_SIZE / 2f, ICON_SIZE / 2f, paint)
        return bitmap
    }

    @JvmStatic
    fun getEmojiList(): List<Emoji> = emojis

    @JvmStatic
    fun isEmojiTag(text: String?): Boolean = text != null && emojis.any { it.code == text }

    /**
     * Puts an image span over every known emoji token of text, sized to the text.
     */
    @JvmStatic
    @JvmOverloads
    fun applyEmojiSpans(text: Spannable, size: Int = ICON_SIZE / 2) {
        val matcher = pattern.matcher(text)
        while (matcher.find()) {
            val emoji = emojis.firstOrNull { it.code == matcher.group() } ?: continue
            val icon = Bitmap.createScaledBitmap(emoji.icon, size, size, true)
            text.setSpan(
                ImageSpan(AppEnv.getContext(), icon),
                matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    /**
     * Shows text in the view with its emoji tokens as images. When typing, the cursor of an edit
     * field is kept where it was.
     */
    @JvmStatic
    @JvmOverloads
    fun setFaceText(view: TextView?, text: CharSequence?, typing: Boolean = false) {
        if (view == null) return
        if (text == null) {
            view.text = null
            return
        }
        val builder = SpannableStringBuilder(text)
        applyEmojiSpans(builder, view.textSize.toInt().coerceAtLeast(1))
        if (view is EditText && typing) {
            val selection = view.selectionStart
            view.setText(builder)
            if (selection >= 0) view.setSelection(selection.coerceAtMost(builder.length))
        } else {
            view.text = builder
        }
    }
}
