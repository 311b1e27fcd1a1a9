package com.alvevo.wedding.proom.live.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bralefen.utils.DisplayUtils

/**
 * 4dp between the avatars of the horizontal maixu row, none before the first.
 */
class ProomMaixuDecoration : RecyclerView.ItemDecoration() {
    private val spacing = DisplayUtils.dpToPx(4f)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(if (parent.getChildAdapterPosition(view) > 0) spacing else 0, 0, 0, 0)
    }
}
