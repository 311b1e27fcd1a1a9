/*
 * Turns a player render container into a widget that the render engine draws. When the widget is
 * attached, it registers itself with the engine by uid and builds a LiveWidgetSurface at the
 * current width and height. It then binds the container and render info to that surface and
 * becomes the container's callback. Player events that come back through that callback go to
 * listener, net stats go to netStatsListener, and captured PCM audio goes to the engine's
 * recorder. prepare unregisters the widget and stops the container, and draw hands the surface
 * back to the GL renderer and clears it.
 */
package com.bralefen.video_render.widget

import android.util.Log
import com.bralefen.env.AppEnv
import com.bralefen.utils.LivingLog
import com.bralefen.video_render.IPlayerNetStatsListener
import com.bralefen.video_render.IVideoRenderItemCallback
import com.bralefen.video_render.RenderItemInfo
import com.bralefen.video_render.VideoRenderItemContainer
import com.bralefen.video_render.engine.TargetScreenSurface
import com.bralefen.video_render.engine.VideoRenderEngine
import com.bribenor.SourceBaseSurface
import java.nio.ByteBuffer

/**
 * The BaseWidget constructor gets repeatable and interactive unchanged plus a fixed false, and
 * widgetType is only stored and returned by getWidgetType.
 */
open class LiveWidget(private var renderItemInfo: RenderItemInfo,
               repeatable: Boolean,
               interactive: Boolean,
               private var widgetType: Int) :
        BaseWidget(repeatable, interactive, false),
        IVideoRenderItemCallback,
        LiveWidgetSurface.LiveWidgetSurfaceListener {

    private val tag = "LiveWidget"

    /**
     * The defaults of 720x1280 hold until setWidth/setHeight or onSizeChanged change them, and
     * they size the surface built in isAttached.
     */
    private var width = 720
    private var height = 1280

    private val container = VideoRenderItemContainer(AppEnv.getContext())

    var listener: LiveWidgetListener? = null

    private var updateFrameListener: LiveWidgetUpdateFrameListener? = null

    open fun isEnabled() = enabled
    private var enabled = false

    private var surface: LiveWidgetSurface? = null

    private var status = -1

    protected fun getRenderItemInfo() = renderItemInfo
    protected fun getLiveSurface() = surface

    private var lastTimestamp: Long = -1

    override fun getSurface(): SourceBaseSurface? {
        return surface
    }

    fun getContainer() = container
    override fun getWidgetType(): Int {
        return widgetType
    }

    fun isFaceFound(): Boolean {
        return container.isFaceFind
    }

    fun getWidth(): Int {
        return width
    }

    fun setWidth(width: Int) {
        this.width = width
    }

    fun getHeight(): Int {
        return height
    }

    fun setHeight(height: Int) {
        this.height = height
    }

    fun startAudioRecording() {
        container.startRecordAudio()
    }

    fun stopAudioRecording() {
        container.stopRecordAAC()
    }

    /**
     * The steps run in order: register with the engine, size the surface, then initialise it. If
     * initRenderItem returns nonzero, the method returns false with the widget still registered
     * and surface still set, and the container callback is never installed.
     */
    override fun isAttached(): Boolean {
        super.isAttached()

        VideoRenderEngine.instance.putLiveWidget(renderItemInfo.uid, this)

        surface = LiveWidgetSurface(this)
        surface!!.setSurfaceSize(width, height)
        // landMode is read once here from isEnabled(), so a subclass override of isEnabled decides
        // it.
        surface!!.landMode = isEnabled()
        val ok = surface!!.initRenderItem(container, renderItemInfo)
        if (ok != 0) {
            Log.e(tag, "surface init error=$ok")
            return false
        }

        // The update-frame listener is wrapped only if it was set before this point, and a
        // listener set later does not reach this surface.
        updateFrameListener?.let { frameListener ->
            surface!!.frameListener = object : LiveWidgetSurface.LiveWidgetSurfaceUpdateFrameListener {
                override fun onFrameUpdate() {
                    frameListener.onFrameUpdate()
                }
            }
        }

        // The callback is installed last, so container events only reach this widget after surface
        // initialisation succeeded.
        container.setCallback(this)
        return true
    }

    override fun onSurfaceChanged(targetScreenSurface: TargetScreenSurface, width: Int, height: Int): Boolean {
        return true
    }

    override fun attachTo(targetScreenSurface: TargetScreenSurface) {
        LivingLog.logDebug(tag, "onAttachScreen target=$targetScreenSurface surface=$surface $this")
        // The pending first-frame state is reset before the base class attaches, so each new
        // target waits for a fresh first frame.
        surface?.resetFirstFramePending()
        super.attachTo(targetScreenSurface)
    }

    override fun prepare() {
        super.prepare()
        VideoRenderEngine.instance.removeLiveWidget(renderItemInfo.uid)
        // After the stop and the null render info, callbacks that read container.renderItemInfo
        // report null uid and sn.
        container.stop(0)
        container.setRenderInfo(null)
    }

    override fun draw() {
        // Once the surface is released and cleared, a second call returns here without doing
        // anything.
        val s = surface ?: return
        VideoRenderEngine.instance.glRenderer.releaseBaseSurface(s)
        surface = null
    }

    override fun onInfo(what: Int, time: Long) {
        listener?.onInfo(what, time)
    }

    override fun onSizeChanged(width: Int, height: Int) {
        LivingLog.logDebug(tag, "onSizeChanged uid=${renderItemInfo.uid} sn=${renderItemInfo.sn} oldWidth=${this.width} newWidth=$width, oldHeight=${this.height} newHeight=$height  ${this.listener}")
        // Repeated reports of the same size stop here. For example, 720x1280 arriving while
        // 720x1280 is stored changes nothing and notifies no one.
        if (this.width == width && this.height == height) {
            return
        }

        this.width = width
        this.height = height

        // The surface is resized on the render thread and reads surface when the task runs, so a
        // surface cleared by draw in the meantime is skipped. The container and listener are
        // updated on the calling thread.
        VideoRenderEngine.instance.runInRenderThread {
            surface?.setSurfaceSize(width, height)
        }

        container.onSurfaceTextureSizeChanged(width, height)
        listener?.onSizeChanged(width, height)
    }

    override fun onTargetFrame(data: ByteArray?, width: Int, height: Int) {
        listener?.onTargetFrame(data, width, height)
    }

    override fun onCompletion() {
        listener?.onCompletion()
    }

    override fun onError(what: Int, time: Long) {
        listener?.onError(what, time)
    }

    override fun onBufferingProgress(percent: Int) {
        // uid and sn come from the container's render info, not the widget's, so they are null
        // after prepare.
        listener?.onProgress(container.renderItemInfo?.uid, container.renderItemInfo?.sn, percent)
    }

    override fun onBufferingStart() {
        // The start of buffering is reported as a play stop, and onBufferingStop reports a play
        // start.
        listener?.onPlayStop(container.renderItemInfo?.uid, container.renderItemInfo?.sn)
    }

    override fun onBufferingStop() {
        listener?.onPlayStart(container.renderItemInfo?.uid, container.renderItemInfo?.sn)
    }

    override fun onSeiMeta(meta: String?, what: Int, time: Long, payload: ByteArray?) {
        listener?.onSeiMeta(meta, what, time, payload)
    }

    override fun onPlayerNetStats(videoBitrate: Int, audioBitrate: Long, videoDecodeFps: Long, videoOutputFps: Long, audioDecodeFps: Long, audioOutputFps: Long, width: Long, height: Long, timeDiff: Long, timeMS: Long) {
        netStatsListener?.onPlayerNetStats(videoBitrate, audioBitrate, videoDecodeFps, videoOutputFps, audioDecodeFps, audioOutputFps, width, height, timeDiff, timeMS)
    }

    override fun onByteEffectError(what: Int, obj: Any?) {
    }

    override fun onFirstFrameAvailable() {
        LivingLog.logDebug(tag, "onFirstFrameAvailable uid=${renderItemInfo.uid} sn=${renderItemInfo.sn} renderType=${renderItemInfo.renderType} ${this.listener}")
        // The check avoids posting when there is no listener. The posted task still uses ?. and
        // reads width and height only when it runs on the main handler, so it sees their values at
        // that time.
        if (this.listener == null) {
            return
        }
        VideoRenderEngine.instance.mainHandler.post(object : Runnable {
            override fun run() {
                listener?.onSizeChanged(width, height)
                val renderType = container.renderItemInfo?.renderType
                if (renderType != null) {
                    listener?.onRenderTypeChanged(container.renderItemInfo?.uid, container.renderItemInfo?.sn, renderType)
                }
            }
        })
    }

    private var netStatsListener: IPlayerNetStatsListener? = null

    override fun onBlurStarted() {
    }

    override fun onBlurStoped() {
    }

    override fun toString(): String {
        return "LiveWidget: $renderItemInfo"
    }

    override fun onCapAudioPCM(pcm: ByteArray?, length: Int, sampleRate: Int, bitsPerSample: Int) {
        // PCM is forwarded only when the engine has a recorder, and otherwise it is dropped.
        VideoRenderEngine.instance.getRecorder()?.onCapAudioPCM(pcm, length, sampleRate, bitsPerSample)
    }

    override fun onCapAudioPCM(nChannels: Int, nSampleRate: Int, audioBuffer: ByteBuffer?, nSize: Long, format: Int, depth: Int, extFormat: Int) {
        VideoRenderEngine.instance.getRecorder()?.onCapAudioPCM(nChannels, nSampleRate, audioBuffer, nSize, format, depth, extFormat)
    }

    override fun onCustomizeSeiMeta(p1: Int, p2: ByteArray?, p3: ByteArray?) {

    }
}
