/*
 * Forwards a RenderSurfaceView's SurfaceHolder lifecycle to VideoRenderEngine: the holder on
 * creation, the new size on change, and null on destruction so the engine drops the surface. It is
 * registered only when RenderUtils.isSupported() is false.
 */
package com.bralefen.video_render.views

import android.util.Log
import android.view.SurfaceHolder
import com.bralefen.utils.LivingLog
import com.bralefen.video_render.engine.VideoRenderEngine

class SurfaceCallback(private val surfaceView: RenderSurfaceView) : SurfaceHolder.Callback {
    private val tag = "SurfaceCallback"

        override fun surfaceCreated(holder: SurfaceHolder) {
            LivingLog.logDebug(tag, "surfaceCreated")
            VideoRenderEngine
                .setScreenSurface(surfaceView.screenSurface, holder)
        }

        override fun surfaceChanged(
            holder: SurfaceHolder,
            format: Int,
            width: Int,
            height: Int
        ) {
            LivingLog.logDebug(tag, "surfaceChanged $width-$height")
            val targetSurface = surfaceView.screenSurface
            VideoRenderEngine
                .setScreenSurfaceSize(targetSurface, width, height)
        }

        override fun surfaceDestroyed(holder: SurfaceHolder) {
            LivingLog.logDebug(tag, "surfaceDestroyed ")
            // Errors while clearing the surface are logged, not thrown, so the destroy callback
            // still returns normally.
            try {
                val targetSurface = surfaceView.screenSurface
                VideoRenderEngine.setScreenSurface(targetSurface, null)
            } catch (e: Exception) {
                Log.e("render", "onSurfaceTextureDestroyed", e)
            }
        }
}
