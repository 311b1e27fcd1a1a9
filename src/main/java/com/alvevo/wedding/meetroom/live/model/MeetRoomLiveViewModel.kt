/*
 * Keeps the meet room host's state as LiveData and feeds it from three sources. User actions go to
 * the services, a chat listener turns raw room messages into typed beans, and a timer re-reads the
 * live's info every CHECK_INTERVAL. The live id is set only by updateLiveId, which also starts
 * that timer; until then, room-filtered messages are dropped and id-based calls do nothing.
 * initLiveView creates one TXLiveCloudEngine that publishing and the seat manager share, and the
 * publishing flag guards bindLive, reconnect and stopPush. initialize must run before messages can
 * arrive. stopLive, onFinish and onCleared stop the timer, while release and onCleared drop the
 * chat listener.
 */
package com.alvevo.wedding.meetroom.live.model

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.lib.share.base.ShareCallBackListener
import com.bralefen.lib.share.base.ShareResult
import com.bralefen.manager.EventBusManager
import com.bralefen.utils.UserUtils
import com.bralefen.video_render.tencent.TXLiveCloudEngine
import com.bralefen.video_render.tencent.TXRoomInfo
import com.bralefen.video_render.tencent.TXVideoConfig
import com.alvevo.wedding.gift.GetGiftPanelListener
import com.alvevo.wedding.gift.GiftDataSource
import com.alvevo.wedding.gift.GiftPanelListener
import com.alvevo.wedding.gift.model.GiftActivityBean
import com.alvevo.wedding.gift.model.GiftCategory
import com.alvevo.wedding.live.model.LinkInviteResultBean
import com.alvevo.wedding.live.model.LinkSeat
import com.alvevo.wedding.live.model.LiveAchievementBean
import com.alvevo.wedding.live.model.LiveInfoBean
import com.alvevo.wedding.live.model.LivePrepareBean
import com.alvevo.wedding.live.model.LiveService
import com.alvevo.wedding.meetroom.live.MeetRoomLinkLiveManager
import com.alvevo.wedding.meetroom.live.MeetRoomLiveViewManager
import com.alvevo.wedding.message.ClickUserBean
import com.alvevo.wedding.message.MsgUtil
import com.alvevo.wedding.message.WedChatListener
import com.alvevo.wedding.message.WedChatManager
import com.alvevo.wedding.message.model.MessageService
import com.alvevo.wedding.message.msgbean.BaseCustomMsgBean
import com.alvevo.wedding.message.msgbean.MsgBarrageBean
import com.alvevo.wedding.message.msgbean.MsgEnterRoomBean
import com.alvevo.wedding.message.msgbean.MsgGiftBean
import com.alvevo.wedding.message.msgbean.MsgJoinSingleHoodBean
import com.alvevo.wedding.message.msgbean.MsgLinkApplyBean
import com.alvevo.wedding.message.msgbean.MsgLinkBalanceNoEnoughBean
import com.alvevo.wedding.message.msgbean.MsgLinkSuccessBean
import com.alvevo.wedding.message.msgbean.MsgLinkSyncBean
import com.alvevo.wedding.message.msgbean.MsgLinkUserRejectBean
import com.alvevo.wedding.message.msgbean.MsgMeetGameSyncBean
import com.alvevo.wedding.message.msgbean.MsgMeetNoticeBean
import com.alvevo.wedding.message.msgbean.MsgMeetPromoteBean
import com.alvevo.wedding.message.msgbean.MsgPrivateInfoBean
import com.alvevo.wedding.message.msgbean.MsgRoomFriendBean
import com.alvevo.wedding.message.msgbean.MsgRoomShareBean
import com.alvevo.wedding.message.msgbean.MsgSayHelloBean
import com.alvevo.wedding.message.msgbean.MsgSystemBean
import com.alvevo.wedding.proom.live.model.ProomLinkInviteService
import com.alvevo.wedding.proom.live.model.ProomLiveLinkService
import com.alvevo.wedding.proom.live.model.ProomLiveViewListener
import com.alvevo.wedding.proom.watch.model.ProomVipService
import com.alvevo.wedding.proom.watch.model.VipListBean
import com.alvevo.wedding.share.ShareService
import com.alvevo.wedding.share.ShareSource
import com.alvevo.wedding.share.ShareUtil
import com.alvevo.wedding.share.WDShareType
import com.alvevo.wedding.user.model.UserDetailBean
import com.alvevo.wedding.user.model.UserInfoBean
import com.alvevo.wedding.wallet.model.BalanceService
import com.alvevo.wedding.watch.bean.LinkIdBean
import com.alvevo.wedding.watch.bean.LiveBannerBean
import com.alvevo.wedding.watch.request.LiveBannerRequest
import com.alvevo.wedding.yule.live.model.GameBean
import com.alvevo.wedding.yule.live.model.GameService
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

