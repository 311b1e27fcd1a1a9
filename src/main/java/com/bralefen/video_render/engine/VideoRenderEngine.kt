/*
 * Places widgets onto several render targets: any number of screen surfaces, one live surface and
 * one small-video surface, all drawn by a shared GL renderer. Most widget calls post to the
 * engineHandler worker thread, which then queues the real work onto the renderer's event queue
 * with runInRenderThread. Widget-set changes made this way therefore happen on the render side, in
 * the order they were posted. Screen surfaces are created and released through syncQueueEvent, and
 * a destroyed surface leaves screenSurfaces only after a delay. Live widgets sit in a uid-keyed
 * map with its own lock, and outside collaborators are held through weak references.
 */
package com.bralefen.video_render.engine

import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.util.Log

import com.bralefen.cloudcontrol.RecordScreenConfig
import com.bralefen.editvideo.sdk.BaseProc
import com.bralefen.env.AppEnv
import com.bralefen.utils.LivingLog
import com.bralefen.video_render.DisplayMode
import com.bralefen.video_render.IWarningListener
import com.bralefen.video_render.RenderRecorderListener
import com.bralefen.video_render.SingleBaseGlRenderer
import com.bralefen.video_render.VideoRenderSurfaceViewPlugin
import com.bralefen.video_render.tencent.TXLiveCloudEngine
import com.bralefen.video_render.utils.RenderUtils
import com.bralefen.video_render.widget.IWidget
import com.bralefen.video_render.widget.LiveWidget
import com.bribenor.BaseEngineRenderer
import com.bribenor.BaseGLRenderer
import com.bribenor.BaseRender

import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicLong

object VideoRenderEngine {

    private const val TAG = "VideoRenderEngine"

    /**
     * Both this field and getInstance hand out the object itself, so Java callers can reach the
     * singleton either way.
     */
    @JvmField
    val instance: VideoRenderEngine = this

    @JvmStatic
    fun getInstance(): VideoRenderEngine = this

    /**
     * The renderer is looked up by this object's hashCode; the object is created once, so every
     * access uses the same key.
     */
    val glRenderer = SingleBaseGlRenderer.getInstance(hashCode())

    /**
     * Assigned in init after the worker thread starts, so it is set before any method of the
     * object can run.
     */
    lateinit var engineHandler: Handler

    private val widgetIdCounter = AtomicLong(0)
    private val sequenceCounter = AtomicLong(1)
    val workerThread = HandlerThread("render_engine_worker")
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Held weakly so the engine never keeps these alive; the getters return null once the referent
     * has been collected or cleared.
     */
    private var liveCloudEngine: WeakReference<TXLiveCloudEngine>? = null
    private var recorder: WeakReference<RenderRecorderListener>? = null
    /** 警告监听器  */
    private var warningListener: WeakReference<IWarningListener>? = null
    /**
     * Read once when the object initialises, so later changes to the recorded width are not seen
     * here.
     */
    private val baseWidth = RecordScreenConfig.getRecordWidth()
    // 按16:9计算，保证结果为偶数
    private val baseHeight = if (baseWidth * 16 / 9 % 2 == 0) baseWidth * 16 / 9 else baseWidth * 16 / 9 - 1
    /**
     * These defaults serve as the "old" size on the first resize, so the scale divisors in
     * changeCameraLiveSurfaceSize are never zero; they change only when a caller reports both
     * sides above 10.
     */
    var surfaceWidth = 360
        private set
    var surfaceHeight = 640
        private set

    /** 缓存的widget  */
    private val cachedWidgets = CopyOnWriteArraySet<IWidget>()
    /**
     * A plain map; every access below takes a lock on the map itself.
     */
    private val liveWidgetsByUid = HashMap<String, LiveWidget>()
    val screenSurfaces = CopyOnWriteArraySet<TargetScreenSurface>()
    val liveSurface = TargetLiveSurface()
    val smallVideoSurface = TargetSmallVideoSurface()
    private var engineRenderer: BaseEngineRenderer? = null

    /**
     * HandlerThread.getLooper waits until the started thread has prepared its looper, so start
     * must come before the handler is built.
     */
    init {
        if (!RenderUtils.isSupported()) {
            BaseProc.initContext()
        }
        workerThread.start()
        engineHandler = Handler(workerThread.looper)
    }

