/*
 * Holds widgets drawn onto the renderer's local base surface and reorders their surfaces on that
 * target.
 */
package com.bralefen.video_render.engine

import com.bralefen.utils.LivingLog
import com.bribenor.BaseSurface

open class TargetSmallVideoSurface : TargetBaseSurface() {

    private val logTag = "TargetLocalSurface"

    open fun getLocalSurface(): BaseSurface? {
        return VideoRenderEngine.glRenderer.localBaseSurface
    }

    /**
     * Only visible widgets are raised, in widgets order, onto glRenderer.localBaseSurface
     * directly, so overriding getLocalSurface does not change this target.
     */
    open fun processLocalZorder() {
        LivingLog.logDebug(logTag, "processZorder------------")
        for (widget in widgets) {
            LivingLog.logDebug(
                logTag,
                "processZorder zoder=${widget.getZOrder()} sub=${widget.getSurfaceCount()} $widget"
            )
            if (widget.isVisible()) {
                widget.getSurface()
                    ?.setZOrderAtTheTopOfTarget(VideoRenderEngine.glRenderer.localBaseSurface)
            }
        }
    }
}
