/*
 * Holds what an audience member's private-room screen observes, and sends that screen's requests.
 * Entering a room runs requestLiveInfo into enterLiveResult, then onEnterLive into liveInfoResult.
 * liveInfo is never written in this class, yet liveId, liveType and most loaders read it, so they
 * do nothing until it holds a room. Linking runs through ProomWatchLinkService, whose LiveData are
 * exposed directly: applyLink or acceptLinkInvite, then restoreLinkStream using the stored ticket
 * and stream, then clearLinkStream. updateControlState turns linkStatus into the bottom bar's
 * apply and link states.
 */
package com.alvevo.wedding.proom.watch.model

import android.app.Activity
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.lib.share.base.ShareCallBackListener
import com.bralefen.lib.share.base.ShareResult
import com.bralefen.env.AppEnv
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.contribution.model.ContributionsBean
import com.alvevo.wedding.gift.GetGiftPanelListener
import com.alvevo.wedding.gift.GiftDataSource
import com.alvevo.wedding.gift.model.BackpackBean
import com.alvevo.wedding.gift.model.BackpackService
import com.alvevo.wedding.gift.model.GiftActivityBean
import com.alvevo.wedding.gift.model.GiftCategory
import com.alvevo.wedding.live.model.LinkSeat
import com.alvevo.wedding.live.model.LiveInfoBean
import com.alvevo.wedding.live.model.LiveService
import com.alvevo.wedding.message.model.MessageService
import com.alvevo.wedding.message.msgbean.MsgLinkInviteBean
import com.alvevo.wedding.message.msgbean.MsgLinkSyncBean
import com.alvevo.wedding.share.ShareService
import com.alvevo.wedding.share.ShareSource
import com.alvevo.wedding.share.ShareUtil
import com.alvevo.wedding.share.WDShareType
import com.alvevo.wedding.wallet.model.BalanceService
import com.alvevo.wedding.watch.LinkWatchStatus
import com.alvevo.wedding.watch.bean.LinkIdBean
import com.alvevo.wedding.watch.bean.LinkStreamBean
import com.alvevo.wedding.watch.bean.LinkTicketBean
import com.alvevo.wedding.watch.bean.LiveBannerBean
import com.alvevo.wedding.watch.request.LiveBannerRequest
import com.alvevo.wedding.yule.live.model.GameBean
import com.alvevo.wedding.yule.live.model.GameService
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

/**
 * State of one private (friends) room as an audience member sees it: the room, its seats and
 * VIP list, the gift panel data, the wallet and the link of this user.
 */
class ProomWatchViewModel : ViewModel() {
    private val liveService = LiveService()
    private val linkService = ProomWatchLinkService()
    private val vipService = ProomVipService()
    private val balanceService = BalanceService()
    private val backpackService = BackpackService()
    private val gameService = GameService()
    private val shareService = ShareService()
    private val messageService = MessageService()

    val liveInfoResult = MutableLiveData<Either<Failure, LiveInfoBean>>()
    val enterLiveResult = MutableLiveData<Either<Failure.FailureCodeMsg, LiveInfoBean>>()
    val checkLiveResult = MutableLiveData<Either<Failure.FailureCodeMsg, LiveInfoBean>>()
    val liveInfo = MutableLiveData<LiveInfoBean>()
    val balance = MutableLiveData<Long>()
    val freeBalance = MutableLiveData<Long>()
    val showFirstRecharge = MutableLiveData<Boolean>()
    val gameData = MutableLiveData<GameBean>()
    val bannerData = MutableLiveData<LiveBannerBean>()
    val giftCategory = MutableLiveData<GiftCategory>()
    val backpackData = MutableLiveData<BackpackBean>()
    val giftActivity = MutableLiveData<GiftActivityBean>()
    val vipList = MutableLiveData<VipListBean>()
    val beautyParams = MutableLiveData<Map<String, Float>>()

