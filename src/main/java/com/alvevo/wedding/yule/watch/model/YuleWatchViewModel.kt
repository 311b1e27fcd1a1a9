/*
 * Holds the audience side of an entertainment room: room details, wallet balances, gift panel and
 * backpack, banners, games, sharing, friend status and the user's own link onto a seat. Each
 * loader calls a service or builds an HTTP engine, and its callback writes the result into one
 * MutableLiveData that the screen observes. Most failures are dropped; room loading reports them
 * through liveInfoResult, and games post null. Link calls go through linkService, whose own
 * LiveData objects are exposed directly, so their results reach observers without passing through
 * this class. Many room-bound calls read liveId from liveInfoData and do nothing until that holds
 * a room.
 */
package com.alvevo.wedding.yule.watch.model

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
import com.alvevo.wedding.R
import com.alvevo.wedding.contribution.model.ContributionsBean
import com.alvevo.wedding.friends.IsFriendsService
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
import com.alvevo.wedding.watch.request.FreeCardRequest
import com.alvevo.wedding.watch.request.LiveBannerRequest
import com.alvevo.wedding.yule.live.model.GameBean
import com.alvevo.wedding.yule.live.model.GameService
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

/**
 * State of one entertainment room as an audience member sees it: the room, the gift panel data,
 * the wallet and the link (co-hosting) of this user.
 */
class YuleWatchViewModel : ViewModel() {
    private val liveService = LiveService()
    /**
     * linkService must be declared before the link LiveData fields further down, because Kotlin
     * runs property initializers in order and those fields read from it.
     */
    private val linkService = YuleWatchLinkService()
    private val balanceService = BalanceService()
    private val backpackService = BackpackService()
    private val gameService = GameService()
    private val shareService = ShareService()
    private val friendsService = IsFriendsService()
    private val messageService = MessageService()

    /**
     * loadLiveInfo posts a failed load here as Left; on success the room goes to enterLive, which
     * hands this same LiveData to the join call.
     */
    val liveInfoResult = MutableLiveData<Either<Failure, LiveInfoBean>>()
    val enterLiveInfoData = MutableLiveData<Either<Failure.FailureCodeMsg, LiveInfoBean>>()
    /**
     * checkLive posts the service's Either here unchanged, with either side.
     */
    val checkLiveFinishData = MutableLiveData<Either<Failure.FailureCodeMsg, LiveInfoBean>>()
    val liveInfoData = MutableLiveData<LiveInfoBean>()
    /**
     * Both balances change only when the matching response field is non-null, so a missing field
     * keeps the last value.
     */
    val balanceData = MutableLiveData<Long>()
    val coinBalanceData = MutableLiveData<Long>()
    val firstRechargeData = MutableLiveData<Boolean>()
    val gameData = MutableLiveData<GameBean>()
    val bannerData = MutableLiveData<LiveBannerBean>()
    val giftCategoryData = MutableLiveData<GiftCategory>()
    val backpackData = MutableLiveData<BackpackBean>()
    val giftActivityData = MutableLiveData<GiftActivityBean>()
    val beautyData = MutableLiveData<Map<String, Float>>()
    /**
     * Derived in refreshLinkState and never set from a response.
     */
    val videoStateData = MutableLiveData<Boolean>()
    /**
     * Updated only when the response data is an Int, so other data keeps the last count.
     */
    val freecardNumber = MutableLiveData<Int>()
    /**
     * Maps uid to friend flag; updateFriendStatus posts a new map each time rather than changing
     * the old one.
     */
    val friendStatus = MutableLiveData<Map<String, Boolean>>()

