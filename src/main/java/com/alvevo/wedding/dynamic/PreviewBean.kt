package com.alvevo.wedding.dynamic

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * One page of MultiImagePreviewActivity; type is the PreviewType ordinal that picks its holder.
 */
abstract class PreviewBean(val type: Int)

class PreviewImageBean(val url: String) : PreviewBean(PreviewType.TYPE_IMAGE.ordinal)

/**
 * A video page: its address, the cover shown before it plays, and its length in seconds.
 */
@Parcelize
class PreviewVideoBean(
    val url: String,
    val preview: String?,
    val duration: Long?
) : PreviewBean(PreviewType.TYPE_VIDEO.ordinal), Parcelable
