/*
 * A Parcelable contact record with uid, nickname, avatar, gender flag and optional phone.
 */
package com.alvevo.wedding.contact

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PayContactBean(
        val uid: String, val nickname: String, val avatar: String?,
        val isMale: Boolean, val phone: String?
) : Parcelable
