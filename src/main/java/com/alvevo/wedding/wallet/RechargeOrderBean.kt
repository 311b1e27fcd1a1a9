/*
 * Holds the pack id, rmb amount and type for a recharge order, and each of them may be null.
 */
package com.alvevo.wedding.wallet

data class RechargeOrderBean(
    val pack_id: String?,
    val rmb: Long?,
    val type: Int?
)
