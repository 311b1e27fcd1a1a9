/*
 * Holds the LiveData that an audience screen of the meet room observes and fills it from service
 * callbacks: the room and its chat group, the wallet, the gift panel, the game, the banner and the
 * link to a seat. Many methods read the room id from liveInfo and return at once while it is
 * empty, and this class never writes liveInfo itself. The link result fields are the very LiveData
 * objects that MeetRoomWatchLinkService posts to, so each link call here is answered there, not by
 * a return value. inviteInfo, linkTicketValue and linkStreamValue supply what leaveLinkRoom sends,
 * and clearLink and clearLiveState reset parts of that state.
 */
package com.alvevo.wedding.meetroom.watch.model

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
import com.alvevo.wedding.gift.GetGiftPanelListener
import com.alvevo.wedding.gift.GiftDataSource
import com.alvevo.wedding.gift.model.BackpackBean
import com.alvevo.wedding.gift.model.BackpackService
import com.alvevo.wedding.gift.model.GiftActivityBean
import com.alvevo.wedding.gift.model.GiftCategory
import com.alvevo.wedding.live.model.LinkSeat
import com.alvevo.wedding.live.model.LiveInfoBean
import com.alvevo.wedding.live.model.LiveService
import com.alvevo.wedding.meetroom.live.model.MeetRoomStep
import com.alvevo.wedding.message.model.MessageService
import com.alvevo.wedding.message.msgbean.MsgLinkInviteBean
import com.alvevo.wedding.message.msgbean.MsgLinkSyncBean
import com.alvevo.wedding.message.msgbean.MsgMeetGameSyncBean
import com.alvevo.wedding.proom.watch.model.ProomVipService
import com.alvevo.wedding.proom.watch.model.VipListBean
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
 * State of one meet room (the pairing game) as an audience member sees it: the room and its game
 * step, the seats, the gift panel data, the wallet and the link of this user.
 */
class MeetRoomWatchViewModel : ViewModel() {
    private val liveService = LiveService()
    /**
     * linkService must be built before the link result fields below, which read its LiveData;
     * Kotlin runs property initializers in declaration order, so moving it below them would hit a
     * null service.
     */
    private val linkService = MeetRoomWatchLinkService()
    private val vipService = ProomVipService()
    private val balanceService = BalanceService()
    private val backpackService = BackpackService()
    private val gameService = GameService()
    private val shareService = ShareService()
    private val messageService = MessageService()

    /**
     * Gets a failed load straight from loadLiveInfoById and, through joinIMRoom, the joined room,
     * so one observer sees both outcomes.
     */
    val liveInfoSource = MutableLiveData<Either<Failure, LiveInfoBean>>()
    val enterLiveResult = MutableLiveData<Either<Failure.FailureCodeMsg, LiveInfoBean>>()
    /**
     * Gets the raw result of loadLiveInfo, failure or room, with no chat group joined.
     */
    val liveFinishResult = MutableLiveData<Either<Failure.FailureCodeMsg, LiveInfoBean>>()
    val liveInfo = MutableLiveData<LiveInfoBean>()
    /**
     * balance takes the response's balance and giftCount its diamond_balance; a null part keeps
     * the old value, and a failed request changes neither.
     */
    val balance = MutableLiveData<Long>()
    val giftCount = MutableLiveData<Long>()
    val firstRechargeShown = MutableLiveData<Boolean>()
    /**
     * True only after a game loads with a non-empty list and an icon; a failed load sets it to
     * false.
     */
    val emotionEnabled = MutableLiveData<Boolean>()
    val gameLiveData = MutableLiveData<GameBean>()
    val banner = MutableLiveData<LiveBannerBean>()
    val giftCategory = MutableLiveData<GiftCategory>()
    val backpackData = MutableLiveData<BackpackBean>()
    val giftActivity = MutableLiveData<GiftActivityBean>()
    val vipList = MutableLiveData<VipListBean>()
    val cpValue = MutableLiveData<Long>()

