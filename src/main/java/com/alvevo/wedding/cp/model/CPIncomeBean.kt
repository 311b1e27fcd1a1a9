/*
 * Parcelable data holder pairing a user's uid and profile fields with amounts.
 */
package com.alvevo.wedding.cp.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * gift_amount and tip_amount are nullable strings rather than numbers, and dur is a nullable Long.
 */
@Parcelize
data class CPIncomeBean (
    val uid: String,
    val nickname: String?,
    val avatar: String?,
    val isMale: Boolean,
    val gift_amount: String?,
    val tip_amount: String?,
    val dur: Long?,
) : Parcelable
