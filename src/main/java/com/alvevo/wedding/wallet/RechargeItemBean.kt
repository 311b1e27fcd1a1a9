/*
 * Pairs a charge packet with the index the adapter compares against its selected index.
 */
package com.alvevo.wedding.wallet

import com.alvevo.wedding.wallet.model.ChargePacketBean

data class RechargeItemBean(
    val chargePacketBean: ChargePacketBean,
    val index: Int
)
