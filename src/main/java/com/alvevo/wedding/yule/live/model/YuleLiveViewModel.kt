/*
 * Drives the host's side of a live room. initialize registers chatListener with WedChatManager,
 * and initLiveView builds the view and link managers around one TXLiveCloudEngine. startLive asks
 * the server to start the room, bindLiveId stores its id and starts a 30-second status poll, and
 * enterRoom publishes the host's stream. Incoming custom messages are sorted by type code: those
 * for this room become LiveData the screen observes, others go onto the event bus, and every
 * non-null message is also passed to liveViewListener. liveId is shared by the poll and by the
 * banner, game, share, chat and seat calls, each of which returns early while it is null.
 * closeLive clears it and stops the timers, and releaseLive stops publishing.
 */
package com.alvevo.wedding.yule.live.model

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
import com.alvevo.wedding.contribution.model.ContributionsBean
import com.alvevo.wedding.gift.GetGiftPanelListener
import com.alvevo.wedding.gift.GiftDataSource
import com.alvevo.wedding.gift.GiftPanelListener
import com.alvevo.wedding.gift.model.BackpackBean
import com.alvevo.wedding.gift.model.BackpackService
import com.alvevo.wedding.gift.model.GiftActivityBean
import com.alvevo.wedding.gift.model.GiftCategory
import com.alvevo.wedding.live.model.LinkInviteResultBean
import com.alvevo.wedding.live.model.LinkSeat
import com.alvevo.wedding.live.model.LiveAchievementBean
import com.alvevo.wedding.live.model.LiveInfoBean
import com.alvevo.wedding.live.model.LivePrepareBean
import com.alvevo.wedding.live.model.LiveService
import com.alvevo.wedding.message.ClickUserBean
import com.alvevo.wedding.message.MsgUtil
import com.alvevo.wedding.message.WedChatListener
import com.alvevo.wedding.message.WedChatManager
import com.alvevo.wedding.message.model.MessageService
import com.alvevo.wedding.message.msgbean.BaseCustomMsgBean
import com.alvevo.wedding.message.msgbean.MsgAngelCrownBean
import com.alvevo.wedding.message.msgbean.MsgBarrageBean
import com.alvevo.wedding.message.msgbean.MsgRoomFriendBean
import com.alvevo.wedding.message.msgbean.MsgSystemBean
import com.alvevo.wedding.message.msgbean.MsgLinkUserRejectBean
import com.alvevo.wedding.message.msgbean.MsgRoomShareBean
import com.alvevo.wedding.message.msgbean.MsgLinkSuccessBean
import com.alvevo.wedding.message.msgbean.MsgLinkBalanceNoEnoughBean
import com.alvevo.wedding.message.msgbean.MsgJoinSingleHoodBean
import com.alvevo.wedding.message.msgbean.MsgContributionsBean
import com.alvevo.wedding.message.msgbean.MsgEnterRoomBean
import com.alvevo.wedding.message.msgbean.MsgGiftBean
import com.alvevo.wedding.message.msgbean.MsgLinkApplyBean
import com.alvevo.wedding.message.msgbean.MsgLinkSyncBean
import com.alvevo.wedding.message.msgbean.MsgPrivateInfoBean
import com.alvevo.wedding.message.msgbean.MsgSayHelloBean
import com.alvevo.wedding.share.ShareService
import com.alvevo.wedding.share.ShareSource
import com.alvevo.wedding.share.ShareUtil
import com.alvevo.wedding.share.WDShareType
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.model.UserDetailBean
import com.alvevo.wedding.user.model.UserInfoBean
import com.alvevo.wedding.wallet.model.BalanceService
import com.alvevo.wedding.watch.bean.LinkIdBean
import com.alvevo.wedding.watch.bean.LiveBannerBean
import com.alvevo.wedding.watch.request.LiveBannerRequest
import com.alvevo.wedding.yule.live.YuleLinkLiveManager
import com.alvevo.wedding.yule.live.YuleLiveViewManager
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

/**
 * The host side of an entertainment room: starts and stops the live, publishes the host's stream,
 * turns the room's messages into state, and manages the guests' links and the gift panel.
 */
class YuleLiveViewModel : ViewModel() {
    private val liveService = LiveService()
    private val linkService = YuleLiveLinkService()
    private val inviteService = YuleLinkInviteService()
    private val balanceService = BalanceService()
    private val backpackService = BackpackService()
    private val gameService = GameService()
    private val shareService = ShareService()
    private val messageService = MessageService()
    /**
     * checkLiveInfoTask runs on the main thread through this handler. cancelTimers removes every
     * callback and message posted to it.
     */
    private val handler = Handler(Looper.getMainLooper())

