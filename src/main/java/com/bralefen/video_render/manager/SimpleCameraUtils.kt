package com.bralefen.video_render.manager

import android.hardware.Camera

/** Camera settings for the live preview. */
object SimpleCameraUtils {
    /** Continuous video focus where the camera has it. */
    fun configureParameters(parameters: Camera.Parameters) {
        val focusModes = parameters.supportedFocusModes ?: return
        if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO
        }
    }

    /**
     * Sets and returns the supported preview size nearest to width x height (landscape sizes, as
     * cameras report them): the same aspect first, then the nearest area. Without a list the
     * request is kept.
     */
    fun choosePreviewSize(parameters: Camera.Parameters, width: Int, height: Int): IntArray {
        val sizes = parameters.supportedPreviewSizes
        if (sizes.isNullOrEmpty()) {
            return intArrayOf(width, height)
        }
        val ratio = width.toFloat() / height
        val best = sizes.minWithOrNull(compareBy<Camera.Size>({ Math.abs(it.width.toFloat() / it.height - ratio) > 0.01f },
            { Math.abs(it.width * it.height - width * height) }))!!
        parameters.setPreviewSize(best.width, best.height)
        return intArrayOf(best.width, best.height)
    }
}
