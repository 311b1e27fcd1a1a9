/*
 * Sends reject and invite requests for link-mic applies, using the proom or the regular request
 * class according to isProom. Each outcome is reported through its own LiveData. Every call
 * creates a new HTTP engine and posts JSON, and the listener sets Right on code 200 and Left
 * otherwise. Success values come from the caller's arguments, not from the response body.
 */
package com.alvevo.wedding.live.model

import androidx.lifecycle.MutableLiveData

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.request.CommonHttpRequest
import com.alvevo.wedding.live.request.LinkApplyRejectRequest
import com.alvevo.wedding.live.request.LinkInviteRequest
import com.alvevo.wedding.proom.live.request.ProomLinkApplyRejectRequest
import com.alvevo.wedding.proom.live.request.ProomLinkInviteRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class LinkInviteService {
    /**
     * Right holds the ids the invite was sent with, so observers can match the result to an
     * applicant.
     */
    val inviteResult = MutableLiveData<Either<Failure, LinkInviteResultBean>>()
    /**
     * Right holds the ticket id of the rejected apply.
     */
    val rejectResult = MutableLiveData<Either<Failure, String>>()

    fun rejectApply(roomId: String, ticketId: String, isProom: Boolean) {
        //拒绝连麦
        val params = HashMap<String, String>()
        params["live_id"] = roomId
        params["ticket_id"] = ticketId

        val request : CommonHttpRequest = if (isProom)
            ProomLinkApplyRejectRequest(params) else LinkApplyRejectRequest(params)

        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest,response: IResponse) {
                // Only the HTTP code decides success; the response body is not read on a 200.
                if (response.code == 200) {
                    rejectResult.value = Either.Right(ticketId)
                } else if (response.data is Failure.FailureCodeMsg) {
                    rejectResult.value = Either.Left(response.data as Failure.FailureCodeMsg)
                } else {
                    rejectResult.value = Either.Left(Failure.FailureCodeMsg(response.code, response.getMessage()))
                }
            }
        })
        engine.postJson()
    }

    fun invite(roomId: String, seatId: Int?, guestId: String?, ticketId: String?,
               source: Int?, isProom: Boolean) {
        // This is built from the arguments before the request is sent, so a success reports the
        // same guestId and ticketId back, even when either is null.
        val resultBean = LinkInviteResultBean(guestId, ticketId)
        val params = HashMap<String, Any>()
        params["live_id"] = roomId
        // Each optional argument is added only when non-null. For example, seatId 1 with a ticket
        // id and a null guestId and source sends live_id, seat_id and ticket_id only.
        seatId?.apply {
            params["seat_id"] = this
        }
        guestId?.apply {
            params["guest_id"] = this
        }
        ticketId?.apply {
            params["ticket_id"] = this
        }
        source?.apply {
            params["source"] = this
        }
        val request: CommonHttpRequest = if (isProom)
            ProomLinkInviteRequest(params) else LinkInviteRequest(params)

        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest,response: IResponse) {
                if (response.code == 200) {
                    inviteResult.value = Either.Right(resultBean)
                } else if (response.data is Failure.FailureCodeMsg) {
                    inviteResult.value = Either.Left(response.data as Failure.FailureCodeMsg)
                } else {
                    inviteResult.value = Either.Left(Failure.FailureCodeMsg(response.code, response.getMessage()))
                }
            }
        })
        engine.postJson()
    }
}