    val liveType = MutableLiveData<Int>()
    val prepareBean = MutableLiveData<LivePrepareBean>()
    val userDetail = MutableLiveData<UserDetailBean>()
    val liveInfo = MutableLiveData<LiveInfoBean>()
    /**
     * These are the very LiveData objects liveService holds, so whatever it posts to them reaches
     * observers of these fields.
     */
    val startLiveResult: MutableLiveData<Either<Failure, LiveInfoBean>> = liveService.liveInfoData
    val stopLiveResult: MutableLiveData<Either<Failure, LiveAchievementBean>> = liveService.achievementData
    val checkLiveInfoResult = MutableLiveData<Either<Failure.FailureCodeMsg, LiveInfoBean>>()
    val firstRecharge = MutableLiveData<Boolean>()
    val gameInfo = MutableLiveData<GameBean>()
    val bannerInfo = MutableLiveData<LiveBannerBean>()
    val giftCategoryData = MutableLiveData<GiftCategory>()
    val backpackData = MutableLiveData<BackpackBean>()
    val giftActivityData = MutableLiveData<GiftActivityBean>()
    val balanceData = MutableLiveData<Long>()
    val pointsData = MutableLiveData<Long>()
    val beautyParams = MutableLiveData<Map<String, Float>>()

    val enterRoomMsg = MutableLiveData<MsgEnterRoomBean>()
    val giftMsg = MutableLiveData<MsgGiftBean>()
    val linkApplyMsg = MutableLiveData<MsgLinkApplyBean>()
    val sayHelloMsg = MutableLiveData<MsgSayHelloBean>()
    val linkSync = MutableLiveData<MsgLinkSyncBean>()
    val contribution = MutableLiveData<ContributionsBean>()
    /**
     * setupLive resets it to 0. Type 501 messages raise it or set the server's count, and type 507
     * messages set it when they carry one.
     */
    val linkApplyCount = MutableLiveData<Int>()
    val linkShowing = MutableLiveData<Boolean>()
    val linkMuteState = MutableLiveData<Boolean>()
    val linkMuteVideoState = MutableLiveData<Boolean>()
    /**
     * Like the two above, these are inviteService's own LiveData objects.
     */
    val linkAcceptResult: MutableLiveData<Either<Failure, LinkInviteResultBean>> = inviteService.inviteResult
    val linkRejectResult: MutableLiveData<Either<Failure, String>> = inviteService.ticketResult

    var liveId: String? = null
        private set
    var finishExtra: String? = null
        private set
    /**
     * Created in initLiveView; every engine call is skipped until then.
     */
    private var engine: TXLiveCloudEngine? = null
    private var viewManager: YuleLiveViewManager? = null
    private var linkManager: YuleLinkLiveManager? = null
    private var liveViewListener: YuleLiveViewListener? = null
    /**
     * True from enterRoom's startPublish until releaseLive. reconnect publishes again only while
     * it is false.
     */
    private var publishing = false

    /**
     * Null until initLiveView has built the view manager.
     */
    val giftPanelShowing: Boolean?
        get() = viewManager?.isGiftPanelShowing()
    val linkSeats: HashMap<Int, LinkSeat>?
        get() = linkManager?.getSeatMap()

    /**
     * Polls the room every CHECK_INTERVAL by posting itself again after each run. Once liveId is
     * null, the early return skips the repost, so the poll stops on its own.
     */
    private val checkLiveInfoTask = object : Runnable {
        override fun run() {
            val id = liveId ?: return
            liveService.getLiveInfo(id) { checkLiveInfoResult.value = it }
            // The next check is scheduled without waiting for this reply.
            handler.postDelayed(this, CHECK_INTERVAL)
        }
    }

    private val giftPanelListener = object : GetGiftPanelListener {
        override fun onGiftRequested(platform: String, category: GiftCategory) {
            // Categories for any other platform are ignored.
            if (platform == GIFT_PLATFORM) {
                giftCategoryData.value = category
            }
        }
    }

    private val shareListener = object : ShareCallBackListener {
        override fun onShareResult(shareResult: ShareResult?) {
            // liveId may already be null here if closeLive ran before the share finished.
            shareService.shareResult(ShareSource.SHARE_TYPE_LIVING.ordinal, liveId, LiveShareResultHandler)
        }
    }

