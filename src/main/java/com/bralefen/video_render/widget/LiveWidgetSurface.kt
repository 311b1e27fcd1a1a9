/*
 * Wraps a SurfaceTexture-backed surface around one video render item: the item is attached and
 * started when the texture is created, and detached when the texture is destroyed. initRenderItem
 * stores the item and its info, initializes the base surface with the main-thread handler and a
 * texture listener, and arms a delayed timeout message. Each available frame cancels that message,
 * fires the first-frame callback once per pending cycle, and forwards a per-frame update. If no
 * frame arrives in time, the engine's warning listener receives the item's sn.
 */
package com.bralefen.video_render.widget

import android.graphics.SurfaceTexture
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import com.bralefen.base.WeakHandler
import com.bralefen.env.AppEnv
import com.bralefen.utils.LivingLog
import com.bralefen.video_render.IVideoRenderItem
import com.bralefen.video_render.RenderItemInfo
import com.bralefen.video_render.engine.VideoRenderEngine
import com.bribenor.BaseRender
import com.bribenor.BaseSurface
import com.bribenor.SurfaceTextureBaseSurface
import java.util.HashMap

/**
 * The listener receives the first-frame callback; the class also serves as the handler target for
 * its own WeakHandler.
 */
class LiveWidgetSurface(val listener: LiveWidgetSurfaceListener) : SurfaceTextureBaseSurface(), WeakHandler.IHandler {

    /**
     * Passed to the render item through setLandMode only when the texture is created; later
     * changes are not pushed to the item here.
     */
    var landMode = false

    /**
     * Called on every available frame, after the first-frame check.
     */
    var frameListener: LiveWidgetSurfaceUpdateFrameListener? = null

    private val tag: String = "LiveWidgetSurface"

    private var renderItem: IVideoRenderItem? = null

    private var renderInfo: RenderItemInfo? = null

    /**
     * Runs on the main looper; it carries the timeout message and the posted buffer-size work, and
     * is also handed to super.init.
     */
    private var handler = WeakHandler(this,Looper.getMainLooper())

    private val timeoutWhat = 6

    /**
     * Delay in milliseconds before the first-frame timeout message is delivered.
     */
    private val timeoutMillis = 3000L

    /**
     * Set in initRenderItem; notifyFirstFrameTimeout measures elapsed time from it.
     */
    private var startTimeMillis = 0L

    /**
     * True until a frame arrives after init, texture creation or resetFirstFramePending, so
     * onFirstFrameAvailable fires once per cycle.
     */
    private var firstFramePending = true

