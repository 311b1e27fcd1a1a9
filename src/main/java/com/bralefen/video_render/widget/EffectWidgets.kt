package com.bralefen.video_render.widget

/** Child widgets a camera widget lays over its picture (3D effects, games, FaceU gifts). */
interface OgreWidget : IWidget

interface GameWidget : IWidget

interface FaceUWidget : IWidget

interface FaceuGiftListener {
    fun onGiftEnd()
    fun onGiftError()
}

interface LiveCameraEffectWidgetListener {
    fun onByteEffectError(code: Int, msg: Any?)
}