    /**
     * destroy defaults to true, and the completion callback does nothing.
     */
    fun removeWidget(widget: IWidget?, destroy: Boolean = true) {
        removeWidgetWithCallback(widget, destroy) {}
    }

    /**
     * The live and small-video sets are chosen by the widget's current needsRedraw/isVisible
     * values, the same tests addWidgetToScreen uses; screen surfaces are not touched here.
     */
    private fun removeWidgetNow(widget: IWidget, destroy: Boolean) {
        cachedWidgets.remove(widget)
        if (destroy) {
            if (widget.needsRedraw()) {
                liveSurface.widgets.remove(widget)
            }
            if (widget.isVisible) {
                smallVideoSurface.widgets.remove(widget)
            }
            widget.prepare()
            LivingLog.logDebug(TAG, "removeWidget $destroy ${widget.surface} ")
            widget.draw()
            widget.reset()
        }
    }

    // 通知摄像头变化surface大小
    private fun changeCameraLiveSurfaceSize(old_width: Int, old_height: Int, width: Int, height: Int) {
        LivingLog.logDebug(TAG, "changeCameraLiveSurfaceSize old($old_width-$old_height) new($width, $height)")
        // An unchanged size queues nothing.
        if (width == old_width && height == old_height) {
            return
        }
        // The whole update runs on the render queue, after work queued earlier.
        runInRenderThread {
            // Widgets that need redraw are collected first, and the viewports are changed in a
            // second pass.
            val liveWidgets = ArrayList<IWidget>()
            for (widget in cachedWidgets) {
                if (widget.needsRedraw()) {
                    liveWidgets.add(widget)
                }
            }

            for (widget in liveWidgets) {
                val targetSurface = widget.getSurface()
                if (targetSurface != null) {
                    // Widgets with their own surface keep their relative placement. Example:
                    // 360x640 to 720x1280 scales a viewport (10,20,100,50) to (20,40,200,100). x
                    // and y are truncated, while width and height are rounded with +0.5.
                    if (widget.hasSurface()) {
                        val target = targetSurface.getTargetRender(glRenderer.getLiveBaseSurface())
                        if (target != null) {
                            val scalex = width * 1f / old_width
                            val scaley = height * 1f / old_height
                            val x = target.getViewportX()
                            val y = target.getViewportY()
                            val w = target.getViewportWidth()
                            val h = target.getViewportHeight()
                            targetSurface.setViewportOnTarget(glRenderer.getLiveBaseSurface(), target.getDisplayMode(), (x * scalex).toInt(), (y * scaley).toInt(), (w * scalex + 0.5f).toInt(),(h * scaley + 0.5f).toInt())
                        }
                    } else {
                        // Widgets without their own surface are simply stretched over the full new
                        // size in CLIP mode.
                        targetSurface.setViewportOnTarget(glRenderer.getLiveBaseSurface(),
                            BaseRender.DisplayMode.CLIP, 0, 0, width, height)
                    }
                }
            }
        }
    }

    /**
     * Created lazily on the first call at API 21 or above; on older devices every call returns
     * null.
     */
    fun getEngineRenderer(): BaseEngineRenderer? {
        if (engineRenderer != null) {
            return engineRenderer
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            engineRenderer = BaseEngineRenderer.getInstance(hashCode(), AppEnv.getContext().applicationContext, AppEnv.debugMode)
        }
        return engineRenderer
    }

    /**
     * Evaluated on each read, so a change to the low-frame flag affects only surfaces created
     * afterwards.
     */
    val screenFrameRate: Int
        get() = if (VideoRenderSurfaceViewPlugin.IS_LOW_FRAME) {
            5
        } else {
            15
        }

    /**
     * Portrait swaps the axes. With baseWidth 720, getWidth(true) is 1280 and getWidth(false) is
     * 720.
     */
    fun getWidth(portrait: Boolean): Int {
        return if (portrait) baseHeight else baseWidth
    }

    fun getHeight(portrait: Boolean): Int {
        return if (portrait) baseWidth else baseHeight
    }

    /**
     * Passing null drops the reference entirely instead of wrapping null.
     */
    fun setLiveCloudEngine(impl: TXLiveCloudEngine?) {
        if (impl == null) {
            liveCloudEngine = null
        } else {
            liveCloudEngine = WeakReference(impl)
        }
    }

    fun getLiveCloudEngine(): TXLiveCloudEngine? {
        return liveCloudEngine?.get()
    }

