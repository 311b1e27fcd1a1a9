/*
 * Loads a badge image from a source string into itself, and hides itself when there is nothing to
 * load.
 */
package com.alvevo.wedding.user.ui

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import com.facebook.drawee.view.SimpleDraweeView
import com.bralefen.imageloader.FrescoImageLoader

class NobleLevelView(
    context: Context, attrs: AttributeSet?
) : SimpleDraweeView(context, attrs) {

    /**
     * For a null or empty source it hides itself and returns false; otherwise it shows itself,
     * starts the load and returns true.
     */
    fun loadSource(source: String?) : Boolean {
        if (TextUtils.isEmpty(source)) {
            visibility = View.GONE
            return false
        }
        visibility = View.VISIBLE
        FrescoImageLoader.getInstance().loadImage(this, source, "")
        return true
    }

}