    val linkStatusData = MutableLiveData<LinkWatchStatus>()
    val linkIdBean = MutableLiveData<LinkIdBean>()
    val observableLinkSync = MutableLiveData<MsgLinkSyncBean>()
    val observableContributions = MutableLiveData<ContributionsBean>()
    val observableLinkTicket = MutableLiveData<LinkTicketBean>()
    val observableLinkStream = MutableLiveData<LinkStreamBean>()
    val observableMuteState = MutableLiveData<Boolean>()
    val observableMuteVideoState = MutableLiveData<Boolean>()
    /**
     * These five link results are the service's own LiveData instances, so a value the service
     * posts reaches observers at once; observableLinkCancel is the only link result created here.
     */
    val observableLinkApply: MutableLiveData<Either<Failure, LinkTicketBean>> = linkService.getTicketLiveData()
    val observableLinkAccept: MutableLiveData<Either<Failure, LinkStreamBean>> = linkService.getStreamLiveData()
    val observableLinkConnect: MutableLiveData<Either<Failure, LiveInfoBean>> = linkService.getLiveInfoLiveData()
    val observableLinkDisconnect: MutableLiveData<Either<Failure, Boolean>> = linkService.getDisconnectLiveData()
    val observableLinkCancel = MutableLiveData<Either<Failure, Boolean>>()
    val observableLinkStop: MutableLiveData<Either<Failure, Boolean>> = linkService.getRejectLiveData()

    /**
     * Readable from outside but written only through setLinkInvite, resetWatch and
     * requestStopLink; its ticket takes precedence in onEnterRoom.
     */
    var linkInvite: MsgLinkInviteBean? = null
        private set
    private var from: String? = null
    private var seats: List<LinkSeat> = emptyList()
    private var hostUids: List<String> = emptyList()
    /**
     * Milliseconds since the epoch from startWatch, or 0 after stopWatch.
     */
    private var watchStart = 0L

    val recFrom: String?
        get() = from
    /**
     * Both read the latest liveInfoData, so they are null until a room has been posted there.
     */
    val liveId: String?
        get() = liveInfoData.value?.live_id
    val liveType: Int?
        get() = liveInfoData.value?.live_type

    /**
     * Only a category for GIFT_PLATFORM is published; categories for any other platform are
     * ignored.
     */
    private val giftPanelListener = object : GetGiftPanelListener {
        override fun onGiftRequested(platform: String, category: GiftCategory) {
            if (platform == GIFT_PLATFORM) {
                giftCategoryData.value = category
            }
        }
    }

    /**
     * Reports the share of the current room to shareService whatever the outcome, including a null
     * result.
     */
    private val shareListener = object : ShareCallBackListener {
        override fun onShareResult(shareResult: ShareResult?) {
            shareService.shareResult(ShareSource.SHARE_TYPE_LIVING.ordinal, liveId, LiveShareCallback)
        }
    }

    fun setRecFrom(recFrom: String?) {
        from = recFrom
    }

    fun setLinkInvite(invite: MsgLinkInviteBean?) {
        linkInvite = invite
    }

    /**
     * A failure goes straight to liveInfoResult; a success is not posted here but is handed to
     * enterLive.
     */
    fun loadLiveInfo(liveId: String) {
        liveService.getLiveInfo(liveId) { either ->
            either.either({ liveInfoResult.value = Either.Left(it); Unit; Unit }, { enterLive(it); Unit; Unit })
        }
    }

    /**
     * Joins the room's chat group; the room is handed on through liveInfoResult once joined.
     */
    fun enterLive(liveInfo: LiveInfoBean) {
        liveService.joinIMRoom(liveInfo, liveInfoResult)
    }

    fun checkLive(liveId: String) {
        liveService.getLiveInfo(liveId) { checkLiveFinishData.value = it }
    }

    fun startWatch() {
        watchStart = System.currentTimeMillis()
    }

    fun stopWatch() {
        // The chat group is left only when a room is known, but watchStart is reset either way.
        liveId?.let { liveService.quitIMRoom(it) }
        watchStart = 0L
    }

    /**
     * Sets IDLE rather than null, so isLinkActive reads false and the link LiveData has a value.
     */
    fun resetWatch() {
        linkInvite = null
        seats = emptyList()
        hostUids = emptyList()
        linkStatusData.value = LinkWatchStatus.IDLE
    }

