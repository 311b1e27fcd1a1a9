/*
 * Drives one party screen. The caller sets the group id first, then fetchGroupInfo (or enterGroup,
 * when the group info is already held) starts a session: a new session id, chat history and red
 * packet cache. Server answers are posted to LiveData fields that the screen observes. Most
 * actions return silently when no group id is set. The link (voice seat) is tracked by linkStatus,
 * IDLE or CONNECT. The voice engine lives in linkManager, which registerMessages creates and
 * leaveGroup stops and drops.
 */
package com.alvevo.wedding.party.viewmodel

import android.app.Activity
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.lib.share.base.ShareCallBackListener
import com.bralefen.lib.share.base.ShareResult
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.emotion.model.EmotionItemBean
import com.alvevo.wedding.gift.GetGiftPanelListener
import com.alvevo.wedding.gift.GiftDataSource
import com.alvevo.wedding.gift.model.BackpackBean
import com.alvevo.wedding.gift.model.BackpackService
import com.alvevo.wedding.gift.model.GiftActivityBean
import com.alvevo.wedding.gift.model.GiftCategory
import com.alvevo.wedding.live.model.LiveInfoBean
import com.alvevo.wedding.message.model.MessageService
import com.alvevo.wedding.message.msgbean.MsgLinkInviteBean
import com.alvevo.wedding.message.msgbean.MsgLinkSyncBean
import com.alvevo.wedding.party.PartyLinkManager
import com.alvevo.wedding.party.RedPacketCache
import com.alvevo.wedding.party.UserVoiceListener
import com.alvevo.wedding.party.model.ChatGroupGetInfoBean
import com.alvevo.wedding.party.model.ChatGroupInfoBean
import com.alvevo.wedding.party.model.ChatGroupRole
import com.alvevo.wedding.party.model.ChatVipListBean
import com.alvevo.wedding.party.model.PartyActivityBean
import com.alvevo.wedding.party.model.PartyChatHistoryBean
import com.alvevo.wedding.party.model.PartyChatService
import com.alvevo.wedding.party.model.PartyEmotionService
import com.alvevo.wedding.party.model.PartyInfoService
import com.alvevo.wedding.party.model.PartyLinkApplyService
import com.alvevo.wedding.party.model.PartyLinkInviteService
import com.alvevo.wedding.party.model.PartyLinkService
import com.alvevo.wedding.party.model.PartyRedPackageService
import com.alvevo.wedding.party.model.PartyVipService
import com.alvevo.wedding.party.model.RedPacketInfoBean
import com.alvevo.wedding.party.request.PartyActivityRequest
import com.alvevo.wedding.share.ShareService
import com.alvevo.wedding.share.ShareSource
import com.alvevo.wedding.share.ShareUtil
import com.alvevo.wedding.share.WDShareType
import com.alvevo.wedding.user.model.UserItemBean
import com.alvevo.wedding.wallet.model.BalanceService
import com.alvevo.wedding.watch.LinkWatchStatus
import com.alvevo.wedding.watch.bean.LinkIdBean
import com.alvevo.wedding.watch.bean.LinkStreamBean
import com.alvevo.wedding.watch.bean.LinkTicketBean
import com.alvevo.wedding.watch.bean.LiveBannerBean
import com.alvevo.wedding.watch.request.LiveBannerRequest
import com.tencent.trtc.TRTCCloudDef
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import java.util.UUID

/**
 * One party (chat group) as its member sees it: the group and the caller's role, the chat, the
 * seats and this user's link (voice seat), red packets, activities and the gift panel data.
 */
class PartyViewModel : ViewModel() {
    private val infoService = PartyInfoService()
    private val chatService = PartyChatService()
    private val linkService = PartyLinkService()
    private val inviteService = PartyLinkInviteService()
    private val applyService = PartyLinkApplyService()
    private val vipService = PartyVipService()
    private val redPackageService = PartyRedPackageService()
    private val messageService = MessageService()
    private val balanceService = BalanceService()
    private val backpackService = BackpackService()
    private val shareService = ShareService()
    internal var linkManager: PartyLinkManager? = null
        private set

