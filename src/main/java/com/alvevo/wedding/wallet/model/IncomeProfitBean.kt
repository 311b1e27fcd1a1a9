/*
 * Holds three Long figures labelled day, week and month together.
 */
package com.alvevo.wedding.wallet.model

data class IncomeProfitBean(
    val day: Long,
    val week: Long,
    val month: Long,
)
