/*
 * Makes two network calls for room gifting: a GET that checks whether a receiver and a gift are
 * bound, and a JSON POST that sends a gift. Each call builds a request from a parameter map,
 * attaches it to a new engine from HttpEngineFactory, registers a listener and then starts the
 * call. Results reach the caller only through onResult as an Either. It is Right with the typed
 * bean when the code is 200 and the data has the expected type, and otherwise Left from
 * getFailureCodeMsg.
 */
package com.alvevo.wedding.gift.model

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.gift.request.BindCheckRequest
import com.alvevo.wedding.gift.request.GiftSendRoomRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class GiftSendRoomService {

    fun bindCheck(
        receiver: String,
        gift_id: String,
        onResult: (Either<Failure.FailureCodeMsg, BindCheckBean>) -> Unit
    ) {
        // The source parameter is always sent as the literal "1".
        BindCheckRequest(hashMapOf(
            "target" to receiver,
            "gift_id" to gift_id,
            "source" to "1"
        )).apply request@{
            HttpEngineFactory.create().apply {
                this.setRequest(this@request)
                this.setRequestListener(object : RequestListener {
                    override fun onResponse(request: IRequest?, response: IResponse) {
                        // A 200 code whose data has another type, or is null, still goes to the
                        // failure branch.
                        if (response.code == 200 && response.data is BindCheckBean) {
                            onResult.invoke(Either.Right(response.data as BindCheckBean))
                        } else {
                            onResult.invoke(Either.Left(getFailureCodeMsg(response)))
                        }
                    }
                })
                this.get()
            }
        }
    }

    fun sendGift(
        relate_id: String,
        receiver: String,
        gift_id: String,
        amount: String,
        dcsn: String,
        platform: String?,
        repeatId: String?,
        currency: Int?,
        onResult: (Either<Failure, GiftSendResultBean>) -> Unit
    ) {
        // The required fields always go into the map, and amount is passed on as the caller's
        // string, unchanged.
        val params = hashMapOf<String, Any>(
            "relate_id" to relate_id,
            "receiver" to receiver,
            "gift_id" to gift_id,
            "amount" to amount,
            "dcsn" to dcsn
        )

        // Optional fields are added only when they are non-null, so a null value is left out of
        // the body rather than sent.
        platform?.let {
            params["platform"] = it
        }
        repeatId?.let {
            params["repeat_id"] = it
        }
        currency?.let {
            params["currency"] = it
        }
        GiftSendRoomRequest(params).apply request@{
            HttpEngineFactory.create().apply {
                this.setRequest(this@request)
                this.setRequestListener(object : RequestListener {
                    override fun onResponse(request: IRequest?, response: IResponse) {
                        if (response.code == 200 && response.data is GiftSendResultBean) {
                            onResult.invoke(Either.Right(response.data as GiftSendResultBean))
                        } else {
                            onResult.invoke(Either.Left(getFailureCodeMsg(response)))
                        }
                    }
                })
                // Unlike bindCheck, this call posts the map as a JSON body.
                this.postJson()
            }
        }
    }
}