    val groupInfo = MutableLiveData<ChatGroupInfoBean>()
    val finishData = MutableLiveData<Boolean>()
    val groupBackground = MutableLiveData<String>()
    val bannerData = MutableLiveData<LiveBannerBean>()
    val partyActivities = MutableLiveData<PartyActivityBean>()
    val redPacketList = MutableLiveData<List<RedPacketInfoBean>>()
    val chatHistory = MutableLiveData<PartyChatHistoryBean>()
    val historyLoaded = MutableLiveData<Boolean>()
    val vipList = MutableLiveData<ChatVipListBean>()
    val inviteCount = MutableLiveData<Int>()
    val freeMicData = MutableLiveData<Boolean>()
    val showFirstRecharge = MutableLiveData<Boolean>()
    val giftCategory = MutableLiveData<GiftCategory>()
    val backpackData = MutableLiveData<BackpackBean>()
    val giftActivity = MutableLiveData<GiftActivityBean>()
    val balanceData = MutableLiveData<Long>()
    val pointsData = MutableLiveData<Long>()

    val linkStatus = MutableLiveData<Int>()
    val isMute = MutableLiveData<Boolean>()
    val linkTicket = MutableLiveData<LinkTicketBean>()
    val linkStream = MutableLiveData<LinkStreamBean>()
    val linkId = MutableLiveData<LinkIdBean>()
    /**
     * These fields are the link service's own LiveData objects, so whatever that service posts
     * reaches the observers of the view model directly.
     */
    val linkApplyResult: MutableLiveData<Either<Failure.FailureCodeMsg, LinkTicketBean>> = linkService.ticketLiveData
    val linkAcceptResult: MutableLiveData<Either<Failure.FailureCodeMsg, LinkStreamBean>> = linkService.streamLiveData
    val linkConnectResult: MutableLiveData<Either<Failure.FailureCodeMsg, LiveInfoBean>> = linkService.liveInfoLiveData
    val linkCancelResult: MutableLiveData<Either<Failure.FailureCodeMsg, Boolean>> = linkService.rejectLiveData
    val linkCloseResult: MutableLiveData<Either<Failure.FailureCodeMsg, Boolean>> = linkService.disconnectLiveData
    /**
     * Unlike the link results above, these two are filled here, from the callbacks in muteUser and
     * kickLink.
     */
    val linkMuteResult = MutableLiveData<Either<Failure.FailureCodeMsg, Boolean>>()
    val linkKickResult = MutableLiveData<Either<Failure.FailureCodeMsg, Boolean>>()

    private var groupId: String? = null
    private var groupGetInfo: ChatGroupGetInfoBean? = null
    private var role: Int? = null
    private var masterUser: UserItemBean? = null
    /**
     * Admin uids from the last applied group info, used by getUserRole.
     */
    private var admins: List<String> = emptyList()
    private var from: String? = null
    private var sessionId: String? = null
    private var replayPosition = 0
    private var linkInvite: MsgLinkInviteBean? = null
    private var inviteDialogShowing = false
    private var listener: PartyViewModelListener? = null
    /**
     * The uid is read once, when the view model is created.
     */
    private val myUid = UserUtils.getUid()

    /**
     * GiftDataSource passes the platform with each answer; only answers for GIFT_PLATFORM reach
     * giftCategory. The listener is removed in onCleared.
     */
    private val giftPanelListener = object : GetGiftPanelListener {
        override fun onGiftRequested(platform: String, category: GiftCategory) {
            if (platform == GIFT_PLATFORM) {
                giftCategory.value = category
            }
        }
    }

    private val shareListener = object : ShareCallBackListener {
        override fun onShareResult(shareResult: ShareResult?) {
            // The result is reported for every callback, whatever shareResult holds, including
            // null.
            shareService.shareResult(ShareSource.SHARE_TYPE_CHAT_GROUP.ordinal, groupId, PartyViewModelLiveShareCallback)
        }
    }

