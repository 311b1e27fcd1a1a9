/*
 * Runs the host side of a live room: it reads a prepare bean and live type from the launching
 * intent and asks YuleLiveViewModel to start the live. After a successful start it binds the live
 * id, enters the room, and loads banner, game and single-group data. Room events arrive through
 * ViewModel LiveData observers and EventBus subscribers, and most become TCChatEntity rows that
 * postChatEntity appends through the handler to a capped list shown by TCChatMsgListAdapter.
 * Closing goes through stopLiveSession, and the stopLiveResult observer then opens
 * LiveFinishActivity and finishes. onStop arms a three-minute close message and binds
 * LivePlayerService on API 26 and above; onResume and onDestroy unbind it.
 */
package com.alvevo.wedding.yule.live

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.WindowManager

import androidx.lifecycle.ViewModelProviders

import com.bralefen.base.WeakHandler
import com.bralefen.baseui.dialog.CustomDialogNew
import com.bralefen.baseui.immerse.ImmerseConfig
import com.bralefen.baseui.immerse.attachMarginWindowInsets
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Failure
import com.bralefen.manager.EventBusManager
import com.bralefen.manager.LogManager
import com.bralefen.utils.CloseCameraActivityBroadCastReceiver
import com.bralefen.utils.LivingLog
import com.bralefen.utils.ScreenUtil
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.base.SnackBarActivity
import com.alvevo.wedding.baseui.ConfirmDialogListener
import com.alvevo.wedding.baseui.CustomAlertDialog
import com.alvevo.wedding.config.GlobalConfigService
import com.alvevo.wedding.constants.ActivityConstants
import com.alvevo.wedding.databinding.ActivityYuleLiveBinding
import com.alvevo.wedding.dispatch.model.OpenGiftPanelEvent
import com.alvevo.wedding.emotion.ui.EmotionChatBean
import com.alvevo.wedding.gift.GiftPanelListener
import com.alvevo.wedding.h5plugin.H5PluginManager
import com.alvevo.wedding.input.InputDialogFragment
import com.alvevo.wedding.input.InputDialogListener
import com.alvevo.wedding.live.LiveFinishActivity
import com.alvevo.wedding.live.model.LivePrepareBean
import com.alvevo.wedding.live.model.LiveTypeBean
import com.alvevo.wedding.live.popup.LivePopupTips
import com.alvevo.wedding.live.ui.ChooseBeauty2Listener
import com.alvevo.wedding.live.ui.DialogChooseBeauty2
import com.alvevo.wedding.live.ui.DialogLinkAccept
import com.alvevo.wedding.live.ui.DialogLiveMore
import com.alvevo.wedding.live.ui.LiveControlPermission
import com.alvevo.wedding.live.ui.LiveControlStatus
import com.alvevo.wedding.live.ui.LiveHostListener
import com.alvevo.wedding.live.ui.LiveLinkApplyEvent
import com.alvevo.wedding.live.ui.LiveMoreListener
import com.alvevo.wedding.live.ui.SingleGroupWrapperFragment
import com.alvevo.wedding.meetroom.live.model.MeetContributionViewModel
import com.alvevo.wedding.message.ChatEntityUtil
import com.alvevo.wedding.message.ClickUserBean
import com.alvevo.wedding.message.ClickUserListener
import com.alvevo.wedding.message.MsgUtil
import com.alvevo.wedding.message.im.showChatDialog
import com.alvevo.wedding.message.msgbean.BaseCustomMsgBean
import com.alvevo.wedding.message.msgbean.MsgAngelCrownBean
import com.alvevo.wedding.message.msgbean.MsgBarrageBean
import com.alvevo.wedding.message.msgbean.MsgJoinSingleHoodBean
import com.alvevo.wedding.message.msgbean.MsgLinkApplyBean
import com.alvevo.wedding.message.msgbean.MsgLinkBalanceNoEnoughBean
import com.alvevo.wedding.message.msgbean.MsgLinkSuccessBean
import com.alvevo.wedding.message.msgbean.MsgLinkUserRejectBean
import com.alvevo.wedding.message.msgbean.MsgRoomFriendBean
import com.alvevo.wedding.message.msgbean.MsgRoomShareBean
import com.alvevo.wedding.message.msgbean.MsgSystemBean
import com.alvevo.wedding.message.tencentim.conversation2.ConversationManager
import com.alvevo.wedding.message.tencentim.conversation2.MessageUnreadListener
import com.alvevo.wedding.message.ui.half.ConversationDialogFragment
import com.alvevo.wedding.network.NetWorkBean
import com.alvevo.wedding.network.NetworkStateManager
import com.alvevo.wedding.party.ui.DialogWanfa
import com.alvevo.wedding.party.ui.H5PluginEmptyListener
import com.alvevo.wedding.proom.live.ui.ProomBottomViewListener
import com.alvevo.wedding.service.LivePlayerService
import com.alvevo.wedding.share.ShareClickListener
import com.alvevo.wedding.share.ShareDialog
import com.alvevo.wedding.share.WDShareType
import com.alvevo.wedding.singlegroup.model.SingleGroupWrapperViewModel
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.model.UserInfoBean
import com.alvevo.wedding.user.model.UserMiniCardBean
import com.alvevo.wedding.user.ui.DialogMiniCardFragment
import com.alvevo.wedding.user.ui.MiniCardCallback
import com.alvevo.wedding.utils.isExclusiveType
import com.alvevo.wedding.wallet.FirstRechargeActivity
import com.alvevo.wedding.wallet.model.BalanceService
import com.alvevo.wedding.wallet.model.FirstRechargeSuccessEvent
import com.alvevo.wedding.wallet.model.RechargeSuccessEvent
import com.alvevo.wedding.wallet.model.WXPayResultBean
import com.alvevo.wedding.watch.PrivilegeEnterManager
import com.alvevo.wedding.watch.bean.TCChatEntity
import com.alvevo.wedding.watch.ui.LiveBannerAdapter
import com.alvevo.wedding.watch.ui.TCChatMsgListAdapter
import com.alvevo.wedding.watch.ui.UserEnterBean
import com.alvevo.wedding.yule.live.model.YuleLiveViewListener
import com.alvevo.wedding.yule.live.model.YuleLiveViewModel
import com.youth.banner.indicator.CircleIndicator

import kotlin.jvm.JvmStatic

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Also acts as the input dialog's listener, the chat row click listener, the mini card callback
 * and the WeakHandler target, so the callbacks lower in the class are driven by those
 * collaborators rather than called here.
 */
