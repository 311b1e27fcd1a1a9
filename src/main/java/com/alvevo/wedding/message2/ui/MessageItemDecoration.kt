/*
 * Adds 8 dp above every chat row and 8 dp below the last one. The size in pixels is computed once,
 * at construction.
 */
package com.alvevo.wedding.message2.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bralefen.utils.DisplayUtils

/**
 * Space between chat rows, and after the last one.
 */
class MessageItemDecoration : RecyclerView.ItemDecoration() {
    private val space = DisplayUtils.dpToPx(8f)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        // With 3 rows, position 2 gets both top and bottom space and the others only top.
        outRect.set(0, space, 0, if (position == count - 1) space else 0)
    }
}
