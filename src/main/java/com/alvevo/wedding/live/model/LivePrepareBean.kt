/*
 * Parcelable holder for the SN pair returned when preparing a live.
 */
package com.alvevo.wedding.live.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class LivePrepareBean(
	val sn: String,		//生成的SN
	val forward_sn: String
) : Parcelable
