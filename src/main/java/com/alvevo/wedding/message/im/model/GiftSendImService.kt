/*
 * Wraps two gift calls that follow the same request-and-callback pattern. bindCheck sends a GET
 * with target, gift_id and a fixed source of "2", and yields a BindCheckBean. sendGift posts JSON
 * and yields a GiftSendResultBean. Each call builds its own engine, so calls share no state. Each
 * response gives one Either: Right only when the code is 200 and the data has the expected type,
 * otherwise Left built by getFailureCodeMsg.
 */
package com.alvevo.wedding.message.im.model

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.gift.model.BindCheckBean
import com.alvevo.wedding.gift.model.GiftSendResultBean
import com.alvevo.wedding.gift.request.BindCheckRequest
import com.alvevo.wedding.message.im.request.GiftSendImRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class GiftSendImService{

    fun bindCheck(
        receiver: String,
        gift_id: String,
        onResult: (result: Either<Failure.FailureCodeMsg, BindCheckBean>) -> Unit
    ) {
        // Unlike sendGift's Any? map, every value here is a String, and receiver is sent under the
        // key target.
        val params = HashMap<String, String>().apply {
            put("target", receiver)
            put("gift_id", gift_id)
            put("source", "2")
        }
        val request = BindCheckRequest(params)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        val listener = object : RequestListener {
            override fun onResponse(
                baseRequest: IRequest?,
                httpResponse: IResponse
            ) {
                // A 200 code whose data has another type still falls to the Left branch.
                if (httpResponse.code == 200 && httpResponse.data is BindCheckBean) {
                    onResult(Either.Right(httpResponse.data as BindCheckBean))
                } else {
                    onResult(Either.Left(getFailureCodeMsg(httpResponse)))
                }
            }
        }
        engine.setRequestListener(listener)
        // bindCheck issues a GET, whereas sendGift posts JSON.
        engine.get()
    }

    fun sendGift(
        useLink: Boolean,
        receiver: String,
        gift_id: String,
        amount: String,
        dcsn: String,
        platform: String?,
        repeatId: String?,
        currency: Int?,
        onResult: (result: Either<Failure.FailureCodeMsg, GiftSendResultBean>) -> Unit
    ) {
        val params = HashMap<String, Any?>().apply {
            put("receiver", receiver)
            put("gift_id", gift_id)
            // amount is passed on as the given string; no parsing or range check happens here.
            put("amount", amount)
            put("dcsn", dcsn)
            put("linking", useLink)
            // Null optionals are left out of the map rather than put with a null value. For
            // example, platform null with currency 1 sends a currency key but no platform key.
            platform?.let { put("platform", it) }
            repeatId?.let { put("repeatId", it) }
            currency?.let { put("currency", it) }
        }
        val request = GiftSendImRequest(params)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        val listener = object : RequestListener {
            override fun onResponse(
                baseRequest: IRequest?,
                httpResponse: IResponse
            ) {
                // As in bindCheck, a 200 reply counts as success only if data is a
                // GiftSendResultBean.
                if (httpResponse.code == 200 && httpResponse.data is GiftSendResultBean) {
                    onResult(Either.Right(httpResponse.data as GiftSendResultBean))
                } else {
                    onResult(Either.Left(getFailureCodeMsg(httpResponse)))
                }
            }
        }
        engine.setRequestListener(listener)
        engine.postJson()
    }
}
