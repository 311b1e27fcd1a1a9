/*
 * Sends link-invite and link-apply-reject requests and publishes each outcome through its own
 * MutableLiveData, which observers read instead of callbacks. Each call fills a parameter map,
 * creates a fresh engine, attaches a listener and posts JSON. Both listeners map the response to
 * Either in the same way.
 */
package com.alvevo.wedding.proom.live.model

import androidx.lifecycle.MutableLiveData
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.alvevo.wedding.live.model.LinkInviteResultBean
import com.alvevo.wedding.proom.live.request.ProomLinkApplyRejectRequest
import com.alvevo.wedding.proom.live.request.ProomLinkInviteRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class ProomLinkInviteService {
    /**
     * Holds the latest invite outcome; Right carries the guest and ticket ids that were sent.
     */
    val linkInviteResult = MutableLiveData<Either<Failure, LinkInviteResultBean>>()// 邀请结果
    val rejectResult = MutableLiveData<Either<Failure, String>>()// 拒绝结果

    /**
     * Right carries the ticketId passed in, so an observer can tell which application was
     * rejected.
     */
    fun rejectLinkApply(roomId: String, ticketId: String) {
        val params = HashMap<String, Any>()
        params["live_id"] = roomId
        params["ticket_id"] = ticketId
        val engine = HttpEngineFactory.create()
        engine.setRequest(ProomLinkApplyRejectRequest(params))
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(httpRequest: IRequest?, httpResponse: IResponse) {
                val failure = httpResponse.data
                // A 200 means success. Otherwise a FailureCodeMsg already in data is preferred,
                // and one is built from code and message only as a fallback. For example, code 500
                // with plain data gives Left(FailureCodeMsg(500, message)).
                if (httpResponse.code == 200) {
                    // LiveData.value may only be set on the main thread, so this relies on
                    // onResponse being delivered there.
                    rejectResult.value = Either.Right(ticketId)

                } else if (failure is Failure.FailureCodeMsg) {
                    rejectResult.value = Either.Left(failure)

                } else {
                    rejectResult.value = Either.Left(
                        Failure.FailureCodeMsg(
                            httpResponse.code,
                            httpResponse.message
                        )
                    )
                }
            }
        })
        engine.postJson()
    }

    fun inviteLinkGuest(roomId: String, seatId: Int?, guestId: String?, ticketId: String?) {
        // This is built before sending, so the success value echoes exactly the guest and ticket
        // ids of this call.
        val inviteResult = LinkInviteResultBean(guestId, ticketId)
        val params = HashMap<String, Any>()
        params["live_id"] = roomId
        // Null arguments are left out of the map instead of being sent as null values.
        if (seatId != null) {
            params["seat_id"] = seatId
        }
        if (guestId != null) {
            params["guest_id"] = guestId
        }
        if (ticketId != null) {
            params["ticket_id"] = ticketId
        }
        val engine = HttpEngineFactory.create()
        engine.setRequest(ProomLinkInviteRequest(params))
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(httpRequest: IRequest?, httpResponse: IResponse) {
                val failure = httpResponse.data
                if (httpResponse.code == 200) {
                    linkInviteResult.value = Either.Right(inviteResult)

                } else if (failure is Failure.FailureCodeMsg) {
                    linkInviteResult.value = Either.Left(failure)

                } else {
                    linkInviteResult.value = Either.Left(
                        Failure.FailureCodeMsg(
                            httpResponse.code,
                            httpResponse.message
                        )
                    )
                }
            }
        })
        engine.postJson()
    }

}
