/*
 * Computes the insets of a seven-column emoji grid: the column sets left and right insets, and the
 * row sets top and bottom, with 16dp outer edges, a 22dp first-row top and a 48dp last-row bottom.
 */
package com.alvevo.wedding.party.input

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.bralefen.utils.DisplayUtils

class EmojiViewItemDecoration : RecyclerView.ItemDecoration() {

    private val firstRowTop = DisplayUtils.dpToPx(22f)
    private val rowSpacing = DisplayUtils.dpToPx(8f)
    private val lastRowBottom = DisplayUtils.dpToPx(48f)
    private val edgeSpacing = DisplayUtils.dpToPx(16f)
    /**
     * This is the shorter screen side minus eight 32dp widths, split into twelve parts. Each inner
     * gap between neighbouring cells is two of these parts.
     */
    private val columnSpacing = (DisplayUtils.getMinScreenSide() - DisplayUtils.dpToPx(32f) * 8) / 12

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val column = position % 7
        val left: Int
        val right: Int
        when (column) {
            0 -> {
                left = edgeSpacing
                right = columnSpacing
            }
            else -> {
                left = columnSpacing
                right = if (column == 6) {
                    edgeSpacing
                } else {
                    columnSpacing
                }
            }
        }

        when {
            // A list of at most seven items takes only this branch, so it never gets the 48dp
            // bottom inset.
            position < 7 -> {
                outRect.set(left, firstRowTop, right, rowSpacing)
            }
            // With 17 items, (17 - 1) / 7 * 7 = 14, so positions 14 to 16 get the bottom padding.
            position >= ((parent.adapter?.itemCount ?: 0) - 1) / 7 * 7 -> {
                outRect.set(left, rowSpacing, right, lastRowBottom)
            }
            else -> {
                outRect.set(left, rowSpacing, right, rowSpacing)
            }
        }
    }
}
