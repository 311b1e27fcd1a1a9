/*
 * Shows one vertical item, centred horizontally: a drawable resource loaded through Fresco into an
 * icon, above a title text.
 */
package com.alvevo.wedding.live.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.bralefen.imageloader.FrescoImageLoader
import com.alvevo.wedding.databinding.LayoutLiveMoreItemBinding

class LiveMoreItem : LinearLayout {

    private lateinit var binding: LayoutLiveMoreItemBinding

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        binding = LayoutLiveMoreItemBinding.inflate(LayoutInflater.from(context), this)
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
    }

    fun setItem(img: Int, text: String) {
        // img is a resource id, not a URL; calling setItem again replaces both the icon and the
        // title.
        FrescoImageLoader.getInstance().loadResource(binding.iconImage, img)
        binding.titleText.text = text
    }

}
