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

    override fun clearAnimation() {
        // An animation that has run its course is cleared from the view (by the draw pass, or
        // by a host that runs animations without drawing); one cancelled midway hasn't ended. A
        // chained animation started from the previous one's end keeps the hit running.
        val ended = animation?.hasEnded() == true
        super.clearAnimation()
        if (ended) {
            listener?.onHitAnimEnd()
        }
    }
}
