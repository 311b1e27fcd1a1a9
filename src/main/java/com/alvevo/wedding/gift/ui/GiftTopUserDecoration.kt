package com.alvevo.wedding.gift.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bralefen.utils.DisplayUtils

/**
 * 8dp between the avatars of the top user row, none before the first.
 */
class GiftTopUserDecoration : RecyclerView.ItemDecoration() {
    private val spacing = DisplayUtils.dpToPx(8f)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(if (parent.getChildAdapterPosition(view) > 0) spacing else 0, 0, 0, 0)
    }
}
