/*
 * Fetches the backpack panel with a GET through a new HTTP engine and passes the outcome to a
 * callback as an Either.
 */
package com.alvevo.wedding.gift.model

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.gift.request.BackpackPanelRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class BackpackService {
    fun getBackpack(
        onResult: (Either<Failure.FailureCodeMsg, BackpackBean>) -> Unit
    ) {
        val request = BackpackPanelRequest()
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(iRequest: IRequest?, httpResponse: IResponse) {
                // Right only when the code is 200 and the payload is already a BackpackBean;
                // anything else becomes a Left built by getFailureCodeMsg.
                if (httpResponse.code == 200 && httpResponse.data is BackpackBean) {
                    val bean = httpResponse.data as BackpackBean
                    onResult(Either.Right(bean))
                } else {
                    val failure = getFailureCodeMsg(httpResponse)
                    onResult(Either.Left(failure))
                }
            }
        })
        // The request and listener are set before get() starts the call, so the response has a
        // handler.
        engine.get()
    }
}
