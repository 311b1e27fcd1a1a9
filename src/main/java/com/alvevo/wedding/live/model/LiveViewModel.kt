/*
 * Holds the anchor room's state as LiveData for the screen and hands its actions to private
 * service fields. Several LiveData fields are the services' own objects, so a service's result
 * reaches observers directly; the rest are set here from callbacks and from room messages
 * delivered on the main thread through the event bus. The expected order is init to register for
 * messages, then initLiveView to keep the root view, then initLink, which builds the shared
 * TXLiveCloudEngine and the seat manager. Calls that need a live id read it from liveInfo and do
 * nothing while it is empty. release undoes the registration, the seats, publishing and the render
 * engine's link to this engine.
 */
package com.alvevo.wedding.live.model

import android.app.Activity
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.lib.share.base.ShareCallBackListener
import com.bralefen.lib.share.base.ShareResult
import com.bralefen.manager.EventBusManager
import com.bralefen.utils.UserUtils
import com.bralefen.video_render.engine.VideoRenderEngine
import com.bralefen.video_render.tencent.TXLiveCloudEngine
import com.bralefen.video_render.tencent.TXRoomInfo
import com.bralefen.video_render.tencent.TXVideoConfig
import com.alvevo.wedding.contribution.model.ContributionsBean
import com.alvevo.wedding.friends.IsFriendsService
import com.alvevo.wedding.gift.GetGiftPanelListener
import com.alvevo.wedding.gift.GiftDataSource
import com.alvevo.wedding.gift.GiftPanelListener
import com.alvevo.wedding.gift.model.BackpackBean
import com.alvevo.wedding.gift.model.BackpackService
import com.alvevo.wedding.gift.model.GiftActivityBean
import com.alvevo.wedding.gift.model.GiftCategory
import com.alvevo.wedding.live.LinkLiveManager
import com.alvevo.wedding.live.LiveViewListener
import com.alvevo.wedding.live.LiveViewManager
import com.alvevo.wedding.message.ClickUserBean
import com.alvevo.wedding.message.model.MessageService
import com.alvevo.wedding.message.msgbean.BaseCustomMsgBean
import com.alvevo.wedding.message.msgbean.MsgContributionsBean
import com.alvevo.wedding.message.msgbean.MsgEmotionBean
import com.alvevo.wedding.message.msgbean.MsgEnterRoomBean
import com.alvevo.wedding.message.msgbean.MsgGiftBean
import com.alvevo.wedding.message.msgbean.MsgLinkApplyBean
import com.alvevo.wedding.message.msgbean.MsgLinkSyncBean
import com.alvevo.wedding.message.msgbean.MsgSayHelloBean
import com.alvevo.wedding.share.ShareService
import com.alvevo.wedding.share.ShareSource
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
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The anchor's room: starting and stopping the live, publishing the anchor's stream, the link
 * seats and applies, PK, gifts and the room's messages. LiveActivity owns it; LinkLiveManager and
 * LiveViewManager read the activity's instance.
 */
class LiveViewModel : ViewModel() {
    private val liveService = LiveService()
    private val pkService = LivePKService()
    private val linkService = LiveLinkService()
    private val inviteService = LinkInviteService()
    private val configService = LiveConfigService()
    private val switchTypeService = LiveSwitchTypeService()
    private val balanceService = BalanceService()
    private val backpackService = BackpackService()
    private val gameService = GameService()
    private val shareService = ShareService()
    private val messageService = MessageService()
    private val friendsService = IsFriendsService()

