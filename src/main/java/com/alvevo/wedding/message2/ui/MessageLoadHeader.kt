/*
 * Pull-to-refresh header for the swipe-to-load layout that only shows a 20dp progress bar centred
 * in itself. It implements both trigger interfaces with empty callbacks, so it does not react to
 * drag distance, release or completion. Whether it shows or hides is left to the layout that holds
 * it.
 */
package com.alvevo.wedding.message2.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar
import android.widget.RelativeLayout
import com.aspsine.swipetoloadlayout.SwipeRefreshTrigger
import com.aspsine.swipetoloadlayout.SwipeTrigger
import com.bralefen.utils.DisplayUtils

class MessageLoadHeader(
    context: Context,
    attrs: AttributeSet?
) : RelativeLayout(context, attrs), SwipeRefreshTrigger, SwipeTrigger {

    private val progressBar = ProgressBar(context)

    init {
        // 20dp in pixels, used for both width and height so the spinner stays square.
        val size = DisplayUtils.dpToPx(20f)
        val lp = LayoutParams(size, size).apply {
            addRule(CENTER_IN_PARENT)
        }
        addView(progressBar, lp)
    }

    override fun onMove(y: Int, isComplete: Boolean, automatic: Boolean) {
    }

    override fun onRelease() {
    }

    override fun onComplete() {
    }

    override fun onPrepare() {
    }

    override fun onRefresh() {
    }

    override fun onReset() {
    }
}
