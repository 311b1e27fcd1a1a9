/*
 * Backs the first-recharge screen by turning the selected product index into a WeChat order,
 * confirming that order and refreshing the wallet afterwards. The order and confirm results come
 * straight from ChargeService's LiveData. confirmOrder only acts after createOrder has produced a
 * successful result.
 */
package com.alvevo.wedding.wallet.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.manager.EventBusManager
import com.bralefen.utils.ToastUtils

class FirstRechargeViewModel : ViewModel() {
    val selectIndex = MutableLiveData<Int>()

    val firstChargeResult:MutableLiveData<Either<Failure.FailureCodeMsg,Boolean>>
        get() = chargeService.confirmResult

    val chargeOrderResult: MutableLiveData<Either<Failure.FailureCodeMsg, ChargeOrderResultBean>>
        get() = chargeService.orderResult

    /**
     * Paired by index with productAmounts, so both lists must keep the same order and length.
     */
    private val productIds = listOf("568a6875068d5", "568a6898b355c")

    private val productAmounts = listOf(6L, 30L)

    private val chargeService = ChargeService()

    private val balanceService = BalanceService()

    fun confirmOrder(from:String) {
        val result = chargeService.orderResult
        // Does nothing when no order result exists yet or the result is a failure.
        result.value?.either({
        }, { orderBean ->
            chargeService.confirmOrder(orderBean.charge_order.order_id, 1, null, null, from)
        })
    }

    fun payByWechat() {
        // Falls back to the first product when nothing is selected. For example, index 1 orders
        // the second id with amount 30.
        val index = selectIndex.value ?: 0
        chargeService.createOrder(
            productIds[index],
            productAmounts[index],
            ChargeType.TYPE_WX.value
        )
    }

    fun getWallet(paySuccess: Boolean) {
        // A failure shows its message as a toast; a success posts RechargeSuccessEvent only when
        // paySuccess is true.
        balanceService.getMyBalance { res ->
            res.either({
                ToastUtils.showShortToast(AppEnv.getContext(), it.message)
            },{
                if (paySuccess) {
                    EventBusManager.getInstance().getEventBus().post(RechargeSuccessEvent())
                }
            })
        }
    }
}
