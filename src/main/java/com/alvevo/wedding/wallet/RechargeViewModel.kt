/*
 * Holds the state of the recharge screen as LiveData and passes the screen's requests to
 * `ChargeService` and `BalanceService`. The order flow runs `getPackets`, then `chargeOrder`, then
 * waits for `getOrderResult` and calls `confirmOrder`. The screen then watches `getVerifyResult`.
 * `getMyWallet` reloads the balance, and can announce a finished recharge.
 */
package com.alvevo.wedding.wallet

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.manager.EventBusManager
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.wallet.model.BalanceService
import com.alvevo.wedding.wallet.model.ChargeOrderResultBean
import com.alvevo.wedding.wallet.model.ChargePacketsBean
import com.alvevo.wedding.wallet.model.ChargeService
import com.alvevo.wedding.wallet.model.RechargeSuccessEvent

class RechargeViewModel : ViewModel() {
    val balance: MutableLiveData<Long> = MutableLiveData()
    val selectedIndex: MutableLiveData<Int> = MutableLiveData()
    val pendingAmount: MutableLiveData<Long> = MutableLiveData()
    var selected = false
    val loading: MutableLiveData<Boolean> = MutableLiveData()

    private val chargeService = ChargeService()
    private val balanceService = BalanceService()

    /**
     * Keeps the arguments of the latest `chargeOrder` call so the screen can read them back once
     * the order result arrives. Each new order replaces it.
     */
    private var pendingOrder: RechargeOrderBean? = null

    fun getPendingOrder(): RechargeOrderBean? {
        return pendingOrder
    }

    fun getPackets() {
        chargeService.requestPackets()
    }

    fun getPacketsResult(): MutableLiveData<Either<Failure.FailureCodeMsg, ChargePacketsBean>> {
        return chargeService.packetsResult
    }

    fun getOrderResult(): MutableLiveData<Either<Failure.FailureCodeMsg, ChargeOrderResultBean>> {
        return chargeService.orderResult
    }

    fun getVerifyResult(): MutableLiveData<Either<Failure.FailureCodeMsg, Boolean>> {
        return chargeService.confirmResult
    }

    fun chargeOrder(packetSn: String?, amount: Long, type: Int) {
        pendingOrder = RechargeOrderBean(packetSn, amount, type)
        chargeService.createOrder(packetSn, amount, type)
    }

    /**
     * Reads the latest order result rather than taking an order id, so it must run after
     * `createOrder` has answered. It does nothing if no result exists yet or the result is a
     * failure.
     */
    fun confirmOrder(from: String) {
        chargeService.orderResult.value?.either({
            // error state
        }) {
            val orderId: String = it.charge_order.order_id
            chargeService.confirmOrder(orderId, 1, null, null, from)
        }
    }


    /**
     * On success this stores the balance. When `refresh` is true it also posts
     * `RechargeSuccessEvent` so other screens can update. A failure only shows a toast with the
     * error message.
     */
    fun getMyWallet(refresh: Boolean) {
        balanceService.getMyBalance {
            it.either({ error ->
                ToastUtils.showShortToast(AppEnv.getContext(), error.message)
            }) { data ->
                balance.value = data.balance
                if (refresh) {
                    EventBusManager.getInstance().eventBus.post(RechargeSuccessEvent())
                }
            }
        }
    }
}