    /**
     * Speakers whose voice is heard right now are handed to the listener.
     */
    private val voiceListener = object : UserVoiceListener {
        override fun onUserVoiceVolumes(userVolume: ArrayList<TRTCCloudDef.TRTCVolumeInfo>) {
            // Only volumes strictly above SPEAKING_VOLUME count, and an entry with an empty userId
            // is taken as this user. For example, entries ("", 30), ("b", 5) and ("c", 11) give
            // [myUid, "c"].
            val uids = userVolume.filter { it.volume > SPEAKING_VOLUME }
                .map { if (TextUtils.isEmpty(it.userId)) myUid else it.userId }
            listener?.onLinkUsersChanged(uids)
        }
    }

    fun setGroupId(groupId: String?) {
        // A null id is ignored, so the previous group id stays.
        if (groupId != null) this.groupId = groupId
    }

    fun getGroupId(): String? = groupId

    fun setGroupGetInfo(bean: ChatGroupGetInfoBean?) {
        groupGetInfo = bean
    }

    fun getGroupGetInfo(): ChatGroupGetInfoBean? = groupGetInfo

    fun setFrom(from: String?) {
        this.from = from
    }

    fun getFrom(): String? = from

    fun getSessionId(): String? = sessionId

    fun setListener(listener: PartyViewModelListener?) {
        this.listener = listener
    }

    fun getReplayPosition(): Int = replayPosition

    fun setReplayPosition(position: Int) {
        replayPosition = position
    }

    fun setLinkInvite(bean: MsgLinkInviteBean?) {
        linkInvite = bean
    }

    fun isInviteDialogShowing(): Boolean = inviteDialogShowing

    fun setInviteDialogShowing(showing: Boolean) {
        inviteDialogShowing = showing
    }

    // ---- group ----

    /**
     * Loads the group and joins its chat; a group that can't be entered closes the screen.
     */
    fun fetchGroupInfo() {
        val id = groupId ?: return
        // The second argument receives the background as soon as the service gives it, separately
        // from the result. On success the info is stored, a session is started and then role,
        // master, admins and groupInfo are applied.
        infoService.getPartyInfo(id, { groupBackground.value = it }) { either ->
            either.either({
                ToastUtils.showShortToast(AppEnv.getContext(), it.message)
                finishData.value = true
                Unit
            }, {
                groupGetInfo = it
                startGroup()
                applyGroupGetInfo(it)
                Unit
            })
        }
    }

    /**
     * Joins the chat of a group whose info the caller already holds.
     */
    fun enterGroup() {
        val info = groupGetInfo ?: return
        // startGroup runs at once, without waiting for the room result; a failure that arrives
        // later only shows a toast and closes the screen.
        infoService.enterIMRoom(info) { either ->
            either.either({
                ToastUtils.showShortToast(AppEnv.getContext(), it.message)
                finishData.value = true
                Unit
            }, { Unit })
        }
        startGroup()
    }

    private fun startGroup() {
        // Each session gets a new id and starts with history not loaded and link IDLE. These
        // resets happen even when no group id is set; only the history and red packet loads need
        // one.
        sessionId = UUID.randomUUID().toString()
        historyLoaded.value = false
        linkStatus.value = LinkWatchStatus.IDLE.ordinal
        val id = groupId ?: return
        RedPacketCache.loadGroup(id)
        chatService.getHistoryList(id) { either ->
            either.either(PartyViewModelGetHistoryChatFailure) { chatHistory.value = it; Unit; Unit }
        }
    }

    fun applyGroupGetInfo(bean: ChatGroupGetInfoBean) {
        role = bean.role
        masterUser = bean.master
        // A missing admin list becomes empty, so getUserRole finds no admins.
        admins = bean.admins ?: emptyList()
        groupInfo.value = bean.data
    }

    fun getRole(): Int? = role

    fun isAdmin(): Boolean =
        role == ChatGroupRole.CHAT_GROUP_ROLE_MASTER.ordinal || role == ChatGroupRole.CHAT_GROUP_ROLE_ADMIN.ordinal

    /**
     * The master from groupInfo comes first; the master user from the get-info answer is used when
     * groupInfo has none.
     */
    fun getMasterUid(): String? = groupInfo.value?.master ?: masterUser?.uid

    fun getMasterUser(): UserItemBean? = masterUser

