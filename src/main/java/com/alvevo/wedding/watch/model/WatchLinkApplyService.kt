/*
 * Posts a link application for a live room as JSON and reports the result once through a callback
 * rather than through shared state. The body holds live_id and also seat_id when a seat is given.
 * A LinkTicketBean in the response becomes Either.Right, and any other data becomes Either.Left,
 * built from the response by getFailureCodeMsg.
 */
package com.alvevo.wedding.watch.model

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.watch.bean.LinkTicketBean
import com.alvevo.wedding.watch.request.LinkApplyRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

/**
 * Simplified service for apply for a link.
 */
class WatchLinkApplyService {
    
    /**
     * Apply for a link and return result via callback.
     */
    fun linkApplyWithCallback(
        roomId: String, 
        seatId: Int?, 
        onResult: (Either<Failure.FailureCodeMsg, LinkTicketBean>) -> Unit
    ) {
        val paramMap = HashMap<String, Any>()
        paramMap["live_id"] = roomId
        // A null seatId leaves seat_id out of the body instead of sending a null value.
        seatId?.let {
            paramMap["seat_id"] = it
        }
        
        val request = LinkApplyRequest(paramMap)
        val httpEngine = HttpEngineFactory.create()
        httpEngine.setRequest(request)
        httpEngine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse) {
                val data = response.data
                val result = if (data is LinkTicketBean) {
                    Either.Right(data)
                } else {
                    Either.Left(getFailureCodeMsg(response))
                }
                onResult(result)
            }
        })
        httpEngine.postJson()
    }
}
