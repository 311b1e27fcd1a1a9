package com.alvevo.wedding.gift.model

/**
 * @param relate_id 关联业务id
 * @param amount 赠送数量
 * @param sn 流水号
 * @param ts_id 流水号
 */
data class GiftSendResultBean(
    val relate_id: String?,
    val sn: String?,
    val ts_id: String?,
    val amount: Long,
    val deduct_type: Int?,
    val deduct_toast: String?,
)
