/*
 * Record of one link between a source id and a target id, with a status and both sides' audio and
 * video flags.
 */
package com.alvevo.wedding.cp.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcel code is generated from the constructor properties.
 */
@Parcelize
data class CPLinkInfoBean(
    val link_id: String,
    val source_id: String,
    val target_id: String,
    val status: Int?,
    val source_muted: Boolean?, // 房主麦克风是否静音
    val source_camera_off: Boolean?, // 房主视频是否关闭
    val target_muted: Boolean?, // 连线嘉宾麦克风是否静音
    val target_camera_off: Boolean? // 连线嘉宾视频是否关闭
) : Parcelable