    /**
     * The room's own messages become state; the others go to the screen through the event bus
     * and, raw, to the room's H5 plugin.
     */
    private val chatListener = object : WedChatListener {
        override fun onCustomMsgReceived(msg: BaseCustomMsgBean?) {
            if (msg == null) return
            // Room-scoped types are checked against liveId, while types 33, 4 and 5 are taken
            // whatever room they name.
            when (msg.type) {
                // Each conversion may give null. The message then becomes no state, but it still
                // reaches liveViewListener below.
                21 -> MsgUtil.convertCustomMsg(msg, MsgEnterRoomBean::class.java)?.let {
                    if (isCurrentLive(it.live_id)) enterRoomMsg.value = it
                }
                51 -> MsgUtil.convertCustomMsg(msg, MsgGiftBean::class.java)?.let {
                    if (isCurrentLive(it.live_id)) {
                        viewManager?.showGiftEffect(it)
                        giftMsg.value = it
                    }
                }
                501 -> MsgUtil.convertCustomMsg(msg, MsgLinkApplyBean::class.java)?.let {
                    if (isCurrentLive(it.live_id)) {
                        // A count from the server wins. Without one the count goes up by one, for
                        // example from 2 to 3, and from 0 when unset.
                        linkApplyCount.value = it.applied_count ?: ((linkApplyCount.value ?: 0) + 1)
                        linkApplyMsg.value = it
                    }
                }
                507 -> MsgUtil.convertCustomMsg(msg, MsgLinkSyncBean::class.java)?.let {
                    if (isCurrentLive(it.live_id)) {
                        // A sync overwrites the count only when it carries one.
                        it.applied_count?.let { count -> linkApplyCount.value = count }
                        linkSync.value = it
                    }
                }
                33 -> MsgUtil.convertCustomMsg(msg, MsgSayHelloBean::class.java)?.let {
                    sayHelloMsg.value = it
                }
                38 -> MsgContributionsBean.parseContributions(msg)?.let {
                    if (isCurrentLive(it.live_id)) contribution.value = it.contributions
                }
                4 -> MsgUtil.convertCustomMsg(msg, MsgPrivateInfoBean::class.java)?.let {
                    viewManager?.showPrivateTips(it)
                }
                // Type 5 is posted raw, without conversion.
                5 -> EventBusManager.getInstance().eventBus.post(msg)
                else -> SCREEN_MESSAGES[msg.type]?.let { clazz ->
                    MsgUtil.convertCustomMsg(msg, clazz)?.let {
                        // Types listed in SCREEN_MESSAGES are posted as their bean. Types not
                        // listed are not posted at all.
                        EventBusManager.getInstance().eventBus.post(it)
                    }
                }
            }
            // Runs for every non-null message after the type handling, whatever room it names.
            liveViewListener?.onCustomMessage(msg)
        }
    }

    /**
     * A null id never matches, so messages without a room id never become room state, and neither
     * does any room message while liveId is null.
     */
    private fun isCurrentLive(id: String?): Boolean = id != null && id == liveId

    fun initialize() {
        // Paired with leaveRoom and onCleared, which unregister the same listener object.
        WedChatManager.registerListener(chatListener)
    }

    fun initByLiveType() {
        viewManager?.setGiftPlatform(GIFT_PLATFORM)
    }

    fun initLiveView(rootView: View, listener: YuleLiveViewListener) {
        liveViewListener = listener
        // Both managers and the engine are built here together. Earlier calls through them are
        // skipped by the null-safe calls.
        viewManager = YuleLiveViewManager(rootView, listener)
        val engine = TXLiveCloudEngine()
        this.engine = engine
        linkManager = YuleLinkLiveManager(rootView, engine)
    }

    fun setupLive() {
        // Each live starts unmuted, with the camera on and no pending applies.
        linkMuteState.value = false
        linkMuteVideoState.value = false
        linkApplyCount.value = 0
    }

    fun loadInitialData() {
        GiftDataSource.loadGiftPanel(GIFT_PLATFORM, giftPanelListener)
        requestBalance()
    }

    fun startLive(forwardSn: String) {
        // Nothing is started until a live type has been chosen.
        val type = liveType.value ?: return
        liveService.startLive(type, forwardSn, null)
    }

    fun bindLiveId(liveId: String) {
        this.liveId = liveId
        // The view manager is bound only when the room's matchmaker uid is known.
        liveInfo.value?.matchmaker_info?.uid?.let { viewManager?.bindLive(liveId, it) }
        // Removing before posting keeps a single poll running even if bindLiveId is called again.
        handler.removeCallbacks(checkLiveInfoTask)
        handler.postDelayed(checkLiveInfoTask, CHECK_INTERVAL)
    }

