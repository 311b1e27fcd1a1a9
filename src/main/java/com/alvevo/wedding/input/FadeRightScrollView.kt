/*
 * A HorizontalScrollView that reports zero left fading-edge strength, so when fading edges are on,
 * only the right edge fades.
 */
package com.alvevo.wedding.input

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView

class FadeRightScrollView(context: Context, attrs: AttributeSet?) :
    HorizontalScrollView(context, attrs) {

    override fun getLeftFadingEdgeStrength(): Float {
        return 0f
    }
}
