/*
 * Fetches a page of a room's VIP list with an HTTP GET and reports the outcome through a callback
 * as an Either. The three string arguments become query parameters. Whatever the network layer
 * places in response.data picks the branch: a VipListBean becomes Right, and anything else becomes
 * Left via getFailureCodeMsg.
 */
package com.alvevo.wedding.proom.watch.model

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.proom.watch.request.ProomGetVipListRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class ProomVipService {

    fun getMaixuList(
        liveId: String, offset: String, count: String, onResult: (Either<Failure.FailureCodeMsg, VipListBean>) -> Unit
    ) {
        // The room id is sent as target, and offset and count are passed on unchanged as strings.
        val data = hashMapOf(
            "target" to liveId, "offset" to offset, "count" to count
        )
        val request = ProomGetVipListRequest(data)
        HttpEngineFactory.create().also {
            it.setRequest(request)
            it.setRequestListener(object : RequestListener {
                override fun onResponse(iRequest: IRequest, response: IResponse) {
                    when (val result = response.data) {
                        is VipListBean -> {
                            onResult.invoke(Either.Right(result))
                        }
                        else -> {
                            // Any payload that is not a VipListBean, null included, lands here.
                            onResult.invoke(Either.Left(getFailureCodeMsg(response)))
                        }
                    }
                }
            })
            // The method returns at once and the result comes only through onResult.
            it.get()
        }
    }
}
