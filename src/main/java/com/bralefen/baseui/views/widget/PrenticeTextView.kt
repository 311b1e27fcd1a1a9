/*
 * Shows a badge text view whose text and background come from the PrenticeType entry selected by
 * an integer. The integer is compared with the entries' ordinals. The master, prentice,
 * grand-master and grand-prentice entries make the view visible with that entry's text and
 * background drawable. The unspecified entry hides the view with GONE.
 */
package com.bralefen.baseui.views.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

class PrenticeTextView(context: Context?, attrs: AttributeSet?) : TextView(context, attrs) {

    fun applyPrenticeType(prentice: Int) {
        // Matching is by ordinal, so reordering PrenticeType's entries changes which integer
        // selects which badge. An integer that matches none of the listed entries leaves the
        // visibility, text and background as they were.
        when (prentice) {
            PrenticeType.PRENTICE_TYPE_MASTER.ordinal -> {
                visibility = View.VISIBLE
                setText(PrenticeType.PRENTICE_TYPE_MASTER.text())
                setBackgroundResource(PrenticeType.PRENTICE_TYPE_MASTER.backgroundDrawable())
            }
            PrenticeType.PRENTICE_TYPE_PRENTICE.ordinal -> {
                visibility = View.VISIBLE
                setText(PrenticeType.PRENTICE_TYPE_PRENTICE.text())
                setBackgroundResource(PrenticeType.PRENTICE_TYPE_PRENTICE.backgroundDrawable())
            }
            PrenticeType.PRENTICE_TYPE_GRAND_MASTER.ordinal -> {
                visibility = View.VISIBLE
                setText(PrenticeType.PRENTICE_TYPE_GRAND_MASTER.text())
                setBackgroundResource(PrenticeType.PRENTICE_TYPE_GRAND_MASTER.backgroundDrawable())
            }
            PrenticeType.PRENTICE_TYPE_GRAND_PRENTICE.ordinal -> {
                visibility = View.VISIBLE
                setText(PrenticeType.PRENTICE_TYPE_GRAND_PRENTICE.text())
                setBackgroundResource(PrenticeType.PRENTICE_TYPE_GRAND_PRENTICE.backgroundDrawable())
            }
            PrenticeType.PRENTICE_TYPE_UNSPECIFIED.ordinal -> visibility = View.GONE
        }
    }
}