    /**
     * The master check comes before the admin check, so a master who is also in admins gets
     * MASTER. For example, with master "a" and admins ["b"], "a" gives MASTER, "b" gives ADMIN,
     * and "c" or null gives NORMAL.
     */
    fun getUserRole(uid: String?): Int = when {
        uid == null -> ChatGroupRole.CHAT_GROUP_ROLE_NORMAL.ordinal
        TextUtils.equals(uid, getMasterUid()) -> ChatGroupRole.CHAT_GROUP_ROLE_MASTER.ordinal
        admins.contains(uid) -> ChatGroupRole.CHAT_GROUP_ROLE_ADMIN.ordinal
        else -> ChatGroupRole.CHAT_GROUP_ROLE_NORMAL.ordinal
    }

    /**
     * Starts the voice engine and listens to the group's voice room.
     */
    fun registerMessages() {
        // An existing manager is reused, so a second call doesn't start a second one. The voice
        // room is entered by master uid and is skipped while the master is still unknown.
        val manager = linkManager ?: PartyLinkManager().also { linkManager = it }
        manager.startEngine()
        manager.setVoiceListener(voiceListener)
        getMasterUid()?.let { manager.enterVoiceRoomAsAudience(it) }
    }

    fun leaveGroup() {
        // The link is left first because releaseLink leaves the voice room through linkManager,
        // which is dropped a few lines later. Clearing the listener stops voice and seat callbacks
        // from reaching the screen after leaving.
        if (isLinking()) leaveLink()
        linkManager?.setVoiceListener(null)
        linkManager?.stopEngine()
        linkManager = null
        groupId?.let { infoService.quitIMRoom(it) }
        listener = null
    }

    fun fetchGroupBackground() {
        // Only the current groupInfo is read, with no request; a missing background keeps the last
        // value.
        groupInfo.value?.group_bg?.let { groupBackground.value = it }
    }

