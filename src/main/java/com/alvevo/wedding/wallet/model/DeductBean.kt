/*
 * Holds the parsed reply of a deduct request; every field is nullable.
 */
package com.alvevo.wedding.wallet.model

data class DeductBean(
    val sn: String?,
    val ts_id: String?,
    val amount: Long?,
    val total_amount: Long?,
    val deduct_type: String?,
    val deduct_toast: String?
)
