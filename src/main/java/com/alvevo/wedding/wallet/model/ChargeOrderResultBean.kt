/*
 * Pairs the payment parameters with the order that createOrder's response yields.
 */
package com.alvevo.wedding.wallet.model

data class ChargeOrderResultBean(
        val charge_info: ChargeInfoBean, // 支付参数
        val charge_order: ChargeOrderBean   // 订单结果
)
