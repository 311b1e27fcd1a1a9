/*
 * Parcelable group details: required data plus nullable role, master user and admin string list.
 */
package com.alvevo.wedding.party.model

import android.os.Parcelable

import com.alvevo.wedding.user.model.UserItemBean

import kotlinx.android.parcel.Parcelize

@Parcelize
data class ChatGroupGetInfoBean(
    val data: ChatGroupInfoBean,
    val role: Int?,
    val master: UserItemBean?,
    val admins: List<String>?,
)  : Parcelable
