/*
 * A horizontal, vertically centred info pill whose cover image and text come from the
 * ProomInfoView styleable attributes when it is inflated; setInfoText replaces the text later.
 */
package com.alvevo.wedding.proom.live.ui

import android.app.Activity
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.bralefen.imageloader.FrescoImageLoader
import com.alvevo.wedding.R
import com.alvevo.wedding.databinding.LayoutProomInfoBinding

class ProomInfoView constructor(
    context: Context?, attrs: AttributeSet?
) : LinearLayout(context, attrs) {
    private val binding: LayoutProomInfoBinding = LayoutProomInfoBinding.inflate(LayoutInflater.from(context as Activity), this)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setBackgroundResource(R.drawable.proom_bg_info)

        // Index 0 holds the cover resource, with the heart drawable as the fallback, and index 1
        // holds the text; when the text attribute is absent, the layout's own text is kept.
        val ta: TypedArray = context!!.obtainStyledAttributes(attrs, R.styleable.ProomInfoView)
        val coverResId: Int = ta.getResourceId(0, R.drawable.wedding_proom_icon_heart)
        FrescoImageLoader.getInstance().loadResource(binding.coverImage, coverResId)
        val infoText: String? = ta.getString(1)
        if (infoText != null) {
            binding.infoText.text = infoText
        }
        ta.recycle()
    }

    fun setInfoText(text: String?) {
        binding.infoText.text = text
    }
}
