/*
 * Parcelable per-seat game record; only seat_id is required, and the rest may be null.
 */
package com.alvevo.wedding.meetroom.live.model

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class MeetRoomGameCPBean(
        val seat_id: Int,
        val selected: Int?,
        val value: Long?,
        val timestamp: Long?
) : Parcelable