    val linkStatus = MutableLiveData<LinkWatchStatus>()
    val observableApplyState = MutableLiveData<Boolean>()
    val observableLinkState = MutableLiveData<Boolean>()
    val observableMuteState = MutableLiveData<Boolean>()
    val observableMuteVideoState = MutableLiveData<Boolean>()
    val seatLiveData = MutableLiveData<MsgLinkSyncBean>()
    val contributionLiveData = MutableLiveData<ContributionsBean>()
    val applyTicketLiveData = MutableLiveData<LinkTicketBean>()
    val linkStreamLiveData = MutableLiveData<LinkStreamBean>()
    val linkIdLiveData = MutableLiveData<LinkIdBean>()
    /**
     * These are the link service's own LiveData, so its replies arrive here with no forwarding
     * code.
     */
    val onLinkApply: MutableLiveData<Either<Failure, LinkTicketBean>> = linkService.ticketLiveData
    val onLinkAccept: MutableLiveData<Either<Failure, LinkStreamBean>> = linkService.streamLiveData
    val onLinkConnect: MutableLiveData<Either<Failure, LiveInfoBean>> = linkService.liveInfoLiveData
    val onLinkDisconnect: MutableLiveData<Either<Failure, Boolean>> = linkService.disconnectLiveData
    val onLinkReject: MutableLiveData<Either<Failure, Boolean>> = linkService.rejectLiveData
    val muteStatus: MutableLiveData<Either<Failure, Boolean>> = linkService.muteLiveData

    /**
     * Returned by getSource.
     */
    var recFrom: String? = null
    /**
     * Set by onInviteAccepted; reset and clearLinkStream clear it. restoreLinkStream prefers its
     * ticket.
     */
    var linkInviteBean: MsgLinkInviteBean? = null
        private set
    /**
     * The uids from the latest sync or gift. onGiftReceived reloads the VIP list only while this
     * is non-empty.
     */
    private var linkedUids: List<String> = emptyList()
    private var watchStart = 0L

    val liveType: Int?
        get() = liveInfo.value?.live_type
    /**
     * Recomputed from liveInfo on each read, so it stays null until liveInfo holds a room.
     */
    private val liveId: String?
        get() = liveInfo.value?.live_id

    private val giftPanelListener = object : GetGiftPanelListener {
        override fun onGiftRequested(platform: String, category: GiftCategory) {
            // Keeps only categories for this room's gift platform.
            if (platform == GIFT_PLATFORM) {
                giftCategory.value = category
            }
        }
    }

    private val shareListener = object : ShareCallBackListener {
        override fun onShareResult(shareResult: ShareResult?) {
            // Reports the share for the current room whatever the result holds.
            shareService.shareResult(ShareSource.SHARE_TYPE_LIVING.ordinal, liveId, LiveShareCallback)
        }
    }

    fun getSource(): String? = recFrom

    fun isOnlineRoom(): Int? = liveType

    /**
     * The reply goes to enterLiveResult, as an entry live info does: the fragment sets the room up
     * from it and then calls onEnterLive.
     */
    fun requestLiveInfo(liveId: String) {
        // The answer arrives asynchronously in enterLiveResult.
        liveService.getLiveInfo(liveId) { enterLiveResult.value = it }
    }

    /**
     * Joins the room's chat group; the room is handed on through liveInfoResult once joined.
     */
    fun onEnterLive(info: LiveInfoBean) {
        // The IM join's outcome is written to liveInfoResult by the service.
        liveService.joinIMRoom(info, liveInfoResult)
    }

    fun quitLive(liveId: String) {
        // Fetches fresh info into checkLiveResult instead of leaving at once.
        liveService.getLiveInfo(liveId) { checkLiveResult.value = it }
    }

    fun startWatch() {
        watchStart = System.currentTimeMillis()
    }