    fun getRecorder(): RenderRecorderListener? {
        return recorder?.get()
    }

    fun getWarningListener(): IWarningListener? {
        return warningListener?.get()
    }

    /**
     * The tag, the base surface and set membership are updated together inside one renderer event.
     * screenSurfaces is a set, so re-adding a surface that is already tracked adds no duplicate.
     */
    fun recreateScreenSurfaceTexture(targetScreenSurface: TargetScreenSurface, listener: BaseGLRenderer.ScreenSurfaceListener) {
        glRenderer.syncQueueEvent {
            targetScreenSurface.setSurfaceTag(glRenderer.newScreenSurface(screenFrameRate, listener))
            targetScreenSurface.setScreenSurface(glRenderer.getScreenBaseSurface(targetScreenSurface.getSurfaceTag()))
            screenSurfaces.add(targetScreenSurface)
        }
        LivingLog.logDebug(TAG, "recreateScreenSurfaceTexture ${targetScreenSurface.getName()} ${targetScreenSurface}")
    }

    fun removeCachedWidget(widget: IWidget, destroy: Boolean) {
        LivingLog.logDebug(TAG, "removeCachedWidget destroy=$destroy ${widget.hashCode()} $widget")
        // The task goes through two hops, worker thread then render queue, the same as
        // addCachedWidget, so it stays ordered after an earlier add.
        postEngineTask {
            runInRenderThread {
                removeWidgetNow(widget, destroy)
            }
        }
    }

    fun removeLiveWidget(uid: String) {
        synchronized(liveWidgetsByUid) {
            liveWidgetsByUid.remove(uid)
        }
    }

    /**
     * Each screen surface handles its own teardown of the widget. The engine runs
     * prepare/draw/reset itself only when no screen surface exists and destroy is set. onFinish
     * runs on the calling thread, which is the render queue when reached through
     * removeWidgetWithCallback.
     */
    fun removeWidgetFromScreens(widget: IWidget, destroy: Boolean, onFinish: () -> Unit) {
        var prepare = false
        for (screenSurface in screenSurfaces) {
            screenSurface.removeWidget(widget, destroy)
            prepare = true
        }
        if (widget.isVisible) {
            smallVideoSurface.widgets.remove(widget)
        }
        if (widget.needsRedraw()) {
            liveSurface.widgets.remove(widget)
        }
        if (!prepare && destroy) {
            widget.prepare()
            widget.draw()
            widget.reset()
        }
        onFinish.invoke()
    }

    fun removeWidgetWithCallback(widget: IWidget?, destroy: Boolean, onFinish: () -> Unit) {
        // The Exception is only built so its stack trace can be logged; nothing is thrown.
        LivingLog.logException(TAG, "removeWidget $destroy $widget", Exception("log"))
        // For a null widget the call only logs, and onFinish is never invoked.
        if (widget == null) {
            return
        }
        postEngineTask {
            runInRenderThread {
                removeWidgetFromScreens(widget, destroy, onFinish)
            }
        }
    }

    /**
     * queueEvent does not wait, so the runnable runs later, after events already queued.
     */
    fun runInRenderThread(runnable: () -> Unit) {
        glRenderer.queueEvent {
            runnable.invoke()
        }
    }

    fun setLiveSurface(surface: SurfaceTexture?, width: Int, height: Int, frameRate: Int) {
        val debug = AppEnv.debugMode
        if (debug) {
            Log.d(TAG, "setLiveSurface: width = $width,height = $height,frameRate = $frameRate", Exception("log"))
        }

        // The previous size is captured before the update because changeCameraLiveSurfaceSize
        // needs both the old and the new size.
        val w = surfaceWidth
        val h = surfaceHeight
        // Sizes of 10 or less leave the stored size unchanged, but they are still passed to the
        // buffer, the rescale and the renderer. Example: (5,5) rescales viewports by 5/360 and
        // 5/640.
        if (width > 10 && height > 10) {
            surfaceWidth = width
            surfaceHeight = height
        }
        // A null surface skips buffer sizing and viewport rescaling but is still handed to the
        // renderer.
        if (surface != null) {
            surface.setDefaultBufferSize(width, height)
            changeCameraLiveSurfaceSize(w, h, width, height)
            if (debug) {
                LivingLog.logException(TAG, "setDefaultBufferSize w=$width h=$height", Exception("log"))
            }
        }
        glRenderer.setLiveSurfaceTexture(surface, width, height, frameRate)
    }

