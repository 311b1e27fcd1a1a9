/*
 * Parcelable payload that linkAccept returns on success, naming the ticket and both sn fields.
 */
package com.alvevo.wedding.cp.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CPLinkStreamBean(
    val is_voice: Boolean,
    val ticket_id: String,
    val source_sn: String,
    val target_sn: String
) : Parcelable