    fun stopWatch() {
        // Leaves the IM room only if a room is known.
        liveId?.let { liveService.quitIMRoom(it) }
        watchStart = 0L
    }

    fun reset() {
        linkInviteBean = null
        linkedUids = emptyList()
        // Back to IDLE, which the call below turns into the apply button shown and the link
        // controls hidden.
        linkStatus.value = LinkWatchStatus.IDLE
        updateControlState()
    }

    fun checkJoinGroupTip() {
        // Only an explicit false shows the toast; a null joined shows nothing.
        if (liveInfo.value?.joined == false) {
            ToastUtils.showShortResToast(AppEnv.getContext(), R.string.yule_join_remind)
        }
    }

    fun refreshBalance() {
        balanceService.getMyBalance { either ->
            either.either({ Unit }, {
                it.balance?.let { b -> balance.value = b }
                it.diamond_balance?.let { b -> freeBalance.value = b }
                Unit
            })
        }
    }

    fun loadExtraData() {
        // The gift activity is not loaded here; loadGiftActivity reads the category, so it must
        // run after the category has arrived.
        loadGiftCategory()
        loadBackpack()
        loadVipList()
    }

    fun loadGiftCategory() {
        GiftDataSource.loadGiftPanel(GIFT_PLATFORM, giftPanelListener)
    }

    fun loadBackpack() {
        backpackService.getBackpack { either ->
            either.either({ Unit }, { backpackData.value = it; Unit; Unit })
        }
    }

    /**
     * The activity shown in the panel is the first gift banner of the loaded categories.
     */
    fun loadGiftActivity() {
        // Null while no category is loaded. Otherwise it takes the first banner found in the gift
        // map's iteration order.
        giftActivity.value = giftCategory.value?.gift?.values?.firstOrNull { it.gift_banner != null }?.gift_banner
    }

    fun loadVipList() {
        val liveId = liveId ?: return
        // Requests the first page, "0", of VIP_PAGE_SIZE entries.
        vipService.getMaixuList(liveId, "0", VIP_PAGE_SIZE) { either ->
            either.either({ Unit }, { vipList.value = it; Unit; Unit })
        }
    }

