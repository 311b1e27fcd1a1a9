/*
 * Handles one touch sequence at a time. ACTION_DOWN records the finger's screen position and the
 * view's position. ACTION_MOVE becomes a drag once the finger passes the touch slop, and from then
 * on moves the view by the finger's offset. ACTION_UP or ACTION_CANCEL either snaps the view and
 * ends the drag, or, for an up without a drag, clicks. bounds() gives the area both for clamping
 * in moveTo and for the edge snap.
 */
package com.alvevo.wedding.baseui

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

/**
 * Touch listener that lets its view be dragged, within the drag rect (or the parent when no rect
 * is set) when limited, and optionally snapped to the nearer side edge on release. A touch that
 * does not move past the touch slop is a click.
 */
class MyDragListener(private val view: View) : View.OnTouchListener {
    interface OnDragTouchCallback {
        fun onDragStart()
        fun onDragEnd()
    }

    private var attachToEdge = true
    private var limitInRect = false
    private var canDrag = true
    private var canClick = true
    private var dragRect: Rect? = null
    private var callback: OnDragTouchCallback? = null
    private val touchSlop = ViewConfiguration.get(view.context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var startX = 0f
    private var startY = 0f
    private var dragging = false

    fun setAttachToEdge(attach: Boolean) {
        attachToEdge = attach
    }

    fun setLimitInRect(limit: Boolean) {
        limitInRect = limit
    }

    fun setCanDrag(can: Boolean) {
        canDrag = can
    }

    fun setCanClick(can: Boolean) {
        canClick = can
    }

    fun setDragRect(rect: Rect) {
        dragRect = rect
    }

    fun setOnDragTouchCallback(callback: OnDragTouchCallback?) {
        this.callback = callback
    }

    /**
     * Every event is consumed, so the view's own click handling never sees one; clicks come only
     * from performClick below.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Raw screen coordinates stay put while the view moves, so the offset measured
                // from here is the real finger travel.
                downX = event.rawX
                downY = event.rawY
                startX = view.x
                startY = view.y
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX - downX
                val dy = event.rawY - downY
                if (!dragging && canDrag && (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) {
                    dragging = true
                    callback?.onDragStart()
                }
                if (dragging) {
                    // The view jumps by the whole offset, slop included: a start x of 100 and a dx
                    // of 30 give x 130.
                    moveTo(startX + dx, startY + dy)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (dragging) {
                    if (attachToEdge) {
                        val bounds = bounds()
                        val left = bounds?.left?.toFloat() ?: 0f
                        val right = (bounds?.right ?: (view.parent as? View)?.width ?: 0) - view.width.toFloat()
                        // Snaps to whichever side the view's centre is nearer to. With bounds from
                        // 0 to 1080 and a width of 200, right is 880 and the midpoint is 540. At x
                        // 300 the centre is 400, so x becomes 0. Only x changes.
                        view.x = if (view.x + view.width / 2f < (left + right + view.width) / 2f) left else right
                    }
                    callback?.onDragEnd()
                } else if (canClick && event.actionMasked == MotionEvent.ACTION_UP) {
                    // Reached only for an up with no drag; a cancel never clicks.
                    view.performClick()
                }
                dragging = false
            }
        }
        return true
    }

    private fun bounds(): Rect? {
        dragRect?.let { return it }
        val parent = view.parent as? View ?: return null
        return Rect(0, 0, parent.width, parent.height)
    }

    private fun moveTo(x: Float, y: Float) {
        val bounds = if (limitInRect) bounds() else null
        if (bounds == null) {
            view.x = x
            view.y = y
            return
        }
        // The max keeps the range from inverting when the view is wider or taller than the bounds,
        // which would make coerceIn throw; the view is then pinned to the left or top edge.
        view.x = x.coerceIn(bounds.left.toFloat(), Math.max(bounds.left, bounds.right - view.width).toFloat())
        view.y = y.coerceIn(bounds.top.toFloat(), Math.max(bounds.top, bounds.bottom - view.height).toFloat())
    }
}
