/*
 * Drives the host's screen of a private room. The host sets liveType and livePassword, startLive
 * sends the start through LiveService, and the reply lands in startLiveResult. joinChatRoom then
 * records the live id and starts polling the room's info every 30 seconds, and initLink publishes
 * the host's stream through the engine that initLinkViews created. Once initialize has registered
 * chatListener, room messages are checked against currentLiveId and become LiveData, view-manager
 * calls or event-bus posts. Many actions return early while currentLiveId is null, and the view
 * and link managers exist only after initLinkViews, so joinChatRoom and initLinkViews must run
 * before them.
 */
package com.alvevo.wedding.proom.live.model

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
import com.bralefen.utils.StringUtils
import com.bralefen.utils.UserUtils
import com.bralefen.video_render.tencent.TXLiveCloudEngine
import com.bralefen.video_render.tencent.TXRoomInfo
import com.bralefen.video_render.tencent.TXVideoConfig
import com.alvevo.wedding.R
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
import com.alvevo.wedding.message.msgbean.MsgBarrageBean
import com.alvevo.wedding.message.msgbean.MsgRoomFriendBean
import com.alvevo.wedding.message.msgbean.MsgSystemBean
import com.alvevo.wedding.message.msgbean.MsgLinkUserRejectBean
import com.alvevo.wedding.message.msgbean.MsgRoomShareBean
import com.alvevo.wedding.message.msgbean.MsgLinkSuccessBean
import com.alvevo.wedding.message.msgbean.MsgLinkBalanceNoEnoughBean
import com.alvevo.wedding.message.msgbean.MsgJoinSingleHoodBean
import com.alvevo.wedding.message.msgbean.MsgAngelCrownBean
import com.alvevo.wedding.message.msgbean.MsgContributionsBean
import com.alvevo.wedding.message.msgbean.MsgEnterRoomBean
import com.alvevo.wedding.message.msgbean.MsgGiftBean
import com.alvevo.wedding.message.msgbean.MsgLinkApplyBean
import com.alvevo.wedding.message.msgbean.MsgLinkSyncBean
import com.alvevo.wedding.message.msgbean.MsgPrivateInfoBean
import com.alvevo.wedding.message.msgbean.MsgSayHelloBean
import com.alvevo.wedding.proom.live.AngelCrownStatus
import com.alvevo.wedding.proom.live.ProomLinkLiveManager
import com.alvevo.wedding.proom.live.ProomLiveViewManager
import com.alvevo.wedding.proom.live.request.ProomCanCrownRequest
import com.alvevo.wedding.proom.live.request.ProomCrownRequest
import com.alvevo.wedding.proom.watch.model.ProomVipService
import com.alvevo.wedding.proom.watch.model.VipListBean
import com.alvevo.wedding.share.ShareService
import com.alvevo.wedding.share.ShareSource
import com.alvevo.wedding.share.ShareUtil
import com.alvevo.wedding.share.WDShareType
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.model.UserInfoBean
import com.alvevo.wedding.wallet.HalfRechargeActivity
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
import java.lang.ref.WeakReference

/**
 * The host side of a private (friends or angel) room: starts and stops the live, publishes the
 * host's stream, turns the room's messages into state, and manages the guests' links, the angel
 * crown and the gift panel.
 */
class ProomLiveViewModel : ViewModel() {
    private val liveService = LiveService()
    private val linkService = ProomLiveLinkService()
    private val inviteService = ProomLinkInviteService()
    private val vipService = ProomVipService()
    private val balanceService = BalanceService()
    private val backpackService = BackpackService()
    private val gameService = GameService()
    private val shareService = ShareService()
    private val messageService = MessageService()
    /**
     * Bound to the main looper, so the polling task and the LiveData writes it makes run on the
     * main thread; stopLive, release and onCleared remove every callback posted here.
     */
    private val handler = Handler(Looper.getMainLooper())

