/*
 * A TextureView that owns one TargetScreenSurface in VideoRenderEngine, sends it the view's size
 * on every layout change and reports engine surface creation through surfaceListener. When
 * RenderUtils.isSupported() is false it installs TextureCallback to pass the SurfaceTexture to the
 * engine. The attached flag ties detach and reattach together: destroying the engine surface, by
 * detachSurface or by window detach when releaseOnDetach is true, clears it, and the next
 * onAttachedToWindow recreates the surface. setReleaseOnDetach(false) keeps the surface alive
 * across window detach.
 */
package com.bralefen.video_render.views

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.TextureView
import android.view.View
import com.bralefen.utils.LivingLog
import com.bralefen.video_render.engine.TargetScreenSurface
import com.bralefen.video_render.engine.VideoRenderEngine
import com.bralefen.video_render.utils.RenderUtils
import com.bribenor.BaseGLRenderer

open class RenderTextureView : TextureView {
    /**
     * Declared before screenSurface because property initializers run in declaration order and
     * createScreenSurface uses it.
     */
    private val textureCallback = TextureCallback(this)

    var surfaceListener: ScreenSurfaceCreateListener? = null

    private var releaseOnDetach = true

    init {
        // Runs before screenSurface is created, since init blocks and initializers execute in
        // order; a non-opaque view lets content behind it show through transparent pixels.
        setOpaque(false)
    }

    val screenSurface = createScreenSurface()

    private fun createScreenSurface(): TargetScreenSurface {
        return if (RenderUtils.isSupported()) {
            TargetScreenSurface("RenderTextureView-" + this.id)
        } else {
            this.surfaceTextureListener = textureCallback
            VideoRenderEngine.createDefaultScreenSurface("RenderTextureView-" + this.id,
                object : BaseGLRenderer.ScreenSurfaceListener {
                    override fun onScreenSurfaceCreated() {
                        // Copied to a local so the null check and the call use the same value even
                        // if surfaceListener changes meanwhile.
                        val listener = surfaceListener
                        listener?.onScreenSurfaceCreated()
                    }

                    override fun onScreenSurfaceChanged(width: Int, height: Int) {
                        LivingLog.logWarn("RenderView", "onScreenSurfaceChanged, width:$width, height:$height")
                    }

                    override fun onScreenSurfaceDrawnFirst() {
                    }
                })
        }
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    init {
        refreshSize()
    }

    fun refreshSize() {
        LivingLog.logDebug(
            "RenderView",
            "$measuredWidth-$measuredHeight : $width-$height"
        )
        VideoRenderEngine.setScreenSurfaceSize(screenSurface, measuredWidth, measuredHeight)
        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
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
     * Destroys the engine surface and drops surfaceListener without clearing attached, so a
     * following onAttachedToWindow returns early instead of recreating.
     */
    fun releaseSurface() {
        VideoRenderEngine.destroyScreenSurfaceTexture(screenSurface)
        surfaceListener = null
    }


    // 解绑Surface
    fun detachSurface() {
        // Guarded by attached so repeated calls destroy the surface only once.
        if (attached) {
            VideoRenderEngine.destroyScreenSurfaceTexture(screenSurface)
            attached = false
        }
    }

    val surfaceRect: Rect
        get() = Rect(0, 0, width, height)

    /**
     * With false, attached stays true across a window detach, so reattaching does not recreate the
     * surface.
     */
    fun setReleaseOnDetach(release: Boolean) {
        releaseOnDetach = release
    }

    fun setMainScreen(isMain: Boolean) {
        screenSurface.setDualSurfaceEnabled(isMain)
    }

    private var attached = true

    // 绑定Surface
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (attached) {
            return
        }
        // Set before recreating so a second attach without a detach in between returns early.
        attached = true
        VideoRenderEngine
            .recreateScreenSurfaceTexture(screenSurface, object : BaseGLRenderer.ScreenSurfaceListener {
                override fun onScreenSurfaceCreated() {
                    val listener = surfaceListener
                    listener?.onScreenSurfaceCreated()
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
