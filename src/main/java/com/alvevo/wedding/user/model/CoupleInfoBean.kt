/*
 * Parcelable holder for one couple's data, with every field nullable and the nobility data
 * defaulting to null.
 */
package com.alvevo.wedding.user.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CoupleInfoBean (
        val target: String?,
        val target_avatar: String?,
        val target_name: String?,
        val sender: String?,
        val level: Int?,
        val cp_name: String?,
        val start_at: Long?,
        val break_fee: Long?,
        val nobility_info: NobilityBean?  = null,//贵族数据
) : Parcelable
