package com.alvevo.wedding.gift

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bralefen.utils.DisplayUtils

/**
 * Spacing of a gift page: four items a row, 6dp apart, with 10dp above the first row.
 */
class GiftViewItemDecoration : RecyclerView.ItemDecoration() {
    private val spacing = DisplayUtils.dpToPx(3f)
    private val firstRowTop = DisplayUtils.dpToPx(10f)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.set(spacing, if (position in 0..3) firstRowTop else spacing, spacing, spacing)
    }
}