    fun fetchBanner() {
        val id = groupId ?: return
        val engine = HttpEngineFactory.create()
        // The banner is requested with the group id as live_id. Any answer that isn't a
        // LiveBannerBean is ignored.
        engine.setRequest(LiveBannerRequest(mapOf("live_id" to id)))
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                (response.data as? LiveBannerBean)?.let { bannerData.value = it }
            }
        })
        engine.get()
    }

    fun fetchActivities(groupId: String) {
        val engine = HttpEngineFactory.create()
        engine.setRequest(PartyActivityRequest(mutableMapOf("group_id" to groupId)))
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                (response.data as? PartyActivityBean)?.let { partyActivities.value = it }
            }
        })
        engine.get()
    }

    fun fetchVipList() {
        val id = groupId ?: return
        // This always loads the first page (cursor "0") of VIP_PAGE_SIZE members, and failures are
        // ignored.
        vipService.getMaixuList(id, "0", VIP_PAGE_SIZE) { either ->
            either.either({ Unit }, { vipList.value = it; Unit; Unit })
        }
    }

    fun refreshOnlineUsers() {
        fetchVipList()
    }

    /**
     * A member who is shown linked but holds no seat any more is taken off the link.
     */
    fun updateVipList(bean: ChatVipListBean) {
        // This user counts as seated only with an entry whose is_seat is true. If the link is
        // CONNECT and the entry is missing or not seated, releaseLink runs; it only resets local
        // state and the voice room and sends no disconnect request.
        val onSeat = bean.data?.any { it.is_seat == true && TextUtils.equals(it.data.uid, myUid) } == true
        if (isLinking() && !onSeat) {
            releaseLink()
        }
    }

    fun checkLink() {
        vipList.value?.let { updateVipList(it) }
    }

    fun syncLink(bean: MsgLinkSyncBean) {
        // The pending apply count reaches inviteCount only for masters and admins.
        bean.applied_count?.let { if (isAdmin()) inviteCount.value = it }
        val onSeat = bean.seats?.any { TextUtils.equals(it.user_info?.uid, myUid) } == true
        if (isLinking() && !onSeat) {
            releaseLink()
        }
        // The member list is refetched after every sync, whether or not the link was released.
        fetchVipList()
    }

    fun fetchApplyCount() {
        val id = groupId ?: return
        // A missing count is shown as 0.
        applyService.getApplies(id) { either ->
            either.either(PartyViewModelLoadApplyCountFailure) { inviteCount.value = it.count ?: 0; Unit; Unit }
        }
    }

    fun setFreeMic(freeMic: Boolean) {
        val id = groupId ?: return
        linkService.freeMic(id, freeMic) { either ->
            either.either(PartyViewModelFreeMicFailure) { freeMicData.value = it; Unit; Unit }
        }
    }

    /**
     * Invites are taken without asking while the group has free mic on.
     */
    fun isAutoAccept(): Boolean = freeMicData.value == true

    // ---- red packets ----

    fun fetchRedPackets() {
        val id = groupId ?: return
        redPackageService.getRedPacketList(id) { either ->
            either.either(PartyViewModelGetRedPacketListFailure) { redPacketList.value = it.list ?: emptyList(); Unit; Unit }
        }
    }

    fun fetchRedPacket(packetId: String, onStatus: (Int) -> Unit) {
        val id = groupId ?: return
        redPackageService.getInfo(id, packetId) { either ->
            either.either({
                ToastUtils.showShortToast(AppEnv.getContext(), it.message)
                // 0 is passed both on failure and when the answer has no status. The cache is
                // updated only on success.
                onStatus(0)
                Unit
            }, {
                val status = it.status ?: 0
                RedPacketCache.updatePacket(id, it.packet_id, status)
                onStatus(status)
                Unit
            })
        }
    }

    // ---- chat ----

    fun sendMessage(msg: String, onResult: (Boolean) -> Unit) {
        // Without a group the callback gets false right away and nothing is sent.
        val id = groupId ?: return onResult(false)
        messageService.sendBarrageWithCallback(id, msg, onResult)
    }

    fun sendAtMessage(msg: String, uid: String, nickname: String) {
        val id = groupId ?: return
        messageService.sendAtBarrage(id, msg, uid, nickname)
    }

    fun sendBiaoqing(url: String) {
        val id = groupId ?: return
        messageService.sendFaceBarrage(id, url)
    }

    fun sendEmotion(emotion: EmotionItemBean) {
        val id = groupId ?: return
        PartyEmotionService.sendEmotion(emotion.emotion_id, id, PartyViewModelSendEmotion)
    }

    fun share(activity: Activity, shareType: Int) {
        val id = groupId ?: return
        // The content is loaded first; only the WX and WX_GROUP types share it, and any other type
        // does nothing with it.
        shareService.getShareContent(ShareSource.SHARE_TYPE_CHAT_GROUP.ordinal, id) { either ->
            either.either(PartyViewModelDoLiveShare) { content ->
                if (shareType == WDShareType.WX.ordinal) {
                    ShareUtil.shareWebToSession(activity, content, shareListener)
                } else if (shareType == WDShareType.WX_GROUP.ordinal) {
                    ShareUtil.shareWebToTimeline(activity, content, shareListener)
                }
                Unit
            }
        }
    }

    // ---- gift panel and wallet ----

    fun fetchGiftCategory() {
        // The panel arrives later through giftPanelListener and is posted to giftCategory.
        GiftDataSource.loadGiftPanel(GIFT_PLATFORM, giftPanelListener)
    }

    fun fetchBackpack() {
        backpackService.getBackpack { either ->
            either.either({ Unit }, { backpackData.value = it; Unit; Unit })
        }
    }

    /**
     * The activity shown in the panel is the first gift banner of the loaded categories.
     */
    fun fetchGiftActivity() {
        // This uses the already loaded category, with no request. If no gift has a banner,
        // giftActivity keeps its last value.
        giftCategory.value?.gift?.values?.firstOrNull { it.gift_banner != null }?.gift_banner?.let {
            giftActivity.value = it
        }
    }

    fun refreshBalance() {
        balanceService.getMyBalance { either ->
            either.either({ Unit }, {
                // A missing balance keeps the last posted value. The gift panel is reloaded on
                // every call.
                it.balance?.let { b -> balanceData.value = b }
                it.diamond_balance?.let { b -> pointsData.value = b }
                Unit
            })
        }
        fetchGiftCategory()
    }

    // ---- link ----

    fun setLinkStatus(status: Int) {
        linkStatus.value = status
    }

    /**
     * Only CONNECT counts as linking; every other status counts as not linked.
     */
    fun isLinking(): Boolean = linkStatus.value == LinkWatchStatus.CONNECT.ordinal

    fun applyLink() {
        val id = groupId ?: return
        linkService.apply(id)
    }

    fun acceptLinkInvite(liveId: String, ticketId: String, accept: Boolean) {
        // The accept result arrives in linkAcceptResult. Both answers clear the dialog flag; the
        // reject path clears it too.
        if (accept) {
            linkService.accept(liveId, ticketId)
        } else {
            rejectLinkInvite(liveId, ticketId)
        }
        inviteDialogShowing = false
    }

    fun rejectLinkInvite(liveId: String, ticketId: String) {
        linkService.reject(liveId, ticketId, true)
        inviteDialogShowing = false
    }

    /**
     * The accepted link is confirmed with the ticket of the apply or invite and the stream that
     * the accept gave, and this user speaks in the group's voice room.
     */
    fun startLink() {
        // The ticket of a pending invite comes before the ticket of this user's own apply. Without
        // a group, an accepted stream or a ticket nothing happens. The voice room switches to
        // speaker before the connect request is sent, and the switch doesn't wait for
        // linkConnectResult.
        val id = groupId ?: return
        val stream = linkStream.value ?: return
        val ticketId = linkInvite?.ticket_id ?: linkTicket.value?.ticket_id ?: return
        getMasterUid()?.let { linkManager?.enterVoiceRoomAsSpeaker(it) }
        linkService.connect(id, ticketId, stream.sn)
    }

    fun leaveLink() {
        val id = groupId ?: return
        // A disconnect is sent only when a link id is known; the local release runs in every case.
        val link = linkId.value
        if (link != null) {
            linkService.disconnect(id, link.link_id)
        }
        releaseLink()
    }

    fun releaseLink() {
        linkManager?.leaveVoiceRoom()
        // Clearing the invite makes the next startLink use the apply ticket unless a new invite is
        // set.
        linkInvite = null
        linkStatus.value = LinkWatchStatus.IDLE.ordinal
    }

    fun acceptLinkApply(liveId: String, ticketId: String) {
        // An apply is accepted by sending an invite with the apply's ticket.
        inviteService.invite(liveId, null, ticketId)
    }

    fun rejectLinkApply(liveId: String, ticketId: String) {
        inviteService.rejectApply(liveId, ticketId)
    }

    fun kickLink(linkId: String) {
        val id = groupId ?: return
        // The kick result is both posted to linkKickResult and passed to PartyViewModelLinkKick.
        linkService.kick(id, linkId) {
            linkKickResult.value = it
            PartyViewModelLinkKick(it)
        }
    }

    /**
     * Turns a seated user's sound on or off; pub marks this user's own mic.
     */
    fun muteUser(uid: String, pub: Boolean) {
        val id = groupId ?: return
        // Only a seated member of the loaded list with a link id can be muted; anyone else is left
        // alone.
        val seat = vipList.value?.data?.firstOrNull { TextUtils.equals(it.data.uid, uid) && it.is_seat == true } ?: return
        val seatLinkId = seat.link_id ?: return
        // The new state is the opposite of the seat's current one: true becomes false, while false
        // or null becomes true.
        val muted = seat.is_mute != true
        val handler = PartyViewModelDoMuteInlinedLambda(this, uid, muted, pub)
        linkService.mute(LinkIdBean(id, seatLinkId), muted) {
            linkMuteResult.value = it
            handler(it)
        }
    }

    fun toggleMute() {
        // Toggles this user's own seat using the loaded member list.
        muteUser(myUid, true)
    }

    override fun onCleared() {
        // The engine stops here only if leaveGroup hasn't already dropped linkManager.
        GiftDataSource.removeListener(giftPanelListener)
        linkManager?.stopEngine()
    }

    companion object {
        private const val GIFT_PLATFORM = "3"
        private const val VIP_PAGE_SIZE = "20"
        /**
         * Volume threshold for voiceListener; a speaker must be strictly above it.
         */
        private const val SPEAKING_VOLUME = 10
    }
}
