/*
 * Three nullable friendship flags that can be passed as Parcelable or Serializable. Only active is
 * a var, so it alone can change after construction.
 */
package com.alvevo.wedding.message.msgbean

import android.os.Parcelable

import java.io.Serializable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class FriendshipBean (
        //是否是好友
        val is_friend: Boolean?,
        //是否已发请求
        var active: Boolean?,
        //是否收到请求
        val passive: Boolean?
)
    : Parcelable, Serializable