    fun remindJoin() {
        // Reminds only when joined is explicitly false; no room or a null joined flag shows
        // nothing.
        if (liveInfoData.value?.joined == false) {
            ToastUtils.showShortResToast(AppEnv.getContext(), R.string.yule_join_remind)
        }
    }

    fun refreshBalance() {
        // A failed balance request changes nothing.
        balanceService.getMyBalance { either ->
            either.either({ Unit }, {
                it.balance?.let { b -> balanceData.value = b }
                it.diamond_balance?.let { b -> coinBalanceData.value = b }
                Unit
            })
        }
    }

    /**
     * The gift category and free-card count are loaded here, while loadExtraData adds the backpack
     * and the gift activity.
     */
    fun loadInitialData() {
        loadGiftCategory()
        refreshFreecardNumber()
    }

    fun loadExtraData() {
        loadBackpack()
        loadGiftActivity()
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
        // Reads whatever category is held at the moment of the call, so before one has arrived it
        // posts null. Example: gifts A with no banner, then B with banner X, then C with banner Y
        // in the map's iteration order, gives X.
        giftActivityData.value = giftCategoryData.value?.gift?.values?.firstOrNull { it.gift_banner != null }?.gift_banner
    }

    fun loadTargetUserInfo(uid: String) {
        friendsService.checkFriends(listOf(uid), CheckIsFriendEither(this, uid))
    }

    fun updateFriendStatus(uid: String, isFriend: Boolean) {
        // Example: {a=true} plus (b to false) gives {a=true, b=false}; a uid that is already
        // present is overwritten.
        friendStatus.value = (friendStatus.value ?: emptyMap()) + (uid to isFriend)
    }

