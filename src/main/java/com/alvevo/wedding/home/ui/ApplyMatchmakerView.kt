/*
 * Image view that the user can drag. It installs its own MyDragListener as its touch listener,
 * with setAttachToEdge(false) and setLimitInRect(true). setDragRect passes the bounds on, and the
 * drag start and end callbacks do nothing.
 */
package com.alvevo.wedding.home.ui

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import com.facebook.drawee.view.SimpleDraweeView
import com.alvevo.wedding.baseui.MyDragListener

class ApplyMatchmakerView(context: Context, attrs: AttributeSet?) :
    SimpleDraweeView(context, attrs), MyDragListener.OnDragTouchCallback {
    private val dragListener = MyDragListener(this)
    fun setDragRect(rect: Rect) {
        dragListener.setDragRect(rect)
    }

    override fun onDragStart() {}
    override fun onDragEnd() {}

    init {
        dragListener.setAttachToEdge(false)
        dragListener.setLimitInRect(true)
        dragListener.setOnDragTouchCallback(this)
        // With this listener set, every touch on the view goes to MyDragListener.
        setOnTouchListener(dragListener)

    }

    companion object
}