    val liveType = MutableLiveData<Int>()
    val livePassword = MutableLiveData<String>()
    val prepareBean = MutableLiveData<LivePrepareBean>()
    val liveInfo = MutableLiveData<LiveInfoBean>()
    /**
     * This is LiveService's own LiveData rather than a copy, so the reply to liveService.startLive
     * shows up here with no forwarding code; stopLiveResult works the same way for stopLive.
     */
    val startLiveResult: MutableLiveData<Either<Failure, LiveInfoBean>> = liveService.liveInfoData
    val stopLiveResult: MutableLiveData<Either<Failure, LiveAchievementBean>> = liveService.achievementData
    /**
     * Refreshed by checkLiveInfoTask about every CHECK_INTERVAL for as long as the polling loop
     * runs.
     */
    val checkLiveInfoResult = MutableLiveData<Either<Failure.FailureCodeMsg, LiveInfoBean>>()
    val firstRechargeVisible = MutableLiveData<Boolean>()
    val gameInfo = MutableLiveData<GameBean>()
    val liveBanner = MutableLiveData<LiveBannerBean>()
    val vipList = MutableLiveData<VipListBean>()
    val giftCategoryData = MutableLiveData<GiftCategory>()
    val backpackData = MutableLiveData<BackpackBean>()
    val giftActivityData = MutableLiveData<GiftActivityBean>()
    val balanceData = MutableLiveData<Long>()
    val pointsData = MutableLiveData<Long>()
    val beautyParams = MutableLiveData<Map<String, Float>>()
    /**
     * Written only by requestCrown, and only with a valid bean; confirmCrown reads the offered
     * angel from here.
     */
    val angelCanCrownInfo = MutableLiveData<AngelCanCrownBean>()
    val angelCrownStatus = MutableLiveData<AngelCrownStatus>()

    val enterRoomMsg = MutableLiveData<MsgEnterRoomBean>()
    val giftMsg = MutableLiveData<MsgGiftBean>()
    val linkApplyMsg = MutableLiveData<MsgLinkApplyBean>()
    val sayHelloMsg = MutableLiveData<MsgSayHelloBean>()
    val linkSync = MutableLiveData<MsgLinkSyncBean>()
    val contributions = MutableLiveData<ContributionsBean>()
    /**
     * initPusher resets it to 0; type 301 and 307 messages raise it or overwrite it.
     */
    val linkApplyCount = MutableLiveData<Int>()
    val hasLinkGuest = MutableLiveData<Boolean>()
    /**
     * True means the host is muted; switchMute flips it and pushes the new state to the engine.
     */
    val linkMuteState = MutableLiveData<Boolean>()
    /**
     * True means the host's camera is off; resumeLive reads it to decide whether video comes back.
     */
    val linkMuteVideoState = MutableLiveData<Boolean>()
    /**
     * These are the invite service's own LiveData, so accept and reject replies arrive here
     * directly.
     */
    val linkAcceptResult: MutableLiveData<Either<Failure, LinkInviteResultBean>> = inviteService.linkInviteResult
    val linkRejectResult: MutableLiveData<Either<Failure, String>> = inviteService.rejectResult

    /**
     * Set only by joinChatRoom. isCurrentLive and most requests key on it.
     */
    var currentLiveId: String? = null
        private set
    val liveId: String?
        get() = currentLiveId
    private var engine: TXLiveCloudEngine? = null
    private var viewManager: ProomLiveViewManager? = null
    private var linkManager: ProomLinkLiveManager? = null
    private var liveViewListener: ProomLiveViewListener? = null
    private var activityRef: WeakReference<Activity>? = null
    /**
     * Set by initLink and cleared by stopPush; reconnect checks it so it does not publish twice.
     */
    private var publishing = false

    /**
     * Null until initLinkViews has created the link manager.
     */
    val linkSeats: HashMap<Int, LinkSeat>?
        get() = linkManager?.getSeatMap()

    /**
     * Polls the room's info. Each run re-posts itself after sending its request, so once posted it
     * repeats until the handler is cleared. A run with no live id returns before re-posting, which
     * ends the loop.
     */
    private val checkLiveInfoTask = object : Runnable {
        override fun run() {
            val id = currentLiveId ?: return
            // The request is asynchronous; its answer reaches checkLiveInfoResult later, not
            // before the re-post below.
            liveService.getLiveInfo(id) { checkLiveInfoResult.value = it }
            handler.postDelayed(this, CHECK_INTERVAL)
        }
    }

