/*
 * Fetches one page of dynamic feeds over HTTP GET and hands the caller an Either: a FeedsBean on
 * success or a code-and-message failure otherwise.
 */
package com.alvevo.wedding.home.model

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.utils.LivingLog
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.home.request.DynamicListRequest
import com.alvevo.wedding.live.model.FeedsBean
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class DynamicService {

    fun loadDynamic(topic: String?, lastUpdate: String?, onResult: (Either<Failure.FailureCodeMsg, FeedsBean>) -> Unit) {
        // A null topic or offset leaves that key out of the request, and the page size is fixed at
        // 20.
        val param = HashMap<String, String>()
        topic?.let { param["topic"] = it }
        lastUpdate?.let { param["offset"] = it }
        param["count"] = "20"
        val request = DynamicListRequest(param)
        HttpEngineFactory.create().apply {
            setRequest(request)
            setRequestListener(object : RequestListener {
                override fun onResponse(request: IRequest, response: IResponse) {
                    LivingLog.logDebug("", "---getDynamics---httpCode:${response.getCode()},httpData:${response.getData()}")
                    // Only HTTP 200 counts as success, and its payload is cast straight to
                    // FeedsBean; every other code becomes a failure that getFailureCodeMsg builds
                    // from the response.
                    if (response.getCode() == 200) {
                        val bean = response.getData() as FeedsBean
                        onResult(Either.Right(bean))
                    } else {
                        onResult(Either.Left(getFailureCodeMsg(response)))
                    }
                }

            })
        }.get()
    }
}
