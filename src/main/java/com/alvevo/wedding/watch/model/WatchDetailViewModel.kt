/*
 * Holds a watched room's state as LiveData fields that the screen observes, and fills them from
 * service callbacks. loadLiveDetail fetches the room and hands it to joinLiveRoom, and only a
 * successful join stamps watchStart and posts to enterLiveInfo. liveId is shared by many requests
 * and is set by loadLiveDetail, setLiveId or setLiveInfo; calls that need it return without doing
 * anything while it is null. Link actions go through WatchLinkService and read the ticket, stream
 * and link id held in linkTicket, linkStream and linkIdBean, which this class only reads.
 * stopSession resets the per-session state but keeps liveId.
 */
package com.alvevo.wedding.watch.model

import android.app.Activity
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.lib.share.base.ShareCallBackListener
import com.bralefen.lib.share.base.ShareResult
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
import com.alvevo.wedding.live.model.LiveTypeBean
import com.alvevo.wedding.live.model.PKInfoBean
import com.alvevo.wedding.message.model.MessageService
import com.alvevo.wedding.message.msgbean.MsgKickRoomBean
import com.alvevo.wedding.message.msgbean.MsgLinkInviteBean
import com.alvevo.wedding.message.msgbean.MsgLinkSyncBean
import com.alvevo.wedding.message.msgbean.MsgPrivateInfoBean
import com.alvevo.wedding.message.msgbean.MsgSwitchLiveTypeBean
import com.alvevo.wedding.share.ShareService
import com.alvevo.wedding.share.ShareSource
import com.alvevo.wedding.share.ShareUtil
import com.alvevo.wedding.share.WDShareType
import com.alvevo.wedding.utils.isExclusiveType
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
 * State of the room a WatchDetailItemFragment shows: the room, its gifts, the viewer's wallet and
 * the viewer's link. WatchDeductManager and WatchFinishView read the activity's instance.
 */
class WatchDetailViewModel : ViewModel() {
    private val liveService = LiveService()
    /**
     * Must stay above the onLink fields, whose initializers call it. Kotlin runs property
     * initializers in order, so moving it below them would make those calls fail on a null.
     */
    private val linkService = WatchLinkService()
    private val balanceService = BalanceService()
    private val backpackService = BackpackService()
    private val gameService = GameService()
    private val shareService = ShareService()
    private val messageService = MessageService()

    /** The result of entering the room (joining its chat group). */
    val enterLiveInfo = MutableLiveData<Either<Failure.FailureCodeMsg, LiveInfoBean>>()
    /** The room's details, once entered or when handed in by the caller. */
    val liveDetailData = MutableLiveData<Either<Failure, LiveInfoBean>>()
    /** The result of the check whether the room is still open. */
    val liveFinish = MutableLiveData<Either<Failure.FailureCodeMsg, LiveInfoBean>>()
    /**
     * Changed in place by onSwitchLiveType. liveType, isExclusive, isPagerMode and isVipUser all
     * read it.
     */
    val liveInfoData = MutableLiveData<LiveInfoBean>()
    val liveTypeData = MutableLiveData<MsgSwitchLiveTypeBean>()
    val exclusiveVoiceData = MutableLiveData<Boolean>()
    val pkInfoData = MutableLiveData<PKInfoBean?>()
    val privateInfoData = MutableLiveData<MsgPrivateInfoBean>()
    val kickRoomData = MutableLiveData<MsgKickRoomBean>()
    val contributionsData = MutableLiveData<ContributionsBean>()
    val seatData = MutableLiveData<MsgLinkSyncBean>()
    val giftCategoryData = MutableLiveData<GiftCategory>()
    val backpackData = MutableLiveData<BackpackBean>()
    val giftActivityData = MutableLiveData<GiftActivityBean>()
    val giftStateData = MutableLiveData<Map<String, Boolean>>()
    val bannerData = MutableLiveData<LiveBannerBean>()
    val gameData = MutableLiveData<GameBean>()
    /**
     * Set only when a balance reply carries a non-null balance; a failure keeps the last value.
     */
    val balanceData = MutableLiveData<Long>()
    /**
     * Fed by FreeCardService.refresh, which reports only a reply with code 200 and an Int count.
     */
    val freecardNumber = MutableLiveData<Int>()
    val beautyParams = MutableLiveData<Map<String, Float>?>()
    val observableMuteState = MutableLiveData<Boolean>()
    val observableMuteVideoState = MutableLiveData<Boolean>()
    val holdOnStateData = MutableLiveData<Boolean>()