    /**
     * GiftDataSource may answer for other platforms, so only categories for GIFT_PLATFORM are
     * kept. onCleared removes this listener.
     */
    private val giftPanelListener = object : GetGiftPanelListener {
        override fun onGiftRequested(platform: String, category: GiftCategory) {
            if (platform == GIFT_PLATFORM) {
                giftCategoryData.value = category
            }
        }
    }

    /**
     * Reports the share for the current live whatever shareResult holds; the result object is
     * never read.
     */
    private val shareListener = object : ShareCallBackListener {
        override fun onShareResult(shareResult: ShareResult?) {
            shareService.shareResult(ShareSource.SHARE_TYPE_LIVING.ordinal, currentLiveId, LiveShareCallbackHandler)
        }
    }

    /**
     * The room's own messages become state; the others go to the screen through the event bus
     * and, raw, to the room's H5 plugin.
     */
    private val chatListener = object : WedChatListener {
        // Null messages are dropped before anything else, including the call to the live view
        // listener at the end.
        override fun onCustomMsgReceived(msg: BaseCustomMsgBean?) {
            if (msg == null) return
            // Types 21, 51, 301, 307 and 38 are applied only when their live_id matches the
            // current live; types 52, 33 and 4 are applied without that check.
            when (msg.type) {
                21 -> MsgUtil.convertCustomMsg(msg, MsgEnterRoomBean::class.java)?.let {
                    if (isCurrentLive(it.live_id)) enterRoomMsg.value = it
                }
                51 -> MsgUtil.convertCustomMsg(msg, MsgGiftBean::class.java)?.let {
                    if (isCurrentLive(it.live_id)) {
                        // The gift animation and the seat refresh both follow a gift, because a
                        // gift can change what the seats show.
                        viewManager?.showGift(it)
                        giftMsg.value = it
                        liveViewListener?.onSeatRefresh()
                    }
                }
                52 -> MsgUtil.convertCustomMsg(msg, MsgAngelCrownBean::class.java)?.let {
                    viewManager?.showAngelCrown(it)
                    EventBusManager.getInstance().eventBus.post(it)
                }
                301 -> MsgUtil.convertCustomMsg(msg, MsgLinkApplyBean::class.java)?.let {
                    if (isCurrentLive(it.live_id)) {
                        // A count carried by the message replaces the stored one; otherwise the
                        // stored count goes up by one. For example, a stored 2 and a null
                        // applied_count give 3, while applied_count 5 gives 5.
                        linkApplyCount.value = it.applied_count ?: ((linkApplyCount.value ?: 0) + 1)
                        linkApplyMsg.value = it
                    }
                }
                307 -> MsgUtil.convertCustomMsg(msg, MsgLinkSyncBean::class.java)?.let {
                    if (isCurrentLive(it.live_id)) {
                        // A sync changes the count only when it carries one, and does not add to
                        // it.
                        it.applied_count?.let { count -> linkApplyCount.value = count }
                        linkSync.value = it
                    }
                }
                33 -> MsgUtil.convertCustomMsg(msg, MsgSayHelloBean::class.java)?.let {
                    sayHelloMsg.value = it
                }
                // Contributions use their own parser rather than MsgUtil.
                38 -> MsgContributionsBean.parseContributions(msg)?.let {
                    if (isCurrentLive(it.live_id)) contributions.value = it.contributions
                }
                4 -> MsgUtil.convertCustomMsg(msg, MsgPrivateInfoBean::class.java)?.let {
                    viewManager?.showPrivateTips(it)
                }
                // Type 5 is posted to the event bus as the raw message, without conversion.
                5 -> EventBusManager.getInstance().eventBus.post(msg)
                else -> SCREEN_MESSAGES[msg.type]?.let { clazz ->
                    MsgUtil.convertCustomMsg(msg, clazz)?.let {
                        // Only types listed in SCREEN_MESSAGES are posted; other types still reach
                        // the listener below.
                        EventBusManager.getInstance().eventBus.post(it)
                    }
                }
            }
            // Runs for every non-null message after the state updates above, whatever its type or
            // live id.
            liveViewListener?.onCustomMsg(msg)
        }
    }

    /**
     * A null id never matches, and before joinChatRoom currentLiveId is null, so every live-scoped
     * message is ignored until then.
     */
    private fun isCurrentLive(id: String?): Boolean = id != null && id == currentLiveId