/**
 * The host side of a meet room: starts and stops the live, publishes the host's stream, runs the
 * pairing game's steps, turns the room's messages into state, and manages the guests' links and
 * the gift panel.
 */
class MeetRoomLiveViewModel : ViewModel() {
    private val liveService = LiveService()
    private val linkService = ProomLiveLinkService()
    private val inviteService = ProomLinkInviteService()
    private val gameLiveService = MeetRoomGameLiveService()
    private val vipService = ProomVipService()
    private val balanceService = BalanceService()
    private val gameService = GameService()
    private val shareService = ShareService()
    private val messageService = MessageService()
    /**
     * A main-looper handler, so the periodic check and its LiveData writes run on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    val liveType = MutableLiveData<Int>()
    val prepareBean = MutableLiveData<LivePrepareBean>()
    val hostDetail = MutableLiveData<UserDetailBean>()
    val liveInfo = MutableLiveData<LiveInfoBean>()
    val startLiveResult: MutableLiveData<Either<Failure, LiveInfoBean>> = liveService.liveInfoData
    val stopLiveResult: MutableLiveData<Either<Failure, LiveAchievementBean>> = liveService.achievementData
    val checkLiveInfoResult = MutableLiveData<Either<Failure.FailureCodeMsg, LiveInfoBean>>()
    val showFirstRecharge = MutableLiveData<Boolean>()
    val gameInfo = MutableLiveData<GameBean>()
    val bannerInfo = MutableLiveData<LiveBannerBean>()
    val vipList = MutableLiveData<VipListBean>()
    val giftCategory = MutableLiveData<GiftCategory>()
    val giftActivity = MutableLiveData<GiftActivityBean>()
    val balance = MutableLiveData<Long>()
    val couponCount = MutableLiveData<Long>()
    val hostIncome = MutableLiveData<Long>()
    val gameStep = MutableLiveData<Int>()
    val gameSync = MutableLiveData<MsgMeetGameSyncBean>()

    val enterRoomMsg = MutableLiveData<MsgEnterRoomBean>()
    val giftMsg = MutableLiveData<MsgGiftBean>()
    val linkApplyMsg = MutableLiveData<MsgLinkApplyBean>()
    val sayHelloMsg = MutableLiveData<MsgSayHelloBean>()
    val linkSync = MutableLiveData<MsgLinkSyncBean>()
    val linkApplyCount = MutableLiveData<Int>()
    val muted = MutableLiveData<Boolean>()
    /**
     * These are the invite service's own LiveData, so accept and reject results reach observers
     * directly.
     */
    val acceptLinkResult: MutableLiveData<Either<Failure, LinkInviteResultBean>> = inviteService.linkInviteResult
    val rejectLinkResult: MutableLiveData<Either<Failure, String>> = inviteService.rejectResult

