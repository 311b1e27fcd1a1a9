/*
 * Forwards a RenderTextureView's SurfaceTexture lifecycle to VideoRenderEngine, installed only
 * when RenderUtils.isSupported() is false. An available texture becomes the view's screen surface
 * together with its size, size changes are pushed as they come, and destruction sets the surface
 * to null.
 */
package com.bralefen.video_render.views

import android.graphics.SurfaceTexture
import android.util.Log
import android.view.TextureView
import com.bralefen.utils.LivingLog
import com.bralefen.video_render.engine.VideoRenderEngine

class TextureCallback(private val textureView: RenderTextureView) : TextureView.SurfaceTextureListener {
    private val tag = "TextureCallback"

        override fun onSurfaceTextureAvailable(
            surface: SurfaceTexture,
            width: Int,
            height: Int
        ) {
            LivingLog.logDebug(tag, "onSurfaceTextureAvailable $surface $width-$height")
            val targetSurface = textureView.screenSurface
            VideoRenderEngine.setScreenSurface(targetSurface, surface)
            VideoRenderEngine.setScreenSurfaceSize(targetSurface, width, height)
        }

        override fun onSurfaceTextureSizeChanged(
            surface: SurfaceTexture,
            width: Int,
            height: Int
        ) {
            LivingLog.logDebug(tag, "onSurfaceTextureSizeChanged $surface $width-$height")
            val targetSurface = textureView.screenSurface
            VideoRenderEngine.setScreenSurfaceSize(targetSurface, width, height)
        }

        override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
        }

        override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
            LivingLog.logDebug(tag, "onSurfaceTextureDestroyed $surface")
            // Engine errors are logged rather than thrown so the false return below is still
            // reached.
            try {
                val targetSurface = textureView.screenSurface
                VideoRenderEngine.setScreenSurface(targetSurface, null)
            } catch (e: Exception) {
                Log.e("render", "onSurfaceTextureDestroyed", e)
            }
            // Returning false tells TextureView not to release the SurfaceTexture itself, leaving
            // its release to other code.
            return false
        }
}
