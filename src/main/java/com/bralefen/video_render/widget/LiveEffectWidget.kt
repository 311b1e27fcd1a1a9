/*
 * Base widget that holds a set of child effect widgets and forwards reset, layout and surface
 * queries to each of them. Removals are not done inline: they are posted with postEngineTask and
 * then run through runInRenderThread. prepare removes and destroys every child before the base
 * prepare runs.
 */
package com.bralefen.video_render.widget

import android.app.Activity
import android.graphics.Rect
import com.bralefen.utils.LivingLog
import com.bralefen.video_render.DisplayMode
import com.bralefen.video_render.RenderItemInfo
import com.bralefen.video_render.engine.TargetScreenSurface
import com.bralefen.video_render.engine.VideoRenderEngine
import com.bribenor.SourceBaseSurface
import java.util.TreeSet

open class LiveEffectWidget(
    renderItemInfo: RenderItemInfo,
    repeatable: Boolean,
    interactive: Boolean,
    private var layerLevel: Int
) : LiveWidget(renderItemInfo, repeatable, interactive, layerLevel) {

    private val logTag = "LiveEffectWidget"

    open fun setActivity(activity: Activity) {
        getContainer().setActivity(activity)
    }

    /**
     * Sorts children by ascending surfaceCount and breaks ties with hashCode. Two children with
     * equal count and equal hash compare as 0, and the TreeSet keeps only one of them.
     */
    private val effectWidgets = TreeSet<IWidget>(Comparator { o1: IWidget, o2: IWidget ->
        val hahaPlaceHolder1: Int
        val hahaPlaceHolder2: Int
        if (o1.surfaceCount != o2.surfaceCount) {
            hahaPlaceHolder1 = o1.surfaceCount
            hahaPlaceHolder2 = o2.surfaceCount
        } else {
            hahaPlaceHolder1 = o1.hashCode()
            hahaPlaceHolder2 = o2.hashCode()
        }
        hahaPlaceHolder1.compareTo(hahaPlaceHolder2)
    })

    override fun getWidgetType(): Int {
        return layerLevel
    }

    /**
     * The set is copied before iterating so that clearing it does not affect the loop. With
     * destroy false, the children leave the screens but stay in the set.
     */
    fun removeAllWidget(destroy: Boolean) {
        LivingLog.logException(logTag,"removeAllWidget $destroy", java.lang.Exception("log"))
        val postTask = {
            val widgets = TreeSet<IWidget>(effectWidgets)
            if (destroy) effectWidgets.clear()
            for (widget in widgets) {
                VideoRenderEngine.instance.removeWidgetFromScreens(widget, destroy) {}
            }
        }
        VideoRenderEngine.instance.postEngineTask {
            VideoRenderEngine.instance.runInRenderThread(postTask)
        }
    }

    /**
     * The widget leaves the set only when it is destroyed. Otherwise it is just taken off the
     * screens and still counts in getSurfaces and layout.
     */
    fun removeWidget(widget: IWidget, destroy: Boolean = true) {
        LivingLog.logException(logTag,"removeWidget $widget, $destroy", java.lang.Exception("log"))
        val postTask = {
            if (destroy) effectWidgets.remove(widget)
            VideoRenderEngine.instance.removeWidgetFromScreens(widget, destroy) {}
        }
        VideoRenderEngine.instance.postEngineTask {
            VideoRenderEngine.instance.runInRenderThread(
                postTask
            )
        }
    }

    /**
     * After the base reset, each child is redrawn in set order.
     */
    override fun reset() {
        super.reset()
        for (w in effectWidgets) {
            w.draw()
        }
    }

    override fun prepare() {
        removeAllWidget(true)
        super.prepare()
    }

    /**
     * Returns one entry per child, in comparator order; an entry is null when that child has no
     * surface.
     */
    override fun getSurfaces(): Array<SourceBaseSurface?>? {
        val widgets = effectWidgets.toTypedArray()
        val surfaces = arrayOfNulls<SourceBaseSurface>(effectWidgets.size)
        for (i in surfaces.indices) {
            surfaces[i] = widgets[i].getSurface()
        }
        return surfaces
    }

    /**
     * Every child gets the same rect and display mode as this widget before the base layout is
     * applied.
     */
    override fun layout(targetScreenSurface: TargetScreenSurface, viewLayout: Rect, mode: DisplayMode) {
        effectWidgets.forEach {
            VideoRenderEngine.instance.changeWidgetLayoutAndDisplayMode(
                it,
                viewLayout,
                targetScreenSurface,
                mode
            )
        }
        super.layout(targetScreenSurface, viewLayout, mode)
    }

    override fun draw() {
        super.draw()
    }
}
