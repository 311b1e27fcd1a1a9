/*
 * Declares a single callback with no arguments, run when a screen surface is created.
 */
package com.bralefen.video_render.views

interface ScreenSurfaceCreateListener {
    fun onScreenSurfaceCreated()
}
