/*
 * A SurfaceView that owns one TargetScreenSurface in VideoRenderEngine and keeps the engine told
 * of its size and attach state. When RenderUtils.isSupported() is false it registers
 * SurfaceCallback so the engine receives the holder and its size changes; otherwise it only
 * creates a bare TargetScreenSurface. Detaching from the window destroys the engine's surface
 * texture, which a later attach recreates.
 */
package com.bralefen.video_render.views

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceView
import android.view.View
import com.bralefen.utils.LivingLog
import com.bralefen.video_render.engine.TargetScreenSurface
import com.bralefen.video_render.engine.VideoRenderEngine
import com.bralefen.video_render.utils.RenderUtils
import com.bribenor.BaseGLRenderer

open class RenderSurfaceView : SurfaceView {
    /**
     * Declared before screenSurface because Kotlin runs property initializers in declaration
     * order, and createScreenSurface needs this callback built.
     */
    private val surfaceCallback = SurfaceCallback(this)
    private var releaseOnDetach = true
    val screenSurface = createScreenSurface()

    private fun createScreenSurface(): TargetScreenSurface {
        return if (RenderUtils.isSupported()) {
            // The id is read after the View constructor has run, so it is the XML id if one was
            // given, else View.NO_ID.
            TargetScreenSurface("surfaceview-${this.id}")
        } else {
            holder.addCallback(surfaceCallback)
            VideoRenderEngine.createDefaultScreenSurface("surfaceview-${this.id}",
                object : BaseGLRenderer.ScreenSurfaceListener {
                    override fun onScreenSurfaceCreated() {
                    }

                    override fun onScreenSurfaceChanged(width: Int, height: Int) {
                    }

                    override fun onScreenSurfaceDrawnFirst() {
                    }
                })
                .apply {
                    setDualSurfaceEnabled(true)
                }
        }
    }

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    init {
        refreshSize()
    }

    /**
     * At construction the measured size is still 0, so the first size sent is 0x0; the layout
     * listener then sends real bounds, e.g. left 0, right 1080, top 0, bottom 1920 gives
     * 1080x1920.
     */
    fun refreshSize() {
        LivingLog.logDebug(
            "RenderView",
            "$measuredWidth-$measuredHeight : $width-$height"
        )
        VideoRenderEngine.setScreenSurfaceSize(screenSurface, measuredWidth, measuredHeight)
        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                LivingLog.logDebug(
                    "RenderView",
                    "addOnLayoutChangeListener $right-$left  $bottom-$top"
                )
                VideoRenderEngine
                    .setScreenSurfaceSize(screenSurface, right - left, bottom - top)
            }
        })
    }

    /**
     * Starts true so the first attach does nothing; onDetachedFromWindow clears it, and only then
     * does a later attach recreate the surface texture.
     */
    private var attached = true

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (attached) {
            return
        }
        VideoRenderEngine.recreateScreenSurfaceTexture(screenSurface, object : BaseGLRenderer.ScreenSurfaceListener {
            override fun onScreenSurfaceCreated() {
            }

            override fun onScreenSurfaceChanged(width: Int, height: Int) {
            }

            override fun onScreenSurfaceDrawnFirst() {
            }
        })
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (!releaseOnDetach) {
            return
        }
        VideoRenderEngine.destroyScreenSurfaceTexture(screenSurface)
        attached = false
    }
}
