/*
 * Places widget surfaces onto one screen BaseSurface and, when dual-surface mode is on, mirrors
 * each widget's viewport onto the renderer's live and local base surfaces, scaled to their sizes.
 * addWidget registers a widget in the inherited widgets list and creates any missing renders per
 * target. applyViewport then sets the viewports and lays the widget out, after which z-order is
 * refreshed and the widget attached. The screen size is cached lazily and replaced by
 * onSurfaceSizeChanged, which re-lays widgets on the render thread while keeping each one's
 * distance from the bottom edge. Without setScreenSurface the size getters return 0 and no screen
 * render is created.
 */
package com.bralefen.video_render.engine

import android.graphics.Rect
import android.util.Log

import com.bralefen.env.AppEnv
import com.bralefen.utils.LivingLog
import com.bralefen.video_render.DisplayMode
import com.bralefen.video_render.widget.IWidget
import com.bribenor.BaseSurface
import com.bribenor.SourceBaseSurface

class TargetScreenSurface(
    private var name: String
) : TargetBaseSurface() {
    private val logTag = "TargetScreen-$name"

    /**
     * Stays null until setScreenSurface, and addRenderIfMissing skips a null target.
     */
    private var screenSurface: BaseSurface? = null
    private var surfaceTag: Any? = null
    /**
     * -1 marks the size as not yet read; getSurfaceWidth/getSurfaceHeight fill it from
     * screenSurface on first use, and onSurfaceSizeChanged overwrites it.
     */
    private var surfaceWidth: Int = -1
    private var surfaceHeight: Int = -1

    /**
     * When true, addWidget and applyViewport also target the live and local base surfaces, not
     * only the screen.
     */
    private var dualSurfaceEnabled = false

    /**
     * Creates a render only if the surface has none for this target, so repeated calls for the
     * same widget and target add no duplicates.
     */
    private fun addRenderIfMissing(
        surface: SourceBaseSurface,
        baseSurface: BaseSurface?,
        widget: IWidget
    ) {
        if (baseSurface == null) {
            return
        }
        val render = surface.getTargetRender(baseSurface)
        if (render == null) {
            VideoRenderEngine.glRenderer.addBaseRender(
                surface,
                baseSurface,
                widget.isInitialized()
            )
        }
    }

    private fun applyViewport(
        widget: IWidget,
        surface: SourceBaseSurface,
        rect: Rect,
        displayMode: DisplayMode
    ) {
        if (AppEnv.debugMode) {
            LivingLog.logException(
                logTag,
                "setSurfaceViewport $surface rect=$rect  mode=$displayMode widget=$widget",
                Exception("log")
            )
        }
        // The screen viewport uses the rect exactly as given, in screen pixels.
        val engine = VideoRenderEngine
        surface.setViewportOnTarget(
            screenSurface,
            engine.toRenderDisplayMode(displayMode),
            rect.left,
            rect.top,
            rect.width(),
            rect.height()
        )
        if (dualSurfaceEnabled) {

            if (widget.needsRedraw()) {
                if (AppEnv.debugMode)
                    LivingLog.logDebug(
                        logTag,
                        "setSurfaceViewport $surface liveBaseSurface (${engine.surfaceWidth}, ${engine.surfaceHeight})  mode=$displayMode"
                    )

                if (widget.hasSurface()) {
                    val screenWidth = getSurfaceWidth()
                    val screenHeight = getSurfaceHeight()
                    val liveWidth = engine.surfaceWidth
                    val liveHeight = engine.surfaceHeight.toFloat()
                    // Example: a 1080x2400 screen and a 720x1280 live surface give ratios 1.5 and
                    // 1.875. The rect (0,0,1080,1200) maps to x 0, y 0 and width 720. In FIT mode
                    // 1200/1.875=640 is below 1280, so the height is 1200/1.5 rounded, 800,
                    // instead of 640. Positions truncate, while the +0.5f rounds sizes to the
                    // nearest pixel.
                    val engineGLRatio = screenWidth.toFloat() / liveWidth
                    val engineGLRatio2 = screenHeight / liveHeight
                    // FIT mode keeps the width ratio for the height while the bottom still fits
                    var heightRatio = engineGLRatio2
                    if (displayMode == DisplayMode.FIT && rect.bottom / engineGLRatio2 < liveHeight) {
                        heightRatio = engineGLRatio
                    }
                    surface.setViewportOnTarget(
                        engine.glRenderer.liveBaseSurface,
                        engine.toRenderDisplayMode(displayMode),
                        (rect.left / engineGLRatio).toInt(),
                        (rect.top / engineGLRatio2).toInt(),
                        (rect.width() / engineGLRatio + 0.5f).toInt(),
                        (rect.height() / heightRatio + 0.5f).toInt()
                    )
                } else {
                    // A widget without its own surface region fills the whole live surface,
                    // whatever the rect.
                    surface.setViewportOnTarget(
                        engine.glRenderer.liveBaseSurface,
                        engine.toRenderDisplayMode(displayMode),
                        0,
                        0,
                        engine.surfaceWidth,
                        engine.surfaceHeight
                    )
                }
            }
            if (widget.isVisible()) {
                val screenWidth = getSurfaceWidth()
                val screenHeight = getSurfaceHeight()
                // Orientation comes from the screen's own size. The local width is
                // engine.getHeight(portrait) and the local height is engine.getWidth(portrait),
                // and both are scaled the same way as the live copy.
                val portrait = screenWidth < screenHeight
                val localWidth = engine.getHeight(portrait)
                val localHeight = engine.getWidth(portrait).toFloat()
                val engineGLRatio = screenWidth.toFloat() / localWidth
                val engineGLRatio2 = screenHeight / localHeight
                var heightRatio = engineGLRatio2
                if (displayMode == DisplayMode.FIT && rect.bottom / engineGLRatio2 < localHeight) {
                    heightRatio = engineGLRatio
                }
                surface.setViewportOnTarget(
                    engine.glRenderer.localBaseSurface,
                    engine.toRenderDisplayMode(displayMode),
                    (rect.left / engineGLRatio).toInt(),
                    (rect.top / engineGLRatio2).toInt(),
                    (rect.width() / engineGLRatio + 0.5f).toInt(),
                    (rect.height() / heightRatio + 0.5f).toInt()
                )
            }
        }
        // The widget is laid out with a rect recomputed by alignRectToBottom against the screen
        // height, not with the raw rect used for the viewports.
        val bottomAlignRect = engine.alignRectToBottom(rect, getSurfaceHeight())
        /* 通知布局改变 */
        widget.layout(this, bottomAlignRect, displayMode)
    }

    /**
     * Re-adding a listed widget that has a surface only moves its viewport, leaving renders,
     * z-order and attachment untouched. A widget whose surface is still null after the checks
     * below is kept in widgets but gets no render, viewport or attachment.
     */
    fun addWidget(widget: IWidget, layout: Rect, displayMode: DisplayMode) {
        LivingLog.logWarn(
            logTag,
            "addWidget $widget $layout $displayMode  -- ${widgets}"
        )
        if (widgets.contains(widget)) {
            val surface = widget.getSurface()
            if (surface != null) {
                applyViewport(widget, surface, layout, displayMode)
                return
            }
        }
        widgets.add(widget)
        var surface = widget.getSurface()
        if (surface == null) {
            if (widget.isAttached()) {
                surface = widget.getSurface()
            }
            if (surface == null) {
                return
            }
        }
        LivingLog.logWarn(
            logTag,
            "addWidget $widget addBaseRender $surface"
        )
        // The screen render comes first. Live renders go only to widgets needing redraw and local
        // renders only to visible ones, matching the targets applyViewport writes to.
        addRenderIfMissing(surface, screenSurface, widget)
        if (dualSurfaceEnabled) {
            if (widget.needsRedraw()) {
                addRenderIfMissing(
                    surface,
                    VideoRenderEngine.glRenderer.liveBaseSurface,
                    widget
                )
            }
            if (widget.isVisible()) {
                addRenderIfMissing(
                    surface,
                    VideoRenderEngine.glRenderer.localBaseSurface,
                    widget
                )
            }
        }

        applyViewport(widget, surface, layout, displayMode)
        // after add
        processZorder()
        widget.attachTo(this)
    }

    /**
     * Unknown widgets get only a warning, and no renders or z-order changes are made here.
     */
    fun changeWidgetLayout(widget: IWidget, layout: Rect, displayMode: DisplayMode) {
        if (!widgets.contains(widget)) {
            LivingLog.logWarn(
                logTag,
                "changeWidgetLayout $widget $layout $displayMode  not in $this"
            )
            return
        }
        val surface = widget.getSurface()
        if (surface != null) {
            LivingLog.logWarn(
                logTag,
                "changeWidgetLayout $widget $layout $displayMode $surface"
            )
            applyViewport(widget, surface, layout, displayMode)
        }
    }

    /**
     * Runs on the render thread; removeWidget calls it once the last widget is gone.
     */
    fun redrawScreen() {
        VideoRenderEngine.runInRenderThread {
            VideoRenderEngine.glRenderer.drawScreenBaseSurfaceWithBackgroundColor(getSurfaceTag())
        }
    }

    /**
     * Returns 0 without a screen surface; otherwise returns the cached height, read once from the
     * surface and clamped to at least 1, so the ratios in applyViewport stay nonzero.
     */
    fun getSurfaceHeight(): Int {
        val screen = screenSurface
        if (screen == null) {
            Log.e(logTag, "getWidth screenSurface == null", Exception("error"))
            return 0
        }
        if (surfaceHeight < 0) {
            surfaceHeight = screen.surfaceHeight
        }
        if (surfaceHeight < 0) {
            Log.e(logTag, "getHeight=$surfaceHeight", Exception("error"))
        }
        return surfaceHeight.coerceAtLeast(1)
    }

    fun getName(): String {
        return name
    }

    fun getScreenSurface(): BaseSurface? {
        return screenSurface
    }

    fun getSurfaceTag(): Any? {
        return surfaceTag
    }

    /**
     * Follows the same caching and clamping rules as getSurfaceHeight, for the width.
     */
    fun getSurfaceWidth(): Int {
        val screen = screenSurface
        if (screen == null) {
            Log.e(logTag, "getWidth screenSurface == null", Exception("error"))
            return 0
        }
        if (surfaceWidth < 0) {
            surfaceWidth = screen.surfaceWidth
        }
        if (surfaceWidth < 0) {
            Log.e(logTag, "getWidth=$surfaceWidth", Exception("error"))
        }
        return surfaceWidth.coerceAtLeast(1)
    }

    fun onSurfaceSizeChanged(width: Int, height: Int) {
        LivingLog.logDebug(
            logTag,
            "onSurfaceSizeChanged $width $height"
        )
        // Zero sizes are ignored and leave the cache unchanged.
        if (width == 0 || height == 0) {
            return
        }
        // Read before overwriting so the old height can anchor bottom distances. Example: old
        // height 1920 and viewport y 1500 give a distance of 420, so with a new height of 1080
        // newY is 660, with x, width and height unchanged.
        val oldScreenHeight = getSurfaceHeight()
        surfaceWidth = width
        surfaceHeight = height

        VideoRenderEngine.runInRenderThread {
            val widgets = widgets
            for (widget in widgets) {
                // A true result ends the whole loop, so later widgets are not re-laid out here.
                if (widget.onSurfaceChanged(this, width, height)) {
                    return@runInRenderThread
                }
                val surface = widget.getSurface()
                if (surface != null) {
                    val render = surface.getTargetRender(getScreenSurface())
                    if (render != null) {
                        // Viewports with zero width or height are skipped, since they have no
                        // placement to keep.
                        if (render.getViewportWidth() == 0 || render.getViewportHeight() == 0) {
                            continue
                        }
                        val keepBottomAlignDistance =
                            oldScreenHeight - render.getViewportY()
                        val newY = height - keepBottomAlignDistance
                        //保持和底边距离
                        val rect = Rect(
                            render.getViewportX(),
                            newY,
                            render.getViewportX() + render.getViewportWidth(),
                            newY + render.getViewportHeight()
                        )
                        applyViewport(
                            widget,
                            surface,
                            rect,
                            VideoRenderEngine.fromRenderDisplayMode(render.getDisplayMode())
                        )
                    }
                }
            }
        }
    }

    /**
     * Calls setZOrderAtTheTopOfTarget on the screen surface for each widget's main surface, in
     * widgets order; sub-surface counts are only logged.
     */
    open fun processZorder() {
        LivingLog.logDebug(logTag, "processZorder------------begin")
        for (widget in widgets) {
            LivingLog.logDebug(
                logTag,
                "processZorder zoder=${widget.getZOrder()} sub=${widget.getSurfaceCount()} $widget"
            )
            widget.getSurface()?.setZOrderAtTheTopOfTarget(screenSurface)
        }
        LivingLog.logDebug(logTag, "processZorder------------end")
    }

    /**
     * With removeNow, prepare runs before the widget leaves the list, and draw then reset run
     * after. Otherwise only the screen-target renders of the main surface and each non-null
     * sub-surface are released, while live and local renders stay. Unknown widgets return without
     * a redraw.
     */
    fun removeWidget(widget: IWidget, removeNow: Boolean) {
        LivingLog.logWarn(
            logTag,
            "removeWidget $removeNow $widget -- ${widgets}"
        )
        /* 移除渲染窗格 */
        if (widgets.contains(widget)) {
            if (removeNow) {
                widget.prepare()
            }
            widgets.remove(widget)
            if (removeNow) {
                widget.draw()
                widget.reset()
            } else {
                val surface = widget.getSurface()
                    LivingLog.logDebug(
                        logTag,
                        "removeWidget $removeNow $surface "
                    )
                if (surface != null) {
                    val render = surface.getTargetRender(screenSurface)
                    if (render != null) {
                        render.release()
                    }
                }
                val surfaces = widget.getSurfaces()
                if (surfaces != null) {
                    for (subSurface in surfaces) {
                        if (subSurface != null) {
                            val render = subSurface.getTargetRender(screenSurface)
                            if (render != null) {
                                render.release()
                            }
                        }
                    }
                }
            }
        } else {
            LivingLog.logDebug(logTag, "removeWidget not exist. return")
            return
        }
        if (widgets.isEmpty()) {
            redrawScreen()
        }
    }

    /**
     * Re-attaches every widget without touching renders or viewports.
     */
    fun refreshWidgets() {
        for (widget in widgets) {
            widget.attachTo(this)
        }
    }

    fun setDualSurfaceEnabled(enable: Boolean) {
        dualSurfaceEnabled = enable
    }

    /**
     * The cached width and height are not cleared when the surface is swapped.
     */
    fun setScreenSurface(surface: BaseSurface?) {
        screenSurface = surface
        surface?.setBackgroundColor(0.0f, 0.0f, 0.0f, 0.00000001f)
    }

    fun setSurfaceTag(any: Any?) {
        surfaceTag = any
    }

    override fun toString(): String {
        return logTag
    }
}
