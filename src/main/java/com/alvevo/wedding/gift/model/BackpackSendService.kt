package com.alvevo.wedding.gift.model

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.gift.request.BackpackSendRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

import java.util.HashMap

class BackpackSendService {
    /**
     * Sends the four ids as string params; onResult gets Right on HTTP 200 with a result bean, otherwise Left.
     */
    fun sendBackpack(
        relate_id: String,
        receiver: String,
        config_id: String,
        dcsn: String,
        onResult: (Either<Failure.FailureCodeMsg, BackpackSendResultBean>) -> Unit
    ) {
        val params = HashMap<String, String>()
        params["relate_id"] = relate_id
        params["receiver"] = receiver
        params["config_id"] = config_id
        params["dcsn"] = dcsn
        val request = BackpackSendRequest(params)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(iRequest: IRequest?, httpResponse: IResponse) {
                if (httpResponse.code == 200 && httpResponse.data is BackpackSendResultBean) {
                    val result = httpResponse.data as BackpackSendResultBean
                    onResult(Either.Right(result))
                } else {
                    // Any non-200 code, or a payload of another type, becomes a Left built from the response.
                    val failure = getFailureCodeMsg(httpResponse)
                    onResult(Either.Left(failure))
                }
            }
        })
        // Sent as a POST; the result reaches the caller only through the listener set above.
        engine.postJson()
    }
}