    /**
     * Publishes the host's stream into the room named after the host.
     */
    fun enterRoom(liveId: String, uid: String) {
        // Publishing needs the stream name from prepareBean and a numeric uid as the room number.
        // Uid "12345" gives room 12345, while a uid that is not a valid Int, too large ones
        // included, publishes nothing.
        val stream = prepareBean.value?.forward_sn ?: return
        val roomId = uid.toIntOrNull() ?: return
        engine?.startPublish(
            TXRoomInfo(uid, roomId, stream, UserUtils.getTimSign(), 20, TXVideoConfig.MULTI_CONFIG, true)
        )
        publishing = true
    }

    fun reconnect() {
        val id = liveId ?: return
        // Publishes again with the signed-in user's uid, but only when not already publishing.
        if (!publishing) enterRoom(id, UserUtils.getUid())
    }

    fun onActivityStart() {
        // Video comes back on unless the host turned the camera off with switchVideoMute.
        engine?.setVideoEnabled(linkMuteVideoState.value != true)
    }

    fun onActivityStop() {
        engine?.setVideoEnabled(false)
    }

    fun cancelCheckLiveInfo() {
        handler.removeCallbacks(checkLiveInfoTask)
    }

    fun cancelTimers() {
        // Removes the poll and anything else posted to handler.
        handler.removeCallbacksAndMessages(null)
    }

    fun closeLive() {
        val id = liveId ?: return
        // Cleared before stopLive, so the poll and the room checks in chatListener stop at once. A
        // second call returns early.
        liveId = null
        cancelTimers()
        liveService.stopLive(id)
    }

    fun releaseLive() {
        // Seats and the self view are released whether or not the stream was published.
        linkManager?.clearAllSeats()
        linkManager?.releaseSelfView()
        if (publishing) {
            engine?.stopPublish()
            publishing = false
        }
    }

    fun leaveRoom() {
        WedChatManager.unregisterListener(chatListener)
    }

