/*
 * Parcelable state of one link-mic seat: link and seat ids, stream, mute and camera flags, and the
 * seated user.
 */
package com.alvevo.wedding.live.model

import android.os.Parcelable

import com.alvevo.wedding.user.model.UserItemBean

import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the Parcelable implementation from the constructor properties.
 */
@Parcelize
data class LinkSeat(
        val link_id: String,
        val seat_id: Int,
        /**
         * 连麦者的推流
         */
        val stream: String?,
        val muted: Boolean?,
        val user_info: UserItemBean?,
        val camera_off: Boolean?
) : Parcelable
