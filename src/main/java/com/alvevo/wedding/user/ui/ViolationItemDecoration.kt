package com.alvevo.wedding.user.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bralefen.utils.DisplayUtils

/**
 * Leaves a 1dp gap below every reason row but the last, so the rows show as separate lines.
 */
class ViolationItemDecoration : RecyclerView.ItemDecoration() {
    private val gap = DisplayUtils.dpToPx(1F)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        outRect.set(0, 0, 0, if (position in 0 until last) gap else 0)
    }
}
