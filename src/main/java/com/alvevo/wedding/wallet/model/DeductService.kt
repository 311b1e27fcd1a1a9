/*
 * Sends deduct requests as a JSON POST through an engine from HttpEngineFactory and reports the
 * outcome in one of two ways. The first overload writes into a LiveData owned by this service and
 * exposed through deductLiveData, so every observer sees each result. The second hands the result
 * only to its caller's callback. Both turn a non-200 code into a Left failure and a 200 reply
 * carrying a DeductBean into a Right.
 */
package com.alvevo.wedding.wallet.model

import androidx.lifecycle.MutableLiveData
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.wallet.request.DeductRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class DeductService {
    /**
     * Only this class writes here; outside code reads it through deductLiveData.
     */
    private val resultLiveData = MutableLiveData<Either<Failure.FailureCodeMsg, DeductBean>>()
    val deductLiveData: MutableLiveData<Either<Failure.FailureCodeMsg, DeductBean>>
        get() = resultLiveData

    /** Charges amount for uid; the outcome is posted to deductLiveData. */
    fun deduct(amount: Long, uid: Long) {
        val engine = HttpEngineFactory.create()
        engine.setRequest(DeductRequest(hashMapOf<String, Any>("amount" to amount, "uid" to uid)))
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, resp: IResponse) {
                val data = resp.data
                if (resp.code != 200) {
                    resultLiveData.value = Either.Left(getFailureCodeMsg(resp))
                } else if (data is DeductBean) {
                    resultLiveData.value = Either.Right(data)
                }
            }
        })
        engine.postJson()
    }

    /**
     * Sends type, live_id, link_id, amount and dcsn as the request body and reports through
     * onResult, so concurrent callers each get their own result instead of sharing one LiveData.
     */
    fun deduct(
        type: Int,
        live_id: String,
        link_id: String,
        amount:Long,
        dcsn: String,
        onResult: (Either<Failure.FailureCodeMsg, DeductBean>) -> Unit
    ) {
        val params = hashMapOf<String, Any>(
            "type" to type,
            "live_id" to live_id,
            "link_id" to link_id,
            "amount" to amount,
            "dcsn" to dcsn
        )
        val deductRequest = DeductRequest(params)
        val engine = HttpEngineFactory.create()
        engine.setRequest(deductRequest)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, resp: IResponse) {
                if (resp.code == 200) {
                    val data = resp.data
                    // For a 200 reply with data of any other type, onResult is not called at all.
                    if (data is DeductBean) {
                        onResult(Either.Right(data))
                    }
                } else {
                    onResult(Either.Left(getFailureCodeMsg(resp)))
                }
            }
        })
        engine.postJson()
    }
}
