/*
 * Runs a recharge flow for an embedded H5 page: prepareOrder creates an order through
 * ChargeService, and confirmOrder confirms it later. Both outcomes are ChargeService's own
 * LiveData, exposed through getters.
 */
package com.alvevo.wedding.dispatch.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.alvevo.wedding.wallet.RechargeOrderBean
import com.alvevo.wedding.wallet.model.ChargeOrderResultBean
import com.alvevo.wedding.wallet.model.ChargeService

class H5InnerPluginViewModel : ViewModel() {
    private val chargeService = ChargeService()
    private var source: String? = null

    val payStatus: MutableLiveData<Either<Failure.FailureCodeMsg, Boolean>>
        get() = chargeService.confirmResult
    val chargeOrderResult: MutableLiveData<Either<Failure.FailureCodeMsg, ChargeOrderResultBean>>
        get() = chargeService.orderResult

    var rechargeOrder: RechargeOrderBean? = null
    val progress = MutableLiveData<Int>()

    /**
     * Keeps the caller's source so confirmOrder can pass it on.
     */
    fun prepareOrder(channel: String?, productId: Long, productType: Int, from: String) {
        this.source = from
        rechargeOrder = RechargeOrderBean(channel, productId, productType)
        chargeService.createOrder(channel, productId, productType)
    }


    fun confirmOrder() {
        // Does nothing if no order result has arrived or the last one failed; otherwise confirms
        // by the created order's id, sending a missing source as an empty string.
        chargeService.orderResult.value?.either({ }) { orderResult ->

            chargeService.confirmOrder(
                orderResult.charge_order.order_id,
                1,
                null,
                null,
                source ?: ""
            )
        }
    }
}