    val liveInfo = MutableLiveData<LiveInfoBean>()
    val liveType = MutableLiveData<Int?>()
    val prepareBean = MutableLiveData<LivePrepareBean>()
    val userDetail = MutableLiveData<UserDetailBean?>()
    /**
     * This is the same object as the service's result LiveData, so whatever the service posts
     * after startLive is what the screen observes. The same holds for the other fields assigned
     * from a service.
     */
    val startLiveResult: MutableLiveData<Either<Failure, LiveInfoBean>> = liveService.liveInfoData
    val stopLiveResult: MutableLiveData<Either<Failure, LiveAchievementBean>> = liveService.achievementData
    val checkLiveInfoResult = MutableLiveData<Either<Failure.FailureCodeMsg, LiveInfoBean>>()
    val enterRoomMsg = MutableLiveData<MsgEnterRoomBean>()
    val giftMsg = MutableLiveData<MsgGiftBean>()
    val linkApplyMsg = MutableLiveData<MsgLinkApplyBean>()
    val sayHelloMsg = MutableLiveData<MsgSayHelloBean>()
    val linkSyncData = MutableLiveData<MsgLinkSyncBean>()
    val contributionsData = MutableLiveData<ContributionsBean>()
    val linkInviteResult: MutableLiveData<Either<Failure, LinkInviteResultBean>> = inviteService.inviteResult
    val linkInviteCancelResult: MutableLiveData<Either<Failure, String>> = inviteService.rejectResult
    val linkDisconnectData: MutableLiveData<Either<Failure, Boolean>> = linkService.getLinkResult()
    val linkApplyCount = MutableLiveData<Int?>()
    val linkState = MutableLiveData<Boolean>()
    val linkMuteState = MutableLiveData<Boolean?>()
    /**
     * userStatusData and giftStatusData both receive a snapshot of friends on each
     * updateFriendStatus call.
     */
    val userStatusData = MutableLiveData<Map<String, Boolean>>()
    val leftLinkStatusData = MutableLiveData<Boolean>()
    val rightLinkStatusData = MutableLiveData<Boolean>()
    val bannerData = MutableLiveData<LiveBannerBean>()
    val gameInfo = MutableLiveData<GameBean?>()
    val liveConfig: MutableLiveData<LiveConfigBean> = configService.liveConfigData
    val pkInfo = MutableLiveData<PKInfoBean?>()
    val exclusiveVoice = MutableLiveData<Boolean>()
    val firstRechargeVisible = MutableLiveData<Boolean>()
    val beautyParams = MutableLiveData<Map<String, Float>>()
    val balance = MutableLiveData<Long?>()
    val beanBalanceData = MutableLiveData<Long?>()
    val giftCategoryData = MutableLiveData<GiftCategory>()
    val backpackData = MutableLiveData<BackpackBean>()
    val giftActivityData = MutableLiveData<GiftActivityBean?>()
    val giftStatusData = MutableLiveData<Map<String, Boolean>>()

    /**
     * initEngine creates this lazily, and it is shared by publishing, the link manager and
     * VideoRenderEngine. Until then, calls through engine?. do nothing.
     */
    private var engine: TXLiveCloudEngine? = null
    private var liveViewManager: LiveViewManager? = null
    private var linkLiveManager: LinkLiveManager? = null
    private var rootView: View? = null
    /**
     * setForwardSn keeps this and enterRoom reads it; enterRoom publishes nothing while it is
     * null.
     */
    private var forwardSn: String? = null
    private var pushToSingle = false
    /**
     * Stays -1 until setShareType or share stores the chosen platform.
     */
    private var shareType = -1
    private var maleAcceptShowing = false
    private var femaleAcceptShowing = false
    private var pkTips = 0
    /**
     * Collects every friend answer for the room; entries are overwritten, never removed.
     */
    private val friends = HashMap<String, Boolean>()

    /**
     * Ignores its first argument and publishes whatever category GiftDataSource delivers for
     * GIFT_PLATFORM.
     */
    private val giftPanelListener = object : GetGiftPanelListener {
        override fun onGiftRequested(giftId: String, category: GiftCategory) {
            giftCategoryData.value = category
        }
    }

    fun init() {
        // EventBus throws if one subscriber registers twice, so this check is what makes a
        // repeated init harmless.
        if (!EventBusManager.getInstance().eventBus.isRegistered(this)) {
            EventBusManager.getInstance().eventBus.register(this)
        }
    }

    /** The room's engine is the render engine's live engine too, as in every room. */
    fun initEngine() {
        // Only the first call creates an engine, so the render engine and the link manager are
        // always handed the same instance.
        if (engine == null) {
            engine = TXLiveCloudEngine()
            VideoRenderEngine.setLiveCloudEngine(engine)
        }
    }

    fun initLiveView(rootView: View, listener: LiveViewListener) {
        this.rootView = rootView
        liveViewManager = LiveViewManager(rootView, listener)
    }

    fun initLink() {
        // Without the root view from initLiveView there is nowhere to place the seats, so the call
        // returns without building the engine or the manager.
        val root = rootView ?: return
        initEngine()
        // initEngine has just run, so engine is non-null here.
        linkLiveManager = LinkLiveManager(root, engine!!)
    }

    fun loadData() {
        refreshGiftCategories()
        refreshBackpack()
    }

