/*
 * Holds one charge record: identifiers, amount text, price and optional type.
 */
package com.alvevo.wedding.wallet.model

data class ChargeInfoBean(
    val sn: String,
    val ts_id: String,
    val pack_id: String,
    val amount: String,
    val price_rmb: Long,
    val type: Int?,
)
