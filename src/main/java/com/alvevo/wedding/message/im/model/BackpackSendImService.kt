/*
 * Sends a backpack item to a receiver over HTTP and reports the outcome through a callback.
 * sendBackpack puts the arguments in a parameter map and wraps it in a BackpackSendImRequest. It
 * hands that request to a fresh engine from HttpEngineFactory, attaches a listener and then posts
 * JSON. The listener turns the reply into Either.Right with the result bean, or Either.Left with a
 * failure code and message.
 */
package com.alvevo.wedding.message.im.model

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.gift.model.BackpackSendResultBean
import com.alvevo.wedding.message.im.request.BackpackSendImRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class BackpackSendImService{

    fun sendBackpack(
        useLink: Boolean,
        receiver: String,
        config_id: String,
        dcsn: String,
        onResult: (result: Either<Failure.FailureCodeMsg, BackpackSendResultBean>) -> Unit
    ) {
        val params = HashMap<String, Any?>().apply {
            put("receiver", receiver)
            // config_id is sent under the key gift_id, not under its own name.
            put("gift_id", config_id)
            put("dcsn", dcsn)
            // The map takes Any? so the boolean linking flag can sit beside the string values.
            put("linking", useLink)
        }
        val request = BackpackSendImRequest(params)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        val listener = object : RequestListener {
            override fun onResponse(
                baseRequest: IRequest?,
                httpResponse: IResponse
            ) {
                // Success needs errno 200 and a BackpackSendResultBean in data; anything else
                // becomes a Left.
                if (httpResponse.code == 200 && httpResponse.data is BackpackSendResultBean) {
                    onResult(Either.Right(httpResponse.data as BackpackSendResultBean))
                } else {
                    onResult(Either.Left(getFailureCodeMsg(httpResponse)))
                }
            }
        }
        engine.setRequestListener(listener)
        // The request and listener are set first, so the engine has both when postJson sends the
        // call.
        engine.postJson()
    }
}
