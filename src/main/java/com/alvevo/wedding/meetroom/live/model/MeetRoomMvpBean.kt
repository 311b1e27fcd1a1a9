/*
 * Parcelable pair of a user's profile and a Long value, both nullable, so it can travel in an
 * Intent or Bundle.
 */
package com.alvevo.wedding.meetroom.live.model

import android.os.Parcelable
import com.alvevo.wedding.user.model.UserInfoBean
import kotlinx.android.parcel.Parcelize

@Parcelize
data class MeetRoomMvpBean(
    //用户资料
    val user_info:UserInfoBean?,
    val value:Long?
) : Parcelable