    /**
     * The screen sets this flag; this class never reads it.
     */
    var autoAcceptLink = false
    var liveId: String? = null
        private set
    var finishExtra: String? = null
        private set
    private var engine: TXLiveCloudEngine? = null
    private var viewManager: MeetRoomLiveViewManager? = null
    private var linkManager: MeetRoomLinkLiveManager? = null
    private var liveViewListener: ProomLiveViewListener? = null
    /**
     * bindLive sets this and stopPush clears it. As a result, stopPublish runs once per publish,
     * and reconnect republishes only when nothing is being published.
     */
    private var publishing = false

    val linkSeats: List<LinkSeat>?
        get() = linkManager?.getSeatList()

    private val checkLiveInfoTask = object : Runnable {
        override fun run() {
            // Without a live id the task ends and does not schedule itself again.
            val id = liveId ?: return
            liveService.getLiveInfo(id) { checkLiveInfoResult.value = it }
            // The task reposts itself. After one updateLiveId, the check repeats until the
            // handler's callbacks are removed.
            handler.postDelayed(this, CHECK_INTERVAL)
        }
    }

    private val giftPanelListener = object : GetGiftPanelListener {
        override fun onGiftRequested(platform: String, category: GiftCategory) {
            // Categories delivered for any other platform key are ignored.
            if (platform == GIFT_PLATFORM) {
                giftCategory.value = category
            }
        }
    }

    private val shareListener = object : ShareCallBackListener {
        override fun onShareResult(shareResult: ShareResult?) {
            // Reports the result for the current live whatever the share outcome.
            shareService.shareResult(ShareSource.SHARE_TYPE_LIVING.ordinal, liveId, LiveShareCallback)
        }
    }

    /**
     * The room's own messages become state; the others go to the screen through the event bus
     * and, raw, to the room's H5 plugin.
     */
    private val chatListener = object : WedChatListener {
        override fun onCustomMsgReceived(msg: BaseCustomMsgBean?) {
            // Each branch reads the raw message into its bean, and a failed conversion skips that
            // branch.
            if (msg == null) return
            when (msg.type) {
                21 -> MsgUtil.convertCustomMsg(msg, MsgEnterRoomBean::class.java)?.let {
                    // Messages tagged with another live, or arriving before liveId is set, are
                    // dropped.
                    if (isCurrentLive(it.live_id)) enterRoomMsg.value = it
                }
                51 -> MsgUtil.convertCustomMsg(msg, MsgGiftBean::class.java)?.let {
                    if (isCurrentLive(it.live_id)) {
                        // The view manager gets the gift before giftMsg observers do.
                        viewManager?.showGift(it)
                        giftMsg.value = it
                    }
                }
                74 -> MsgUtil.convertCustomMsg(msg, MsgMeetGameSyncBean::class.java)?.let {
                    if (isCurrentLive(it.live_id)) gameSync.value = it
                }
                75 -> MsgUtil.convertCustomMsg(msg, MsgMeetPromoteBean::class.java)?.let {
                    // Unlike the room's own types, this one is not filtered by live id.
                    viewManager?.showMeetPromote(it)
                }
                501 -> MsgUtil.convertCustomMsg(msg, MsgLinkApplyBean::class.java)?.let {
                    if (isCurrentLive(it.live_id)) {
                        // The message's count wins; without one, the stored count grows by one.
                        // For example, 3 becomes 4, while a message carrying 7 sets 7.
                        linkApplyCount.value = it.applied_count ?: ((linkApplyCount.value ?: 0) + 1)
                        linkApplyMsg.value = it
                    }
                }
                507 -> MsgUtil.convertCustomMsg(msg, MsgLinkSyncBean::class.java)?.let {
                    if (isCurrentLive(it.live_id)) {
                        // Only a count that is present overwrites. The seat listener is told after
                        // linkSync is set, so it sees the new sync.
                        it.applied_count?.let { count -> linkApplyCount.value = count }
                        linkSync.value = it
                        liveViewListener?.onSeatRefresh()
                    }
                }
                33 -> MsgUtil.convertCustomMsg(msg, MsgSayHelloBean::class.java)?.let {
                    sayHelloMsg.value = it
                }
                4 -> MsgUtil.convertCustomMsg(msg, MsgPrivateInfoBean::class.java)?.let {
                    viewManager?.showPrivateInfo(it)
                }
                // Posted to the event bus as the raw base message, without conversion.
                5 -> EventBusManager.getInstance().eventBus.post(msg)
                else -> SCREEN_MESSAGES[msg.type]?.let { clazz ->
                    MsgUtil.convertCustomMsg(msg, clazz)?.let {
                        // Types listed in SCREEN_MESSAGES go to the event bus as their bean; any
                        // other type stops here.
                        EventBusManager.getInstance().eventBus.post(it)
                    }
                }
            }
            // Every non-null message, whichever branch it took, also reaches the view listener.
            liveViewListener?.onCustomMsg(msg)
        }
    }

