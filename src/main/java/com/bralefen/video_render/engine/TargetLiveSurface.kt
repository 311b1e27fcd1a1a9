/*
 * Live output target that reorders the surfaces of its widgets against the engine's live surface.
 * Widgets are visited in the base class's z-order, and every one that needs a redraw is raised to
 * the top.
 */
package com.bralefen.video_render.engine

import com.bralefen.utils.LivingLog
import com.bribenor.BaseSurface

class TargetLiveSurface : TargetBaseSurface() {
    private val tag = "TargetLiveSurface"
    val liveSurface: BaseSurface?
        get() {
            return VideoRenderEngine.glRenderer
                .getLiveBaseSurface()
        }

    fun processZorder() {
        LivingLog.logDebug(tag, "processZorder------------")
        // Iteration runs in ascending zOrder, so widgets raised later end up above those raised
        // earlier.
        for (widget in widgets) {
            LivingLog.logDebug(
                tag,
                "processZorder zoder=${widget.zOrder} sub=${widget.surfaceCount} $widget"
            )
            if (widget.needsRedraw()) {
                widget.surface?.setZOrderAtTheTopOfTarget(
                    VideoRenderEngine.glRenderer
                        .getLiveBaseSurface()
                )
            }
        }
    }
}