    /**
     * Holds a MeetRoomStep ordinal, not the enum; clearLiveState puts it back to NORMAL's ordinal.
     */
    val step = MutableLiveData<Int>()
    val meetGameSync = MutableLiveData<MsgMeetGameSyncBean>()
    val linkSync = MutableLiveData<MsgLinkSyncBean>()
    /**
     * Feeds isLinkAccepted, isLiveActive and stopLinkSync; a null value counts as not active.
     */
    val linkStatus = MutableLiveData<LinkWatchStatus>()
    val observableMuteState = MutableLiveData<Boolean>()
    /**
     * These plain values are read by leaveLinkRoom and clearLink, which return early while the one
     * they need is empty.
     */
    val linkTicketValue = MutableLiveData<LinkTicketBean>()
    val linkStreamValue = MutableLiveData<LinkStreamBean>()
    val linkIdValue = MutableLiveData<LinkIdBean>()
    val linkTicket: MutableLiveData<Either<Failure, LinkTicketBean>> = linkService.ticketResult
    val linkStream: MutableLiveData<Either<Failure, LinkStreamBean>> = linkService.streamResult
    val connectResult: MutableLiveData<Either<Failure, LiveInfoBean>> = linkService.liveInfoResult
    val rejectResult: MutableLiveData<Either<Failure, Boolean>> = linkService.rejectResult
    val disconnectResult: MutableLiveData<Either<Failure, Boolean>> = linkService.disconnectResult
    /**
     * This is the link service's muteResult, so the outcome of muteLinkSeat arrives here.
     */
    val linkEndResult: MutableLiveData<Either<Failure, Boolean>> = linkService.muteResult

    /**
     * Set by setInviteInfo, cleared by clearLink and clearLiveState; its ticket wins over the
     * applied one in leaveLinkRoom, and its is_voice flag turns the camera off in acceptInvite.
     */
    var inviteInfo: MsgLinkInviteBean? = null
        private set
    private var source: String? = null
    /**
     * Wall-clock millis from prepareLive; stopWatch puts it back to 0.
     */
    private var watchStart = 0L

    /**
     * ACCEPT counts as well as CONNECT, so the phase between accept and connect already counts as
     * accepted.
     */
    val isLinkAccepted: Boolean
        get() = linkStatus.value == LinkWatchStatus.ACCEPT || linkStatus.value == LinkWatchStatus.CONNECT
    /**
     * Either spelling of the auto-link flag counts; with no invite the result is false.
     */
    val isInviteHandled: Boolean
        get() = inviteInfo?.autoLink == true || inviteInfo?.auto_link == true
    /**
     * Null while liveInfo is empty, which turns every method guarded on it into a no-op.
     */
    private val liveId: String?
        get() = liveInfo.value?.live_id

    /**
     * Answers for any other platform are dropped, so only GIFT_PLATFORM loads reach giftCategory.
     */
    private val giftPanelListener = object : GetGiftPanelListener {
        override fun onGiftRequested(platform: String, category: GiftCategory) {
            if (platform == GIFT_PLATFORM) {
                giftCategory.value = category
            }
        }
    }

    /**
     * The result is reported to the share service with the current room id whatever shareResult
     * holds, null included.
     */
    private val shareListener = object : ShareCallBackListener {
        override fun onShareResult(shareResult: ShareResult?) {
            shareService.shareResult(ShareSource.SHARE_TYPE_LIVING.ordinal, liveId, LiveShareEitherHandler)
        }
    }

    fun getLiveType(): Int? = liveInfo.value?.live_type

    fun getSourceTag(): String? = source

    fun setSource(source: String?) {
        this.source = source
    }

    fun setInviteInfo(invite: MsgLinkInviteBean?) {
        inviteInfo = invite
    }