    /**
     * A null id never matches, and no id matches before updateLiveId runs.
     */
    private fun isCurrentLive(id: String?): Boolean = id != null && id == liveId

    fun initialize() {
        WedChatManager.registerListener(chatListener)
    }

    fun initLiveView(rootView: View, listener: ProomLiveViewListener) {
        liveViewListener = listener
        viewManager = MeetRoomLiveViewManager(rootView, listener)
        // One engine per initLiveView, also handed to the link manager, so the seats and the
        // host's publish share it.
        val engine = TXLiveCloudEngine()
        this.engine = engine
        linkManager = MeetRoomLinkLiveManager(rootView, engine)
    }

    fun prepareLiveView() {
        muted.value = false
        linkApplyCount.value = 0
        // Resets the game step together with mute and the apply count for a new live.
        gameStep.value = MeetRoomStep.NORMAL.ordinal
    }

    fun requestInitData() {
        GiftDataSource.loadGiftPanel(GIFT_PLATFORM, giftPanelListener)
        refreshBalance()
    }

    fun startLive(forwardSn: String) {
        // Nothing starts until liveType is set.
        val type = liveType.value ?: return
        liveService.startLive(type, forwardSn, null)
    }

    fun updateLiveId(liveId: String) {
        this.liveId = liveId
        // The author is passed to the view only when liveInfo already holds the matchmaker's uid.
        liveInfo.value?.matchmaker_info?.uid?.let { viewManager?.setLiveAuthor(liveId, it) }
        // Removing the pending check first keeps a single check chain even when the id changes
        // several times.
        handler.removeCallbacks(checkLiveInfoTask)
        handler.postDelayed(checkLiveInfoTask, CHECK_INTERVAL)
    }

    /**
     * Publishes the host's stream into the room named after the host.
     */
    fun bindLive(liveId: String, uid: String) {
        // Needs the prepared forward sn. The uid also serves as the numeric room id, so a
        // non-numeric uid publishes nothing.
        val stream = prepareBean.value?.forward_sn ?: return
        val roomId = uid.toIntOrNull() ?: return
        engine?.startPublish(
            TXRoomInfo(uid, roomId, stream, UserUtils.getTimSign(), 20, TXVideoConfig.MULTI_CONFIG, true)
        )
        publishing = true
        liveViewListener?.onHostUpdate()
    }

    fun reconnect() {
        val id = liveId ?: return
        // Publishes again only when the stream is not up, using the signed-in user as host.
        if (!publishing) bindLive(id, UserUtils.getUid())
    }

    fun onActivityStart() {
        engine?.setVideoEnabled(true)
    }

    fun onActivityStop() {
        engine?.setVideoEnabled(false)
    }

    fun stopLive() {
        val id = liveId ?: return
        // The timer stops before the stop request, so no more checks run for a closing live.
        handler.removeCallbacksAndMessages(null)
        liveService.stopLive(id)
    }

    fun stopPush() {
        // After the first call, repeated calls do nothing.
        if (publishing) {
            engine?.stopPublish()
            publishing = false
        }
    }

