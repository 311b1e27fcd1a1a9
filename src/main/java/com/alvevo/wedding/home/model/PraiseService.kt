/*
 * Sends like and unlike requests for a feed item, identified by feedId, and reports each outcome
 * to the caller as an Either. Both methods build an identity parameter map, post it as JSON and
 * share the same response handling, differing only in the request class.
 */
package com.alvevo.wedding.home.model

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.utils.LivingLog
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.home.request.PraiseCancelRequest
import com.alvevo.wedding.home.request.PraiseRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class PraiseService {

    /**
     * Calls onResult once per response: Right with the Long the server returns, or Left with the
     * failure code and message taken from the response.
     */
    fun praise(feedId: String, onResult: (Either<Failure.FailureCodeMsg, Long>) -> Unit) {
        val params = HashMap<String, String>()
        params["identity"] = feedId
        val request = PraiseRequest(params)
        val dispatcher = HttpEngineFactory.create()
        dispatcher.setRequest(request)
        dispatcher.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse?) {
                val httpCode = response!!.code
                val httpData = response.data
                LivingLog.logDebug("", "---praise---httpCode:$httpCode,httpData:$httpData")
                // A 200 response whose data is missing or not a Long still ends up in the Left
                // branch, built by getFailureCodeMsg.
                if (httpCode == 200 && httpData != null && httpData is Long) {
                    onResult(Either.Right(httpData))
                } else {
                    val failureCodeMsg = getFailureCodeMsg(response)
                    onResult(Either.Left(failureCodeMsg))
                }
            }
        })
        dispatcher.postJson()
    }

    fun cancelPraise(feedId: String, onResult: (Either<Failure.FailureCodeMsg, Long>) -> Unit) {
        val params = HashMap<String, String>()
        params["identity"] = feedId
        val request = PraiseCancelRequest(params)
        val dispatcher = HttpEngineFactory.create()
        dispatcher.setRequest(request)
        dispatcher.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse?) {
                val httpCode = response!!.code
                val httpData = response.data
                LivingLog.logDebug("", "---cancelPraise---httpCode:$httpCode,httpData:$httpData")
                // Same rule as praise: only a 200 carrying a Long counts as success.
                if (httpCode == 200 && httpData != null && httpData is Long) {
                    onResult(Either.Right(httpData))
                } else {
                    val failureCodeMsg = getFailureCodeMsg(response)
                    onResult(Either.Left(failureCodeMsg))
                }
            }
        })
        dispatcher.postJson()
    }
}