class YuleLiveActivity : SnackBarActivity(),
    InputDialogListener,
    TCChatMsgListAdapter.OnItemClickListener, MiniCardCallback,
    WeakHandler.IHandler {

    /**
     * Registered in onCreate and unregistered in onDestroy, both under a key made of the class
     * name plus this instance's hashCode.
     */
    private val closeCameraReceiver = CloseCameraActivityBroadCastReceiver()
    /**
     * Copies each unread conversation count onto the bottom bar badge. It reads binding, so it is
     * added to ConversationManager only after binding is inflated, and it is removed in onDestroy.
     */
    private val messageUnreadWatcher = object : MessageUnreadListener {
        override fun onUnreadCountChanged(count: Long) {
            binding.proomBottom.setBadgeCount(count)
        }
    }
    /**
     * Passed to viewModel.initLiveView. User clicks become mini cards, using the current
     * matchmaker uid as the anchor uid.
     */
    private val liveViewListener = object : YuleLiveViewListener {
        override fun onUserInfoClick(userInfoBean: UserInfoBean) {
            // While liveInfo has not loaded, the matchmaker uid is null and showMiniCard returns
            // without showing anything.
            showMiniCard(
                userInfoBean.uid,
                viewModel.liveInfo.value?.matchmaker_info?.uid,
                viewModel.liveInfo.value?.live_id,
                userInfoBean.nobility_info?.mystery
            )
        }

        override fun onSettingClick() {
            showMoreDialog()
            EventManager.reportEvent("my_video_setting_up_click")
        }

        override fun onChatUserClick(user: ClickUserBean) {
            showMiniCard(
                user.uid,
                viewModel.liveInfo.value?.matchmaker_info?.uid,
                viewModel.liveInfo.value?.live_id,
                user.myster
            )
        }

        // Socket messages from the live view are handed unchanged to the H5 plugin page.
        override fun onCustomMessage(msg: BaseCustomMsgBean) {
            h5PluginManager.sendSocketMessage(msg)
        }

        override fun onViewUpdated() {
        }
    }

    /**
     * Maps each bottom bar button to a dialog or screen; it is installed in initViews.
     */
    private val bottomViewListener = object : ProomBottomViewListener {
        override fun onMoreClick() {
            showMoreDialog()
        }

        override fun onShareClick() {
            showShareDialog()
        }

        override fun onFirstRechargeClick() {
            // The string is passed as the entry source label for the recharge screen.
            FirstRechargeActivity.start(this@YuleLiveActivity, "直播间按钮")
        }

        override fun onGiftClick() {
            openGiftPanel()
            EventManager.reportEventValue("present_icon_click", "livingroom_anchor_statusbar_icon")
        }

        override fun onWanfaClick() {
            showWanfaDialog()
            // Opening the game dialog also hides the one-time tip that points at this button.
            popupTips?.dismissWanfaTip()
        }

        override fun onImClick() {
            showConversationDialog()
        }

        override fun onMessageClick() {
            showInputDialog(null)
        }

    }
    /**
     * Handed to the gift and angel crown entity builders, so tapping a name inside those chat rows
     * opens the same mini card as a direct chat click.
     */
    private val clickUserListener = object : ClickUserListener {
        override fun onClickUser(user: ClickUserBean) {
            showMiniCard(
                user.uid,
                viewModel.liveInfo.value?.matchmaker_info?.uid,
                viewModel.liveInfo.value?.live_id,
                user.myster
            )
        }
    }

    /**
     * Needs a non-empty matchmaker uid; if liveInfo or its matchmaker is missing, it returns
     * without a dialog. Any fragment already under the wrapper tag is removed in the same
     * transaction that shows the new one, so only one wrapper stays attached.
     */
    private fun showSingleGroupDialog() {
        val matchmakerUid = viewModel.liveInfo.value?.matchmaker_info?.uid ?: ""
        val liveId = viewModel.liveInfo.value?.live_id
        if (TextUtils.isEmpty(matchmakerUid)) {
            return
        }
        val wrapperFragment = SingleGroupWrapperFragment(
            matchmakerUid,
            liveId,
            viewModel.liveInfo.value?.live_type,
        )
        val ft = supportFragmentManager.beginTransaction()

        val wrapper = supportFragmentManager.findFragmentByTag("dialog_single_group_wrapper")
        wrapper?.let { ft.remove(it) }
        wrapperFragment.show(ft, "dialog_single_group_wrapper")
        viewModel.reportAction(3) //单身团
    }

    /**
     * Shows the game list only when game info has a non-empty list and the view model has a live
     * id; otherwise it returns silently.
     */
    private fun showWanfaDialog() {
        val gameInfo = viewModel.gameInfo.value ?: return
        val list = gameInfo.list
        if (list.isNullOrEmpty()) return

        val token = viewModel.liveId ?: return
        val uid = UserUtils.getUid()

        val dlg = DialogWanfa(this, token, uid)
        dlg.setItems(list)
        dlg.show()
    }

    /**
     * Set up in initViews on binding.frame, pointed at the live after a successful start, and used
     * to receive activity results and WeChat pay results.
     */
    private val h5PluginManager: H5PluginManager = H5PluginManager()
    private lateinit var binding: ActivityYuleLiveBinding
    private lateinit var viewModel: YuleLiveViewModel
    private lateinit var singleGroupWrapperViewModel: SingleGroupWrapperViewModel
    private lateinit var meetContributionViewModel: MeetContributionViewModel
    /**
     * Stays null until initViews creates it, so every use goes through a safe call.
     */
    private var popupTips: LivePopupTips? = null

    private var inputDialog: InputDialogFragment? = null
    /**
     * True between onStop and onStart; handleMessage checks it, so a close message delivered after
     * the activity came back does nothing.
     */
    private var isInBackground = false
    /**
     * Created lazily on first use and then reused; each call replaces only its text.
     */
    private var balanceDialog: CustomAlertDialog? = null
    private var chatAdapter: TCChatMsgListAdapter? = null
    //半屏聊天dialog
    private var conversationDialog: ConversationDialogFragment? = null
    /**
     * Set by an OpenGiftPanelEvent with source 2, passed once to showGiftPanel, then cleared in
     * openGiftPanel.
     */
    private var giftPanelPending: Boolean = false
    private var privilegeEnterManager: PrivilegeEnterManager? = null
    /**
     * Armed by a no-network event and consumed by the next connected event, so each outage leads
     * to at most one reconnect.
     */
    private var needRetryOnNetwork = false

    /**
     * Delivers the delayed WHAT_TRY_CLOSE message to handleMessage and runs the queued chat list
     * updates from postChatEntity.
     */
    private val handler = WeakHandler(this)
    /**
     * Holds the result of bindService from onStop; it decides whether stopLiveService calls
     * unbindService.
     */
    private var serviceBound: Boolean = false

    /**
     * Backing list shared with chatAdapter; postChatEntity changes it only inside handler posts,
     * so additions and trims run one after another in posting order.
     */
    private val chatEntities = ArrayList<TCChatEntity>()

    // handler what
    private val WHAT_TRY_CLOSE = 100

    /**
     * Unbinds only on API 26 and above and only while bound. Clearing serviceBound makes the
     * second call (onResume followed by onDestroy) a no-op. If unbindService throws, the error is
     * logged and the flag stays true.
     */
    private fun stopLiveService() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && serviceBound) {
            try {
                val stopIntent = Intent(AppEnv.getContext(), LivePlayerService::class.java)
                unbindService(serviceConnection)
                LogManager.getInstance().log("YuleLiveActivity", "stopLiveService")
                serviceBound = false
            } catch (e: Throwable) {
                LogManager.getInstance().log("YuleLiveActivity", "stopService," + e.message)
            }
        }
    }

    /**
     * Both callbacks are empty; the binding exists only so BIND_AUTO_CREATE creates the service
     * and keeps it while the activity is stopped.
     */
    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        }

        override fun onServiceDisconnected(name: ComponentName?) {
        }
    }

    /**
     * Only a failure with code 102 ends the session; other failures and all successes are ignored.
     */
    private fun subscribeCheckLiveInfo() {
        viewModel.checkLiveInfoResult.observe(this) {
            it.either({ f ->
                if (f.code == 102) {
                    LogManager.getInstance().log("YuleLiveActivity", "close live after net off")
                    stopLiveSession()
                }
                Unit
            }, { Unit })
        }
    }

    /**
     * Each enter-room message posts a chat row when the util builds one. If there is an operator,
     * it also queues an enter animation, marked as mine when the operator uid equals the current
     * uid, and a matchmaker chat row. live_id is force-unwrapped here, so a null value throws.
     */
    private fun subscribeEnterRoom() {
        viewModel.enterRoomMsg.observe(this) { enterRoomBean ->
            ChatEntityUtil.createEnterRoomEntity(enterRoomBean)?.let {
                postChatEntity(it)
            }
            enterRoomBean.operate_by?.let {
                val mine = TextUtils.equals(UserUtils.getUid(), it.uid)
                binding.userEnter.enqueue(
                    UserEnterBean(
                        it,
                        enterRoomBean.live_id!!,
                        mine,
                        it.privilege?.enter_effect,
                        enterRoomBean.enter_effect_text
                    )
                )
                MsgUtil.buildMatchmakerChatEntity(enterRoomBean)?.let {
                    postChatEntity(it)
                }
            }
        }
    }

    private fun subscribeFirstRechargeState() {
        // 订阅首冲状态，控制底部“首冲”按钮展示
        viewModel.firstRecharge.observe(this) {
            binding.proomBottom.setFirstChargeVisible(it)
        }
    }

    /**
     * The bottom emotion button is shown only when the list is non-empty and an icon exists. The
     * one-time tip is skipped while the gift panel is showing and is marked as shown right away,
     * so it appears at most once while isWanfaTipShown keeps reporting true.
     */
    private fun subscribeGameInfo() {
        viewModel.gameInfo.observe(this) {
            if (!it?.list.isNullOrEmpty() && it?.icon != null) {
                binding.proomBottom.setEmotion(true, it.icon)
                if (!LivePopupTips.isWanfaTipShown() && viewModel.giftPanelShowing != true) {
                    popupTips?.showWanfaPopup(binding.proomBottom.getEmotionView())
                    LivePopupTips.markWanfaTipShown()
                }
            } else {
                binding.proomBottom.setEmotion(false, null)
            }
        }
    }

    /**
     * Every gift message becomes a chat row whose user names open mini cards through
     * clickUserListener.
     */
    private fun subscribeGift() {
        viewModel.giftMsg.observe(this) {
            postChatEntity(ChatEntityUtil.createGiftEntity(it, clickUserListener))
        }
    }

    /**
     * The chat row is posted first. The accept dialog opens only when the apply message carries an
     * operator, and the dialog's Boolean result is ignored here.
     */
    private fun subscribeLinkApply() {
        viewModel.linkApplyMsg.observe(this) { applyBean ->
            ChatEntityUtil.createLinkApplyEntity(applyBean)?.let { entity ->
                postChatEntity(entity)
            }
            applyBean.operate_by?.let {
                showLinkAcceptDialog(applyBean)
            }
        }
    }

    /**
     * Only successful accept or reject results lower the pending apply count; failures leave it
     * unchanged.
     */
    private fun subscribeLinkInvite() {
        viewModel.linkAcceptResult.observe(this) { result ->
            result.either({ Unit }, { _ ->
                decrementLinkApplyCount()
                Unit
            })
        }

        viewModel.linkRejectResult.observe(this) { result ->
            result.either({ Unit }, { _ ->
                decrementLinkApplyCount()
                Unit
            })
        }
    }

    /**
     * A null or empty list stops and hides the banner. When the global config hides banners, a
     * non-empty list returns early and leaves the banner's previous visibility and adapter as they
     * were. Otherwise a new adapter is built on every emission, using an empty live id if liveInfo
     * has not loaded yet.
     */
    private fun subscribeBanner() {
        viewModel.bannerInfo.observe(this) { bean ->
            if (bean?.list.isNullOrEmpty()) {
                binding.banner.stop()
                binding.banner.visibility = View.GONE
            } else {
                if (GlobalConfigService.shouldHideLiveBanner()) return@observe
                binding.banner.visibility = View.VISIBLE
                binding.banner.setAdapter(
                    LiveBannerAdapter(
                        bean?.list,
                        viewModel.liveInfo.value?.live_id ?: "",
                        UserUtils.getUid(),
                        true,
                        viewModel.liveType.value
                    )
                )
            }
        }
    }

    /**
     * Each change to the video mute state is applied through applyVideoMute, so toggles from the
     * more dialog take effect here.
     */
    private fun subscribeLinkMute() {
        viewModel.linkMuteVideoState.observe(this) {
            viewModel.applyVideoMute(it)
        }
    }

    private fun subscribeSayHello() {
        viewModel.sayHelloMsg.observe(this) { b ->
            postChatEntity(ChatEntityUtil.createSayHelloEntity(b))
        }
    }

    /**
     * Any failure shows a toast (the server message for code/message failures, a fixed text
     * otherwise) and finishes the activity. On success the steps run in order: store liveInfo,
     * bind the live id, enter the room, then fetch banner and game info.
     */
    private fun subscribeStartLive() {
        viewModel.startLiveResult.observe(this) {
            it.either(
                { f ->
                    when (f) {
                        is Failure.FailureCodeMsg -> {
                            LivingLog.logInfo(
                                "live-prepare",
                                "---subscribeStartLive--- errcode:" + f.code + ",errmsg:" + f.message
                            )
                            ToastUtils.showShortToast(AppEnv.getContext(), f.message)
                        }

                        else -> {
                            LivingLog.logInfo("live-prepare", "---subscribeStartLive--- errmsg:$f")
                            ToastUtils.showShortToast(AppEnv.getContext(), "开播失败")
                        }
                    }
                    finish()
                    Unit
                },
                { liveInfoBean ->
                    viewModel.liveInfo.value = liveInfoBean
                    viewModel.bindLiveId(liveInfoBean.live_id)
                    viewModel.enterRoom(liveInfoBean.live_id, UserUtils.getUid())
                    viewModel.fetchBannerInfo()
                    viewModel.fetchGameInfo()
                    // 开播成功：设置直播context
                    h5PluginManager.loadPage(UserUtils.getUid(), liveInfoBean.live_id)
                    // The more button appears only after a successful start.
                    binding.proomBottom.setMoreVisible(true)
                    singleGroupWrapperViewModel.getTop3SingleUserData(
                        UserUtils.getUid(),
                        liveInfoBean.live_id,
                        liveInfoBean.live_type
                    )
                    // Cleared back to null in onDestroy.
                    ActivityConstants.setRouteKey(liveInfoBean.live_id)
                    Unit
                }
            )
        }
    }

    /**
     * Success and failure both open LiveFinishActivity and then finish. Failure first shows a
     * toast and passes a null achievement bean.
     */
    private fun subscribeStopLive() {
        viewModel.stopLiveResult.observe(this) {
            it.either({ f ->
                when (f) {
                    is Failure.FailureCodeMsg -> {
                        LivingLog.logInfo(
                            "live-prepare",
                            "---subscribeStopLive--- errcode:" + f.code + ",errmsg:" + f.message
                        );
                        ToastUtils.showShortToast(AppEnv.getContext(), f.message)
                    }

                    else -> {
                        LivingLog.logInfo("live-prepare", "---subscribeStopLive--- errmsg:$f")
                        ToastUtils.showShortToast(AppEnv.getContext(), "关播失败")
                    }
                }
                LiveFinishActivity.start(
                    this,
                    null,
                    viewModel.liveId,
                    viewModel.liveType.value,
                    viewModel.finishExtra,
                )
                finish()
                Unit
            }, { liveAchievementBean ->
                LiveFinishActivity.start(
                    this,
                    liveAchievementBean,
                    viewModel.liveId,
                    viewModel.liveType.value,
                    viewModel.finishExtra
                )
                finish()
                Unit
            })
        }
    }

    /**
     * Reached from the close dialog, a check-live failure with code 102, socket message type 5 and
     * the background timeout. Polling and timers are cancelled before closeLive, whose outcome
     * arrives through stopLiveResult.
     */
    private fun stopLiveSession() {
        viewModel.cancelCheckLiveInfo()
        viewModel.cancelTimers()
        viewModel.closeLive()
    }

    /**
     * Posted once from initFromIntent as a highlighted system row.
     */
    private fun addPrepareTip() {
        val entity = TCChatEntity()
        entity.content = MsgUtil.buildHighlightTextSpannable("系统将陆续通知你的好友和单身团成员入场，请稳定开播确保他们能找到你房间。")
        postChatEntity(entity)
    }

    /**
     * Chooses between the exclusive and the normal safety text from GlobalConfigService, depending
     * on whether the live type is exclusive.
     */
    private fun addLiveTypeTip(isExclusive: Boolean) {
        val entity = TCChatEntity()
        entity.content = MsgUtil.buildGrayTextSpannable(
            if (isExclusive) GlobalConfigService.safeMsgExclusive else GlobalConfigService.safeMsgNormal
        )
        postChatEntity(entity)
    }

    /**
     * Runs after initViews, so the prepareBean observer that calls startLive is already attached
     * when the bean is set. A missing extra or a null intent falls back to the yule live type.
     * liveType is set before initByLiveType reads it. Without a prepare bean, startLive is never
     * triggered.
     */
    private fun initFromIntent() {
        val liveTypeBean = intent?.getParcelableExtra<LivePrepareBean>(KEY_PREPARE_BEAN)
        val liveType = intent?.getIntExtra(KEY_LIVE_TYPE, LiveTypeBean.LIVE_TYPE_YULE.value)
            ?:LiveTypeBean.LIVE_TYPE_YULE.value
        viewModel.liveType.value = liveType

        viewModel.initByLiveType()

        if (liveTypeBean != null) {
            viewModel.prepareBean.value = liveTypeBean
        }

        addLiveTypeTip(isExclusiveType(liveType))

        // 添加房间提示贴士
        addPrepareTip()

        // 首冲状态
        viewModel.firstRecharge.setValue(!FirstRechargeActivity.isFirstRechargeShown())
        viewModel.loadInitialData()
        // 已登录用户的用户信息
        viewModel.userDetail.value = UserManager.getUserDetail()
    }

    /**
     * Wires views, listeners and all LiveData observers. It relies on binding and the three view
     * models created earlier in onCreate.
     */
    private fun initViews() {
        attachMarginWindowInsets(binding.divider)

        binding.liveHost.setViewModel(singleGroupWrapperViewModel)
        binding.liveHost.setListener(object : LiveHostListener {
            override fun onHostPromoted(userItem: UserInfoBean) {
                showSingleGroupDialog()
            }

            override fun onHostDemoted(userItem: UserInfoBean) {
                showMiniCard(
                    userItem.uid,
                    viewModel.liveInfo.value?.matchmaker_info?.uid,
                    viewModel.liveInfo.value?.live_id,
                    userItem.nobility_info?.mystery
                )
            }

        })

        // 关闭按钮
        binding.image.setOnClickListener {
            showCloseDialog()
        }

        // 计算列表宽度
        val layoutParams = binding.gradualLayout.layoutParams
        // The chat list takes 65% of the screen width; for example, 1080 px becomes 702 px.
        layoutParams.width = (ScreenUtil.getScreenWidth(this) * 0.65).toInt()
        binding.gradualLayout.layoutParams = layoutParams

        // The adapter reads chatEntities directly, so rows posted later appear after
        // notifyDataSetChanged.
        chatAdapter = TCChatMsgListAdapter(this, chatEntities)
        chatAdapter?.setOnItemClickListener(this)
        binding.gradualLayout.bindAdapter(chatAdapter)

        viewModel.initLiveView(
            binding.layoutOne,
            liveViewListener
        )

        // Called after initLiveView has given the view model its container and listener.
        viewModel.setupLive()

        // Each new prepare bean starts a live with that bean's forward_sn.
        viewModel.prepareBean.observe(this) { enterMsg ->
            viewModel.startLive(enterMsg.forward_sn)
        }
        viewModel.userDetail.observe(this) {
            binding.liveHost.bindUserInfo(it.toInfoBean())
        }

        // Plays privilege enter effects on layoutOne for the userEnter queue; released in
        // onDestroy.
        privilegeEnterManager = PrivilegeEnterManager(binding.layoutOne)
        binding.userEnter.setEnterManager(privilegeEnterManager)

        // 底部输入栏
        binding.proomBottom.setListener(bottomViewListener)

        // H5插件
        h5PluginManager.init(binding.frame, H5PluginEmptyListener())

        // 初始化popuptips view
        popupTips = LivePopupTips(
            this,
            binding.layoutExtra,
            binding.layoutExtra
        )

        // Tapping the extra layout, which is also the anchor for popup tips, forwards to the link
        // apply handler.
        binding.layoutExtra.setOnClickListener {
            viewModel.onLinkApplyClick()
        }


        // 订阅live start
        subscribeStartLive()
        // 订阅live stop
        subscribeStopLive()
        // 订阅game info（玩法数量、玩法链接）
        subscribeGameInfo()
        // 订阅check live
        subscribeCheckLiveInfo()
        // 订阅申请连麦
        subscribeLinkApply()
        // 订阅邀请同意和拒绝
        subscribeLinkInvite()
        // 订阅进入房间
        subscribeEnterRoom()
        // 订阅礼物
        subscribeGift()
        // 订阅打招呼
        subscribeSayHello()
        // 订阅连麦静音检测
        subscribeLinkMute()
        // 订阅banner
        subscribeBanner()
        // 订阅首冲按钮状态
        subscribeFirstRechargeState()

        // Lets the banner follow this activity's lifecycle, then attaches a dot indicator.
        binding.banner.addBannerLifecycleObserver(this)
        binding.banner.setIndicator(CircleIndicator(this))

        // canSendGift always returns false here. Closing and refreshing are passed to the view
        // model, and visibility and balance changes are ignored.
        viewModel.setGiftPanelListener(object : GiftPanelListener {
            override fun onPanelClosed() {
                viewModel.onGiftPanelClosed()
            }

            override fun canSendGift(uid: String): Boolean {
                return false
            }

            override fun onPanelVisibilityChanged(isVisible: Boolean) {
            }

            override fun onBalanceChanged(balance: Long) {
            }

            override fun onRefresh() {
                viewModel.refreshGiftPanel()
            }

        })
    }

    /**
     * Runs on the handler, so callers from observers and EventBus all append through one queue.
     * Once the list exceeds 1000 rows, the oldest are dropped down to 900 before adding; for
     * example, 1001 rows are trimmed to 900 and then grow to 901. Errors from the adapter refresh
     * or the scroll are logged, not thrown.
     */
    private fun postChatEntity(c: TCChatEntity) {
        handler.post {
            if (chatEntities.size > 1000) while (chatEntities.size > 900) {
                chatEntities.removeAt(0)
            }
            chatEntities.add(c)
            try {
                chatAdapter?.notifyDataSetChanged()
                binding.gradualLayout.jumpTo(chatEntities.size - 1)
            } catch (e: Exception) {
                LogManager.getInstance().log("live-chat", "error:${e.message}")
            }
        }
    }

    /**
     * A null count is treated as 0, and the count never goes below 0.
     */
    private fun decrementLinkApplyCount() {
        var currentCount = viewModel.linkApplyCount.value ?: 0
        if (currentCount > 0) {
            viewModel.linkApplyCount.value = currentCount - 1
        }
    }

    /**
     * Null content is shown as empty text.
     */
    private fun showBalanceNotEnoughDialog(content: String?) {
        if (balanceDialog == null) balanceDialog = CustomAlertDialog(this, YuleLiveActivityShowBalanceNotEnoughDialog1())

        balanceDialog?.setContentText(content ?: "")
        balanceDialog?.show()
    }

    /**
     * Used by the close button and the back key. A touch outside does not dismiss it, and only
     * confirm ends the session; cancel and dismiss do nothing.
     */
    private fun showCloseDialog() {
        val dlg = CustomDialogNew(this)
        dlg.setMessageText("关闭房间后，麦上所有的用户都将被踢出房间，确认结束吗?")
        dlg.setCanceledOnTouchOutside(false)
        dlg.setDismissListener(object : CustomDialogNew.DismissListener {
            override fun onConfirm() {
                LogManager.getInstance().log("YuleLiveActivity", "user close live")
                stopLiveSession()
            }

            override fun onDismiss(o: Any?) {
            }

            override fun onCancel() {
            }

        })
        dlg.show()
    }

    /**
     * Passes the pending flag once and clears it, so only the next open after a source-2 event
     * carries it.
     */
    private fun openGiftPanel() {
        viewModel.showGiftPanel(null, giftPanelPending)
        giftPanelPending = false
    }

    /**
     * One ConversationDialogFragment instance is reused for the activity's life. Any fragment
     * under the same tag is removed in the same transaction before showing.
     */
    private fun showConversationDialog() {
        val ft = supportFragmentManager.beginTransaction()

        val fragment = supportFragmentManager.findFragmentByTag("dialog_im")
        if (fragment != null) ft.remove(fragment)

        if (conversationDialog == null) {
            conversationDialog = ConversationDialogFragment()
        }
        conversationDialog?.show(ft, "dialog_im")
    }

    /**
     * content pre-fills the input: the bottom bar passes null, and a chat click passes the clicked
     * text. The fragment is created once and reused, and any fragment under the same tag is
     * removed first.
     */
    private fun showInputDialog(content: String?) {
        viewModel.reportAction(17)    // 聊天

        val ft = supportFragmentManager.beginTransaction()
        val fragment = supportFragmentManager.findFragmentByTag("dialog_input")
        if (fragment != null) ft.remove(fragment)

        if (inputDialog == null) {
            inputDialog = InputDialogFragment(this)
        }

        inputDialog?.setPendingText(content)
        inputDialog?.show(ft, "dialog_input")
    }

    /**
     * Shows the dialog only while there are fewer than 7 link seats, with a null seat list counted
     * as 0. For example, 6 seats returns true and shows it; 7 returns false. The dialog cannot be
     * cancelled, so the host must confirm or cancel. Cancel sends a reject only when ticket_id is
     * non-null.
     */
    private fun showLinkAcceptDialog(applyBean: MsgLinkApplyBean): Boolean {
        return if ((viewModel.linkSeats?.size ?: 0) < 7) {
            val dialog = DialogLinkAccept(this, object : ConfirmDialogListener {
                override fun onConfirm() {
                    viewModel.acceptLink(
                        applyBean.live_id,
                        applyBean.seat_id,
                        applyBean.ticket_id,
                    )
                }

                override fun onCancel() {
                    if (applyBean.ticket_id != null) viewModel.rejectLink(
                        applyBean.live_id,
                        applyBean.ticket_id,
                    )
                }
            })
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)
            dialog.bindApplyInfo(applyBean)
            dialog.show()
            true
        } else {
            false
        }
    }

    /**
     * The first permission flag is false while video is muted. Private state comes from
     * linkMuteState. The listener callbacks map as written: onShareClicked toggles link mute and
     * reports 6, onCloseClicked toggles video mute, onReportClicked opens the beauty dialog, and
     * onSettingClicked does nothing.
     */
    private fun showMoreDialog() {
        val muted = viewModel.linkMuteVideoState.value == true
        val isPrivate = viewModel.linkMuteState.value == true

        val permission = LiveControlPermission(!muted, true, false, false)
        val status = LiveControlStatus(isPrivate, muted)
        DialogLiveMore(
            this,
            viewModel.liveType.value,
            permission,
            status,
            object : LiveMoreListener {
                override fun onShareClicked() {
                    viewModel.switchLinkMute()
                    viewModel.reportAction(6)
                }

                override fun onCloseClicked() {
                    viewModel.switchVideoMute()
                }

                override fun onReportClicked() {
                    showBeautyDialog()
                }

                override fun onSettingClicked() {
                }

            })
            .show()

        // Reported after the dialog is shown, whichever option is then picked.
        viewModel.reportAction(9)
    }

    /**
     * Every beauty change, including a null map, is written to beautyParams for the view model to
     * apply.
     */
    private fun showBeautyDialog() {
        viewModel.reportAction(18)

        DialogChooseBeauty2(this, object : ChooseBeauty2Listener {
            override fun onBeautyParamsChanged(params: Map<String, Float>?) {
                viewModel.beautyParams.setValue(params)
            }
        }).show()
    }

    /**
     * Returns without showing or reporting when uid or anchorUid is null. Any existing mini card
     * under the tag is removed in the same transaction, and reportAction(2) is sent only when a
     * card is shown.
     */
    private fun showMiniCard(uid: String?, anchorUid: String?, liveId: String?, mystery: Boolean?) {
        if (uid == null || anchorUid == null) return
        val dialog = DialogMiniCardFragment.create(
            uid,
            anchorUid,
            liveId,
            this,
            viewModel.liveType.value,
            mystery
        )
        val ft = supportFragmentManager.beginTransaction()
        val fragment = supportFragmentManager.findFragmentByTag("dialog_mini_card")
        if (fragment != null) ft.remove(fragment)
        dialog.show(ft, "dialog_mini_card")
        viewModel.reportAction(2)
    }

    /**
     * The share type goes to the view model as its enum ordinal, so the order of WDShareType
     * values decides the number sent.
     */
    private fun showShareDialog() {
        viewModel.reportAction(7)
        ShareDialog(this, object : ShareClickListener {
            override fun onShareClick(type: WDShareType) {
                viewModel.share(this@YuleLiveActivity, type.ordinal)
            }
        }).show()
    }

    /**
     * A chat row tap opens the tapped user's mini card, with the mystery flag taken from the row.
     */
    override fun onItemClick(item: TCChatEntity) {
        showMiniCard(
            item.uid,
            viewModel.liveInfo.value?.matchmaker_info?.uid,
            viewModel.liveInfo.value?.live_id,
            item.isMystery
        )
    }

    /**
     * Tapping an avatar in the mini card opens the gift panel targeted at that user.
     */
    override fun onAvatarClick(userInfoBean: UserInfoBean) {
        viewModel.showGiftPanelForUser(userInfoBean)
    }

    /**
     * Opens the input dialog pre-filled with the given text.
     */
    override fun onChatClick(content: String) {
        showInputDialog(content)
    }

    override fun getImmerseConfig(): ImmerseConfig = ImmerseConfig(true, false, 0)

    /**
     * super.finish runs first; then the live is released, the room left and the live closed, and a
     * pending background close is dropped. onDestroy makes the same three view model calls.
     */
    override fun finish() {
        super.finish()

        viewModel.releaseLive()
        viewModel.leaveRoom()
        viewModel.closeLive()
        handler.removeMessages(WHAT_TRY_CLOSE)
    }

    /**
     * Sends the text as a chat message, then closes the input dialog.
     */
    override fun onTextSubmit(msg: String) {
        viewModel.sendChatMessage(msg)
        inputDialog?.dismiss()
    }

    /**
     * Stops the live only when the message is the close message, the activity is still in the
     * background, and AppEnv.getProcessFlag returns true.
     */
    override fun handleMessage(msg: Message?) {
        if (msg?.what == WHAT_TRY_CLOSE && isInBackground && AppEnv.getProcessFlag()) {
            LogManager.getInstance()
                .log("YuleLiveActivity", "background try close")
            stopLiveSession()
        }
    }

    /**
     * Routes results by request code to the H5 plugin. For 20, success means RESULT_OK. For 2001,
     * the raw code and data are passed on. For 3001, success means a result code of exactly 1, not
     * RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 20) {
            h5PluginManager.invokeUploadAvatarCallback(resultCode == Activity.RESULT_OK)
        } else if (requestCode == 2001) {
            h5PluginManager.onRechargeActivityResult(resultCode, data)
        } else if (requestCode == 3001) {
            h5PluginManager.invokeAuthCallback(resultCode == 1)
        }
    }

    /**
     * Back never finishes directly; it asks for confirmation through the close dialog.
     */
    override fun onBackPressed() {
        showCloseDialog()
    }

    /**
     * The close notification goes out before super.onCreate under a key built from the class name
     * and this hashCode, and this activity registers its own receiver later under that same key.
     * Binding and all three view models are created before initViews, which needs them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        CloseCameraActivityBroadCastReceiver.notifyClose(
            this,
            "YuleLiveActivity" + hashCode()
        )
        super.onCreate(savedInstanceState)

        // Set true for this activity's lifetime and reset in onDestroy.
        ActivityConstants.setFlagE(true)

        binding = ActivityYuleLiveBinding.inflate(layoutInflater)
        viewModel = ViewModelProviders.of(this)[YuleLiveViewModel::class.java]
        viewModel.initialize()
        singleGroupWrapperViewModel = ViewModelProviders.of(this)[SingleGroupWrapperViewModel::class.java]
        meetContributionViewModel = ViewModelProviders.of(this)[MeetContributionViewModel::class.java]

        // Keeps the screen on while the live is open.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        setContentView(binding.root)

        initViews()
        initFromIntent()

        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBusManager.getInstance().eventBus.isRegistered(this)) {
            EventBusManager.getInstance().eventBus.register(this)
        }

        // 接收关闭摄像头的广播
        closeCameraReceiver.register(
            this,
            "YuleLiveActivity" + hashCode()
        ) { }

        // 设置未读消息数
        binding.proomBottom.setBadgeCount(ConversationManager.getUnreadMessageCount())
        // 监听未读消息数变化
        ConversationManager.addMessageUnreadListener(messageUnreadWatcher)

        // Network changes reach this activity as NetWorkBean events; it unregisters in onDestroy.
        NetworkStateManager.getInstance().register(this)
    }

    /**
     * Undoes everything onCreate and onStop set up: the flag, view model session, enter manager,
     * EventBus, service binding, route key, pending close, input dialog listener, receiver, unread
     * listener and network registration.
     */
    override fun onDestroy() {
        super.onDestroy()
        ActivityConstants.setFlagE(false)

        viewModel.releaseLive()
        viewModel.leaveRoom()
        viewModel.closeLive()

        privilegeEnterManager?.release()

        if (EventBusManager.getInstance().eventBus.isRegistered(this)) {
            EventBusManager.getInstance().eventBus.unregister(this)
        }
        stopLiveService()

        ActivityConstants.setRouteKey(null)
        handler.removeMessages(WHAT_TRY_CLOSE)
        // The input dialog is detached and dropped so the next activity does not reuse it.
        inputDialog?.detachListener()
        inputDialog = null

        // 取消关闭摄像头的广播
        closeCameraReceiver.unregister(this)

        ConversationManager.removeMessageUnreadListener(messageUnreadWatcher)

        NetworkStateManager.getInstance().unregister(this)
    }

    // -------------- 各种事件和广播 --------------
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(msgBean: BaseCustomMsgBean) {
        // Socket messages that arrive after finish has started are ignored.
        if (isFinishing) return
        // Each branch checks the concrete bean class before building a row, so a type code
        // carrying an unexpected class does nothing, as do codes not listed.
        when (msgBean.type) {
            // Type 5 ends the session the same way as the close dialog.
            5 -> stopLiveSession()

            // One angel crown message posts two rows: first the variant built with the matchmaker,
            // then the general one.
            52 -> {
                if (msgBean is MsgAngelCrownBean) {
                    ChatEntityUtil
                        .createAngelCrownEntityWithMatchmaker(
                            msgBean,
                            viewModel.liveInfo.value?.matchmaker_info,
                            clickUserListener
                        )
                        .let { postChatEntity(it) }
                    ChatEntityUtil
                        .createAngelCrownEntity(msgBean, clickUserListener)
                        .let { postChatEntity(it) }
                }
            }

            31 ->
                if (msgBean is MsgBarrageBean) {
                    ChatEntityUtil
                        .createBarrageEntity(msgBean)
                        ?.let { postChatEntity(it) }
                }

            32 -> {
                if (msgBean is MsgRoomFriendBean) {
                    // This return leaves the whole handler, not just the branch, when the operator
                    // or receiver is missing.
                    if (msgBean.operate_by == null || msgBean.receiver == null) return
                    ChatEntityUtil
                        .createRoomFriendEntity(msgBean)
                        .let { postChatEntity(it) }
                }
            }

            37 -> {
                if (msgBean is MsgSystemBean) {
                    ChatEntityUtil
                        .createSystemEntity(msgBean)
                        ?.let { postChatEntity(it) }
                }
            }

            // Types 523 and 505 share the same bean class but use different row builders.
            523 -> {
                if (msgBean is MsgLinkUserRejectBean) {
                    ChatEntityUtil
                        .createLinkRejectEntity(msgBean)
                        ?.let { postChatEntity(it) }
                }
            }

            71 -> {
                if (msgBean is MsgRoomShareBean) {
                    ChatEntityUtil
                        .createRoomShareEntity(msgBean)
                        ?.let { postChatEntity(it) }
                }
            }

            34 -> {
                // ws收到同意连麦消息
                if (msgBean is MsgLinkSuccessBean) {
                    ChatEntityUtil
                        .createLinkSuccessEntity(msgBean)
                        ?.let { postChatEntity(it) }
                }
            }

            505 -> {
                if (msgBean is MsgLinkUserRejectBean) {
                    ChatEntityUtil
                        .createLinkRejectPlainEntity(msgBean)
                        ?.let { postChatEntity(it) }
                }
            }

            35 ->
                // ws收到连麦余额不足消息
                if (msgBean is MsgLinkBalanceNoEnoughBean)
                    // The dialog text comes from the message, and the dialog instance is reused.
                    showBalanceNotEnoughDialog(msgBean.text)

            41 -> {
                // Type 41 posts a join row and refreshes the top three single users; type 42 below
                // only refreshes, with the same operator and receiver check.
                if (msgBean is MsgJoinSingleHoodBean) {
                    if (msgBean.operate_by == null
                        || msgBean.receiver == null
                    ) {
                        return
                    }
                    ChatEntityUtil
                        .createJoinSingleHoodEntity(msgBean)
                        .let {
                            postChatEntity(it)
                            singleGroupWrapperViewModel.getTop3SingleUserData(
                                UserUtils.getUid(),
                                msgBean.live_id,
                                viewModel.liveType.value
                            )
                        }
                }
            }

            42 -> {
                if (msgBean is MsgJoinSingleHoodBean) {
                    if (msgBean.operate_by == null
                        || msgBean.receiver == null
                    ) {
                        return
                    }
                    singleGroupWrapperViewModel.getTop3SingleUserData(
                        UserUtils.getUid(),
                        msgBean.live_id,
                        viewModel.liveType.value
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Returning to the foreground drops the service binding made in onStop.
        stopLiveService()
    }

    /**
     * Clearing the background flag and the pending message means a return within three minutes
     * keeps the live running.
     */
    override fun onStart() {
        super.onStart()
        isInBackground = false
        viewModel.onActivityStart()
        handler.removeMessages(WHAT_TRY_CLOSE)
    }

    /**
     * 3 * 60 * 1000 gives 180000 ms before handleMessage may close the live. The service is bound
     * only when not finishing and on API 26 and above, with the nickname added to the intent; the
     * returned flag is stored for stopLiveService.
     */
    override fun onStop() {
        super.onStop()
        isInBackground = true
        viewModel.onActivityStop()
        handler.sendEmptyMessageDelayed(WHAT_TRY_CLOSE, (3 * 60 * 1000).toLong()) // 后台超过3分钟即试图关播

        if (!isFinishing) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val userName = UserUtils.getNickname()
                    val startIntent = Intent(AppEnv.getContext(), LivePlayerService::class.java)
                    startIntent.putExtra(LivePlayerService.userNameKey, userName)
                    serviceBound = bindService(
                        startIntent,
                        serviceConnection,
                        Context.BIND_AUTO_CREATE,
                    )
                    LogManager.getInstance().log("YuleLiveActivity", " onStop")
                }
            } catch (e: Throwable) {
                LogManager.getInstance()
                    .log("YuleLiveActivity", "startForegroundService, " + e.message)
            }
        }
    }

    /**
     * Opens the chat dialog for the card's user, using an empty nickname when none is set.
     */
    override fun onCardAction(bean: UserMiniCardBean) {
        showChatDialog(
            bean.uid,
            bean.nickname ?: "",
            bean.toOperatorBean(),
            supportFragmentManager,
        )
    }

    /**
     * A card info click opens the gift panel targeted at that user.
     */
    override fun onInfoClick(userInfoBean: UserInfoBean) {
        viewModel.showGiftPanelForUser(userInfoBean)
    }
    // -------------- 各种事件和广播 end --------------

    // ---------- 接收 EventBus 的事件 ----------
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(rechargeEvent: RechargeSuccessEvent) {
        // The balance comes from BalanceService's cache; the gift panel is refreshed only while it
        // is showing.
        viewModel.balanceData.setValue(BalanceService.getCachedBalance())

        if (viewModel.giftPanelShowing == true) {
            viewModel.refreshGiftPanel()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(rechargeEvent: FirstRechargeSuccessEvent) {
        // 首充按钮本地状态：充值后隐藏
        viewModel.firstRecharge.value = false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(openGiftPanelEvent: OpenGiftPanelEvent) {
        // Source 2 sets the pending flag that openGiftPanel passes on and clears; every other
        // source opens the panel with it false.
        if (openGiftPanelEvent.openSource == 2) {
            giftPanelPending = true
        }

        openGiftPanel()
    }

    @Subscribe(
        threadMode = ThreadMode.MAIN
    )
    /**
     * The result, which may be null, goes unchanged to the H5 plugin.
     */
    fun onEventMainThread(wxPayResultBean: WXPayResultBean?) {
        h5PluginManager.onWeChatPayResult(wxPayResultBean)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(emotionChatBean: EmotionChatBean) {
        // Each emotion chat becomes a chat row.
        ChatEntityUtil
            .createEmotionChatEntity(emotionChatBean)
            .let { postChatEntity(it) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(bean: LiveLinkApplyEvent) {
        // Each link apply event lowers the pending count by one, never below 0.
        decrementLinkApplyCount()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(netWorkBean: NetWorkBean?) {
        // A null event is ignored.
        if (netWorkBean == null) return

        when (netWorkBean.state) {
            // STATE_NONE arms a single reconnect and shows the network error toast.
            NetWorkBean.STATE_NONE -> {
                needRetryOnNetwork = true
                ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString(R.string.tip_net_error))
            }
            NetWorkBean.STATE_WIFI,
            NetWorkBean.STATE_MOBILE -> {
                // STATE_WIFI, STATE_MOBILE and STATE_OTHER reconnect only after an earlier STATE_NONE, and then
                // clear the flag, so repeated states do not reconnect again. Other states are ignored.
                if (needRetryOnNetwork) {
                    viewModel.reconnect()
                    needRetryOnNetwork = false
                }
            }
            NetWorkBean.STATE_OTHER -> {
                if (needRetryOnNetwork) {
                    viewModel.reconnect()
                    needRetryOnNetwork = false
                }
            }
        }
    }

    override fun onTypeChanged(height: Int) {
    }

    override fun onDismiss() {
    }

    override fun onRestart() {
        super.onRestart()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

    /**
     * The extra keys are shared by start and initFromIntent.
     */
    companion object {
        const val KEY_PREPARE_BEAN = "key_prepare_bean"
        const val KEY_LIVE_TYPE = "key_live_type"

        /**
         * The prepare bean passed here is what triggers startLive once the activity reads it;
         * liveType selects the room's behaviour through initByLiveType.
         */
        @JvmStatic
        fun start(context: Context, prepareBean: LivePrepareBean, liveType: Int) {
            val intent = Intent()
            intent.setClass(context, YuleLiveActivity::class.java)
            intent.putExtra(KEY_PREPARE_BEAN, prepareBean)
            intent.putExtra(KEY_LIVE_TYPE, liveType)
            context.startActivity(intent)
        }
    }

}