    /**
     * On failure the error goes to liveInfoSource at once; on success the room goes on to
     * setLiveInfo, so liveInfoSource sees the joined room only after joinIMRoom.
     */
    fun loadLiveInfoById(liveId: String) {
        liveService.getLiveInfo(liveId) { either ->
            either.either({ liveInfoSource.value = Either.Left(it); Unit; Unit }, { setLiveInfo(it); Unit; Unit })
        }
    }

    /**
     * Joins the room's chat group; the room is handed on through liveInfoSource once joined.
     */
    fun setLiveInfo(info: LiveInfoBean) {
        liveService.joinIMRoom(info, liveInfoSource)
    }

    fun loadLiveInfo(liveId: String) {
        liveService.getLiveInfo(liveId) { liveFinishResult.value = it }
    }

    fun prepareLive() {
        watchStart = System.currentTimeMillis()
    }

    fun stopWatch() {
        // The chat group is left only while a room is known; watchStart is reset either way.
        liveId?.let { liveService.quitIMRoom(it) }
        watchStart = 0L
    }

    fun clearLiveState() {
        // Resets the invite, step and status but keeps linkTicketValue, linkStreamValue and
        // linkIdValue.
        inviteInfo = null
        step.value = MeetRoomStep.NORMAL.ordinal
        linkStatus.value = LinkWatchStatus.IDLE
    }

    fun sendHeartbeat() {
        // Only an explicit false shows the toast; a null liveInfo or null joined shows nothing.
        if (liveInfo.value?.joined == false) {
            ToastUtils.showShortResToast(AppEnv.getContext(), R.string.yule_join_remind)
        }
    }

    fun refreshGiftBalance() {
        balanceService.getMyBalance { either ->
            either.either({ Unit }, {
                it.balance?.let { b -> balance.value = b }
                it.diamond_balance?.let { b -> giftCount.value = b }
                Unit
            })
        }
    }

    fun loadBalance() {
        // Reloads the gift panel, then the list from refreshMaixu; the wallet numbers come from
        // refreshGiftBalance instead.
        refreshGiftPanel()
        refreshMaixu()
    }

    fun refreshGiftPanel() {
        GiftDataSource.loadGiftPanel(GIFT_PLATFORM, giftPanelListener)
    }

    fun onBackpackAction() {
        backpackService.getBackpack { either ->
            either.either({ Unit }, { backpackData.value = it; Unit; Unit })
        }
    }

    /**
     * The activity shown in the panel is the first gift banner of the loaded categories.
     */
    fun onGiftShown() {
        // The backpack reloads asynchronously; the activity below comes from categories already
        // loaded.
        onBackpackAction()
        // Picks the first category value with a gift_banner, in the map's iteration order; if none
        // has one, giftActivity keeps its old value.
        giftCategory.value?.gift?.values?.firstOrNull { it.gift_banner != null }?.gift_banner?.let {
            giftActivity.value = it
        }
    }

    fun refreshMaixu() {
        val liveId = liveId ?: return
        // Each call sends the same fixed arguments; a success replaces vipList whole and a failure
        // keeps the old list.
        vipService.getMaixuList(liveId, "0", VIP_PAGE_SIZE) { either ->
            either.either({ Unit }, { vipList.value = it; Unit; Unit })
        }
    }