    fun loadBanner() {
        val liveId = liveId ?: return
        val engine = HttpEngineFactory.create()
        engine.setRequest(LiveBannerRequest(mapOf("live_id" to liveId)))
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                // Unlike the host side, a response that is not a banner clears bannerData to null.
                bannerData.value = response.data as? LiveBannerBean
            }
        })
        engine.get()
    }

    fun loadGame() {
        val liveId = liveId ?: return
        gameService.getGameWithCallback(liveId) { either ->
            either.either({ gameData.value = null; Unit; Unit }, { gameData.value = it; Unit; Unit })
        }
    }

    fun share(activity: Activity, shareType: Int) {
        val liveId = liveId ?: return
        shareService.getShareContent(ShareSource.SHARE_TYPE_LIVING.ordinal, liveId) { either ->
            either.either(DoLiveShareFailureToast) { content ->
                if (shareType == WDShareType.WX.ordinal) {
                    ShareUtil.shareWebToSession(activity, content, shareListener)
                } else if (shareType == WDShareType.WX_GROUP.ordinal) {
                    ShareUtil.shareWebToTimeline(activity, content, shareListener)
                }
                Unit
            }
        }
    }

    fun sendMessage(msg: String) {
        val liveId = liveId ?: return
        messageService.sendBarrage(liveId, msg)
    }

    fun isMatchmaker(uid: String?): Boolean =
        uid != null && TextUtils.equals(uid, liveInfo.value?.matchmaker_info?.uid)

    fun setLinkedUids(uids: List<String>) {
        linkedUids = uids
    }

    fun onLinkSync(msgBean: MsgLinkSyncBean, uids: List<String>?) {
        // A null list keeps the previous uids.
        uids?.let { linkedUids = it }
        seatLiveData.value = msgBean
    }

    /**
     * A gift may change the seats' ranking, so the VIP list is reloaded when someone is linked.
     */
    fun onGiftReceived(uids: List<String>?) {
        uids?.let { linkedUids = it }
        if (linkedUids.isNotEmpty()) loadVipList()
    }

    fun updateContributions(contributions: ContributionsBean) {
        contributionLiveData.value = contributions
    }

    // ---- link ----

    fun isLinking(): Boolean = linkStatus.value == LinkWatchStatus.CONNECT

    /**
     * Either spelling of the flag being true marks the link as automatic.
     */
    fun isAutoLink(): Boolean = linkInviteBean?.autoLink == true || linkInviteBean?.auto_link == true

    /**
     * The bottom bar shows apply while idle and the link controls while linked.
     */
    fun updateControlState() {
        // A missing status counts as IDLE, and any status other than IDLE or CONNECT hides both.
        // For example, CONNECT gives apply false and link true.
        val status = linkStatus.value ?: LinkWatchStatus.IDLE
        observableApplyState.value = status == LinkWatchStatus.IDLE
        observableLinkState.value = status == LinkWatchStatus.CONNECT
    }

    fun onInviteAccepted(bean: MsgLinkInviteBean) {
        linkInviteBean = bean
    }

    fun applyLink(seatId: Int?, isVideo: Boolean) {
        val liveId = liveId ?: return
        // The service's flag is the inverse of isVideo, so a video apply sends false. The reply
        // arrives in onLinkApply.
        linkService.applyLink(liveId, seatId, !isVideo)
    }

    fun acceptLinkInvite(liveId: String, ticketId: String, isVideo: Boolean) {
        linkService.acceptLink(liveId, ticketId, !isVideo)
    }

    fun rejectLinkInvite(liveId: String, ticketId: String, showResult: Boolean) {
        linkService.rejectLink(liveId, ticketId, showResult)
    }

    /**
     * An invite that arrives while linked is declined without telling the observers.
     */
    fun replyLinkInvite(liveId: String, ticketId: String, accept: Boolean) {
        if (accept) {
            // Video unless the invite sets is_voice to true; a missing invite or flag counts as
            // video.
            acceptLinkInvite(liveId, ticketId, linkInviteBean?.is_voice != true)
        } else {
            // Declines without showing the result.
            rejectLinkInvite(liveId, ticketId, false)
        }
    }

    /**
     * The link room is entered: the link is confirmed with the ticket of the apply or invite and
     * the stream that the accept gave.
     */
    fun restoreLinkStream() {
        val liveId = liveId ?: return
        val stream = linkStreamLiveData.value ?: return
        // An accepted invite's ticket is preferred over a stored apply ticket. If the stream or
        // both tickets are missing, no connect request is sent.
        val ticketId = linkInviteBean?.ticket_id ?: applyTicketLiveData.value?.ticket_id ?: return
        linkService.connectLink(liveId, ticketId, stream.sn)
    }

    fun clearLinkStream() {
        val bean = linkIdLiveData.value ?: return
        // Needs the link id. Clearing the invite makes a later restoreLinkStream fall back to the
        // apply ticket.
        linkService.disconnectLink(bean.live_id, bean.link_id)
        linkInviteBean = null
    }

    fun setSeatMuted(seat: LinkSeat, muted: Boolean) {
        val liveId = liveId ?: return
        linkService.linkMute(LinkIdBean(liveId, seat.link_id), muted)
    }

    fun setSeatCameraOff(seat: LinkSeat, cameraOff: Boolean) {
        val liveId = liveId ?: return
        linkService.linkMuteVideo(LinkIdBean(liveId, seat.link_id), cameraOff)
    }

    companion object {
        /**
         * Must match the host side's platform so both load the same gift panel.
         */
        private const val GIFT_PLATFORM = "2"
        private const val VIP_PAGE_SIZE = "20"
    }
}
