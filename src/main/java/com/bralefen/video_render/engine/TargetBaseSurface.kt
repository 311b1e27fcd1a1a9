/*
 * Base class for render targets that holds a renderer reference and a drawing-ordered set of
 * widgets. The TreeSet sorts widgets by zOrder, then by surfaceCount, then by hash code, so
 * iteration runs from the lowest zOrder to the highest.
 */
package com.bralefen.video_render.engine

import com.bralefen.video_render.widget.IWidget
import com.bribenor.BackgroundBaseRender
import java.util.Comparator
import java.util.TreeSet

abstract class TargetBaseSurface() {
    var renderer: BackgroundBaseRender? = null
        private set

    private object WidgetComparator : Comparator<IWidget> {
        override fun compare(f: IWidget, s: IWidget): Int {
            return if (f.zOrder == s.zOrder) {
                if (f.surfaceCount == s.surfaceCount) {
                    // The hash tie-break keeps distinct widgets with equal keys from being treated
                    // as duplicates and dropped by the TreeSet.
                    f.hashCode().compareTo(s.hashCode())
                } else {
                    f.surfaceCount.compareTo(s.surfaceCount)
                }
            } else {
                f.zOrder.compareTo(s.zOrder)
            }
        }
    }

    private val widgetComparator: Comparator<IWidget> = WidgetComparator
    /**
     * Ordering is fixed when a widget is added, so changing zOrder while the widget is in the set
     * breaks lookup and removal.
     */
    val widgets = TreeSet(widgetComparator)
}
