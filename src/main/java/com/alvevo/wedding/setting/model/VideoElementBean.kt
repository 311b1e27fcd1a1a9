/*
 * Parcelable video record with a required url and optional thumbnail, width, height and duration.
 */
package com.alvevo.wedding.setting.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class VideoElementBean(
    val url: String,
    val thumbnail: String?,
    val width: Int?,
    val height: Int?,
    val duration: Long?
) : Parcelable
