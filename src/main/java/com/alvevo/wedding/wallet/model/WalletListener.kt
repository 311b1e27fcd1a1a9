package com.alvevo.wedding.wallet.model

/**
 * Told of each wallet balance that BalanceService fetches.
 */
interface WalletListener {
    fun onBalanceChanged(wallet: WalletBalanceBean)
}
