/*
 * Holds a popup's text elements and builds one styled string from them, first joining the texts
 * while storing each element's character range, then coloring the ranges of elements that carry a
 * color.
 */
package com.alvevo.wedding.watch.popup

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import com.bralefen.env.AppEnv
import com.bralefen.utils.BitmapUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.notice.TextElementBean

data class PopupBean (
    val unique_sn: String?,
    val prefix_image: String?,
    val content: List<TextElementBean>?,
    val backpack: Boolean? = false,
    val gift_id: String? = null,
) {
    var type: Int = PopupType.TYPE_GIFT.ordinal

    fun buildText(): CharSequence {
        val accBuilder = SpannableStringBuilder()
        content?.let { list ->
            for (i in list.indices) {
                    val elementBean = list[i]
                    // Ranges are half-open offsets into the joined text, so "Hi " and "Bob" get
                    // 0..3 and 3..6.
                    elementBean.start = accBuilder.length
                    elementBean.end = accBuilder.length + elementBean.text.length
                    accBuilder.append(elementBean.text)
            }
            val context: Context = AppEnv.getContext()
            val textColor = context.resources.getColor(R.color.text_color_1)
            // This pass runs after every range is set, and text_color_1 is handed to rgbaToArgb as
            // the fallback.
            for (i in list.indices) {
                val elementBean = list[i]
                if (!TextUtils.isEmpty(elementBean.color)) {
                    val span = ForegroundColorSpan(
                        BitmapUtils.rgbaToArgb(elementBean.color, textColor)
                    )
                    // SPAN_EXCLUSIVE_INCLUSIVE gives text inserted at a span's end that span's
                    // color.
                    accBuilder.setSpan(span, elementBean.start!!, elementBean.end!!, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                }
            }
        }
        return accBuilder
    }

    fun isValid(): Boolean {
        // Null content counts as zero elements.
        return !TextUtils.isEmpty(unique_sn) && (content?.size ?: 0) > 0
    }
}