    /**
     * Reports only when at least timeoutMillis has passed: a start at 10000 ms and a check at
     * 13000 ms gives 3000, which is not below 3000, so it reports. It returns quietly when there
     * is no warning listener, no info or an empty sn, and any throwable is printed, not rethrown.
     */
    private fun notifyFirstFrameTimeout() {
        try {
            if (System.currentTimeMillis() - startTimeMillis < timeoutMillis) {
                return
            }
            val warningListener = VideoRenderEngine.getWarningListener() ?: return
            val item = renderInfo ?: return
            if (TextUtils.isEmpty(item.sn)) {
                return
            }
            warningListener.onPlayerFirstFrameTimeout(item.sn)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Only the timeout code is handled; a null message or any other what value is ignored.
     */
    override fun handleMessage(msg: Message?) {
        when (msg?.what) {
            timeoutWhat -> {
                notifyFirstFrameTimeout()
            }
        }
    }

    private val surfaceTextureListener: SurfaceTextureListener = object : SurfaceTextureListener {
        override fun onFrameAvailable(surfaceTexture: SurfaceTexture) {
            // Any frame cancels the pending timeout, so it fires only when no frame arrives within
            // the delay.
            handler.removeMessages(timeoutWhat)
            // Frames that arrive before initRenderItem has set renderInfo do not count as the
            // first frame.
            if (firstFramePending && renderInfo != null) {
                firstFramePending = false
                listener.onFirstFrameAvailable()
            }
            frameListener?.onFrameUpdate()
        }

        override fun onSurfaceTextureUpdating(surfaceTexture: SurfaceTexture) {

        }

        override fun onSurfaceTextureCreated(surfaceTexture: SurfaceTexture) {
            LivingLog.logDebug(tag, "onSurfaceTextureCreated mSurfaceTextureListener=$this" + " this=" + this@LiveWidgetSurface)
            // A texture created without an item and info gets no attach; the surface is released
            // on the render thread instead.
            if (renderItem == null && renderInfo == null) {
                LivingLog.logDebug(tag, "onSurfaceTextureCreated mRenderItem == null && mRenderItemInfo == null release. this=${this@LiveWidgetSurface}")
                VideoRenderEngine.runInRenderThread {
                    VideoRenderEngine.glRenderer.releaseBaseSurface(this@LiveWidgetSurface)
                }
                return
            }
            firstFramePending = true
            // Video dimensions replace the current size only when both are positive; 0x1080 keeps
            // the previous 720x1280.
            renderItem?.videoWidth?.let { width ->
                renderItem?.videoHeight?.let { height ->
                    if (width > 0 && height > 0) {
                        surfaceWidth = width
                        surfaceHeight = height
                    }
                }
            }
            // Posted to the main thread: the buffer size is set first, then the item is told the
            // current size.
            handler.post {
                if (surfaceTexture != null && mSurfaceTexture != null) {
                    if (AppEnv.debugMode) {
                        LivingLog.logException(tag, "setDefaultBufferSize surfaceTexture=" + surfaceTexture + " -- " +  mSurfaceTexture + " w=" + surfaceWidth + " h=" + surfaceHeight, Exception("log"))
                    }
                    if (surfaceWidth > 0 && surfaceHeight > 0) {
                        try {
                            mSurfaceTexture.setDefaultBufferSize(surfaceWidth, surfaceHeight)
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                    }
                }
                renderItem?.onSurfaceTextureSizeChanged(surfaceWidth, surfaceHeight)
            }
            // Resizes on the render thread; setSurfaceSize also updates the texture buffer size.
            VideoRenderEngine.runInRenderThread {
                this@LiveWidgetSurface.setSurfaceSize(surfaceWidth, surfaceHeight)
            }
            try {
                // Order: render info before attach, attach with the current size, land mode, then
                // start(0). Exceptions are printed so they do not escape the texture callback.
                renderItem?.let {
                    it.setRenderInfo(renderInfo)
                    renderItem?.attach(surfaceTexture, surfaceWidth, surfaceHeight)
                    renderItem?.cameraControl
                    renderItem?.setLandMode(landMode)
                    if (AppEnv.debugMode) {
                        Log.d("cxy", "$tag" + "onBSSurfaceTextureCreated before start " + surfaceTexture + " info=" + renderInfo + " mRenderItem=" + renderItem)
                    }
                    renderItem?.start(0)
                    if (AppEnv.debugMode) {
                        Log.d("cxy", "$tag" + "onBSSurfaceTextureCreated after start")
                    }
                }
            } catch (e: Exception){
                e.printStackTrace()
            }
        }

        override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
            // Drops every pending message and posted runnable, including the timeout and the
            // buffer-size post.
            handler.removeCallbacksAndMessages(null)
            if (AppEnv.debugMode) {
                Log.d("cxy", "VideoRenderSurfaceView " + "onBSSurfaceTextureDestroyed mRenderItem.detach() start " + surfaceTexture + " info=" + renderInfo + " mRenderItem=" + renderItem)
            }
            // With an item present, the item's detach handles the texture; without one, the
            // texture is released here.
            if (renderItem != null) {
                renderItem?.detach(surfaceTexture)
            } else {
                surfaceTexture.release()
            }
            if (AppEnv.debugMode) {
                Log.d("cxy", "VideoRenderSurfaceView " + "onBSSurfaceTextureDestroyed mRenderItem.detach() end")
            }
            return false
        }

    }


    /**
     * Holds the last visible flag per target surface, written by setVisibleOnTarget.
     */
    private val visibleMap: HashMap<BaseSurface, Boolean> = HashMap(3)

    init {
        // Default size of 720x1280 until video dimensions or setSurfaceSize replace it.
        surfaceWidth = 720
        surfaceHeight = 1280
    }

    /**
     * Returns -1 when either argument is null or super.init fails, and 0 on success. The fields
     * are set before super.init so the texture callbacks can see them, and the timeout is re-armed
     * last, replacing any earlier one.
     */
    fun initRenderItem(renderItem: IVideoRenderItem?, renderInfo: RenderItemInfo?): Int {
        if (renderItem == null || renderInfo == null) {
            LivingLog.logInfo(tag, "init error.  item=$renderItem  info=$renderInfo")
            return -1
        }
        this.renderItem = renderItem
        this.renderInfo = renderInfo
        firstFramePending = true
        val ret = super.init(handler, surfaceTextureListener)
        LivingLog.logDebug(tag, "init mSurfaceTextureListener=$surfaceTextureListener" + " this=" + this + "  ret=" + ret)
        if (ret < 0) {
            return -1
        }
        this.setSurfaceSize(surfaceWidth, surfaceHeight)
        startTimeMillis = System.currentTimeMillis()
        handler.removeMessages(timeoutWhat)
        handler.sendEmptyMessageDelayed(timeoutWhat, timeoutMillis)
        return 0
    }

    /**
     * Lets the next frame fire onFirstFrameAvailable again; it does not re-arm the timeout.
     */
    fun resetFirstFramePending() {
        this.firstFramePending = true
    }

    override fun release() {
        if (AppEnv.debugMode) {
            LivingLog.logException(tag, "release", Exception("log"))
        }
        super.release()
    }

    override fun setSurfaceSize(width: Int, height: Int): Int {
        // Logged with a stack trace on every call, whatever the debug mode.
        LivingLog.logException(tag, "setSurfaceSize w=" + width + " h=" + height + " mSurfaceTexture=" + mSurfaceTexture + " tid=" + Thread.currentThread().id, Exception("log"))
        surfaceWidth = width
        surfaceHeight = height
        // Skipped while no texture exists; the stored fields still let onSurfaceTextureCreated use
        // this size later.
        mSurfaceTexture?.setDefaultBufferSize(width, height)
        return super.setSurfaceSize(width, height)
    }

    override fun setViewportOnTarget(surface: BaseSurface?, displayMode: BaseRender.DisplayMode, x: Int, y: Int, width: Int, height: Int): Int {
        // A null target returns -1 without calling super; the target label below only feeds the
        // debug log.
        if (surface == null) {
            return -1
        }
        val ret = super.setViewportOnTarget(surface, displayMode, x, y, width, height)
        if (AppEnv.debugMode) {
            val target = if (surface == VideoRenderEngine.glRenderer.liveBaseSurface)
                "live"
            else if (surface == VideoRenderEngine.glRenderer.localBaseSurface)
                "smallvideo"
            else
                "screen"
            LivingLog.logException(tag, "setTargetViewport target=" + target + "(" + surface + ") " + displayMode + " (" + x + "," + y + "," + width + "," + height + ") " + renderInfo, Exception("log"))
        }
        return ret
    }

    override fun setVisibleOnTarget(surface: BaseSurface?, visible: Boolean): Int {
        // A null target is logged as an error and returns -1.
        if (surface == null) {
            Log.e(tag, "setVisibleOnTarget targetSurface=null", NullPointerException("log"))
            return -1
        }
        val ret = super.setVisibleOnTarget(surface, visible)
        if (AppEnv.debugMode) {
            val target = if (surface == VideoRenderEngine.glRenderer.liveBaseSurface)
                "live"
            else if (surface == VideoRenderEngine.glRenderer.localBaseSurface)
                "smallvideo"
            else
                "screen"
            LivingLog.logException(tag, "setVisibleOnTarget target=" + target + "(" + surface + ") " + visible + ") " + renderInfo, Exception("log"))
        }
        try {
            // Recorded whatever super returned.
            visibleMap[surface] = visible
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ret
    }

    interface LiveWidgetSurfaceListener {
        /**
         *  渲染视频的第一帧可显示
         */
        fun onFirstFrameAvailable()

    }

    interface LiveWidgetSurfaceUpdateFrameListener {
           fun onFrameUpdate()
    }
}
