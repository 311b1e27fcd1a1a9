/*
 * Holds one gift effect resource as a parcelable value, and maps its numeric type to a render
 * widget type.
 */
package com.alvevo.wedding.gift.model

import android.os.Parcelable
import com.bralefen.video_render.widget.GiftWidget
import kotlinx.android.parcel.Parcelize

@Parcelize
data class GiftResBean(
    var effect_id: String,
    var effect_url: String,
    val effect_md5: String?,
    var repeat: Int?,
    var type: Int?
) : Parcelable {

    fun convertRenderType(): GiftWidget.GiftType {
        // A null type becomes -1. Only a value equal to the Gift_VideoH264 ordinal picks video;
        // every other value, null included, falls back to Gift_PngList.
        return if (type?:-1 == GiftWidget.GiftType.Gift_VideoH264.ordinal) {
            GiftWidget.GiftType.Gift_VideoH264
        } else {
            GiftWidget.GiftType.Gift_PngList
        }
    }
}