    fun loadBanner() {
        val liveId = liveId ?: return
        val engine = HttpEngineFactory.create()
        engine.setRequest(LiveBannerRequest(mapOf("live_id" to liveId)))
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                // Data that is not a LiveBannerBean posts null.
                bannerData.value = response.data as? LiveBannerBean
            }
        })
        engine.get()
    }

    fun loadGames() {
        val liveId = liveId ?: return
        // A failure posts null so observers can clear any game shown before.
        gameService.getGameWithCallback(liveId) { either ->
            either.either({ gameData.value = null; Unit; Unit }, { gameData.value = it; Unit; Unit })
        }
    }

    fun refreshFreecardNumber() {
        val engine = HttpEngineFactory.create()
        engine.setRequest(FreeCardRequest())
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                (response.data as? Int)?.let { freecardNumber.value = it }
            }
        })
        engine.get()
    }

    fun share(activity: Activity, shareType: Int) {
        val liveId = liveId ?: return
        // Content is fetched for every shareType, but only WX sends it to a chat and WX_GROUP to
        // the timeline; any other type shares nothing.
        shareService.getShareContent(ShareSource.SHARE_TYPE_LIVING.ordinal, liveId) { either ->
            either.either(DoLiveShareFailure) { content ->
                if (shareType == WDShareType.WX.ordinal) {
                    ShareUtil.shareWebToSession(activity, content, shareListener)
                } else if (shareType == WDShareType.WX_GROUP.ordinal) {
                    ShareUtil.shareWebToTimeline(activity, content, shareListener)
                }
                Unit
            }
        }
    }

    fun sendMessage(text: String) {
        val liveId = liveId ?: return
        messageService.sendBarrage(liveId, text)
    }

    /**
     * A null uid is false; otherwise true when the uid is in hostUids or equals the room's
     * matchmaker uid.
     */
    fun isMatchmaker(uid: String?): Boolean =
        uid != null && (hostUids.contains(uid) || TextUtils.equals(uid, liveInfoData.value?.matchmaker_info?.uid))

    fun isSeatUser(uid: String?): Boolean = uid != null && seats.any { TextUtils.equals(it.user_info?.uid, uid) }

    fun onSeatsChanged(seats: List<LinkSeat>?) {
        // Null becomes an empty list, so isSeatUser then finds no one.
        this.seats = seats ?: emptyList()
    }

    fun onHostUidsChanged(uids: List<String>) {
        hostUids = uids
    }

    fun syncLink(msgBean: MsgLinkSyncBean, linkUsers: List<LinkSeat>?) {
        // Seats from the sync message are preferred; linkUsers is the fallback, and both null
        // clears the seats.
        onSeatsChanged(msgBean.seats ?: linkUsers)
        observableLinkSync.value = msgBean
    }

    fun updateSeatGifts(linkUsers: List<LinkSeat>?) {
        // Unlike onSeatsChanged, a null list leaves the current seats as they are.
        linkUsers?.let { onSeatsChanged(it) }
    }

    fun updateContributions(contributions: ContributionsBean) {
        observableContributions.value = contributions
    }

    // ---- link ----

    fun isLinking(): Boolean = linkStatusData.value == LinkWatchStatus.CONNECT

    /**
     * A null status counts as inactive, the same as IDLE.
     */
    fun isLinkActive(): Boolean = linkStatusData.value != null && linkStatusData.value != LinkWatchStatus.IDLE

    /**
     * Either flag spelling in the invite turns auto link on.
     */
    fun isAutoLink(): Boolean = linkInvite?.autoLink == true || linkInvite?.auto_link == true

    fun refreshLinkState() {
        // Video shows only while linked and when video mute is not true; a null mute state counts
        // as unmuted.
        videoStateData.value = isLinking() && observableMuteVideoState.value != true
    }

    fun applyLink(seatId: Int?, isVoice: Boolean) {
        val liveId = liveId ?: return
        linkService.applyLink(liveId, seatId, isVoice)
    }

    fun acceptInvite(liveId: String, ticketId: String, isVoice: Boolean) {
        linkService.acceptLink(liveId, ticketId, isVoice)
    }

    fun rejectInvite(liveId: String, ticketId: String, notifyResult: Boolean) {
        linkService.rejectLink(liveId, ticketId, notifyResult)
    }

    /**
     * An invite that arrives while linked is declined without telling the observers.
     */
    fun answerInvite(liveId: String, ticketId: String, accept: Boolean) {
        if (accept) {
            // The voice flag comes from the stored invite; without one it is false.
            acceptInvite(liveId, ticketId, linkInvite?.is_voice ?: false)
        } else {
            // The rejection is sent with notifyResult false.
            rejectInvite(liveId, ticketId, false)
        }
    }

    /**
     * The link room is entered: the link is confirmed with the ticket of the apply or invite and
     * the stream that the accept gave.
     */
    fun onEnterRoom() {
        val liveId = liveId ?: return
        val stream = observableLinkStream.value ?: return
        // The invite's ticket wins over the ticket from an own apply; if the room, stream or both
        // tickets are missing, nothing is sent.
        val ticketId = linkInvite?.ticket_id ?: observableLinkTicket.value?.ticket_id ?: return
        linkService.connectLink(liveId, ticketId, stream.sn)
    }

    fun requestStopLink() {
        // Needs the ids of a current link; the stored invite is cleared at once, without waiting
        // for the disconnect result.
        val bean = linkIdBean.value ?: return
        linkService.disconnectLink(bean.live_id, bean.link_id)
        linkInvite = null
    }

    fun muteAudio(seat: LinkSeat, muted: Boolean) {
        val liveId = liveId ?: return
        // The link is named by the current room and the seat's link_id; muteVideo below does the
        // same for the camera.
        linkService.muteLink(LinkIdBean(liveId, seat.link_id), muted)
    }

    fun muteVideo(seat: LinkSeat, cameraOff: Boolean) {
        val liveId = liveId ?: return
        linkService.muteLinkVideo(LinkIdBean(liveId, seat.link_id), cameraOff)
    }

    companion object {
        /**
         * Platform value that gift panel requests and the panel listener must match.
         */
        private const val GIFT_PLATFORM = "2"
    }
}
