/*
 * Declares a single release method with no result; each implementer decides what it frees.
 */
package com.bralefen.video_render.widget.ogre

interface GestureLayer {
    fun release()
}
