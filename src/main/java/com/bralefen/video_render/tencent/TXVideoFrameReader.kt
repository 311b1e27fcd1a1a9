/*
 * Turns frames drawn into an offscreen external OES texture into TRTC video frames for a listener.
 * start builds an EGL context on the calling thread, creates the texture and a SurfaceTexture over
 * it, and hands that SurfaceTexture to the listener so a producer can draw into it. Each
 * renderFrame call draws the texture through CameraFboRender, whose frame callback forwards every
 * non-null TRTCVideoFrame to the listener. The EGL context is made current only on the thread that
 * ran start, so renderFrame is expected on that same thread.
 */
package com.bralefen.video_render.tencent

import android.content.Context
import android.graphics.SurfaceTexture
import android.os.SystemClock
import android.view.Surface
import android.view.WindowManager
import com.bralefen.env.AppEnv
import com.bralefen.manager.LogManager
import com.bralefen.utils.LivingLog
import com.bralefen.video_render.tencent.egl.CameraFboRender
import com.hw.gles.Egl10Core
import com.bribenor.BaseGLUtils
import com.tencent.trtc.TRTCCloudDef
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import javax.microedition.khronos.egl.EGLContext

class TXVideoFrameReader(countDownLatch: CountDownLatch, private val width: Int, private val height: Int) : BaseReader(countDownLatch) {

    private var eglContext: EGLContext? = null
    private var eglCore: Egl10Core? = null
    private var surfaceTexture: SurfaceTexture? = null
    private var textureId = -1
    /**
     * Starts true so the first renderFrame draws at once; it is set from the SurfaceTexture
     * callback, which can run on another thread, hence the atomic.
     */
    private val frameAvailable = AtomicBoolean(true)
    private var fboRender: CameraFboRender? = null
    private var listener: TXVideoFrameReadListener? = null
    /**
     * Maximum gap between draws: with no new frame, renderFrame still forces a redraw once more
     * than this many milliseconds have passed.
     */
    private val renderIntervalMs = 100

    private var stopped: Boolean = false
    private var isFrontCamera: Boolean = true
    private var lastRenderTime = 0L
    private var lastFrameTime = -1L

    // 在当前线程创建离屏 EGL 环境和 OES 纹理
    private fun initSurfaceContext() {
        LivingLog.logWarn("TCloudLiveActivity", "initSurfaceContext in thread:${Thread.currentThread()}")
        eglCore = Egl10Core(null, 2)
        eglCore?.let {
            val eglSurface = it.createOffscreenSurface(1, 1)
            it.makeCurrent(eglSurface)
        }
        val array = BaseGLUtils.genTextures(1, BaseGLUtils.TextureType.TEXTURE_EXTERNAL_OES)
        textureId = array[0]
        surfaceTexture = SurfaceTexture(textureId)
        eglContext = eglCore?.eglContext

        fboRender = CameraFboRender(AppEnv.getContext(), width, height, textureId)
        // Runs after fboRender is assigned, since applyPreviewRotation returns early while it is
        // null.
        applyPreviewRotation()
        fboRender?.let {
            it.initProgram()
            it.setFrameListener(object : CameraFboRender.VideoFrameReadListener {
                override fun onVideoFrame(frame: TRTCCloudDef.TRTCVideoFrame?) {
                    notifyFrame(frame)
                }
            })
        }
        surfaceTexture?.let {
            it.setOnFrameAvailableListener {
                frameAvailable.set(true)
            }
            // The listener must be set before start, or it never receives the SurfaceTexture.
            listener?.onSurfaceReady(it, width, height)
        }
    }

    private fun shouldRender() = !paused && !stopped

    private fun notifyFrame(frame: TRTCCloudDef.TRTCVideoFrame?) {
        frame?.let { listener?.onFrameRead(it) }
    }

    /**
     * Resets the matrix and rotates it 180 degrees about the z axis only when the display is at
     * ROTATION_0; other rotations keep the reset matrix.
     */
    private fun applyPreviewRotation() {
        if (fboRender == null) {
            return
        }
        val wm = AppEnv.getContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val angle = display.rotation
        fboRender?.resetMatrix()
        if (angle == Surface.ROTATION_0) { // surface 向上
            fboRender?.rotateMatrix(180f, 0f, 0f, 1.0f)
        }
        LogManager.getInstance().log("TXLiveCloudEngine", "---previewAngle, isFrontCamera:$isFrontCamera, angle:$angle")
    }

    override fun renderFrame() {
        // Example: last draw at 1000 ms with no new frame; at 1101 ms the gap of 101 exceeds 100,
        // so the current texture is drawn again.
        if (SystemClock.elapsedRealtime() - lastRenderTime > renderIntervalMs) {
            frameAvailable.set(true)
        }
        if (frameAvailable.get() && shouldRender()) {
            lastRenderTime = SystemClock.elapsedRealtime()
            surfaceTexture?.let {
                fboRender?.drawFrame(eglContext, it)
            }
            frameAvailable.set(false)
        }
    }

    override fun release() {
        // Set first so later renderFrame calls skip drawing; onReadEnd is sent before the EGL core
        // and SurfaceTexture are freed.
        stopped = true
        listener?.onReadEnd()
        eglCore?.release()
        surfaceTexture?.release()
    }

    override fun start() {
        stopped = false
        initSurfaceContext()
    }

    fun setFrontCamera(frontCamera: Boolean) {
        this.isFrontCamera = frontCamera
        applyPreviewRotation()
    }

    fun setListener(listener: TXVideoFrameReadListener?) {
        this.listener = listener
    }

}
