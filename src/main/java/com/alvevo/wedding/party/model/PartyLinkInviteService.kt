/*
 * Sends invite and reject requests for link applications as JSON POSTs and publishes each outcome
 * into a LiveData instead of a callback. Observers of getInviteResult or getRejectResult see the
 * latest value only, so when two calls of one kind overlap, the later response replaces the
 * earlier one.
 */
package com.alvevo.wedding.party.model

import androidx.lifecycle.MutableLiveData
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.live.model.LinkInviteResultBean
import com.alvevo.wedding.party.request.PartyLinkApplyRejectRequest
import com.alvevo.wedding.party.request.PartyLinkInviteRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import java.util.HashMap

class PartyLinkInviteService {
    private val inviteResult = MutableLiveData<Either<Failure.FailureCodeMsg, LinkInviteResultBean>>()
    private val rejectResult = MutableLiveData<Either<Failure.FailureCodeMsg, String>>()

    /**
     * Returns the MutableLiveData itself, so callers can write into it as well as observe it.
     */
    fun getInviteResult() = inviteResult
    fun getRejectResult() = rejectResult

    fun invite(roomId: String, userId: String?,ticketId:String?) {
        // The success value is built from the arguments before sending; it echoes userId and
        // ticketId rather than anything read from the response.
        val ret = LinkInviteResultBean(userId, ticketId)
        val param = HashMap<String, String>()
        param["live_id"] = roomId
        // Null ids are left out of the body, not sent as null: invite("r1", "u1", null) posts only
        // live_id and guest_id.
        if (userId != null) {
            param["guest_id"] = userId
        }
        if (ticketId != null) {
            param["ticket_id"] = ticketId
        }
        val request = PartyLinkInviteRequest(param)
        val ci = HttpEngineFactory.create()
        ci.setRequest(request)
        ci.setRequestListener(object : RequestListener {
            override fun onResponse(iRequest: IRequest, iResponse: IResponse) {
                // Only code 200 counts as success; the response body is not read.
                if (iResponse.code == 200) {
                    inviteResult.value = Either.Right(ret)
                } else {
                    inviteResult.value = Either.Left(getFailureCodeMsg(iResponse))
                }
            }
        })
        ci.postJson()
    }

    fun rejectApply(roomId: String, ticketId: String) {
        val param = HashMap<String, String>()
        param["live_id"] = roomId
        param["ticket_id"] = ticketId
        val request = PartyLinkApplyRejectRequest(param)
        val ci = HttpEngineFactory.create()
        ci.setRequest(request)
        ci.setRequestListener(object : RequestListener {
            override fun onResponse(iRequest: IRequest, iResponse: IResponse) {
                if (iResponse.code == 200) {
                    // The Right value carries the ticketId passed in, so observers can tell which
                    // application was rejected.
                    rejectResult.value = Either.Right(ticketId)
                } else {
                    rejectResult.value = Either.Left(getFailureCodeMsg(iResponse))
                }
            }
        })
        ci.postJson()
    }
}
