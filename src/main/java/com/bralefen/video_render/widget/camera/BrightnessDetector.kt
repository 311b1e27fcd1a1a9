/*
 * Holds a face brightness detector and its surface, and releases them through the GL renderer on
 * the render thread.
 */
package com.bralefen.video_render.widget.camera

import com.bralefen.video_render.engine.VideoRenderEngine
import com.bribenor.BaseSurface
import com.bribenor.FaceBrightnessDetector

class BrightnessDetector {
    private val detectMode = 1
    private val frameInterval = 15
    private val sampleStep = 4
    private var baseSurface: BaseSurface? = null
    private var faceDetector: FaceBrightnessDetector? = null

    fun releaseBrightnessDetector() {
        // The detector surface belongs to the GL renderer, so release it on the render thread
        VideoRenderEngine.runInRenderThread {
            val engine = VideoRenderEngine
            val glRenderer = engine.glRenderer
            // The references are cleared only when both the renderer and the detector exist. If
            // the renderer is missing, they stay set, so a later call can still release them.
            if (glRenderer != null && faceDetector != null) {
                glRenderer.releaseBaseSurface(faceDetector)
                faceDetector = null
                baseSurface = null
            }
        }
    }
}
