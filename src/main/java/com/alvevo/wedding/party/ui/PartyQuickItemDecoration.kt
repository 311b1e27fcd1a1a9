package com.alvevo.wedding.party.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of the horizontal quick-barrage row: startSpace before the first item, itemSpace
 * between items and endSpace after the last, all in px.
 */
class PartyQuickItemDecoration(
    private val startSpace: Int,
    private val itemSpace: Int,
    private val endSpace: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        val left = if (position == 0) startSpace else 0
        val right = if (position == last) endSpace else itemSpace
        outRect.set(left, 0, right, 0)
    }
}