    fun setScreenSurface(screen: TargetScreenSurface, surface: Any?) {
        LivingLog.logDebug(TAG, "setScreenSurface $screen=$surface")
        // The surface reaches the renderer right away on the caller's thread, while the widget
        // refresh happens later on the render queue.
        glRenderer.setScreenSurface(screen.getSurfaceTag(), surface)
        runInRenderThread {
            screen.refreshWidgets()
        }
    }

    fun setScreenSurfaceSize(screen: TargetScreenSurface, width: Int, height: Int) {
        LivingLog.logDebug(TAG, "setScreenSurfaceSize $screen=$width -- $height")
        // The screen object learns its new size before the renderer does, and both happen
        // synchronously on the caller's thread.
        screen.onSurfaceSizeChanged(width, height)
        glRenderer.setScreenSurfaceSize(screen.getSurfaceTag(), width, height)
    }

    fun addCachedWidget(widget: IWidget) {
        LivingLog.logDebug(TAG, "addCachedWidget ${widget.hashCode()} $widget")
        postEngineTask {
            runInRenderThread {
                cachedWidgets.add(widget)
            }
        }
    }

    /**
     * engineHandler runs on workerThread and processes tasks one at a time in posting order.
     */
    fun postEngineTask(doTask: () -> Unit) {
        engineHandler.post {
            doTask()
        }
    }

    fun putLiveWidget(uid: String, liveWidget: LiveWidget) {
        synchronized(liveWidgetsByUid) {
            liveWidgetsByUid[uid] = liveWidget
        }
    }

    /**
     * Returns a copy made under the lock, so callers can iterate it without locking, and changes
     * to it do not reach the stored map.
     */
    val liveWidgets: Map<String, LiveWidget>
        get() {
            synchronized(liveWidgetsByUid) {
                return HashMap(liveWidgetsByUid)
            }
        }

    fun addWidgetToScreen(screen: TargetScreenSurface, widget: IWidget, layout: Rect, displayMode: DisplayMode) {
        // The layout is flipped vertically before it reaches the screen. Live and small-video
        // membership depend on the widget's flags, and the z-order is recomputed after each
        // insertion.
        screen.addWidget(widget, alignRectToScreenBottom(layout, screen.getSurfaceHeight()), displayMode)
        if (widget.needsRedraw()) {
            liveSurface.widgets.add(widget)
            liveSurface.processZorder()
        }
        if (widget.isVisible) {
            smallVideoSurface.widgets.add(widget)
            smallVideoSurface.processLocalZorder()
        }
    }

    fun addWidget(widget: IWidget, screen: TargetScreenSurface, layout: Rect, displayMode: DisplayMode) {
        LivingLog.logException(TAG, "addWidget $widget $screen $layout $displayMode", Exception("log"))
        postEngineTask {
            runInRenderThread {
                addWidgetToScreen(screen, widget, layout, displayMode)
            }
        }
    }

    /**
     * 根据layout获取新的layout 平移到最底部
     */
    fun alignRectToBottom(layout: Rect, surfaceHeight: Int): Rect {
        // Moves the rect without resizing it, so its top lands at surfaceHeight minus its old
        // bottom. Example: (0,100,200,300) with height 1000 becomes (0,700,200,900).
        val rect = Rect(layout)
        rect.offsetTo(rect.left, surfaceHeight - rect.bottom)
        return rect
    }

    fun alignRectToScreenBottom(layout: Rect, surfaceHeight: Int): Rect {
        // Mirrors the vertical edges about the surface height: the new top is H minus the old
        // bottom, and the new bottom is H minus the old top. Example: (0,100,200,300) with H=1000
        // gives (0,700,200,900).
        var r_top = layout.bottom
        var r_bottom = layout.top
        r_top = surfaceHeight - r_top
        r_bottom = surfaceHeight - r_bottom
        return Rect(layout.left, r_top, layout.right, r_bottom)
    }

    fun changeWidgetLayout(widget: IWidget, layout: Rect, targetScreenSurface: TargetScreenSurface) {
        LivingLog.logException(TAG, "changeWidgetLayout $widget $layout", Exception("log"))
        postEngineTask {
            runInRenderThread {
                // Only a widget that is already on this screen is moved, and it keeps the display
                // mode it currently has there.
                if (targetScreenSurface.widgets.contains(widget)) {
                    targetScreenSurface.changeWidgetLayout(widget, alignRectToScreenBottom(layout, targetScreenSurface.getSurfaceHeight()), widget.getDisplayMode(targetScreenSurface))
                }
            }
        }
    }

