package com.alvevo.wedding.gift.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The combo count of a repeated gift ("x3"). The listener hears when a hit is shown and when the
 * hit animation played on this view has ended.
 */
class GiftMultiplyView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    interface HitAnimEndListener {
        fun onHitStart()
        fun onHitAnimEnd()
    }

    private var listener: HitAnimEndListener? = null

    fun setHitAnimEndListener(listener: HitAnimEndListener?) {
        this.listener = listener
    }

    fun setHitCount(count: Int) {
        text = "x$count"
        listener?.onHitStart()
    }

    override fun onAnimationEnd() {
        super.onAnimationEnd()
        // A chained animation started from the previous one's end keeps the hit running.
        if (animation == null || animation.hasEnded()) {
            listener?.onHitAnimEnd()
        }
    }
}