    fun onFinish() {
        handler.removeCallbacksAndMessages(null)
        // Seats are released before the host's stream stops.
        linkManager?.releaseAllSeats()
        stopPush()
    }

    fun release() {
        WedChatManager.unregisterListener(chatListener)
        liveViewListener?.onReset()
    }

    fun loadBanner() {
        val id = liveId ?: return
        // A local request engine that shadows the engine field. A response without a
        // LiveBannerBean leaves bannerInfo unchanged.
        val engine = HttpEngineFactory.create()
        engine.setRequest(LiveBannerRequest(mapOf("live_id" to id)))
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                (response.data as? LiveBannerBean)?.let { bannerInfo.value = it }
            }
        })
        engine.get()
    }

    fun loadGameList() {
        val id = liveId ?: return
        // A failure clears gameInfo.
        gameService.getGameWithCallback(id) { either ->
            either.either({ gameInfo.value = null; Unit; Unit }, { gameInfo.value = it; Unit; Unit })
        }
    }

    fun requestVipList() {
        val id = liveId ?: return
        // Requests the first page, "0", of VIP_PAGE_SIZE entries; a failure leaves vipList
        // unchanged.
        vipService.getMaixuList(id, "0", VIP_PAGE_SIZE) { either ->
            either.either({ Unit }, { vipList.value = it; Unit; Unit })
        }
    }

    fun share(activity: Activity, shareType: Int) {
        val id = liveId ?: return
        // Failures go to DoLiveShareFailureToast. On success, only the WX and WX_GROUP types
        // share, and any other type does nothing.
        shareService.getShareContent(ShareSource.SHARE_TYPE_LIVING.ordinal, id) { either ->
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

    fun sendChatMessage(msg: String) {
        val id = liveId ?: return
        messageService.sendBarrage(id, msg)
    }

    // ---- game ----

    fun startGame() {
        // This and the other game steps need the live id and do nothing without it.
        liveId?.let { gameLiveService.gameStart(it) }
    }

    fun nextGameStep() {
        liveId?.let { gameLiveService.gameStepCheck(it) }
    }

    fun finishGame() {
        liveId?.let { gameLiveService.gameOver(it) }
    }

    /**
     * Also false when there is no link manager.
     */
    fun hasMatchPairs(): Boolean = linkManager?.isCpMatched() == true

    // ---- gift panel ----

    fun setGiftPanelListener(listener: GiftPanelListener) {
        viewManager?.setGiftPanelListener(listener)
    }

    fun isGiftPanelShowing(): Boolean? = viewManager?.isGiftPanelShowing()

    fun openGiftPanel(user: UserInfoBean?, liveEnd: Boolean = false) {
        viewManager?.updateGiftPanel(user, liveEnd)
    }

    fun onGiftPanelShow() {
        refreshBalance()
    }

    fun onGiftPanelShown() {
        refreshBalance()
        // Takes the banner of the first gift that has one, in the category map's iteration order.
        // If no gift has one, giftActivity keeps its old value.
        giftCategory.value?.gift?.values?.firstOrNull { it.gift_banner != null }?.gift_banner?.let {
            giftActivity.value = it
        }
    }

    fun refreshGiftPanel() {
        GiftDataSource.loadGiftPanel(GIFT_PLATFORM, giftPanelListener)
        refreshBalance()
    }

    fun reloadBackpackGift() {
        // Only reloads the panel; unlike refreshGiftPanel, it skips the balance.
        GiftDataSource.loadGiftPanel(GIFT_PLATFORM, giftPanelListener)
    }

    private fun refreshBalance() {
        balanceService.getMyBalance { either ->
            either.either({ Unit }, {
                // Each balance is updated only when the response carries it.
                it.balance?.let { b -> balance.value = b }
                it.diamond_balance?.let { b -> couponCount.value = b }
                Unit
            })
        }
    }

    // ---- users ----

    fun showUserCard(user: UserInfoBean) {
        liveViewListener?.onUserInfoClick(user)
    }

    /**
     * Makes the same listener call as showUserCard.
     */
    fun showSeatUserCard(user: UserInfoBean) {
        liveViewListener?.onUserInfoClick(user)
    }

    fun handleClickUser(user: ClickUserBean) {
        liveViewListener?.onUserClick(user)
    }

    // ---- links ----

    fun showLinkApplyList() {
        linkManager?.showInviteDialog(false, null)
    }

    /**
     * An apply is handled only while a seat is free.
     */
    fun canHandleLinkApply(): Boolean = linkManager?.hasEmptySeat() != false

    /**
     * A guest who was on a seat and went offline comes back without the host's consent.
     */
    fun isAutoAcceptUser(uid: String?): Boolean = uid != null && linkManager?.isGuestOffline(uid) == true

    fun acceptLinkApply(liveId: String, seatId: Int, ticketId: String?) {
        // The host's chosen seat and the apply's ticket go into the invite, and the result arrives
        // in acceptLinkResult.
        inviteService.inviteLinkGuest(liveId, seatId, null, ticketId)
    }

    fun rejectLinkApply(liveId: String, ticketId: String) {
        inviteService.rejectLinkApply(liveId, ticketId)
    }

    fun kickSeat(seat: LinkSeat) {
        val id = liveId ?: return
        // The result goes to LinkKickResultHandler rather than to a LiveData.
        linkService.linkKick(id, seat.link_id, LinkKickResultHandler)
    }

    fun muteSeat(seat: LinkSeat, muted: Boolean) {
        val id = liveId ?: return
        linkService.linkMute(LinkIdBean(id, seat.link_id), muted)
    }

    /**
     * The host's own seat is the first of the room's seats.
     */
    fun toggleMute() {
        // A null state counts as unmuted, so the first toggle mutes.
        val mute = muted.value != true
        muted.value = mute
        // Mutes the local engine and, through muteSeat, the host's seat on the server; the seat
        // part needs a live id.
        engine?.setMute(mute)
        liveInfo.value?.seats?.firstOrNull()?.let { muteSeat(it, mute) }
    }

    override fun onCleared() {
        // Runs when the ViewModel is cleared, so the timer and both listeners cannot outlive it
        // even without release or onFinish.
        handler.removeCallbacksAndMessages(null)
        WedChatManager.unregisterListener(chatListener)
        GiftDataSource.removeListener(giftPanelListener)
    }

    companion object {
        private const val GIFT_PLATFORM = "2"
        private const val VIP_PAGE_SIZE = "20"
        /**
         * Milliseconds between live-info checks.
         */
        private const val CHECK_INTERVAL = 30_000L

        /**
         * The message types that the live screen shows, with the bean each is read into.
         */
        private val SCREEN_MESSAGES: Map<Int, Class<BaseCustomMsgBean>> = mapOf(
            41 to MsgJoinSingleHoodBean::class.java,
            42 to MsgJoinSingleHoodBean::class.java,
            31 to MsgBarrageBean::class.java,
            32 to MsgRoomFriendBean::class.java,
            34 to MsgLinkSuccessBean::class.java,
            35 to MsgLinkBalanceNoEnoughBean::class.java,
            37 to MsgSystemBean::class.java,
            71 to MsgRoomShareBean::class.java,
            505 to MsgLinkUserRejectBean::class.java,
            523 to MsgLinkUserRejectBean::class.java,
            6 to MsgMeetNoticeBean::class.java,
        ).mapValues {
            // The cast lets each bean class stand where Class<BaseCustomMsgBean> is needed, so the
            // converted message posts as a BaseCustomMsgBean. Types 41 and 42 share one bean, as
            // do 505 and 523.
            @Suppress("UNCHECKED_CAST")
            it.value as Class<BaseCustomMsgBean>
        }
    }
}