    fun changeWidgetLayoutAndDisplayMode(
        widget: IWidget,
        layout: Rect,
        targetScreenSurface: TargetScreenSurface,
        displayMode: DisplayMode
    ) {
        LivingLog.logException(TAG, "changeWidgetLayoutAndDisplayMode $targetScreenSurface $widget $layout $displayMode", Exception("log"))
        postEngineTask {
            runInRenderThread {
                // Same membership check as changeWidgetLayout, but the caller's display mode
                // replaces the current one.
                if (targetScreenSurface.widgets.contains(widget)) {
                    targetScreenSurface.changeWidgetLayout(
                        widget,
                        alignRectToScreenBottom(layout, targetScreenSurface.getSurfaceHeight()),
                        displayMode
                    )
                }
            }
        }
    }

    fun fromRenderDisplayMode(displayMode: BaseRender.DisplayMode): DisplayMode {
        // Any value outside the five listed modes throws NotImplementedError instead of falling
        // back to a default.
        return when (displayMode) {
            BaseRender.DisplayMode.FULL -> DisplayMode.FULL
            BaseRender.DisplayMode.CLIP -> DisplayMode.CLIP
            BaseRender.DisplayMode.FIT -> DisplayMode.FIT
            BaseRender.DisplayMode.LANDSCAPE -> DisplayMode.LANDSCAPE
            BaseRender.DisplayMode.PORTRAIT -> DisplayMode.PORTRAIT
            else -> {
                throw NotImplementedError("displayMode=$displayMode")
            }
        }
    }

    fun toRenderDisplayMode(displayMode: DisplayMode): BaseRender.DisplayMode {
        // Inverse of fromRenderDisplayMode, and unlisted modes throw the same way.
        return when (displayMode) {
            DisplayMode.FULL -> BaseRender.DisplayMode.FULL
            DisplayMode.CLIP -> BaseRender.DisplayMode.CLIP
            DisplayMode.FIT -> BaseRender.DisplayMode.FIT
            DisplayMode.LANDSCAPE -> BaseRender.DisplayMode.LANDSCAPE
            DisplayMode.PORTRAIT -> BaseRender.DisplayMode.PORTRAIT
            else -> {
                throw NotImplementedError("displayMode=$displayMode")
            }
        }
    }

    fun createScreenSurfaceTexture(
        name: String,
        frameRate: Int,
        listener: BaseGLRenderer.ScreenSurfaceListener
    ): TargetScreenSurface {
        // The surface object is built on the caller's thread. Its tag and base surface are filled
        // in inside the renderer event, and the returned object is tracked in screenSurfaces.
        glRenderer.resetTimer()
        val screenSurface = TargetScreenSurface(name)
        glRenderer.syncQueueEvent {
            screenSurface.setSurfaceTag(glRenderer.newScreenSurface(frameRate, listener))
            screenSurface.setScreenSurface(glRenderer.getScreenBaseSurface(screenSurface.getSurfaceTag()))
            screenSurfaces.add(screenSurface)
        }
        LivingLog.logDebug(TAG, "createScreenSurfaceTexture $name $screenSurface")
        return screenSurface
    }

    fun createDefaultScreenSurface(name: String, listener: BaseGLRenderer.ScreenSurfaceListener): TargetScreenSurface {
        return createScreenSurfaceTexture(name, screenFrameRate, listener)
    }

    fun destroyScreenSurfaceTexture(screenSurface: TargetScreenSurface) {
        LivingLog.logDebug(TAG, "destroyScreenSurfaceTexture $screenSurface")
        glRenderer.syncQueueEvent {
            // The renderer surface is released only if one was attached.
            if (screenSurface.getScreenSurface() != null) {
                glRenderer.releaseScreenSurface(screenSurface.getSurfaceTag())
            }
        }
        // Removal from screenSurfaces waits 1000 ms and then queues onto the render side. Until
        // then, removeWidgetFromScreens still visits this surface.
        engineHandler.postDelayed(
            {
                runInRenderThread {
                    screenSurfaces.remove(screenSurface)
                }
            },
            1000
        )
    }

}
