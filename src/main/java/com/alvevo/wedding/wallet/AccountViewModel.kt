/*
 * Holds one BalanceService and passes each balance request to it with the caller's callback
 * unchanged; the callback gets either a failure or the balance.
 */
package com.alvevo.wedding.wallet

import androidx.lifecycle.ViewModel

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.alvevo.wedding.wallet.model.BalanceService
import com.alvevo.wedding.wallet.model.WalletBalanceBean

class AccountViewModel : ViewModel() {
    private var balanceService = BalanceService()

    fun fetchBalance(onResult: (Either<Failure.FailureCodeMsg, WalletBalanceBean>) -> Unit) {
        balanceService.getMyBalance(onResult)
    }
}