    val linkWatchStatusData = MutableLiveData<LinkWatchStatus>()
    val linkIdBean = MutableLiveData<LinkIdBean>()
    val linkTicket = MutableLiveData<LinkTicketBean>()
    val linkStream = MutableLiveData<LinkStreamBean>()
    val onLinkApply: MutableLiveData<Either<Failure, LinkTicketBean>> = linkService.getTicketLiveData()
    val onLinkAccept: MutableLiveData<Either<Failure, LinkStreamBean>> = linkService.getStreamLiveData()
    val onLinkConnect: MutableLiveData<Either<Failure, LiveInfoBean>> = linkService.getLiveInfoLiveData()
    val onLinkDisconnect: MutableLiveData<Either<Failure, Boolean>> = linkService.getDisconnectLiveData()
    val onLinkReject: MutableLiveData<Either<Failure, Boolean>> = linkService.getRejectLiveData()

    var recFrom: String? = null
    /**
     * Set by setLinkInvite and cleared by disconnectLink and stopSession. connectLink prefers its
     * ticket over linkTicket, and isAutoLink reads its autoLink flag.
     */
    var linkInvite: MsgLinkInviteBean? = null
        private set
    private var liveId: String? = null
    private var pendingGiftId: String? = null
    private var noticeEnabled = true
    /**
     * Replaced only when a gift or link sync brings a non-null list. loadUserState and
     * refreshGiftState build giftStateData from it.
     */
    private var linkedUids: List<String> = emptyList()
    /**
     * Holds the time in milliseconds at which joinLiveRoom succeeded, or 0 when no session runs.
     * watchDuration treats 0 as not watching.
     */
    private var watchStart = 0L

    /**
     * Null until setLiveInfo has given liveInfoData a value.
     */
    val liveType: Int?
        get() = liveInfoData.value?.live_type

    /** Seconds watched since the room was entered. */
    val watchDuration: Int
        get() = if (watchStart == 0L) 0 else ((System.currentTimeMillis() - watchStart) / 1000).toInt()

    /**
     * Handed to GiftDataSource.loadGiftPanel. Whatever category it delivers replaces
     * giftCategoryData, whatever the gift id.
     */
    private val giftPanelListener = object : GetGiftPanelListener {
        override fun onGiftRequested(giftId: String, category: GiftCategory) {
            giftCategoryData.value = category
        }
    }

    /**
     * Every share result, successful or not, is reported for the current liveId, and the report's
     * reply is ignored.
     */
    private val shareListener = object : ShareCallBackListener {
        override fun onShareResult(result: ShareResult?) {
            shareService.shareResult(ShareSource.SHARE_TYPE_LIVING.ordinal, liveId) { }
        }
    }

    /**
     * Sets only the id. liveInfoData stays as it was, so liveType may still describe an earlier
     * room.
     */
    fun setLiveId(liveId: String?) {
        this.liveId = liveId
    }

    /**
     * Keeps liveId in step with the bean, so later requests target this room.
     */
    fun setLiveInfo(bean: LiveInfoBean) {
        liveId = bean.live_id
        liveInfoData.value = bean
    }

    /**
     * Hands in details the caller already has, in the same Right form that refreshLiveDetail
     * posts.
     */
    fun setLiveDetail(bean: LiveInfoBean) {
        liveDetailData.value = Either.Right(bean)
    }

