/*
 * Gives the UI one entry point to load the apply list, reject an apply and invite an applicant,
 * passing each call to the apply service or the invite service. No results are stored here: the
 * three LiveData properties return the services' own objects, so observers see whatever those
 * services post when each request completes.
 */
package com.alvevo.wedding.live.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure

class LinkAppliesViewModel : ViewModel() {
    private val tag = LinkAppliesViewModel::class.java.simpleName

    private val applyService = LinkApplyService()
    private val inviteService = LinkInviteService()

    fun loadApplies(identity: String, isProom: Boolean) {
        applyService.requestApplies(identity, isProom)
    }

    fun rejectApply(roomId: String, ticketId: String, isProom: Boolean) {
        inviteService.rejectApply(roomId, ticketId, isProom)
    }

    fun invite(roomId: String, seatId: Int, ticketId: String?, isProom: Boolean) {
        // Guest id and source are passed as null, so the invite body carries only live_id, seat_id
        // and, when present, ticket_id.
        inviteService.invite(roomId, seatId, null, ticketId, null, isProom)
    }

    val applies: MutableLiveData<Either<Failure, LinkAppliesBean>>
        get() = applyService.applies

    val rejectResult: MutableLiveData<Either<Failure, String>>
        get() = inviteService.rejectResult
    val inviteResult: MutableLiveData<Either<Failure, LinkInviteResultBean>>
        get() = inviteService.inviteResult
}