    fun loadLiveInfoAfterUpdate() {
        val liveId = liveId ?: return
        // A fresh engine per call; only response data that is a LiveBannerBean updates banner,
        // anything else is dropped.
        val engine = HttpEngineFactory.create()
        engine.setRequest(LiveBannerRequest(mapOf("live_id" to liveId)))
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                (response.data as? LiveBannerBean)?.let { banner.value = it }
            }
        })
        engine.get()
    }

    fun loadLinkInfo() {
        val liveId = liveId ?: return
        gameService.getGameWithCallback(liveId) { either ->
            either.either({
                // A failed game load clears the game, so observers see null rather than the
                // previous room's game.
                gameLiveData.value = null
                emotionEnabled.value = false
                Unit
            }, {
                gameLiveData.value = it
                // For example, a game with an empty list, or with a list but no icon, gives false.
                emotionEnabled.value = !it.list.isNullOrEmpty() && it.icon != null
                Unit
            })
        }
    }

    fun share(activity: Activity, shareType: Int) {
        val liveId = liveId ?: return
        // A failure of the share content goes to DoLiveShareFailureToast; on success WX shares to
        // a session, WX_GROUP to the timeline, and any other type does nothing.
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

    fun sendInviteReply(text: String) {
        val liveId = liveId ?: return
        // The text goes out as a barrage in the current room; with no room it is dropped.
        messageService.sendBarrage(liveId, text)
    }

    fun handleMeetGameSync(bean: MsgMeetGameSyncBean) {
        meetGameSync.value = bean
    }

    fun handleLinkSync(bean: MsgLinkSyncBean) {
        linkSync.value = bean
    }

    // ---- link ----

    fun isLiveActive(): Boolean = linkStatus.value != null && linkStatus.value != LinkWatchStatus.IDLE

    /**
     * Out of a link the mic is shown as open again.
     */
    fun stopLinkSync() {
        if (linkStatus.value == LinkWatchStatus.IDLE) {
            // Only in IDLE; any other status, or null, leaves the mute state as it is.
            observableMuteState.value = false
        }
    }

    fun requestApply(seatId: Int?, noCamera: Boolean) {
        val liveId = liveId ?: return
        // The flag sent is the negation of noCamera, so noCamera true sends false; seatId may be
        // null.
        linkService.applyLink(liveId, seatId, !noCamera)
    }

    fun acceptLinkInvite(liveId: String, ticketId: String, noCamera: Boolean) {
        linkService.acceptLink(liveId, ticketId, noCamera)
    }

    fun sendLinkAccept(liveId: String, ticketId: String, showResult: Boolean) {
        linkService.rejectLink(liveId, ticketId, showResult)
    }

    /**
     * An invite that arrives while linked is declined without telling the observers.
     */
    fun acceptInvite(liveId: String, ticketId: String, accept: Boolean) {
        if (accept) {
            // A voice invite turns the camera off; with no invite, or is_voice not true, noCamera
            // is false.
            acceptLinkInvite(liveId, ticketId, inviteInfo?.is_voice == true)
        } else {
            linkService.rejectLink(liveId, ticketId, false)
        }
    }

    /**
     * The link room is entered: the link is confirmed with the ticket of the apply or invite and
     * the stream that the accept gave.
     */
    fun leaveLinkRoom() {
        val liveId = liveId ?: return
        val stream = linkStreamValue.value ?: return
        // An invite ticket takes priority: with inviteInfo holding a ticket_id, linkTicketValue is
        // ignored; the stream's sn goes with it.
        val ticketId = inviteInfo?.ticket_id ?: linkTicketValue.value?.ticket_id ?: return
        linkService.connectLink(liveId, ticketId, stream.sn)
    }

    fun clearLink() {
        val bean = linkIdValue.value ?: return
        // The room id comes from linkIdValue, not the current liveInfo; afterwards inviteInfo is
        // dropped, so a later connect falls back to the applied ticket, while linkIdValue stays.
        linkService.disconnectLink(bean.live_id, bean.link_id)
        inviteInfo = null
    }

    /**
     * Only this user's own seat can be left from the audience side.
     */
    fun kickSeat(seat: LinkSeat) {
        // TextUtils.equals counts two nulls as equal, so a seat with no user while getUid returns
        // null also passes.
        if (TextUtils.equals(seat.user_info?.uid, UserUtils.getUid())) {
            clearLink()
        }
    }

    fun muteLinkSeat(seat: LinkSeat, muted: Boolean) {
        val liveId = liveId ?: return
        // The room comes from the current liveInfo and the link id from the seat; the result
        // arrives in linkEndResult.
        linkService.linkMute(LinkIdBean(liveId, seat.link_id), muted)
    }

    companion object {
        private const val GIFT_PLATFORM = "2"
        private const val VIP_PAGE_SIZE = "20"
    }
}