    fun setLinkInvite(invite: MsgLinkInviteBean?) {
        linkInvite = invite
    }

    fun setNoticeEnabled(enabled: Boolean) {
        noticeEnabled = enabled
    }

    fun setPendingGiftId(giftId: String?) {
        pendingGiftId = giftId
    }

    /**
     * Fetches the room and joins its chat group; enterLiveInfo gets the result.
     */
    fun loadLiveDetail(liveId: String) {
        // Stored before the fetch, so requests made while it runs already use this room.
        this.liveId = liveId
        // A failed fetch goes straight to enterLiveInfo. Success continues into joinLiveRoom,
        // which posts the result once the join answers.
        liveService.getLiveInfo(liveId) { either ->
            either.either({ enterLiveInfo.value = Either.Left(it) }, { joinLiveRoom(it) })
        }
    }

    /** Joins the room's chat group and starts the watch time; enterLiveInfo gets the result. */
    fun joinLiveRoom(info: LiveInfoBean) {
        // A fresh LiveData for each join carries joinIMRoom's result. Observing it forever
        // delivers that result without any lifecycle owner.
        val joined = MutableLiveData<Either<Failure, LiveInfoBean>>()
        joined.observeForever { result ->
            result.either({
                // enterLiveInfo holds only FailureCodeMsg. Any other failure is turned into one
                // with code -1 and an empty message.
                enterLiveInfo.value = Either.Left(it as? Failure.FailureCodeMsg ?: Failure.FailureCodeMsg(-1, ""))
            }, {
                // The watch clock starts only on a successful join, so watchDuration stays 0 after
                // a failed one.
                watchStart = System.currentTimeMillis()
                enterLiveInfo.value = Either.Right(it)
            })
        }
        liveService.joinIMRoom(info, joined)
    }

    fun refreshLiveDetail() {
        // With no room id there is nothing to refresh.
        val liveId = liveId ?: return
        // Failures are dropped, so liveDetailData keeps its previous value.
        liveService.getLiveInfo(liveId) { either ->
            either.either({ }, { liveDetailData.value = Either.Right(it) })
        }
    }

    /**
     * Checks the room again; liveFinish tells whether it is still open and the viewer's link.
     */
    fun requestLinkInfo(liveId: String) {
        // Passes the reply through as is, failure included, unlike refreshLiveDetail.
        liveService.getLiveInfo(liveId) { liveFinish.value = it }
    }

    /**
     * The four loads are started one after another, and each fills its own LiveData when it
     * answers.
     */
    fun loadInitialData() {
        refreshBalance()
        refreshFreeCard()
        loadGiftCategory()
        loadBackpack()
    }

    fun requestRoomInfo() {
        loadLiveBanner()
    }

    fun requestRoomExtra() {
        val liveId = liveId ?: return
        // A failure posts null, so observers can drop a game shown from an earlier reply.
        gameService.getGameWithCallback(liveId) { either ->
            either.either({ gameData.value = null }, { gameData.value = it })
        }
    }

    fun loadGiftCategory() {
        // GIFT_PLATFORM picks which panel's gifts are loaded, and the reply arrives in
        // giftPanelListener.
        GiftDataSource.loadGiftPanel(GIFT_PLATFORM, giftPanelListener)
    }

    fun loadBackpack() {
        // Failures leave backpackData unchanged.
        backpackService.getBackpack { either ->
            either.either({ }, { backpackData.value = it })
        }
    }

    /**
     * The activity shown in the panel is the first gift banner of the loaded categories.
     */
    fun loadGiftActivity() {
        // Reads only the categories already loaded, so it posts null before giftCategoryData has a
        // value. The gifts are scanned in the map's iteration order: if only the second of three
        // gifts has a banner, that banner is posted.
        giftActivityData.value = giftCategoryData.value?.gift?.values?.firstOrNull { it.gift_banner != null }?.gift_banner
    }

