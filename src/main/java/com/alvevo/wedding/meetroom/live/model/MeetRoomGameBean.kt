/*
 * Holds a meet-room game state under snake_case field names, with every field nullable.
 */
package com.alvevo.wedding.meetroom.live.model

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class MeetRoomGameBean(
        val live_id: String?,
        val live_type: Int?,
        val step: Int?,
        val mvp: MeetRoomMvpBean?,
        val offline: List<MeetRoomOfflineBean>?,
        val meet: List<MeetRoomGameCPBean>?,
        val distance_desc: String?
) : Parcelable