    fun initialize() {
        // Without this call chatListener receives nothing. leaveChatRoom, release and onCleared
        // unregister it.
        WedChatManager.registerListener(chatListener)
    }

    fun initLiveType() {
        // Does nothing until initLinkViews has created the view manager.
        viewManager?.setPlatform(GIFT_PLATFORM)
    }

    fun initLinkViews(rootView: View, listener: ProomLiveViewListener) {
        liveViewListener = listener
        // rootView's context must be an Activity, or the cast throws. Only a weak reference is
        // kept, so this ViewModel does not keep the activity alive.
        activityRef = WeakReference(rootView.context as Activity)
        viewManager = ProomLiveViewManager(rootView, listener)
        // The same engine backs both the host's publish in initLink and the link manager's seats.
        val engine = TXLiveCloudEngine()
        this.engine = engine
        linkManager = ProomLinkLiveManager(rootView, engine)
    }

    fun initPusher() {
        // Starts the host unmuted, with the camera on and no pending applications.
        linkMuteState.value = false
        linkMuteVideoState.value = false
        linkApplyCount.value = 0
    }

    fun loadInitData() {
        GiftDataSource.loadGiftPanel(GIFT_PLATFORM, giftPanelListener)
        requestBalance()
    }

    fun startLive(forwardSn: String) {
        // Does nothing until liveType is set. The password may be null, and the reply arrives in
        // startLiveResult.
        val type = liveType.value ?: return
        liveService.startLive(type, forwardSn, null, livePassword.value)
    }

    fun joinChatRoom(liveId: String) {
        currentLiveId = liveId
        // The view manager gets the live info only if liveInfo already holds the matchmaker's uid.
        liveInfo.value?.matchmaker_info?.uid?.let { viewManager?.setLiveInfo(liveId, it) }
        // Removing the task first keeps a single polling loop even if joinChatRoom runs twice. The
        // first check comes after CHECK_INTERVAL, not immediately.
        handler.removeCallbacks(checkLiveInfoTask)
        handler.postDelayed(checkLiveInfoTask, CHECK_INTERVAL)
    }

    /**
     * Publishes the host's stream into the room named after the host.
     */
    fun initLink(liveId: String, uid: String) {
        // Needs the prepared forward_sn.
        val stream = prepareBean.value?.forward_sn ?: return
        // The room id is the uid read as an Int: uid "10086" gives room 10086, and a non-numeric
        // uid returns without publishing.
        val roomId = uid.toIntOrNull() ?: return
        engine?.startPublish(
            TXRoomInfo(uid, roomId, stream, UserUtils.getTimSign(), 20, TXVideoConfig.MULTI_CONFIG, true)
        )
        // Marks the publish as started so reconnect skips it and stopPush knows to stop it.
        publishing = true
    }

    fun onLiveInfoLoaded() {
        liveViewListener?.onHostUpdate()
    }

    fun reconnect() {
        val id = currentLiveId ?: return
        // Publishes again, under the current user's uid, only when no publish is marked active.
        if (!publishing) initLink(id, UserUtils.getUid())
    }

    fun resumeLive() {
        // Video returns unless the host has the camera off: a linkMuteVideoState of true keeps it
        // disabled.
        engine?.setVideoEnabled(linkMuteVideoState.value != true)
    }

    fun pauseLive() {
        engine?.setVideoEnabled(false)
    }

    fun stopLive() {
        val id = currentLiveId ?: return
        // Polling is stopped before the stop request, so no further info checks run. The reply
        // arrives in stopLiveResult.
        handler.removeCallbacksAndMessages(null)
        liveService.stopLive(id)
    }

    fun leaveChatRoom() {
        WedChatManager.unregisterListener(chatListener)
    }

    fun stopPush() {
        // The flag makes stopPublish run at most once per publish.
        if (publishing) {
            engine?.stopPublish()
            publishing = false
        }
    }

    fun destroyLink() {
        linkManager?.clearSeats()
        linkManager?.stopMatchmakerView()
    }

    fun release() {
        // Clears every pending callback, including the polling loop, and stops receiving room
        // messages.
        handler.removeCallbacksAndMessages(null)
        WedChatManager.unregisterListener(chatListener)
    }

    fun getLiveTitle(): String? = liveInfo.value?.title