    fun setPushToSingle(push: Boolean) {
        pushToSingle = push
    }

    fun setShareType(type: Int) {
        shareType = type
    }

    /**
     * The prepared stream arrives: the live is started with its sn and the anchor publishes to
     * the forward sn once the room is entered.
     */
    fun setForwardSn(sn: String?) {
        forwardSn = sn
        // Until prepareBean holds the prepared stream, only the forward sn is stored and the live
        // is not started.
        val bean = prepareBean.value ?: return
        // A null liveType starts a normal live.
        liveService.startLive(liveType.value ?: LiveTypeBean.LIVE_TYPE_NORMAL.value, bean.sn, pushToSingle)
    }

    fun updateLiveId(liveId: String) {
        // Clears the cached info when it belongs to another live. After that, currentLiveId and
        // every call built on it stop acting on the old room until new info arrives.
        liveInfo.value?.let { if (it.live_id != liveId) liveInfo.value = null }
    }

    fun currentLiveId(): String? = liveInfo.value?.live_id

    /**
     * Publishes the anchor's camera and microphone into the room named after the anchor, the one
     * a linking guest enters.
     */
    fun enterRoom(liveId: String, uid: String?) {
        val stream = forwardSn ?: return
        initEngine()
        // A null uid falls back to the signed-in user's uid.
        val userId = uid ?: UserUtils.getUid()
        // The user id also serves as the numeric room id, with 0 when it is not a number. The last
        // argument follows the same voice-only rule as onActivityStart.
        engine?.startPublish(
            TXRoomInfo(
                userId,
                userId.toIntOrNull() ?: 0,
                stream,
                UserUtils.getTimSign(),
                20,
                TXVideoConfig.COMMON_CONFIG,
                exclusiveVoice.value != true
            )
        )
    }

    fun joinGroup(activity: Activity, liveId: String) {
        val info = liveInfo.value ?: return
        // Joins only when the cached info is for the requested live. The result goes into a fresh
        // LiveData that nothing here keeps.
        if (info.live_id == liveId) liveService.joinIMRoom(info, MutableLiveData())
    }

    fun stopPublish() {
        engine?.stopPublish()
    }

    fun stopLive() {
        currentLiveId()?.let { liveService.stopLive(it) }
    }

    fun leaveRoom() {
        currentLiveId()?.let { liveService.quitIMRoom(it) }
    }

    fun removeListeners() {
        if (EventBusManager.getInstance().eventBus.isRegistered(this)) {
            EventBusManager.getInstance().eventBus.unregister(this)
        }
    }

    fun release() {
        // Unregisters first so no room message reaches managers that are being released. It then
        // clears the seats and publishing, and only then detaches the engine from
        // VideoRenderEngine.
        removeListeners()
        liveViewManager?.release()
        linkLiveManager?.clearSeats()
        engine?.stopPublish()
        VideoRenderEngine.setLiveCloudEngine(null)
    }

    /** After the network returns, the room is checked again; code 102 means it closed meanwhile. */
    fun reconnect() {
        val liveId = currentLiveId() ?: return
        // The answer goes to checkLiveInfoResult, where the screen decides whether the live still
        // runs.
        liveService.getLiveInfo(liveId) { checkLiveInfoResult.value = it }
    }

    fun onActivityStart() {
        // Video comes back on after a restart unless the room is voice-only.
        engine?.setVideoEnabled(exclusiveVoice.value != true)
    }

    fun onActivityStop() {
        engine?.setVideoEnabled(false)
    }

    fun finishExtra(): String? = liveInfo.value?.title

    fun hasRecommend(): Boolean = liveConfig.value?.has_recommend_user == true

    fun requestLiveConfig() {
        configService.requestLiveConfig()
    }

