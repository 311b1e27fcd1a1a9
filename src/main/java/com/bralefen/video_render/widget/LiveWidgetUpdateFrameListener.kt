/*
 * Declares a single no-argument callback that signals a frame update without carrying any frame
 * data.
 */
package com.bralefen.video_render.widget

interface LiveWidgetUpdateFrameListener {
    fun onFrameUpdate()
}