    fun loadBanner() {
        val id = currentLiveId ?: return
        val engine = HttpEngineFactory.create()
        engine.setRequest(LiveBannerRequest(mapOf("live_id" to id)))
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                (response.data as? LiveBannerBean)?.let { liveBanner.value = it }
            }
        })
        engine.get()
    }

    fun loadGameInfo() {
        val id = currentLiveId ?: return
        gameService.getGameWithCallback(id) { either ->
            either.either({ gameInfo.value = null; Unit; Unit }, { gameInfo.value = it; Unit; Unit })
        }
    }

    fun requestVipList() {
        val id = currentLiveId ?: return
        // Requests the first page, "0", of VIP_PAGE_SIZE entries.
        vipService.getMaixuList(id, "0", VIP_PAGE_SIZE) { either ->
            either.either({ Unit }, { vipList.value = it; Unit; Unit })
        }
    }

    fun reportAction(action: Int) {
        EventManager.reportLiveEvent("living_anchor_action", action.toString(), currentLiveId, UserUtils.getUid())
    }

    fun share(activity: Activity, shareType: Int) {
        val id = currentLiveId ?: return
        shareService.getShareContent(ShareSource.SHARE_TYPE_LIVING.ordinal, id) { either ->
            either.either(DoLiveShareErrorHandler) { content ->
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
        val id = currentLiveId ?: return
        messageService.sendBarrage(id, msg)
    }

    // ---- gift panel ----

    fun setGiftPanelListener(listener: GiftPanelListener) {
        // Does nothing before initLinkViews.
        viewManager?.setGiftPanelListener(listener)
    }

    fun isGiftPanelShowing(): Boolean? = viewManager?.isGiftPanelShowing()

    fun openGiftPanel(user: UserInfoBean?, updateData: Boolean) {
        viewManager?.openGiftPanel(user, updateData)
    }

    fun showGiftPanel(user: UserInfoBean) {
        // Both showGiftPanel and sendGiftTo open the panel for the user without reloading its
        // data.
        openGiftPanel(user, false)
    }

    fun sendGiftTo(user: UserInfoBean) {
        openGiftPanel(user, false)
    }

    fun setBottomBarVisibility(visibility: Int) {
        // Only a hidden bar triggers a seat refresh; the visibility value itself is not applied
        // here.
        if (visibility != View.VISIBLE) liveViewListener?.onSeatRefresh()
    }

    fun refreshGiftPanel() {
        // Reloads the same data as loadInitData.
        GiftDataSource.loadGiftPanel(GIFT_PLATFORM, giftPanelListener)
        requestBalance()
    }

    fun openRecharge() {
        // Returns silently if the activity has already been collected.
        val activity = activityRef?.get() ?: return
        HalfRechargeActivity.startFromContext(activity, "invest_live_gift", StringUtils.getString(R.string.recharge_title_normal_link))
    }

    fun requestBackpack() {
        backpackService.getBackpack { either ->
            either.either({ Unit }, { backpackData.value = it; Unit; Unit })
        }
    }

    fun requestBalance() {
        // Failures are ignored, and each balance field is written only when the reply carries it.
        balanceService.getMyBalance { either ->
            either.either({ Unit }, {
                it.balance?.let { b -> balanceData.value = b }
                it.diamond_balance?.let { b -> pointsData.value = b }
                Unit
            })
        }
    }

    // ---- users ----

    fun showUserMiniCard(user: UserInfoBean) {
        liveViewListener?.onUserInfoClick(user)
    }

    fun handleClickUser(user: ClickUserBean) {
        liveViewListener?.onUserClick(user)
    }

    fun showMySeatSetting() {
        liveViewListener?.onSettingClick()
    }

    // ---- angel crown ----

    /**
     * Asks whether a guest can be crowned; a crownable guest is offered for confirmation.
     */
    fun requestCrown() {
        val id = currentLiveId ?: return
        val engine = HttpEngineFactory.create()
        engine.setRequest(ProomCanCrownRequest(mapOf("live_id" to id)))
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                val bean = response.data as? AngelCanCrownBean
                // A reply that is invalid or not a bean leaves any earlier offer in
                // angelCanCrownInfo.
                if (bean != null && bean.isValid()) angelCanCrownInfo.value = bean
            }
        })
        engine.get()
    }

    fun confirmCrown() {
        val id = currentLiveId ?: return
        // Needs a prior offer from requestCrown.
        val angel = angelCanCrownInfo.value ?: return
        val engine = HttpEngineFactory.create()
        engine.setRequest(ProomCrownRequest(mapOf("live_id" to id, "angel" to angel.angel?.uid)))
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                // Only code 200 records the crown; the level defaults to 0 when missing.
                if (response.code == 200) {
                    angelCrownStatus.value = AngelCrownStatus(true, angel.level ?: 0)
                }
            }
        })
        engine.postJson()
    }

    // ---- links ----

    fun openLinkApplyList() {
        linkManager?.showInviteDialog(false, null)
    }

    fun acceptLink(liveId: String, seatId: Int, ticketId: String?) {
        // The reply arrives in linkAcceptResult.
        inviteService.inviteLinkGuest(liveId, seatId, null, ticketId)
    }

    fun rejectLink(liveId: String, ticketId: String) {
        // The reply arrives in linkRejectResult.
        inviteService.rejectLinkApply(liveId, ticketId)
    }

    fun kickSeat(seat: LinkSeat) {
        val id = currentLiveId ?: return
        linkService.linkKick(id, seat.link_id, LinkKickResultHandler)
    }

    fun setSeatMuted(seat: LinkSeat, muted: Boolean) {
        val id = currentLiveId ?: return
        linkService.linkMute(LinkIdBean(id, seat.link_id), muted)
    }

    fun setSeatCameraOff(seat: LinkSeat, cameraOff: Boolean) {
        val id = currentLiveId ?: return
        linkService.linkMuteVideo(LinkIdBean(id, seat.link_id), cameraOff)
    }

    /**
     * The host's own seat is the first of the room's seats.
     */
    private fun hostSeat(): LinkSeat? = liveInfo.value?.seats?.firstOrNull()

    /**
     * The first call, while the state is still null, mutes. The mute is applied to the engine
     * locally and reported on the host's seat.
     */
    fun switchMute() {
        val muted = linkMuteState.value != true
        linkMuteState.value = muted
        engine?.setMute(muted)
        hostSeat()?.let { setSeatMuted(it, muted) }
    }

    /**
     * Unlike switchMute, this does not touch the engine; updateMuteVideo is what stops or resumes
     * the video publish.
     */
    fun switchCamera() {
        val off = linkMuteVideoState.value != true
        linkMuteVideoState.value = off
        hostSeat()?.let { setSeatCameraOff(it, off) }
    }

    fun updateMuteVideo(cameraOff: Boolean?) {
        // A null value counts as camera on.
        engine?.stopVideoPublish(cameraOff ?: false)
    }

    override fun onCleared() {
        // Does the same cleanup as release, and also detaches the gift panel listener.
        handler.removeCallbacksAndMessages(null)
        WedChatManager.unregisterListener(chatListener)
        GiftDataSource.removeListener(giftPanelListener)
    }

    companion object {
        private const val GIFT_PLATFORM = "2"
        private const val VIP_PAGE_SIZE = "20"
        /**
         * In milliseconds, as postDelayed expects: 30 seconds between live info checks.
         */
        private const val CHECK_INTERVAL = 30_000L

        /**
         * The message types that the live screen shows, with the bean each is read into.
         */
        private val SCREEN_MESSAGES: Map<Int, Class<BaseCustomMsgBean>> = mapOf(
            37 to MsgSystemBean::class.java,
            31 to MsgBarrageBean::class.java,
            34 to MsgLinkSuccessBean::class.java,
            35 to MsgLinkBalanceNoEnoughBean::class.java,
            305 to MsgLinkUserRejectBean::class.java,
            323 to MsgLinkUserRejectBean::class.java,
            32 to MsgRoomFriendBean::class.java,
            41 to MsgJoinSingleHoodBean::class.java,
            42 to MsgJoinSingleHoodBean::class.java,
            71 to MsgRoomShareBean::class.java,
        ).mapValues {
            // The cast lets one map hold classes of different beans, so convertCustomMsg receives
            // a single class type. Types 305 and 323, and 41 and 42, share a bean.
            @Suppress("UNCHECKED_CAST")
            it.value as Class<BaseCustomMsgBean>
        }
    }
}
