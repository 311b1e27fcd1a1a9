/*
 * Parcelable red packet settings: an enabled flag, min/max num and min/max xitang bounds, and a
 * title, all nullable.
 */
package com.alvevo.wedding.party.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class RedPacketConfigBean(
    val enabled: Boolean?,
    val min_num: Int?,
    val max_num: Int?,
    val min_xitang: Int?,
    val max_xitang: Int?,
    val title:String?
) : Parcelable
