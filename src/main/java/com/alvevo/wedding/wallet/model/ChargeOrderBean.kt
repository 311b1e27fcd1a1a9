/*
 * Holds a charge order's ID and status, plus an optional pay_channel and cdo.
 */
package com.alvevo.wedding.wallet.model

data class ChargeOrderBean(
        val order_id: String,   // 订单ID
        val status: Int,        // 订单状态
        val pay_channel: String?,
        val cdo: String?
)
