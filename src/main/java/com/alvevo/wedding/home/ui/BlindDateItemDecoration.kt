package com.alvevo.wedding.home.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bralefen.utils.DisplayUtils

/**
 * Spacing of the feed cards: 4dp around each card, and in a two-column grid 8dp between the
 * columns and at the outer sides.
 */
class BlindDateItemDecoration : RecyclerView.ItemDecoration() {
    private val space = DisplayUtils.dpToPx(4f)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val params = view.layoutParams
        if (params is StaggeredGridLayoutManager.LayoutParams && !params.isFullSpan) {
            val left = params.spanIndex == 0
            outRect.set(if (left) 2 * space else space, space, if (left) space else 2 * space, space)
        } else {
            outRect.set(space, space, space, space)
        }
    }
}
