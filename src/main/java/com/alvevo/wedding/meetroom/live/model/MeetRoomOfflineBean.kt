package com.alvevo.wedding.meetroom.live.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 离线用户信息数据
 */
@Parcelize
data class MeetRoomOfflineBean(
        val seat_id:Int,
        val guest_info: MeetRoomOfflineUserBean
) : Parcelable
