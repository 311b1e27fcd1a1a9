/*
 * A RecyclerView that reports zero left fading-edge strength, so when horizontal fading edges are
 * on, only the right edge fades.
 */
package com.alvevo.wedding.input

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class FadeRightRecycleView(context: Context, attrs: AttributeSet?) :
    RecyclerView(context, attrs) {

    override fun getLeftFadingEdgeStrength(): Float {
        return 0f
    }
}
