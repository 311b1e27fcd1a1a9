package com.alvevo.wedding.message.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * For a horizontal row: space between items, and a wider space before the first and after the last.
 */
class GalleryThumbItemDecoration(private val space: Int, private val edge: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        val left = if (position == 0) edge else space
        val right = if (position == count - 1) edge else 0
        outRect.set(left, 0, right, 0)
    }
}