    fun loadLiveBanner() {
        val liveId = liveId ?: return
        val engine = HttpEngineFactory.create()
        engine.setRequest(LiveBannerRequest(mapOf("live_id" to liveId)))
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse?) {
                // Any reply whose data is not a LiveBannerBean, a missing reply included, posts
                // null.
                bannerData.value = response?.data as? LiveBannerBean
            }
        })
        engine.get()
    }

    fun loadUserState(uid: String) {
        // Replaces the whole map with one entry, which drops states posted for other users. With
        // linkedUids [a, b], loadUserState(b) posts {b=true} and loadUserState(c) posts {c=false}.
        giftStateData.value = mapOf(uid to linkedUids.contains(uid))
    }

    fun refreshGift() {
        loadGiftCategory()
        loadBackpack()
    }

    fun refreshGiftState() {
        // Every linked uid maps to true. Users who are not linked are absent from the map rather
        // than false.
        giftStateData.value = linkedUids.associateWith { true }
    }

    fun refreshBalance() {
        // A failed reply, or one without a balance, leaves balanceData unchanged.
        balanceService.getMyBalance { either ->
            either.either({ }, { it.balance?.let { b -> balanceData.value = b } })
        }
    }

    fun refreshFreeCard() {
        FreeCardService.refresh(object : FreeCardListener {
            override fun onFreeCardCountChanged(count: Int) {
                freecardNumber.value = count
            }
        })
    }

    fun onGiftPanelClosed() {
        pendingGiftId = null
    }

    fun onGiftPanelRefresh() {
        refreshBalance()
        loadBackpack()
    }

    fun onBackpackAction() {
        loadBackpack()
    }

    fun onGiftReceived(uids: List<String>?) {
        // A null list keeps the previous one instead of clearing it.
        uids?.let { linkedUids = it }
    }

    /**
     * The seats are posted even when uids is null.
     */
    fun onLinkSync(msg: MsgLinkSyncBean, uids: List<String>?) {
        uids?.let { linkedUids = it }
        seatData.value = msg
    }

    fun onSwitchLiveType(msg: MsgSwitchLiveTypeBean) {
        // Changes live_type on the held bean and sets the bean again, so observers of liveInfoData
        // see the change. Without a bean only liveTypeData is posted.
        liveInfoData.value?.let {
            it.live_type = msg.live_type
            liveInfoData.value = it
        }
        liveTypeData.value = msg
    }

    fun onTimerTick() {
        refreshBalance()
    }

    fun updateContributions(contributions: ContributionsBean?) {
        contributions?.let { contributionsData.value = it }
    }

    /** A new friendship changes what the gift panel offers that user. */
    fun updateFriendState(uid: String, friend: Boolean) {
        // Merges into the current map instead of replacing it, so earlier entries survive. From
        // {a=true}, updateFriendState(b, false) posts {a=true, b=false}, and a repeated uid takes
        // the new value.
        giftStateData.value = (giftStateData.value ?: emptyMap()) + (uid to friend)
    }

    fun resetPkInfo() {
        pkInfoData.value = null
    }

    fun stopSession() {
        // Leaves the chat group of the last room id, then resets the per-session state; liveId
        // itself is kept.
        liveId?.let { liveService.quitIMRoom(it) }
        watchStart = 0L
        linkInvite = null
        linkedUids = emptyList()
        // IDLE makes isLinking false, and with it isBubbleBlocked and canShowGiftMission.
        linkWatchStatusData.value = LinkWatchStatus.IDLE
    }

    /**
     * Only the room's details are dropped: their observer takes null, while those of the room, the
     * enter result and the finish check read each value as set.
     */
    fun clearLiveList() {
        liveDetailData.value = null
    }

    fun sendChatMessage(msg: String) {
        val liveId = liveId ?: return
        messageService.sendBarrage(liveId, msg)
    }

    /**
     * Only the two share types below lead to an action. Any other type fetches the content and
     * does nothing with it.
     */
    fun share(activity: Activity, shareType: Int) {
        val liveId = liveId ?: return
        shareService.getShareContent(ShareSource.SHARE_TYPE_LIVING.ordinal, liveId) { either ->
            either.either({ }, { content ->
                if (shareType == WDShareType.WX.ordinal) {
                    ShareUtil.shareWebToSession(activity, content, shareListener)
                } else if (shareType == WDShareType.WX_GROUP.ordinal) {
                    ShareUtil.shareWebToTimeline(activity, content, shareListener)
                }
            })
        }
    }

    fun isExclusive(): Boolean = isExclusiveType(liveType)

    /** Normal rooms are watched in the swipeable pager; exclusive rooms alone. */
    fun isPagerMode(): Boolean = liveType == LiveTypeBean.LIVE_TYPE_NORMAL.value

    fun isBubbleBlocked(): Boolean = isLinking()

    fun isGiftForbidden(uid: String): Boolean = false

    /** A linked viewer who holds on keeps the link only in exclusive rooms. */
    fun isLinkKeptOnHold(): Boolean = isExclusive()

    /**
     * True only for the uid of the room's matchmaker. A null uid, or no room loaded, gives false.
     */
    fun isVipUser(uid: String?): Boolean =
        uid != null && TextUtils.equals(uid, liveInfoData.value?.matchmaker_info?.uid)

    fun canShowGiftMission(): Boolean = isLinking()

    fun shouldHidePk(): Boolean = isExclusive()

    // ---- link ----

    fun isLinking(): Boolean = linkWatchStatusData.value == LinkWatchStatus.CONNECT

    fun isAutoLink(): Boolean = linkInvite?.autoLink == true

    fun applyLink(seatId: Int) {
        val liveId = liveId ?: return
        linkService.applyLink(liveId, seatId)
    }

    fun cancelApply() {
        val liveId = liveId ?: return
        // Cancelling needs the ticket of an earlier apply; without one nothing is sent.
        val ticket = linkTicket.value ?: return
        linkService.linkCancel(liveId, ticket.ticket_id)
    }

    /**
     * Accepting asks the server for the stream; refusing only tells the host.
     */
    fun replyLinkInvite(liveId: String, ticketId: String, accept: Boolean) {
        if (accept) {
            linkService.acceptLink(liveId, ticketId)
        } else {
            linkService.rejectLink(liveId, ticketId, true)
        }
    }

    /**
     * Confirms the link with the ticket of the apply or invite and the stream the accept gave.
     */
    fun connectLink() {
        val liveId = liveId ?: return
        val stream = linkStream.value ?: return
        // An invite's ticket is preferred over the apply's. If there is no ticket, stream or room
        // id, nothing is sent.
        val ticketId = linkInvite?.ticket_id ?: linkTicket.value?.ticket_id ?: return
        linkService.connectLink(liveId, ticketId, stream.sn)
    }

    fun disconnectLink() {
        val bean = linkIdBean.value ?: return
        // Uses the room and link ids held in linkIdBean rather than liveId.
        linkService.disconnectLink(bean.live_id, bean.link_id)
        // Dropping the invite stops connectLink from reusing its ticket and turns isAutoLink
        // false.
        linkInvite = null
    }

    fun muteLink(muted: Boolean) {
        val bean = linkIdBean.value ?: return
        linkService.muteLink(bean, muted)
    }

    /**
     * A null message, or one without seats, gives an empty list.
     */
    fun seatsOf(msg: MsgLinkSyncBean?): List<LinkSeat> = msg?.seats ?: emptyList()

    companion object {
        // Passed to GiftDataSource.loadGiftPanel to pick which panel's gifts are loaded.
        private const val GIFT_PLATFORM = "1"
    }
}
