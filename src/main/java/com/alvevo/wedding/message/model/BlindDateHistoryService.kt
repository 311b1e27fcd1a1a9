/*
 * Fetches one page of blind-date history over HTTP and passes the outcome to a callback as an
 * Either. The result is Right with the parsed record list on HTTP 200 and Left with a
 * code-and-message failure otherwise. The caller supplies the paging cursor, and the page size is
 * fixed here.
 */
package com.alvevo.wedding.message.model

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.utils.LivingLog
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.message.request.BlindDateHistoryRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class BlindDateHistoryService {

    fun loadHistory(offset: String, onResult: (Either<Failure.FailureCodeMsg, BlindDateRecordListBean>) -> Unit) {
        val params = HashMap<String, String>().apply {
            put("offset", offset)
            // The page size is sent as a string, so each call asks for at most ten records.
            put("count", "10")
        }
        val request = BlindDateHistoryRequest(params)

        HttpEngineFactory.create().apply {
            setRequest(request)
            setRequestListener(object : RequestListener {
                override fun onResponse(request: IRequest?, httpResponse: IResponse) {

                    LivingLog.logDebug("", "---getFriendList---httpCode:" + httpResponse.code + ",httpData:" + httpResponse.getData())
                    if (httpResponse.code == 200) {
                        @Suppress("UNCHECKED_CAST")
                        val data = httpResponse.getData() as BlindDateRecordListBean
                        onResult(Either.Right(data))
                    } else {
                        val failureCodeMsg = getFailureCodeMsg(httpResponse)
                        onResult(Either.Left(failureCodeMsg))
                    }
                }
            })
            get()
        }

    }
}
