/*
 * Acts as the screen's entry point to UserDataService, LinkApplyService and LinkInviteService, and
 * re-exposes their LiveData fields so views observe the service objects directly. The audience and
 * online-user lists share one offset and a page size of 30. Refresh methods reset the offset to 0,
 * so results come back as REFRESH. Load methods send the current offset, which only updateOffset
 * changes.
 */
package com.alvevo.wedding.live.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bralefen.utils.UserUtils

class UserViewModel : ViewModel() {

    private val userDataService = UserDataService()
    private val linkApplyService = LinkApplyService()
    private val linkInviteService = LinkInviteService()
    val inviteResultLiveData = linkInviteService.inviteResult
    /**
     * The failure stream comes from the apply service, while the result stream comes from the
     * invite service.
     */
    val inviteFailedLiveData = linkApplyService.inviteFailed

    val selectedUids = HashSet<String>()
    val countLiveData = MutableLiveData<Int>()

    /**
     * Forwards to the invite service with two null arguments; note that uid and liveType are
     * passed in a different order from this method's parameters.
     */
    fun invite(roomId: String, uid: String?, liveType:Int?, isProom:Boolean) {
        linkInviteService.invite(roomId, liveType, uid, null, null,isProom)
    }

    //房间内人员
    private var offset = 0
    private val pageSize = 30
    val audiencesLiveData = userDataService.audiencesLiveData

    /**
     * Example: after updateOffset(30), loadAudiences requests offset 30, and the result is tagged
     * APPEND.
     */
    fun updateOffset(offset: Int) {
        this.offset = offset
    }

    fun loadAudiences(target: String?,isProom:Boolean) {
        userDataService.getAudiences(target, offset, pageSize,isProom)
    }

    fun refreshAudiences(target: String?,isProom:Boolean) {
        offset = 0
        userDataService.getAudiences(target, offset, pageSize,isProom)
    }

    //连线上麦用户
    val onlineUsersLiveData = userDataService.onlineUsersLiveData
    /**
     * The current user's uid is sent as target; because the offset is shared, a value set for
     * audiences also applies here.
     */
    fun loadOnlineUsers(isProom:Boolean,liveId: String?,liveType: Int?) {
        userDataService.getOnlineUsers(UserUtils.getUid(), offset, pageSize,liveId,liveType,isProom)
    }

    fun refreshOnlineUsers(isProom:Boolean,liveId: String?,liveType: Int?) {
        offset = 0
        userDataService.getOnlineUsers(UserUtils.getUid(), offset, pageSize,liveId,liveType,isProom)
    }

    //在线新人
    val onlineNewUsersLiveData = userDataService.onlineNewUsersLiveData
    /**
     * The new-user list has no paging, so this always fetches a fresh list.
     */
    fun refreshOnlineNewUsers() {
        userDataService.getOnlineNewUsers()
    }

    /**
     * Passes the uid list and count straight to the apply service's multi-invite call.
     */
    fun applyLink(roomId: String , linkType: Int?, uids:List<String>, count:Int?,isProom:Boolean) {
        linkApplyService.requestMultiInvite( roomId,  linkType,  uids, count,isProom)
    }
}
