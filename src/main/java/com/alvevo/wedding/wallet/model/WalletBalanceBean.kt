/*
 * Groups a required uid with nullable Long balances and an income breakdown.
 */
package com.alvevo.wedding.wallet.model

data class WalletBalanceBean(
    val uid: String,
    val balance: Long?,
    val balance_p: Long?,
    val diamond_balance: Long?,
    val frozen: Long?,
    val income: IncomeProfitBean?,
)
