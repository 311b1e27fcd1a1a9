/*
 * Loads the user's wallet balance through the HTTP engine and saves the returned fields in
 * preferences under fixed keys. `getMyBalance` returns the result through a callback. The
 * companion's `getWallet` sends it to every registered `WalletListener` instead.
 * `getCachedBalance` reads the saved balance back without a request.
 */
package com.alvevo.wedding.wallet.model

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.manager.PreferenceManager
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.wallet.request.BalanceRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.IHttpEngine
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

import java.util.LinkedList

class BalanceService {

    /**
     * On code 200, each of balance, frozen and `balance_p` that is present gets saved. The
     * callback runs only if the data is a `WalletBalanceBean`. For example, a 200 reply with other
     * data saves nothing and calls nothing back. A null response fails the 200 check and is passed
     * to `getFailureCodeMsg` as a Left.
     */
    fun getMyBalance(onResult: (Either<Failure.FailureCodeMsg, WalletBalanceBean>) -> Unit) {
        val request = BalanceRequest()
        val engine: IHttpEngine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(httpRequest: IRequest?, response: IResponse?) {
                if (response?.getCode() == 200) {
                    val data: WalletBalanceBean? = response.getData() as? WalletBalanceBean
                    data?.balance?.let {
                        saveBalance(it.toLong())
                    }
                    data?.frozen?.let {
                        saveFrozen(it.toLong())
                    }
                    data?.balance_p?.let {
                        saveBalanceP(it.toLong())
                    }
                    if (data != null) {
                        onResult(Either.Right(data))
                    }
                } else {
                    onResult(Either.Left(getFailureCodeMsg(response)))
                }
            }
        })
        // The listener is set before `get()`, so that the reply has a receiver.
        engine.get()
    }


    companion object {
        /**
         * Shared by the whole process. `addListener` skips duplicates, so each listener is
         * notified at most once per reply.
         */
        private val listeners = LinkedList<WalletListener>()

        fun addListener(listener: WalletListener) {
            if (!listeners.contains(listener)) {
                listeners.add(listener)
            }
        }

        fun removeListener(listener: WalletListener) {
            if (listeners.contains(listener)) {
                listeners.remove(listener)
            }
        }

        /**
         * Returns 0 if no balance has been saved yet.
         */
        fun getCachedBalance(): Long {
            return PreferenceManager.getLong("key_my_wallet_balance", 0)
        }

        /**
         * Unlike `getMyBalance`, this saves `diamond_balance` instead of `frozen`. It notifies
         * listeners only on code 200 with wallet data, and any other reply is dropped with no
         * notice.
         */
        fun getWallet() {
            val req = BalanceRequest()
            val engine = HttpEngineFactory.create()
            engine.setRequest(req)
            engine.setRequestListener(object : RequestListener {
                override fun onResponse(request: IRequest?, response: IResponse?) {
                    if (response?.getCode() == 200) {
                        val wallet = response.getData() as? WalletBalanceBean
                        wallet?.balance?.let {
                            saveBalance(it.toLong())
                        }
                        wallet?.balance_p?.let {
                            saveBalanceP(it.toLong())
                        }
                        wallet?.diamond_balance?.let {
                            saveDiamondBalance(it.toLong())
                        }

                        wallet?.let {
                            for (listener in listeners) {
                                listener.onBalanceChanged(it)
                            }
                        }
                    }
                }
            })
            engine.get()
        }

        /**
         * Same key that `getCachedBalance` reads.
         */
        fun saveBalance(balance: Long) {
            PreferenceManager.putLong("key_my_wallet_balance", balance)
        }

        fun saveBalanceP(balanceP: Long) {
            PreferenceManager
                .putLong("key_my_wallet_balance_p", balanceP)
        }

        fun saveDiamondBalance(balance: Long) {
            PreferenceManager.putLong("key_my_wallet_diamond", balance)
        }

        fun saveFrozen(frozen: Long) {
            PreferenceManager.putLong("key_my_wallet_frozen", frozen)
        }
    }
}
