/*
 * Fetches two feed lists over HTTP, one through RelatedRequest and one through SuitRequest, each
 * with a new client from HttpEngineFactory. Both methods follow the same path: build the request,
 * attach a listener, send a GET, then hand the caller an Either. The Right side holds the
 * FeedsBean when the HTTP code is 200, and the Left side holds a failure code and message built
 * from the response otherwise.
 */
package com.alvevo.wedding.home.model

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.utils.LivingLog
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.home.request.RelatedRequest
import com.alvevo.wedding.home.request.SuitRequest
import com.alvevo.wedding.live.model.FeedsBean
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class RelatedService {
    /**
     * The result is not returned; it arrives later through onResult, once per call, from inside
     * the listener.
     */
    fun getRelated(onResult: (Either<Failure.FailureCodeMsg, FeedsBean>)->Unit) {
        val request = RelatedRequest()
        val httpClient = HttpEngineFactory.create()
        httpClient.setRequest(request)
        httpClient.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, baseHttpResponse: IResponse?) {
                LivingLog.logDebug("", "---getRelated---httpCode:" + baseHttpResponse!!.code + ",httpData:" + baseHttpResponse!!.data)
                // Only code 200 counts as success, and the cast on the next line expects the body
                // to have been parsed into a FeedsBean. Any other code, such as 204 or 500, goes
                // to the Left branch.
                if (baseHttpResponse?.code == 200) {
                    onResult.invoke(Either.Right(baseHttpResponse.data as FeedsBean))
                } else {
                    onResult.invoke(Either.Left(getFailureCodeMsg(baseHttpResponse)))
                }
            }
        })
        // The listener has to be attached before get() is called, or the response would have
        // nowhere to go.
        httpClient.get()
    }

    /**
     * Same flow as getRelated, for the suit list; RelatedViewModel starts this request first.
     */
    fun getSuit(onResult: (Either<Failure.FailureCodeMsg, FeedsBean>)->Unit) {
        val request = SuitRequest()
        val httpClient = HttpEngineFactory.create()
        httpClient.setRequest(request)
        httpClient.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, baseHttpResponse: IResponse?) {
                LivingLog.logDebug("", "---getSuit---httpCode:" + baseHttpResponse!!.code + ",httpData:" + baseHttpResponse!!.data)
                if (baseHttpResponse?.code == 200) {
                    onResult.invoke(Either.Right(baseHttpResponse.data as FeedsBean))
                } else {
                    onResult.invoke(Either.Left(getFailureCodeMsg(baseHttpResponse)))
                }
            }
        })
        httpClient.get()
    }
}
