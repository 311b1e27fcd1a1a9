/*
 * Plain data holder with four nullable fields, so any of them may be missing.
 */
package com.alvevo.wedding.cp.model

data class CPDeductBean(
    val sn: String?,
    val ts_id: String?,
    val amount: Long?,
    val deadline: Long?
)
