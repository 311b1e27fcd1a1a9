/*
 * Loads one page of a group's VIP list with a GET and returns either a ChatVipListBean or a
 * failure code and message. offset and count are passed through as strings unchanged, so the
 * caller decides the paging values. The liveId argument goes out under "group_id".
 */
package com.alvevo.wedding.party.model

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.party.request.PartyGetVipListRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class PartyVipService {
    fun getMaixuList(
        liveId: String,
        offset: String,
        count: String,
        onResult: (Either<Failure.FailureCodeMsg, ChatVipListBean>) -> Unit
    ) {
        val headerMap = hashMapOf<String, String>(
            "group_id" to liveId,
            "offset" to offset,
            "count" to count
        )
        val request = PartyGetVipListRequest(headerMap)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, httpResponse: IResponse) {
                // Unlike the other services, this check ignores the HTTP code. Any response whose
                // data is a ChatVipListBean counts as success, and every other response goes to
                // getFailureCodeMsg.
                if (httpResponse.data is ChatVipListBean) {
                    val data = httpResponse.data as ChatVipListBean
                    onResult(Either.Right(data))
                } else {
                    onResult(Either.Left(getFailureCodeMsg(httpResponse)))
                }
            }
        })
        engine.get()
    }
}
