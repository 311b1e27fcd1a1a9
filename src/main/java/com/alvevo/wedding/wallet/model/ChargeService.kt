/*
 * Runs three charge calls: load packets, create an order, and confirm an order. Each method builds
 * a parameter map, wraps it in its request type, and gives it to a new engine from
 * HttpEngineFactory with a listener. It then posts the request as JSON and returns nothing.
 * Callers get the outcome by observing the matching MutableLiveData, which receives Either.Left
 * with a FailureCodeMsg or Either.Right with the result. confirmOrder takes the same fields that
 * ChargeOrderBean carries, so a caller can pass an order from orderResult to it.
 */
package com.alvevo.wedding.wallet.model

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.wallet.request.ChargeConfirmRequest
import com.alvevo.wedding.wallet.request.ChargeOrderRequest
import com.alvevo.wedding.wallet.request.ChargePacketRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class ChargeService {

    /**
     * Each of these fields holds only the latest outcome of its own call; a new response replaces
     * the old one for every observer.
     */
    val packetsResult: MutableLiveData<Either<Failure.FailureCodeMsg, ChargePacketsBean>> = MutableLiveData()
    val orderResult: MutableLiveData<Either<Failure.FailureCodeMsg, ChargeOrderResultBean>> = MutableLiveData()
    val confirmResult: MutableLiveData<Either<Failure.FailureCodeMsg, Boolean>> = MutableLiveData()

    /**
     * The parameters are fixed: platform "1", offset "0" and count "9", so every call asks for the
     * same first page of at most nine packets.
     */
    fun requestPackets() {
        val param = HashMap<String, String>()
        param["platform"] = "1"
        param["offset"] = "0"
        param["count"] = "9"
        val request = ChargePacketRequest(param)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                // The is check also rejects null, so any payload that is not a ChargePacketsBean,
                // including a missing one, becomes Left.
                if (response.getData() != null && response.getData() is ChargePacketsBean) {
                    val data = response.getData() as ChargePacketsBean
                    packetsResult.value = Either.Right(data)
                } else {
                    val error = getFailureCodeMsg(response)
                    packetsResult.value = Either.Left(error)
                }
            }
        })
        // The request and listener are both set on the engine before the post.
        engine.postJson()
    }

    /**
     * A null packId leaves pack_id out of the body; rmb and paySource are sent as strings, so rmb
     * 600 goes as "600".
     */
    fun createOrder(packId: String?, rmb: Long, paySource: Int) {
        val param = HashMap<String, Any>()
        packId?.let {
            param["pack_id"] = it
        }
        param["rmb"] = rmb.toString()
        param["source"] = paySource.toString()

        val request = ChargeOrderRequest(param)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                if (response.getData() != null && response.getData() is ChargeOrderResultBean) {
                    val data = response.getData() as ChargeOrderResultBean
                    orderResult.value = Either.Right(data)
                } else {
                    val error = getFailureCodeMsg(response)
                    orderResult.value = Either.Left(error)
                }
            }
        })
        engine.postJson()
    }

    /**
     * Unlike createOrder, status is put into the map as an Int rather than a string.
     */
    fun confirmOrder(orderId: String, status: Int, payChannel: String?, cdo: String?, from: String) {
        val param = HashMap<String, Any>()
        param["order_id"] = orderId
        param["status"] = status
        payChannel?.let {
            param["pay_channel"] = it
        }
        cdo?.let {
            param["cdo"] = it
        }
        // TextUtils.isEmpty is true for "", so an empty from leaves the key out, just as a null
        // payChannel or cdo does.
        if (!TextUtils.isEmpty(from)) {
            param["from"] = from
        }
        val request = ChargeConfirmRequest(param)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object :RequestListener{
            override fun onResponse(request: IRequest, response: IResponse) {
                // Success depends only on code 200 and not on the payload, so the Right value is
                // always true and never false.
                if (response.getCode() == 200) {
                    confirmResult.value = Either.Right(true)
                } else {
                    confirmResult.value = Either.Left(getFailureCodeMsg(response))
                }
            }
        })
        engine.postJson()

    }
}
