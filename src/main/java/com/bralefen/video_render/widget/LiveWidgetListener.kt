/*
 * Each callback has an empty default body, so an implementer overrides only the events it cares
 * about. The string and array parameters are nullable, so implementations must accept null. The
 * renderType argument to onRenderTypeChanged is the one non-null object parameter.
 */
package com.bralefen.video_render.widget

import com.bralefen.video_render.RenderItemInfo

/** What a live widget reports to its screen about the stream it shows. */
interface LiveWidgetListener {
    fun onInfo(what: Int, time: Long) {}
    fun onSizeChanged(width: Int, height: Int) {}
    fun onTargetFrame(data: ByteArray?, width: Int, height: Int) {}
    fun onCompletion() {}
    fun onError(what: Int, time: Long) {}
    fun onProgress(uid: String?, sn: String?, percent: Int) {}
    fun onPlayStart(uid: String?, sn: String?) {}
    fun onPlayStop(uid: String?, sn: String?) {}
    fun onSeiMeta(meta: String?, what: Int, time: Long, payload: ByteArray?) {}
    fun onRenderTypeChanged(uid: String?, sn: String?, renderType: RenderItemInfo.RenderType) {}
}
