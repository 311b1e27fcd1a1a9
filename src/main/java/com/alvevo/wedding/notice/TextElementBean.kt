package com.alvevo.wedding.notice

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import java.io.Serializable

/**
 * One styled piece of a server text: start and end are filled in while the pieces are joined.
 */
@Parcelize
data class TextElementBean(
    var text: String = "",
    val color: String? = null,
    val size: Int? = null,
    val bold: Boolean? = null,
    val schema: String? = null,
    var start: Int? = null,
    var end: Int? = null
) : Parcelable, Serializable
