package com.bralefen.video_render.utils

import android.os.Build

object RenderUtils {
    /**
     * True below API 21, where the engine's GL renderer is not used: views then keep a plain
     * screen target and no GL screen surface is made.
     */
    @JvmStatic
    fun isSupported(): Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP
}
