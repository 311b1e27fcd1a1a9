/*
 * Outcome of sending a backpack item; every field except config_id is nullable.
 */
package com.alvevo.wedding.gift.model

data class BackpackSendResultBean(
    val config_id: String,
    val sn: String?,
    val ts_id: String?,
    val amount: Long?,
    val deduct_type: Int?,
    val deduct_toast: String?
)
