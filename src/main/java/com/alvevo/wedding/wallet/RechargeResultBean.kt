/*
 * Carries a recharge outcome with its pack id, rmb amount and type. Parcelize lets it travel in
 * Intent extras or Bundles.
 */
package com.alvevo.wedding.wallet

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class RechargeResultBean(
    val success: Boolean,
    val pack_id: String?,
    val rmb: Long?,
    val type: Int?
) : Parcelable