    fun fetchBannerInfo() {
        val id = liveId ?: return
        val engine = HttpEngineFactory.create()
        engine.setRequest(LiveBannerRequest(mapOf("live_id" to id)))
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                // A reply whose data is not a LiveBannerBean posts null.
                bannerInfo.value = response.data as? LiveBannerBean
            }
        })
        engine.get()
    }

    fun fetchGameInfo() {
        val id = liveId ?: return
        // A failure posts null, so observers can drop a game shown earlier.
        gameService.getGameWithCallback(id) { either ->
            either.either({ gameInfo.value = null; Unit; Unit }, { gameInfo.value = it; Unit; Unit })
        }
    }

    fun reportAction(action: Int) {
        // Sends the action code as text, with the current liveId, which may be null, and the
        // host's uid.
        EventManager.reportLiveEvent("living_anchor_action", action.toString(), liveId, UserUtils.getUid())
    }

    fun share(activity: Activity, shareType: Int) {
        val id = liveId ?: return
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

    // ---- gift panel ----

    fun setGiftPanelListener(listener: GiftPanelListener) {
        viewManager?.setGiftPanelListener(listener)
    }

    fun showGiftPanel(user: UserInfoBean?, level: Boolean) {
        viewManager?.showGiftPanel(user, level)
    }

    fun showGiftPanelForUser(user: UserInfoBean) {
        showGiftPanel(user, false)
    }

    fun setGiftTipsVisibility(visibility: Int) {
        // Setting the same value again makes LiveData dispatch it once more to active observers.
        // Nothing is posted for VISIBLE.
        if (visibility != View.VISIBLE) firstRecharge.value = firstRecharge.value
    }

    fun onGiftPanelClosed() {
        requestBalance()
    }

    fun refreshGiftPanel() {
        GiftDataSource.loadGiftPanel(GIFT_PLATFORM, giftPanelListener)
    }

    fun requestBackpack() {
        backpackService.getBackpack { either ->
            either.either({ Unit }, { backpackData.value = it; Unit; Unit })
        }
    }

    fun requestBalance() {
        balanceService.getMyBalance { either ->
            either.either({ Unit }, {
                it.balance?.let { b -> balanceData.value = b }
                // Each balance is posted only when the reply has it; the other keeps its last
                // value.
                it.diamond_balance?.let { b -> pointsData.value = b }
                Unit
            })
        }
    }

    // ---- users ----

    fun openUserProfile(user: UserInfoBean) {
        liveViewListener?.onUserInfoClick(user)
    }

    fun openUserCard(user: UserInfoBean) {
        // Goes to the same listener callback as openUserProfile.
        liveViewListener?.onUserInfoClick(user)
    }

    fun openSelfProfile() {
        liveViewListener?.onSettingClick()
    }

    fun showClickUser(user: ClickUserBean) {
        liveViewListener?.onChatUserClick(user)
    }

    fun notifyLinkChanged() {
        liveViewListener?.onViewUpdated()
    }

    // ---- links ----

    fun onLinkApplyClick() {
        linkManager?.showHonoredGuestDialog(false, null)
    }

    fun acceptLink(liveId: String, seatId: Int, ticketId: String?) {
        // Accepting an apply is sent as an invite for the given seat, carrying the apply's ticket.
        inviteService.sendLinkInvite(liveId, seatId, null, ticketId)
    }

    fun rejectLink(liveId: String, ticketId: String) {
        inviteService.rejectLinkApply(liveId, ticketId)
    }

    fun kickSeat(seat: LinkSeat) {
        val id = liveId ?: return
        linkService.linkKick(id, seat.link_id, LinkKickResultHandler)
    }

    fun setSeatMuted(seat: LinkSeat, muted: Boolean) {
        val id = liveId ?: return
        // Seat commands address the link through a LinkIdBean made of the current room and the
        // seat's link id.
        linkService.linkMute(LinkIdBean(id, seat.link_id), muted)
    }

    fun setSeatCameraOff(seat: LinkSeat, cameraOff: Boolean) {
        val id = liveId ?: return
        linkService.linkMuteVideo(LinkIdBean(id, seat.link_id), cameraOff)
    }

    /**
     * The host's own seat is the first of the room's seats.
     */
    private fun hostSeat(): LinkSeat? = liveInfo.value?.seats?.firstOrNull()

    fun switchLinkMute() {
        // An unset state counts as unmuted, so the first call mutes.
        val muted = linkMuteState.value != true
        linkMuteState.value = muted
        // Local audio changes at once. The seat command goes out only when the room has a seat.
        engine?.setMute(muted)
        hostSeat()?.let { setSeatMuted(it, muted) }
    }

    fun switchVideoMute() {
        val off = linkMuteVideoState.value != true
        linkMuteVideoState.value = off
        // Unlike switchLinkMute, this does not touch the engine; applyVideoMute is the call that
        // does.
        hostSeat()?.let { setSeatCameraOff(it, off) }
    }

    fun applyVideoMute(cameraOff: Boolean?) {
        // A null flag is passed to the engine as false.
        engine?.stopVideoPublish(cameraOff ?: false)
    }

    override fun onCleared() {
        // Stops the poll and removes both listeners, so none of them outlive the model even when
        // leaveRoom was never called.
        cancelTimers()
        WedChatManager.unregisterListener(chatListener)
        GiftDataSource.removeListener(giftPanelListener)
    }

    companion object {
        /**
         * Passed to GiftDataSource and the view manager, and matched against in giftPanelListener.
         */
        private const val GIFT_PLATFORM = "2"
        /**
         * 30 seconds between room status checks.
         */
        private const val CHECK_INTERVAL = 30_000L

        /**
         * The message types that the live screen shows, with the bean each is read into.
         */
        private val SCREEN_MESSAGES: Map<Int, Class<BaseCustomMsgBean>> = mapOf(
            52 to MsgAngelCrownBean::class.java,
            31 to MsgBarrageBean::class.java,
            32 to MsgRoomFriendBean::class.java,
            37 to MsgSystemBean::class.java,
            505 to MsgLinkUserRejectBean::class.java,
            523 to MsgLinkUserRejectBean::class.java,
            71 to MsgRoomShareBean::class.java,
            34 to MsgLinkSuccessBean::class.java,
            35 to MsgLinkBalanceNoEnoughBean::class.java,
            41 to MsgJoinSingleHoodBean::class.java,
            42 to MsgJoinSingleHoodBean::class.java,
        ).mapValues {
            // Narrows each value to Class<BaseCustomMsgBean> so it fits convertCustomMsg. The cast
            // is unchecked because generic types are erased at run time. Several codes share one
            // bean, for example 505 and 523.
            @Suppress("UNCHECKED_CAST")
            it.value as Class<BaseCustomMsgBean>
        }
    }
}
