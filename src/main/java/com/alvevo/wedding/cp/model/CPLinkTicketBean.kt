/*
 * Parcelable ticket data with voice and video prices and incomes, all of which may be null.
 */
package com.alvevo.wedding.cp.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CPLinkTicketBean(
    val ticket_id: String,
    val voice_price: Int?,
    val video_price: Int?,
    val voice_income: String?,
    val video_income: String?
) : Parcelable
