/*
 * A RecyclerView that reports each touch-down to an optional listener before normal interception
 * runs, so a host can react to taps on the message list.
 */
package com.alvevo.wedding.message.tencentim.chat

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

class MessageRecyclerView : RecyclerView {

    var emptySpaceClickListener: OnEmptySpaceClickListener? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                // This runs on any down gesture that reaches the list, whether over a child or
                // over blank space, and it never changes whether the list intercepts.
                emptySpaceClickListener?.onClick()
            }
        }
        return super.onInterceptTouchEvent(e)
    }
}
