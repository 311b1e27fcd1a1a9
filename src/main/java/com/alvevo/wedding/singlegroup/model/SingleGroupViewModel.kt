/*
 * Keeps the paging position and the selected users for a list screen and forwards loading and
 * inviting to its own SingleGroupService, whose page and invite LiveData it re-exposes through
 * getters. Callers set the offset, then call loadPage; loadFirstPage resets it.
 */
package com.alvevo.wedding.singlegroup.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bralefen.baseui.feed.rlw.PageFailure
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.alvevo.wedding.live.model.SingleUserDataBean

class SingleGroupViewModel: ViewModel() {
    
    val selectedCount = MutableLiveData<Int>()
    /**
     * Only setOffset and loadFirstPage change this; loadPage reads it as-is, so e.g. setOffset(30)
     * then loadPage asks for items from 30 onward as an append.
     */
    private var offset: Int = 0
    private val pageCount: Int = 30
    
    val selectedUids = HashSet<String>()
    
    private val service: SingleGroupService = SingleGroupService()

    val pageLiveData: MutableLiveData<Either<PageFailure, SingleUserDataBean>>
        get() = service.pageLiveData

    val inviteLiveData: MutableLiveData<Either<Failure.FailureCodeMsg, InviteFailedBean>>
        get() = service.inviteLiveData

    fun loadPage(uid: String, liveId: String?, liveType: Int?, gender: Int?, isProom: Boolean) {
        service.fetchSingleUserPage(uid, liveId, liveType, gender, offset, pageCount, isProom)
    }
    
    fun inviteUsers(roomId: String, seatId: Int?, uids: List<String>, source: Int?, isProom: Boolean) {
        service.inviteUsers(roomId, seatId, uids, source, isProom)
    }

    fun loadFirstPage(uid: String, liveId: String?, liveType: Int?, gender: Int?, isProom: Boolean) {
        offset = 0
        service.fetchSingleUserPage(uid, liveId, liveType, gender, 0, pageCount, isProom)
    }
    
    fun setOffset(offset: Int) {
        this.offset = offset
    }
    
}
