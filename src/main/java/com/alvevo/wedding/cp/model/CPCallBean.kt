/*
 * Parcelable data holder for one call's user profile fields, link ticket, and voice and call
 * flags.
 */
package com.alvevo.wedding.cp.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CPCallBean(
    val uid: String,
    val nickname: String?,
    val avatar: String?,
    val isMale: Boolean,
    val linkTicket: CPLinkTicketBean,
    val isVoice: Boolean,
    val isCall: Boolean,
    val source_sn: String? = null,
) : Parcelable
