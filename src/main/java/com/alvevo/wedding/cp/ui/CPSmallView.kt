/*
 * Makes a FrameLayout draggable and clickable by sending its touches to a MyDragListener. The drag
 * stays inside a rectangle that the owner sets through updateDragRect, and it does not snap to an
 * edge.
 */
package com.alvevo.wedding.cp.ui

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.FrameLayout
import com.alvevo.wedding.baseui.MyDragListener

/**
 * 可拖动的 CP 小窗
 */
class CPSmallView constructor(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs), MyDragListener.OnDragTouchCallback {
    private val dragListener = MyDragListener(this).apply {
        setAttachToEdge(false)
        setLimitInRect(true)
        setOnDragTouchCallback(this@CPSmallView)
    }

    init {
        this.setOnTouchListener(dragListener)
        dragListener.setCanDrag(true)
        dragListener.setCanClick(true)
    }

    override fun onDragStart() {
        // nothing
    }

    override fun onDragEnd() {
        // nothing
    }

    /**
     * The owner calls this when the allowed drag area changes.
     */
    fun updateDragRect(dragRect: Rect) {
        dragListener.setDragRect(dragRect)
    }
}
