/*
 * Declares one callback that receives a surface, its display mode and a placement rectangle; the
 * surface, mode and info may be null.
 */
package com.bralefen.video_render.widget

import com.mediatools.image.MTImageSimpleInfo
import com.bribenor.BaseRender
import com.bribenor.BaseSurface

interface PictureGiftListener {
    fun onPictureGiftShow(surface: BaseSurface?, mode: BaseRender.DisplayMode?, x: Int, y: Int, width: Int, height: Int, info: MTImageSimpleInfo?)
}
