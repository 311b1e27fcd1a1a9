/*
 * Computes the insets of a four-column RecyclerView grid: left and right come from the item's
 * column and top and bottom from its row, so the outer columns get a 16dp edge and the last row
 * extra bottom room.
 */
package com.alvevo.wedding.party.input

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.bralefen.utils.DisplayUtils

class BiaoqingViewItemDecoration : RecyclerView.ItemDecoration() {

    private val firstRowTop = DisplayUtils.dpToPx(16f)
    private val rowSpacing = DisplayUtils.dpToPx(6f)
    private val lastRowBottom = DisplayUtils.dpToPx(16f)
    private val edgeSpacing = DisplayUtils.dpToPx(16f)
    /**
     * This is the shorter screen side minus four 64dp cells and 32dp, split into six parts. Two
     * neighbouring cells each add one part, so inner gaps are two parts wide.
     */
    private val columnSpacing = (DisplayUtils.getMinScreenSide() - DisplayUtils.dpToPx(64f) * 4 - DisplayUtils.dpToPx(32f)) / 6

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val column = position % 4
        val left: Int
        val right: Int
        when (column) {
            0 -> {
                left = edgeSpacing
                right = columnSpacing
            }
            else -> {
                left = columnSpacing
                right = if (column == 3) {
                    edgeSpacing
                } else {
                    columnSpacing
                }
            }
        }

        when {
            // The first-row check runs first, so a list of four or fewer items never gets the
            // last-row bottom inset.
            position < 4 -> {
                outRect.set(left, firstRowTop, right, 0)
            }
            // Integer division gives the index where the last row starts. With 10 items,
            // positions 8 and 9 get the larger bottom offset.
            position >= ((parent.adapter?.itemCount ?: 0) - 1) / 4 * 4 -> {
                outRect.set(left, rowSpacing, right, lastRowBottom)
            }
            else -> {
                outRect.set(left, rowSpacing, right, rowSpacing)
            }
        }
    }
}
