package com.bralefen.video_render.gift

import com.bralefen.video_render.widget.GiftWidget

/** Picks the gift renderer for a gift's file type. */
object GiftRenderFactory {
    @JvmStatic
    fun create(type: GiftWidget.GiftType): GiftRenderBase = when (type) {
        GiftWidget.GiftType.Gift_PngList -> GiftRenderPngList()
        GiftWidget.GiftType.Gift_VideoWebm -> GiftRenderVideo()
        GiftWidget.GiftType.Gift_VideoH264 -> GiftRenderH264()
    }
}
