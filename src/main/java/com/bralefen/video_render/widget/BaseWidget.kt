/*
 * Supplies default IWidget behaviour that subclasses refine by giving a widget type and a surface.
 * The three constructor flags are returned unchanged by isVisible, isInitialized and needsRedraw,
 * and the widget type doubles as the z-order. isAttached registers the widget in
 * VideoRenderEngine's cache and prepare removes it, so subclasses that override them call super
 * first. The surface defaults report nothing: no surfaces, a count of zero and false for
 * hasSurface.
 */
package com.bralefen.video_render.widget

import android.graphics.Rect
import com.bralefen.video_render.DisplayMode
import com.bralefen.video_render.engine.TargetScreenSurface
import com.bralefen.video_render.engine.VideoRenderEngine
import com.bribenor.SourceBaseSurface

abstract class BaseWidget(
    private val repeatable: Boolean,
    private val interactive: Boolean, private val fullScreen: Boolean
) :
    IWidget {
    protected abstract fun getWidgetType(): Int

    override fun isVisible(): Boolean {
        return repeatable
    }

    override fun getZOrder(): Int {
        return getWidgetType()
    }

    override fun isInitialized(): Boolean {
        return fullScreen
    }

    override fun attachTo(targetScreenSurface: TargetScreenSurface) {}

    override fun reset() {}

    override fun isAttached(): Boolean {
        // Registration cannot fail here, so true is returned unconditionally; subclasses may
        // return their own result after calling this.
        VideoRenderEngine.addCachedWidget(this)
        return true
    }

    override fun prepare() {
        VideoRenderEngine.removeCachedWidget(this, false)
    }

    override fun onSurfaceChanged(
        targetScreenSurface: TargetScreenSurface,
        frameWidth: Int,
        frameHeight: Int
    ): Boolean {
        return false
    }

    private var layer = 0

    private var visible = false
    override fun hasSurface(): Boolean {
        return visible
    }

    override fun getSurfaces(): Array<SourceBaseSurface?>? {
        return null
    }

    override fun getSurfaceCount(): Int {
        return layer
    }

    override fun layout(targetScreenSurface: TargetScreenSurface, viewLayout: Rect, mode: DisplayMode) {
    }

    /**
     * Falls back to CLIP when the widget has no surface or that surface has no render for this
     * screen; otherwise the render's own mode is converted to the engine's DisplayMode.
     */
    override fun getDisplayMode(targetScreenSurface: TargetScreenSurface): DisplayMode {
        val surface = getSurface() ?: return DisplayMode.CLIP
        val render = surface.getTargetRender(targetScreenSurface.getScreenSurface())
            ?: return  DisplayMode.CLIP
        return VideoRenderEngine.fromRenderDisplayMode(render.getDisplayMode())
    }

    override fun needsRedraw(): Boolean {
        return interactive
    }

    companion object
}
