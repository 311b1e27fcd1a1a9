/*
 * Rejects link applications and sends link invites for a live room as JSON POSTs, publishing each
 * outcome to a LiveData field instead of a callback. Rejections report to ticketResult and invites
 * to inviteResult, with Right for success and Left for a Failure. Each response overwrites the
 * field's previous value, so observers see only the latest outcome.
 */
package com.alvevo.wedding.yule.live.model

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

class YuleLinkInviteService {
    /**
     * Right carries the rejected ticketId echoed from the argument, not a value read from the
     * response.
     */
    val ticketResult = MutableLiveData<Either<Failure, String>>()
    /**
     * Right carries a LinkInviteResultBean built from the guest and ticket ids passed to
     * sendLinkInvite.
     */
    val inviteResult = MutableLiveData<Either<Failure, LinkInviteResultBean>>()

    /**
     * 拒绝用户连接申请
     */
    fun rejectLinkApply(liveId: String, ticketId: String) {

        val postParams = mutableMapOf<String, Any?>()
        postParams["live_id"] = liveId
        postParams["ticket_id"] = ticketId
        val request = ProomLinkApplyRejectRequest(postParams)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                // Any code other than 200 counts as a failure. Echoing the ticketId lets observers
                // tell which application was handled. Because setValue is used, this callback must
                // run on the main thread.
                if (response.code == 200) {
                    ticketResult.value = Either.Right(ticketId)
                    return
                }
                // A FailureCodeMsg already in the response data is passed through unchanged;
                // otherwise one is built from the response's code and message.
                when (response.data) {
                    is Failure.FailureCodeMsg -> {
                        ticketResult.value =
                            Either.Left(response.data as Failure.FailureCodeMsg)
                    }
                    else -> {
                        ticketResult.value =
                            Either.Left(
                                Failure.FailureCodeMsg(
                                    response.code,
                                    response.message
                                )
                            )
                    }
                }
            }
        })
        engine.postJson()

    }

    /**
     * 向用户发送连接邀请
     */
    fun sendLinkInvite(
        liveId: String,
        seatId: Int?,
        guestId: String?,
        ticketId: String?
    ) {
        // Built before the request so the success branch returns the caller's ids unchanged; it
        // holds only guestId and ticketId, not seatId.
        val result = LinkInviteResultBean(guest_id = guestId, ticket_id = ticketId)
        val postParams = mutableMapOf<String, Any?>()
        postParams["live_id"] = liveId
        // Null seat, guest and ticket ids are left out of the body entirely rather than sent as
        // null; live_id is always sent.
        if (seatId != null) {
            postParams["seat_id"] = seatId
        }
        if (guestId != null) {
            postParams["guest_id"] = guestId
        }
        if (ticketId != null) {
            postParams["ticket_id"] = ticketId
        }
        val request = ProomLinkInviteRequest(postParams)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                // Uses the same failure mapping as rejectLinkApply, but writes to inviteResult.
                if (response.code == 200) {
                    inviteResult.value = Either.Right(result)
                    return
                }
                when (response.data) {
                    is Failure.FailureCodeMsg -> {
                        inviteResult.value =
                            Either.Left(response.data as Failure.FailureCodeMsg)
                    }
                    else -> {
                        inviteResult.value =
                            Either.Left(
                                Failure.FailureCodeMsg(
                                    response.code,
                                    response.message
                                )
                            )
                    }
                }
            }
        })
        engine.postJson()
    }
}