    fun requestBanner() {
        val liveId = currentLiveId() ?: return
        // A local request engine that shadows the engine field. A response whose data is not a
        // LiveBannerBean posts null to bannerData.
        val engine = HttpEngineFactory.create()
        engine.setRequest(LiveBannerRequest(mapOf("live_id" to liveId)))
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse?) {
                bannerData.value = response?.data as? LiveBannerBean
            }
        })
        engine.get()
    }

    fun requestGame() {
        val liveId = currentLiveId() ?: return
        // A failed request clears gameInfo instead of keeping the previous game.
        gameService.getGameWithCallback(liveId) { either ->
            either.either({ gameInfo.value = null }, { gameInfo.value = it })
        }
    }

    fun requestPkInfo() {
        val liveId = currentLiveId() ?: return
        pkService.getPKInfo(liveId) { pkInfo.value = it }
    }

    fun startPk() {
        // Only a successful match fetches fresh PK info; likewise, stopPk clears pkInfo only on a
        // successful cancel.
        pkService.matchPK { if (it) requestPkInfo() }
    }

    fun stopPk() {
        pkService.cancelPK { if (it) pkInfo.value = null }
    }

    fun pkTipsCount(): Int = pkTips

    fun setPkTipsCount(count: Int) {
        pkTips = count
    }

    fun changeLiveType(type: Int) {
        val liveId = currentLiveId() ?: return
        // Failures are ignored; on success, liveInfo and liveType both take the server's answer.
        switchTypeService.switchType(liveId, type) { either ->
            either.either({ }, { info ->
                liveInfo.value = info
                liveType.value = info.live_type
            })
        }
    }

    /** The platform the anchor picked; StartShareContentHandler shares there. */
    fun getShareType(): Int = shareType

    val startShareListener = object : ShareCallBackListener {
        override fun onShareResult(result: ShareResult?) {
            // Whatever the share outcome, the result is reported for the current live id, which
            // may be null.
            shareService.shareResult(ShareSource.SHARE_TYPE_LIVING.ordinal, currentLiveId(), LiveShareCallbackHandler::invoke)
        }
    }

    fun share(activity: Activity, type: Int) {
        val liveId = currentLiveId() ?: return
        // Stored before the content request so that StartShareHandler can read it through
        // getShareType.
        shareType = type
        shareService.getShareContent(ShareSource.SHARE_TYPE_LIVING.ordinal, liveId, StartShareHandler(this, activity)::invoke)
    }

    fun reportAction(action: Int) {
        reportClick(action)
    }

    fun reportClick(action: Int) {
        com.alvevo.wedding.statistics.EventManager.reportEventValue("living_anchor_click", action.toString())
    }

    fun sendChatMsg(msg: String) {
        currentLiveId()?.let { messageService.sendBarrage(it, msg) }
    }

    fun setFriend(uid: String, friend: Boolean) {
        updateFriendStatus(uid, friend)
    }

    fun updateFriendStatus(uid: String, friend: Boolean) {
        friends[uid] = friend
        // Each LiveData gets its own copy, so observers hold a snapshot that later updates do not
        // change.
        userStatusData.value = HashMap(friends)
        giftStatusData.value = HashMap(friends)
    }

    // ---- links ----

    fun linkSeats(): HashMap<Int, LinkSeat>? = linkLiveManager?.getSeatsById()

    fun isMaleAcceptShowing(): Boolean = maleAcceptShowing

    fun isFemaleAcceptShowing(): Boolean = femaleAcceptShowing

    fun setMaleAcceptShowing(showing: Boolean) {
        maleAcceptShowing = showing
    }

    fun setFemaleAcceptShowing(showing: Boolean) {
        femaleAcceptShowing = showing
    }

    fun acceptLink(liveId: String, seatId: Int?, ticketId: String?) {
        inviteService.invite(liveId, seatId, null, ticketId, null, false)
    }

    fun rejectLink(liveId: String, ticketId: String) {
        inviteService.rejectApply(liveId, ticketId, false)
    }

    fun showLinkApplyList(refresh: Boolean) {
        linkLiveManager?.showHonoredGuestDialog(refresh)
    }

    fun kickDownLink(uid: String) {
        // No kick happens for a user without a seat or when there is no current live. The result
        // lands in linkDisconnectData.
        val seat = linkLiveManager?.findSeatByUid(uid) ?: return
        val liveId = currentLiveId() ?: return
        linkService.kickLink(liveId, seat.link_id) { linkDisconnectData.value = it }
    }

    fun linkDown(user: UserInfoBean) {
        // linkDown, kickUser and unlockSeat all end in this same kick request.
        kickDownLink(user.uid)
    }

    fun kickUser(user: UserInfoBean) {
        kickDownLink(user.uid)
    }

    fun unlockSeat(user: UserInfoBean) {
        kickDownLink(user.uid)
    }

    fun setSeatMuted(seat: LinkSeat, muted: Boolean) {
        val liveId = currentLiveId() ?: return
        linkService.setLinkMuted(LinkIdBean(liveId, seat.link_id), muted)
    }

    fun toggleLinkMute() {
        linkLiveManager?.toggleSelfMute()
        // The flag starts null, so the first toggle makes it true.
        linkMuteState.value = linkMuteState.value != true
    }

    fun toggleVideo() {
        // Trace: from voice-only true, on is true, the flag becomes false and video is enabled.
        // From false, the flag becomes true and video is disabled.
        val on = exclusiveVoice.value == true
        exclusiveVoice.value = !on
        engine?.setVideoEnabled(on)
    }

    fun onLiveInfoLoaded() {
        linkLiveManager?.refreshFirstView()
    }

    fun onLiveTypeChanged(isVoiceRoom: Boolean) {
        exclusiveVoice.value = isVoiceRoom
    }

    fun onSelfSeatClicked() {
        linkLiveManager?.toggleSelfMute()
        // Same flip as toggleLinkMute, triggered from the anchor's own seat.
        linkMuteState.value = linkMuteState.value != true
    }

    fun onUserClicked(user: ClickUserBean) {
        liveViewManager?.onClickUser(user)
    }

    fun showUserDialog(user: UserInfoBean) {
        liveViewManager?.onUserInfoClicked(user)
    }

    fun showEmotion(msg: MsgEmotionBean) {
        linkLiveManager?.onEmotionMessage(msg)
    }

    // ---- gifts and wallet ----

    fun refreshBalance() {
        // A failure leaves both balances unchanged.
        balanceService.getMyBalance { either ->
            either.either({ }, {
                balance.value = it.balance
                beanBalanceData.value = it.diamond_balance
            })
        }
    }

    fun refreshGiftCategories() {
        GiftDataSource.loadGiftPanel(GIFT_PLATFORM, giftPanelListener)
    }

    fun refreshBackpack() {
        backpackService.getBackpack { either ->
            either.either({ }, { backpackData.value = it })
        }
    }

    fun refreshGiftPanel() {
        refreshGiftCategories()
        refreshBackpack()
        refreshBalance()
    }

    fun getLiveInfo(): LiveInfoBean? = liveInfo.value

    fun isGiftPanelShowing(): Boolean? = liveViewManager?.isGiftPanelShowing()

    /**
     * Returns true only for the signed-in user's own uid.
     */
    fun isGiftDisabled(uid: String): Boolean = uid == UserUtils.getUid()

    fun setGiftPanelListener(listener: GiftPanelListener) {
        liveViewManager?.setGiftPanelListener(listener)
    }

    fun showGiftPanel(user: UserInfoBean?, restore: Boolean) {
        liveViewManager?.updateUser(user, restore)
    }

    fun showGiftPanelForUser(user: UserInfoBean) {
        showGiftPanel(user, false)
    }

    fun setViewVisibility(visibility: Int) {
        rootView?.visibility = visibility
    }

    /** Whether the anchor and this user are friends decides what the gift panel offers. */
    fun requestUserInfo(uid: String) {
        friendsService.checkFriends(listOf(uid), CheckIsFriendHandler(this, uid)::invoke)
    }

    /** The room's messages the anchor screen shows or counts. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(msg: BaseCustomMsgBean) {
        // ThreadMode.MAIN delivers here on the main thread, which setting LiveData.value requires.
        // Message types not listed are ignored.
        when (msg) {
            is MsgEnterRoomBean -> enterRoomMsg.value = msg
            is MsgGiftBean -> {
                giftMsg.value = msg
                liveViewManager?.onGiftMessage(msg)
            }
            is MsgLinkApplyBean -> {
                // Each apply message adds one, and the next sync message replaces the count with
                // the server's. For example, two applies on top of a synced 3 show 5 until the
                // next sync.
                linkApplyCount.value = (linkApplyCount.value ?: 0) + 1
                linkApplyMsg.value = msg
            }
            is MsgSayHelloBean -> sayHelloMsg.value = msg
            is MsgLinkSyncBean -> {
                linkApplyCount.value = msg.applied_count
                // True only when the sync lists more than one seat: 2 seats give true, while 1 or
                // none give false.
                linkState.value = (msg.seats?.size ?: 0) > 1
                linkSyncData.value = msg
            }
            is MsgContributionsBean -> msg.contributions?.let { contributionsData.value = it }
            else -> { }
        }
    }

    companion object {
        /**
         * The platform key that GiftDataSource loads this room's panel for.
         */
        private const val GIFT_PLATFORM = "1"
    }
}
