/*
 * Runs the host side of a multi-seat live room, starting from a prepared bean passed in the
 * intent. It ties the view model's LiveData results, EventBus room messages and the bottom, seat
 * and chat views to dialogs and to a chat list with a size cap. Control passes from onCreate to
 * initViews, which registers the observers, and then to readIntentExtras; setting prepareBean
 * there triggers startLive, and the start result joins the chat room, sets up link and plugin
 * pages and starts the seat refresh loop. A WeakHandler carries the refresh messages, the
 * background auto-close check and every chat append. Closing goes through stopLive, and its result
 * opens LiveFinishActivity and finishes this screen.
 */
package com.alvevo.wedding.proom.live

import com.alvevo.wedding.baseui.AlertDialogListener
import androidx.lifecycle.ViewModelProviders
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
import android.webkit.WebView

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bralefen.base.WeakHandler
import com.bralefen.baseui.dialog.CustomDialogNew
import com.bralefen.baseui.immerse.ImmerseConfig
import com.bralefen.baseui.immerse.attachMarginWindowInsets
import com.bralefen.constants.H5UrlConstants
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Failure
import com.bralefen.manager.EventBusManager
import com.bralefen.manager.LogManager
import com.bralefen.utils.CloseCameraActivityBroadCastReceiver
import com.bralefen.utils.JumpUtils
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
import com.alvevo.wedding.databinding.ActivityProomLiveBinding
import com.alvevo.wedding.dispatch.model.OpenGiftPanelEvent
import com.alvevo.wedding.emotion.EmotionDialog
import com.alvevo.wedding.emotion.EmotionDialogCloseListener
import com.alvevo.wedding.emotion.ui.EmotionChatBean
import com.alvevo.wedding.gift.GiftPanelListener
import com.alvevo.wedding.h5plugin.H5PluginManager
import com.alvevo.wedding.input.InputDialogFragment
import com.alvevo.wedding.input.InputDialogListener
import com.alvevo.wedding.live.LiveFinishActivity
import com.alvevo.wedding.live.model.LivePrepareBean
import com.alvevo.wedding.live.model.LiveTypeBean
import com.alvevo.wedding.live.popup.LiveApplyBubbleData
import com.alvevo.wedding.live.popup.LivePopupTips
import com.alvevo.wedding.live.ui.ChooseBeauty2Listener
import com.alvevo.wedding.live.ui.DialogChooseBeauty2
import com.alvevo.wedding.live.ui.DialogLinkAccept
import com.alvevo.wedding.live.ui.DialogLiveMore
import com.alvevo.wedding.live.ui.LiveControlPermission
import com.alvevo.wedding.live.ui.LiveControlStatus
import com.alvevo.wedding.live.ui.LiveLinkApplyEvent
import com.alvevo.wedding.live.ui.LiveMoreListener
import com.alvevo.wedding.live.ui.SingleGroupWrapperFragment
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
import com.alvevo.wedding.proom.live.model.ProomLiveViewListener
import com.alvevo.wedding.proom.live.model.ProomLiveViewModel
import com.alvevo.wedding.proom.live.ui.ProomBottomViewListener
import com.alvevo.wedding.proom.live.ui.ProomMaixuClickListener
import com.alvevo.wedding.proom.live.ui.ProomSingleGroupListener
import com.alvevo.wedding.proom.live.ui.ProomUsersWrapperDialog
import com.alvevo.wedding.service.LivePlayerService
import com.alvevo.wedding.share.ShareClickListener
import com.alvevo.wedding.share.ShareDialog
import com.alvevo.wedding.share.WDShareType
import com.alvevo.wedding.singlegroup.model.SingleGroupWrapperViewModel
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.statistics.getLiveTypeName
import com.alvevo.wedding.user.model.UserInfoBean
import com.alvevo.wedding.user.model.UserItemBean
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
import com.youth.banner.indicator.CircleIndicator

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Host live room screen that also acts as the input dialog listener, chat item click listener,
 * mini card callback and handler target, so those components call back into the methods below.
 */
class ProomLiveActivity : SnackBarActivity(), InputDialogListener,
    TCChatMsgListAdapter.OnItemClickListener, MiniCardCallback, WeakHandler.IHandler {
    companion object {
        /**
         * Intent extra keys that start writes and readIntentExtras reads back.
         */
        private const val kKeyPrepareBean = "key_prepare_bean"
        private const val kKeyLiveType = "key_live_type"
        private const val kKeyLivePassword = "key_live_password"
        /**
         * What codes for the handler: kMsgAutoCheckInfo runs the background close check and
         * kMsgSchedule runs the seat list refresh; kScheduleInterval is the delay in milliseconds
         * before a scheduled refresh.
         */
        private const val kMsgAutoCheckInfo = 100
        private const val kMsgSchedule = 101
        private const val kScheduleInterval = 1000L
        /**
         * Chat list cap: once the list holds more than kMaxMsg entries, appendChatEntity trims the
         * oldest entries down to kMaxMsg - kCutMsg, so 1001 entries drop to 900 and the new one
         * makes 901.
         */
        private const val kMaxMsg = 1000
        private const val kCutMsg = 100

        @JvmStatic
        fun start(
            context: Context,
            prepareBean: LivePrepareBean,
            liveType: Int,
            livePassword: String? = null
        ) {
            // The password extra is written only when given; readIntentExtras treats a missing or
            // empty password the same way and leaves the view model's value unset.
            val intent = Intent()
            intent.setClass(context, ProomLiveActivity::class.java)
            intent.putExtra(kKeyPrepareBean, prepareBean)
            intent.putExtra(kKeyLiveType, liveType)
            if (livePassword != null) {
                intent.putExtra(kKeyLivePassword, livePassword)
            }
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityProomLiveBinding
    private lateinit var viewModel: ProomLiveViewModel
    private lateinit var singleGroupViewModel: SingleGroupWrapperViewModel

    /**
     * Created on first use by showInputDialog and reused for every later open; onDestroy detaches
     * its listener and drops the reference.
     */
    private var inputDialog: InputDialogFragment? = null
    /**
     * Built on the first balance-short message and reused, with fresh text set on each later
     * message.
     */
    private var balanceDialog: CustomAlertDialog? = null

    private var chatAdapter: TCChatMsgListAdapter? = null
    private var conversationDialog: ConversationDialogFragment? = null

    private var privilegeEnterManager: PrivilegeEnterManager? = null
    /**
     * At most one of angleManager and jiaoyouManager is created, chosen by live type when the
     * start result arrives; both stay null until then, hence the safe calls elsewhere.
     */
    private var angleManager: ProomLiveAngleManager? = null
    private var jiaoyouManager: ProomLiveJiaoyouManager? = null
    /**
     * Set in onStop and cleared in onStart; the delayed kMsgAutoCheckInfo message closes the live
     * only while this is still true.
     */
    private var isStopped = false
    private var popupTips: LivePopupTips? = null

    /**
     * True after a STATE_NONE network event until the next connected state triggers a reconnect.
     */
    private var netDisconnected: Boolean = false

    /**
     * Set by an OpenGiftPanelEvent with openSource 2 and consumed by the next openPendingGiftPanel
     * call, which passes it on and resets it.
     */
    private var giftPanelPending = false

    /**
     * Holds bindService's return value from onStop, so stopLiveService only unbinds after a bind
     * that reported success.
     */
    private var liveServiceBound = false

    /**
     * Drives handleMessage for the scheduled what codes and queues every chat append; finish and
     * onDestroy both remove the pending what codes.
     */
    private val handler: WeakHandler<ProomLiveActivity> = WeakHandler(this)

    /**
     * Backing list shared with chatAdapter; it is only changed inside the handler posts made by
     * appendChatEntity.
     */
    private val chatEntities: ArrayList<TCChatEntity> = ArrayList()
    private var h5PluginManager = H5PluginManager()

    /**
     * Registered in onCreate and unregistered in onDestroy under a tag that includes this
     * instance's hash code.
     */
    private val closeCameraReceiver = CloseCameraActivityBroadCastReceiver()

    /**
     * Keeps the layer11 badge in step with the unread count; onCreate sets the starting count
     * before adding this listener.
     */
    private val unreadListener = object : MessageUnreadListener {
        override fun onUnreadCountChanged(unreadCount: Long) {
            binding.layer11.setBadgeCount(unreadCount)
        }
    }

    /**
     * Callbacks from the link views that viewModel.initLinkViews sets up; user taps open the mini
     * card with the host uid and live id taken from liveInfo, and custom messages are forwarded to
     * the H5 plugin socket.
     */
    private val liveViewListener = object : ProomLiveViewListener {
        override fun onHostUpdate() {
        }

        override fun onSettingClick() {
            showLiveMoreDialog()
            EventManager.reportEvent("my_video_setting_up_click")
        }

        override fun onUserClick(user: ClickUserBean) {
            showMiniCard(
                uid = user.uid,
                hostUid = viewModel.liveInfo.value?.matchmaker_info?.uid,
                mystery = user.myster,
                liveId = viewModel.liveInfo.value?.live_id
            )
        }

        override fun onCustomMsg(msg: BaseCustomMsgBean) {
            h5PluginManager.sendSocketMessage(msg)
        }

        override fun onUserInfoClick(userInfoBean: UserInfoBean) {
            showMiniCard(
                uid = userInfoBean.uid,
                hostUid = viewModel.liveInfo.value?.matchmaker_info?.uid,
                mystery = userInfoBean.nobility_info?.mystery,
                liveId = viewModel.liveInfo.value?.live_id
            )
        }

        // A seat change restarts the seat list refresh one interval from now, dropping any refresh
        // already queued.
        override fun onSeatRefresh() {
            rescheduleMaixuRefresh()
        }
    }

    /**
     * Bottom bar callbacks; most report an analytics event whose value depends on whether the live
     * type equals LIVE_TYPE_MULTIPLE_ANGEL.
     */
    private val bottomViewListener = object : ProomBottomViewListener {
        override fun onMoreClick() {
            showLiveMoreDialog()
            if (viewModel.liveType.value != LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value) {
                EventManager.reportRoleEvent(
                    "setting_up_entrance_click",
                    "anchor",
                    "social_livingroom_setting_up"
                )
            } else {
                EventManager.reportRoleEvent("setting_up_entrance_click", "anchor", "angel_livingroom_setting_up")
            }
        }

        override fun onShareClick() {
            openShareDialog()
            if (viewModel.liveType.value != LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value) {
                EventManager.reportEventFrom("share_button_click", "social_live_play_anchor")
            } else {
                EventManager.reportEventFrom("share_button_click", "angel_live_play_anchor")
            }
        }

        override fun onFirstRechargeClick() {
            FirstRechargeActivity.start(this@ProomLiveActivity, "直播间按钮")
        }

        override fun onGiftClick() {
            // Goes through openPendingGiftPanel, so a pending flag left by an earlier event
            // applies to this tap and is then cleared.
            openPendingGiftPanel()
            EventManager.reportEventFrom("present_icon_click", "livingroom_anchor_statusbar_icon")
        }

        override fun onImClick() {
            if (viewModel.liveType.value != LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value) {
                EventManager.reportEventValue("livingroom_im_click", "交友房")
            } else {
                EventManager.reportEventValue("livingroom_im_click", "天使房")
            }
            showConversationDialog()
        }

        override fun onMessageClick() {
            if (viewModel.liveType.value != LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value) {
                EventManager.reportEventValue("livingroom_message_click", "交友房")
            } else {
                EventManager.reportEventValue("livingroom_message_click", "天使房")
            }
            // null content opens the input dialog with no prefilled text.
            showInputDialog(null)
        }

        override fun onWanfaClick() {
            showWanfaDialog()

            // Opening the dialog also dismisses the tip that subscribeGameEntrance may have shown.
            popupTips?.dismissWanfaTip()
        }
    }

    /**
     * Shared by gift, crown and user list entries; arguments are passed by position in
     * showMiniCard's order: uid, hostUid, liveId, mystery.
     */
    private val clickUserListener = object : ClickUserListener {
        override fun onClickUser(user: ClickUserBean) {
            showMiniCard(
                user.uid,
                viewModel.liveInfo.value?.matchmaker_info?.uid,
                viewModel.liveInfo.value?.live_id,
                user.myster,
            )
        }
    }

    /**
     * Only logs connection changes; liveServiceBound, not these callbacks, decides whether
     * stopLiveService unbinds.
     */
    private val liveServiceConnection = object : ServiceConnection {
        override fun onServiceDisconnected(name: ComponentName?) {
            LogManager.getInstance().log("ProomLiveActivity", "onServiceDisconnected name=$name")
        }

        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            LogManager.getInstance().log("ProomLiveActivity", "onServiceConnected name=$name")
        }
    }

    override fun getImmerseConfig(): ImmerseConfig {
        return ImmerseConfig(true, false, 0)
    }

    /**
     * Releases the view model's link, push and other state, stops the countdown and clears both
     * handler message types as soon as finish is called, ahead of onDestroy, which repeats the
     * same release calls.
     */
    override fun finish() {
        super.finish()
        viewModel.release()
        viewModel.destroyLink()
        viewModel.stopPush()
        angleManager?.stopCountdown()
        handler.removeMessages(kMsgSchedule)
        handler.removeMessages(kMsgAutoCheckInfo)
    }

    /**
     * Sends the text through the view model and closes the input dialog.
     */
    override fun onTextSubmit(msg: String) {
        viewModel.sendChatMessage(msg)
        inputDialog?.dismiss()
    }

    override fun handleMessage(msg: Message?) {
        when (msg?.what) {
            // When layer7 reports a recent touch, the touch time is recorded again and the VIP
            // list requested, with no follow-up message posted, so the next request needs another
            // rescheduleMaixuRefresh; otherwise the check is re-posted 10000 ms later.
            kMsgSchedule -> {
                if (binding.layer7.isRecentlyTouched()) {
                    binding.layer7.recordTouchTime()
                    viewModel.requestVipList()
                } else {
                    // Removing first keeps at most one kMsgSchedule message queued.
                    handler.removeMessages(kMsgSchedule)
                    handler.sendEmptyMessageDelayed(kMsgSchedule, 10000L)
                }
            }

            kMsgAutoCheckInfo -> {
                // Stops the live only if the activity is still stopped when the delay ends and
                // AppEnv.getProcessFlag() returns true.
                if (isStopped && AppEnv.getProcessFlag()) {
                    LogManager.getInstance().log("ProomLiveActivity", "background try close")
                    stopLive()
                }
            }

            else -> {
            }
        }
    }

    override fun onTypeChanged(height: Int) {

    }

    override fun onDismiss() {

    }

    /**
     * Routes results to the H5 plugin by request code; code 3001 counts as success only when
     * resultCode is 1, not RESULT_OK, and any other request code is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 20) {
            h5PluginManager.invokeUploadAvatarCallback(resultCode == RESULT_OK)
        } else if (requestCode == 2001) {
            h5PluginManager.onRechargeActivityResult(resultCode, data)
        } else if (requestCode == 3001) {
            h5PluginManager.invokeAuthCallback(resultCode == 1)
        }
    }

    /**
     * Back never closes the screen directly; it opens the confirm dialog, and only its confirm
     * button stops the live.
     */
    override fun onBackPressed() {
        showCloseLiveConfirm()
    }

    override fun onRestart() {
        ActivityAgent.onTrace("com.alvevo.wedding.proom.live.ProomLiveActivity", "onRestart", true)
        super.onRestart()
        ActivityAgent.onTrace("com.alvevo.wedding.proom.live.ProomLiveActivity", "onRestart", false)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace("com.alvevo.wedding.proom.live.ProomLiveActivity", "onWindowFocusChanged", true)
        super.onWindowFocusChanged(hasFocus)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityAgent.onTrace("com.alvevo.wedding.proom.live.ProomLiveActivity", "onCreate", true)
        // Sent before this activity registers its own receiver further down under the same
        // instance tag.
        CloseCameraActivityBroadCastReceiver.notifyClose(this, "ProomLiveActivity${hashCode()}")
        super.onCreate(savedInstanceState)
        ActivityConstants.setFlagE(true)
        binding = ActivityProomLiveBinding.inflate(layoutInflater)
        // initialize runs before initViews, which uses the view model for the link views and the
        // pusher.
        viewModel = ViewModelProviders.of(this)[ProomLiveViewModel::class.java]
        viewModel.initialize()
        singleGroupViewModel = ViewModelProviders.of(this)[SingleGroupWrapperViewModel::class.java]

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(binding.root)

        // initViews must come before readIntentExtras: it registers the prepareBean observer, and
        // readIntentExtras setting that value is what calls startLive.
        initViews()
        readIntentExtras()
        // Guarded because EventBus throws when the same subscriber is registered twice.
        if (!EventBusManager.getInstance().getEventBus().isRegistered(this)) {
            EventBusManager.getInstance().getEventBus().register(this)
        }

        closeCameraReceiver.register(
            this,
            "ProomLiveActivity${hashCode()}"
        ) { }

        // The current count is set before the listener is added, so the badge is correct before
        // the first change callback.
        binding.layer11.setBadgeCount(ConversationManager.getUnreadMessageCount())
        ConversationManager.addMessageUnreadListener(unreadListener)

        NetworkStateManager.getInstance().register(this)

        ActivityAgent.onTrace("com.alvevo.wedding.proom.live.ProomLiveActivity", "onCreate", false)
    }

    override fun onStart() {
        ActivityAgent.onTrace("com.alvevo.wedding.proom.live.ProomLiveActivity", "onStart", true)
        super.onStart()
        isStopped = false
        viewModel.resumeLive()

        // Removing kMsgAutoCheckInfo cancels the background close check posted by onStop when the
        // activity returns within the delay.
        handler.removeMessages(kMsgAutoCheckInfo)
        ActivityAgent.onTrace("com.alvevo.wedding.proom.live.ProomLiveActivity", "onStart", false)
    }

    override fun onResume() {
        ActivityAgent.onTrace("com.alvevo.wedding.proom.live.ProomLiveActivity", "onResume", true)
        super.onResume()

        // Unbinds the service bound in onStop once the activity is visible again.
        stopLiveService()
        ActivityAgent.onTrace("com.alvevo.wedding.proom.live.ProomLiveActivity", "onResume", false)
    }

    override fun onStop() {
        super.onStop()
        isStopped = true
        viewModel.pauseLive()

        // closes the live if the activity stays in the background for three minutes
        handler.sendEmptyMessageDelayed(kMsgAutoCheckInfo, 180000L)

        // A finishing activity skips the service bind; the auto-check message above has already
        // been posted.
        if (isFinishing) {
            return
        }
        try {
            // The service is bound only on Android O and above; stopLiveService makes the same
            // version check before unbinding.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                return
            }
            val title = UserUtils.getNickname()
            val intent =
                Intent(AppEnv.getContext(), LivePlayerService::class.java).apply {
                    putExtra(LivePlayerService.userNameKey, title)
                }
            liveServiceBound = bindService(intent, liveServiceConnection, BIND_AUTO_CREATE)
            LogManager.getInstance().log("ProomLiveActivity", " onStop")
        } catch (e: Throwable) {
            LogManager.getInstance().log("ProomLiveActivity", "startForegroundService, " + e.message)
        }
    }

    /**
     * Undoes what onCreate set up: the flag in ActivityConstants, EventBus, the close receiver,
     * the unread listener and the network state registration; it also clears the current live id
     * and stops the service.
     */
    override fun onDestroy() {
        super.onDestroy()
        ActivityConstants.setFlagE(false)
        viewModel.release()
        viewModel.destroyLink()
        viewModel.stopPush()

        privilegeEnterManager?.release()
        if (EventBusManager.getInstance().getEventBus().isRegistered(this)) {
            EventBusManager.getInstance().getEventBus().unregister(this)
        }

        stopLiveService()
        ActivityConstants.setCurrentLiveId(null)
        angleManager?.stopCountdown()

        handler.removeMessages(kMsgSchedule)
        handler.removeMessages(kMsgAutoCheckInfo)

        popupTips?.release()

        // The listener is detached before the reference is dropped, so a later showInputDialog
        // would build a new fragment.
        inputDialog?.detachListener()
        inputDialog = null

        closeCameraReceiver.unregister(this)
        ConversationManager.removeMessageUnreadListener(unreadListener)

        NetworkStateManager.getInstance().unregister(this)
    }

    /**
     * Does nothing below Android O or when nothing is bound; after a successful unbind the flag is
     * cleared, so the calls from onResume and onDestroy unbind only once, while an exception is
     * logged and leaves the flag true.
     */
    private fun stopLiveService() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        if (!liveServiceBound) {
            return
        }

        try {
            val intent =
                Intent(AppEnv.getContext(), LivePlayerService::class.java)

            unbindService(liveServiceConnection)
            LogManager.getInstance().log("ProomLiveActivity", "stopLiveService")
            liveServiceBound = false
        } catch (e: Throwable) {
            LogManager.getInstance().log("ProomLiveActivity", "stopService," + e.message)
        }
    }

    /**
     * On failure, shows the server message for FailureCodeMsg or a generic start-failed toast for
     * anything else, then finishes. On success, stores liveInfo, joins the chat room, sets up the
     * link, loads banner and game info and the plugin page, then builds one card manager by live
     * type.
     */
    private fun subscribeStartLive() {
        viewModel.startLiveResult.observe(this) { either ->
            either.either({
                if (it is Failure.FailureCodeMsg) {
                    LivingLog.logError("live-prepare", "---subscribeStartLive--- errcode:${it.code},errmsg:${it.message}", null)
                    ToastUtils.showShortToast(AppEnv.getContext(), it.message)
                } else {
                    LivingLog.logError("live-prepare", "---subscribeStartLive--- errmsg:$it", null)
                    ToastUtils.showShortToast(AppEnv.getContext(), "开播失败")
                }
                finish()
                Unit
            }, { liveInfo ->
                viewModel.liveInfo.value = liveInfo
                viewModel.joinChatRoom(liveInfo.live_id)
                viewModel.initLink(liveInfo.live_id, UserUtils.getUid())
                viewModel.loadBanner()
                viewModel.loadGameInfo()
                h5PluginManager.loadPage(UserUtils.getUid(), liveInfo.live_id)

                // The angel check uses the live type returned by the server, not the type passed
                // in the intent.
                val isAngel =
                    liveInfo.live_type == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value
                binding.layer11.setMoreVisible(true)
                binding.layer11.setShareEnabled(true)

                // Angel lives get a countdown whose end stops the live; every other type gets
                // jiaoyouManager with the single group view, the contribution rank page and a
                // top-3 request.
                if (isAngel) {
                    angleManager =
                        ProomLiveAngleManager(binding.cardView, object : ProomLiveAngleListener {
                            override fun onAngleChanged() {
                                LogManager.getInstance().log("ProomLiveActivity", "angle time enter close")
                                stopLive()
                            }
                        })

                    angleManager?.startCountdown()
                } else {
                    jiaoyouManager = ProomLiveJiaoyouManager(binding.cardView)
                    jiaoyouManager?.let {
                        it.setGroupExpanded(true)
                        it.updateBangConstraints(true)
                        it.setBangVisible(true)
                        it.bindLiveUser(liveInfo.live_id, UserUtils.getUid())
                        it.setSingleGroupModel(singleGroupViewModel)
                        it.setSingleGroupListener(object : ProomSingleGroupListener {
                            override fun onGroupClick() {
                                EventManager.reportEventFrom(
                                    "livingroom_single_group_click",
                                    getLiveTypeName(viewModel.liveType.value)
                                )
                                showSingleGroupDialog()
                            }
                        })
                        it.setClickListener(object : ProomJiaoyouClickListener {
                            override fun onClick() {
                                viewModel.reportAction(11)

                                val uid = UserUtils.getUid()
                                // currentLiveId may still be null here, and the rank page then
                                // gets an empty live id.
                                val liveId = viewModel.currentLiveId ?: ""
                                JumpUtils.HalfH5Inner.create(H5UrlConstants.CONTRIBUTION_RANK)
                                    .setUserId(uid)
                                    .setAuthorId(uid)
                                    .setLiveId(liveId)
                                    .setShowTitle(false)
                                    .open()

                                EventManager.reportEvent("quanchanggongxian_button_click")
                            }
                        })
                        singleGroupViewModel.getTop3SingleUserData(
                            UserUtils.getUid(),
                            liveInfo.live_id,
                            liveInfo.live_type
                        )
                    }
                }

                // Publishes the live id in ActivityConstants; onDestroy resets it to null.
                ActivityConstants.setCurrentLiveId(liveInfo.live_id)

                // The first seat list refresh runs one kScheduleInterval after the live starts.
                handler.sendEmptyMessageDelayed(kMsgSchedule, kScheduleInterval)
                Unit
            })
        }
    }

    /**
     * Only failure code 102 stops the live; other failure codes and every success are ignored.
     */
    private fun subscribeCheckLiveInfo() {
        viewModel.checkLiveInfoResult.observe(this) { either ->
            either.either({
                if (it.code == 102) {
                    LogManager.getInstance().log("ProomLiveActivity", "close live after net off")
                    stopLive()
                }
                Unit
            }, { Unit })
        }
    }

    /**
     * Both outcomes open LiveFinishActivity with the current id, type and title and then finish;
     * success passes the archive bean, while failure shows a toast and passes null.
     */
    private fun subscribeStopLive() {
        viewModel.stopLiveResult.observe(this) { either ->
            either.either({
                if (it is Failure.FailureCodeMsg) {
                    LivingLog.logError("live-prepare", "---subscribeStopLive--- errcode:${it.code},errmsg:${it.message}", null)
                    ToastUtils.showShortToast(AppEnv.getContext(), it.message)
                } else {
                    LivingLog.logError("live-prepare", "---subscribeStopLive--- errmsg:$it", null)
                    ToastUtils.showShortToast(AppEnv.getContext(), "关播失败")
                }
                LiveFinishActivity.start(
                    this,
                    null,
                    viewModel.currentLiveId,
                    viewModel.liveType.value,
                    viewModel.getLiveTitle()
                )
                finish()
                Unit
            }, { liveArchiveBean ->
                LiveFinishActivity.start(
                    this,
                    liveArchiveBean,
                    viewModel.currentLiveId,
                    viewModel.liveType.value,
                    viewModel.getLiveTitle()
                )
                finish()
                Unit
            })
        }
    }

    /**
     * Appends a chat line first, then needs operate_by to go on. While fewer than 7 link seats
     * exist the accept dialog is shown; otherwise the popup appears only when isGiftPanelShowing()
     * returns false, so a null result blocks it just as true does.
     */
    private fun subscribeLinkApply() {
        viewModel.linkApplyMsg.observe(this) { bean ->
            val entity = ChatEntityUtil.createLinkApplyEntity(bean)
            if (entity != null) {
                appendChatEntity(entity)
            }

            val user = bean.operate_by ?: return@observe
            if (showLinkAcceptDialog(bean)) {
                return@observe
            }

            if (viewModel.isGiftPanelShowing() != false) {
                return@observe
            }
            popupTips?.showLinkApplyPopup(
                LiveApplyBubbleData(
                    user.nickname,
                    user.avatar,
                    user.avatar_frame,
                    user.isMale()
                ),
                isExclusiveType(viewModel.liveType.value)
            )
        }
    }

    /**
     * Each successful accept or reject lowers the pending apply count by one; failures leave it
     * unchanged.
     */
    private fun subscribeLinkInvite() {
        viewModel.linkAcceptResult.observe(this) { either ->
            either.either({ Unit }, {
                decrementLinkApplyCount()
                Unit
            })
        }
        viewModel.linkRejectResult.observe(this) { either ->
            either.either({ Unit }, {
                decrementLinkApplyCount()
                Unit
            })
        }
    }

    /**
     * One enter message can add two chat lines, the enter entity and the matchmaker entity, with
     * the entry effect queued between them; isMine marks the current user's own entry.
     */
    private fun subscribeEnterRoom() {
        viewModel.enterRoomMsg.observe(this) { bean ->
            val msg = ChatEntityUtil.createEnterRoomEntity(bean)
            if (msg != null) {
                appendChatEntity(msg)
            }

            val user = bean.operate_by ?: return@observe
            val isMine = TextUtils.equals(UserUtils.getUid(), user.uid)
            val msgEnterView = binding.layerUserEnterView
            msgEnterView.enqueue(
                UserEnterBean(
                    user,
                    bean.live_id!!,
                    isMine,
                    user.privilege?.enter_effect,
                    bean.enter_effect_text
                )
            )
            val enterMsg = MsgUtil.buildMatchmakerChatEntity(bean)
            if (enterMsg != null) {
                appendChatEntity(enterMsg)
            }
        }
    }

    /**
     * Gift entries take clickUserListener so that tapping a name in them opens the mini card.
     */
    private fun subscribeGift() {
        viewModel.giftMsg.observe(this) { bean ->
            val msg = ChatEntityUtil.createGiftEntity(bean, clickUserListener)
            appendChatEntity(msg)
        }
    }

    private fun subscribeSayHello() {
        viewModel.sayHelloMsg.observe(this) { bean ->
            val msg = ChatEntityUtil.createSayHelloEntity(bean)
            appendChatEntity(msg)
        }
    }

    /**
     * A missing or empty list stops and hides the banner. With entries, the global hidden setting
     * returns early and leaves the current visibility as it was; otherwise the banner is shown and
     * gets a new adapter on each update.
     */
    private fun subscribeBanner() {
        viewModel.liveBanner.observe(this) {
            val list = it?.list
            if (list.isNullOrEmpty()) {
                binding.infoListBanner.stop()
                binding.infoListBanner.visibility = View.GONE
            } else {
                val banner = binding.infoListBanner
                if (GlobalConfigService.isLiveBannerHidden()) {
                    return@observe
                }
                banner.visibility = View.VISIBLE
                banner.setAdapter(
                    LiveBannerAdapter(
                        list,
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
     * The entry icon needs both a non-empty list and an icon. The one-time tip is shown unless
     * isGiftPanelShowing() returns true, so a null result allows it here, unlike in
     * subscribeLinkApply.
     */
    private fun subscribeGameEntrance() {
        viewModel.gameInfo.observe(this) {
            if (it?.list.isNullOrEmpty() || it?.icon == null) {
                binding.layer11.setEmotion(false, null)
            } else {
                binding.layer11.setEmotion(true, it.icon)
                if (!LivePopupTips.isWanfaTipShown() && viewModel.isGiftPanelShowing() != true) {
                    popupTips?.showWanfaPopup(binding.layer11.getEmotionView())
                    LivePopupTips.markWanfaTipShown()
                }
            }
        }
    }

    private fun subscribeVipList() {
        // A null list is ignored and layer7 keeps its last seats.
        viewModel.vipList.observe(this) {
            it?.let { binding.layer7.bindMaixu(it) }
        }
    }

    private fun subscribeBottomViewVisibility() {
        viewModel.firstRechargeVisible.observe(this) {
            binding.layer11.setFirstChargeVisible(it)
        }
    }

    /**
     * Each mute video change from the link is passed back to the view model to apply.
     */
    private fun subscribeMuteVideo() {
        viewModel.linkMuteVideoState.observe(this) {
            viewModel.updateMuteVideo(it)
        }
    }

    /**
     * Dispatches custom room messages by numeric type; each branch checks the concrete bean class
     * before use, so a bean of another class is dropped, and messages arriving after finish has
     * begun are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(msgBean: BaseCustomMsgBean) {
        if (isFinishing) {
            return
        }

        when (msgBean.type) {
            5 -> {
                // Type 5 stops the live with the same steps as the confirm dialog.
                stopLive()
            }

            37 -> {
                if (msgBean is MsgSystemBean) {
                    val msg = ChatEntityUtil.createSystemEntity(msgBean)
                    if (msg != null) {
                        appendChatEntity(msg)
                    }
                }
            }

            31 -> {
                if (msgBean is MsgBarrageBean) {
                    val msg = ChatEntityUtil.createBarrageEntity(msgBean)
                    if (msg != null) {
                        appendChatEntity(msg)
                    }
                }
            }

            34 -> {
                if (msgBean is MsgLinkSuccessBean) {
                    val msg = ChatEntityUtil.createLinkSuccessEntity(msgBean)
                    if (msg != null) {
                        appendChatEntity(msg)
                    }
                }
            }

            // Type 35 opens the shared balance dialog instead of adding a chat line.
            35 -> {
                if (msgBean is MsgLinkBalanceNoEnoughBean) {
                    showBalanceNotEnoughDialog(msgBean.text)
                }
            }
            // Two entries are appended in this order: one built with the matchmaker info, then the
            // plain crown entry.
            52 -> {
                if (msgBean is MsgAngelCrownBean) {
                    val crownMsg = ChatEntityUtil.createAngelCrownEntityWithMatchmaker(
                        msgBean,
                        viewModel.liveInfo.value?.matchmaker_info,
                        clickUserListener
                    )
                    appendChatEntity(crownMsg)

                    val msg = ChatEntityUtil.createAngelCrownEntity(
                        msgBean,
                        clickUserListener
                    )
                    appendChatEntity(msg)
                }
            }
            305 -> {
                if (msgBean is MsgLinkUserRejectBean) {
                    val entity = ChatEntityUtil.createLinkRejectPlainEntity(msgBean)
                    if (entity != null) {
                        appendChatEntity(entity)
                    }
                }
            }

            323 -> {
                if (msgBean is MsgLinkUserRejectBean) {
                    val entity = ChatEntityUtil.createLinkRejectEntity(msgBean)
                    if (entity != null) {
                        appendChatEntity(entity)
                    }
                }
            }
            // Room friend entries, like the single group entries below, need both operate_by and
            // receiver to be present.
            32 -> {
                if (msgBean is MsgRoomFriendBean) {
                    if (msgBean.operate_by != null && msgBean.receiver != null) {
                        val entity = ChatEntityUtil.createRoomFriendEntity(msgBean)
                        appendChatEntity(entity)
                    }
                }
            }
            // Type 41 adds a chat entry and refreshes the top 3 list; type 42 further down
            // refreshes it without a chat line.
            41 -> {
                if (msgBean is MsgJoinSingleHoodBean) {
                    if (msgBean.operate_by != null && msgBean.receiver != null) {
                        val entity = ChatEntityUtil.createJoinSingleHoodEntity(msgBean)
                        appendChatEntity(entity)
                        singleGroupViewModel.getTop3SingleUserData(
                            UserUtils.getUid(),
                            msgBean.live_id,
                            viewModel.liveType.value
                        )
                    }
                }
            }
            71 -> {
                if (msgBean is MsgRoomShareBean) {
                    val entity = ChatEntityUtil.createRoomShareEntity(msgBean)
                    if (entity != null) {
                        appendChatEntity(entity)
                    }
                }
            }
            42 -> {
                if (msgBean is MsgJoinSingleHoodBean) {
                    if (msgBean.operate_by != null && msgBean.receiver != null) {
                        singleGroupViewModel.getTop3SingleUserData(
                            UserUtils.getUid(),
                            msgBean.live_id,
                            viewModel.liveType.value
                        )
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(emotionChatBean: EmotionChatBean) {
        // Emotion messages are always appended; there is no null check on the built entity.
        appendChatEntity(ChatEntityUtil.createEmotionChatEntity(emotionChatBean))
    }

    /**
     * Sets up the chat panel, the link views and pusher, managers, click listeners and all
     * subscriptions; it must run before readIntentExtras posts any view model values.
     */
    private fun initViews() {
        attachMarginWindowInsets(binding.infoList2Card1Layout)
        binding.masterFlayContainer.setOnClickListener {
            showCloseLiveConfirm()
        }

        // The chat panel is 65 percent of screen width, so a 1080 px screen gives 702 px.
        val layoutParams = binding.infoList2Card1Layout.layoutParams
        layoutParams.width = (ScreenUtil.getScreenWidth(this) * 0.65).toInt()
        binding.infoList2Card1Layout.layoutParams = layoutParams

        chatAdapter = TCChatMsgListAdapter(
            this,
            chatEntities,
        ).also {
            it.setOnItemClickListener(this)
        }
        binding.infoList2Card1Layout.bindAdapter(chatAdapter)
        viewModel.initLinkViews(binding.cardView, liveViewListener)
        viewModel.initPusher()

        // Fires when readIntentExtras sets prepareBean, passing the bean's forward_sn to
        // startLive.
        viewModel.prepareBean.observe(this) { bean ->
            viewModel.startLive(bean.forward_sn)
        }

        privilegeEnterManager =
            PrivilegeEnterManager(
                binding.cardView
            )
        // layerUserEnterView queues entry effects through the same PrivilegeEnterManager instance
        // that onDestroy releases.
        binding.layerUserEnterView.setEnterManager(privilegeEnterManager)

        binding.layer11.setListener(bottomViewListener)

        h5PluginManager.init(binding.masterFlayContainer, H5PluginEmptyListener())

        popupTips = LivePopupTips(this, binding.layer6, binding.layer6)
        // Tapping layer6 opens the apply list and dismisses the apply tip.
        binding.layer6.setOnClickListener {
            viewModel.openLinkApplyList()

            popupTips?.dismissApplyTip()
        }

        binding.layer7.setListener(object : ProomMaixuClickListener {
            override fun onMaixuClick() {
                viewModel.reportAction(14)

                showUsersDialog()

                if (viewModel.liveInfo.value?.live_type != LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value) {
                    EventManager.reportEventValue("seven_livingroom_online_more", "social_livingroom_onlinemore_anchor")
                } else {
                    EventManager.reportEventValue("seven_livingroom_online_more", "angel_livingroom_onlinemore_anchor")
                }
            }

            override fun onMaixuUserClick(userItem: UserItemBean) {
                showMiniCard(
                    uid = userItem.uid,
                    hostUid = viewModel.liveInfo.value?.matchmaker_info?.uid,
                    liveId = viewModel.liveInfo.value?.live_id,
                    mystery = userItem.nobility_info?.mystery
                )

                viewModel.reportAction(14)
                if (viewModel.liveInfo.value?.live_type != LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value) {
                    EventManager.reportEventValue("seven_livingroom_online_userse", "social_livingroom_onlineuserse_anchor")
                } else {
                    EventManager.reportEventValue("seven_livingroom_online_userse", "angel_livingroom_onlineuserse_anchor")
                }
            }

        })

        // Observers are registered here, before readIntentExtras posts the first values.
        subscribeStartLive()
        subscribeStopLive()
        subscribeCheckLiveInfo()
        subscribeLinkApply()
        subscribeLinkInvite()
        subscribeEnterRoom()
        subscribeGift()
        subscribeSayHello()
        subscribeMuteVideo()
        subscribeBanner()
        subscribeGameEntrance()
        subscribeVipList()
        subscribeBottomViewVisibility()
        binding.infoListBanner.addBannerLifecycleObserver(this)
        binding.infoListBanner.setIndicator(CircleIndicator(this))

        // Closing the gift panel opens recharge and refresh reloads the panel; canSendGift always
        // returns false, and the other hooks do nothing.
        viewModel.setGiftPanelListener(object : GiftPanelListener {
            override fun onPanelClosed() {
                viewModel.openRecharge()
            }

            override fun onPanelVisibilityChanged(isHourRank: Boolean) {
            }

            override fun onBalanceChanged(size: Long) {
            }

            override fun canSendGift(uid: String): Boolean {
                return false
            }

            override fun onRefresh() {
                viewModel.refreshGiftPanel()
            }
        })
    }

    /**
     * A chat item tap opens the mini card for the entity's uid, and showMiniCard drops it when
     * either uid is null.
     */
    override fun onItemClick(item: TCChatEntity) {
        showMiniCard(
            item.getUid(),
            viewModel.liveInfo.value?.matchmaker_info?.uid,
            viewModel.liveInfo.value?.live_id,
            item.isMystery()
        )
    }

    override fun onChatClick(content: String) {
        showInputDialog(content)
    }

    /**
     * Avatar and info taps both send a gift to the tapped user.
     */
    override fun onAvatarClick(userInfoBean: UserInfoBean) {
        viewModel.sendGiftTo(userInfoBean)
    }

    override fun onInfoClick(userInfoBean: UserInfoBean) {
        viewModel.sendGiftTo(userInfoBean)
    }

    /**
     * Reads the intent into the view model, adds the two opening chat notices and loads initial
     * data.
     */
    private fun readIntentExtras() {
        val bean = intent?.getParcelableExtra<LivePrepareBean?>(kKeyPrepareBean)
        // A missing type, or a missing intent, falls back to LIVE_TYPE_MULTIPLE.
        val liveType = intent?.getIntExtra(kKeyLiveType, LiveTypeBean.LIVE_TYPE_MULTIPLE.value)
            ?: LiveTypeBean.LIVE_TYPE_MULTIPLE.value

        val livePassword = intent?.getStringExtra(kKeyLivePassword)
        if (!TextUtils.isEmpty(livePassword)) {
            viewModel.livePassword.value = livePassword
        }
        // liveType is assigned before initLiveType is called.
        viewModel.liveType.value = liveType
        viewModel.initLiveType()
        // A missing bean leaves prepareBean unset, so this screen never calls startLive.
        if (bean != null) {
            viewModel.prepareBean.value = bean
        }

        // The promo notice is posted before the system notice, so they appear in that order at the
        // top of the chat.
        appendPromoNotice(isExclusive = isExclusiveType(liveType))
        appendSystemNotice()
        viewModel.firstRechargeVisible.value = FirstRechargeActivity.isFirstRechargeShown()
        viewModel.loadInitData()
    }

    /**
     * The stop result arrives later through stopLiveResult, which opens the finish screen; leaving
     * the chat room and stopping the push run right away whatever that result is.
     */
    private fun stopLive() {
        viewModel.stopLive()
        viewModel.leaveChatRoom()
        viewModel.stopPush()
    }

    private fun appendSystemNotice() {
        val msg = TCChatEntity()
        msg.setContent(MsgUtil.buildHighlightTextSpannable("系统将陆续通知你的好友和单身团成员入场，请稳定开播确保他们能找到你房间。"))
        appendChatEntity(msg)
    }

    private fun appendPromoNotice(isExclusive: Boolean) {
        val msg = TCChatEntity()
        // The notice text depends on whether the intent's live type is exclusive.
        val text = if (isExclusive) {
            GlobalConfigService.safeMsgExclusive
        } else {
            GlobalConfigService.safeMsgNormal
        }
        msg.setContent(MsgUtil.buildGrayTextSpannable(text))
        appendChatEntity(msg)
    }

    /**
     * Needs a live id. Any older fragment under the same tag is removed in the transaction that
     * shows the new one, so only one emotion dialog exists at a time.
     */
    private fun showEmotionDialog() {
        val liveId = viewModel.liveInfo.value?.live_id ?: return
        val tag = "dialog_emotion"
        val dialog = EmotionDialog(liveId, object : EmotionDialogCloseListener {
            override fun onCancel() {

            }
            // The panel flag from the emotion dialog is passed straight through as the second
            // argument of openGiftPanel.
            override fun onStartPanel(isStart: Boolean) {
                viewModel.openGiftPanel(null, isStart)
            }

            override fun onSubmit(text: String) {
                viewModel.sendChatMessage(text)
            }
        })
        val fm = supportFragmentManager.beginTransaction()
        val old = supportFragmentManager.findFragmentByTag(tag)
        if (old != null) fm.remove(old)
        dialog.show(fm, tag)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(rechargeEvent: RechargeSuccessEvent) {
        // Loads the cached balance into the view model, and refreshes the gift panel only if it is
        // showing.
        viewModel.balanceData.value = BalanceService.getCachedBalance()
        if (viewModel.isGiftPanelShowing() == true) {
            viewModel.refreshGiftPanel()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(rechargeEvent: FirstRechargeSuccessEvent) {
        // After a first recharge the first-recharge button is hidden through the LiveData that
        // subscribeBottomViewVisibility observes.
        viewModel.firstRechargeVisible.value = false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(openGiftPanelEvent: OpenGiftPanelEvent) {
        // Only openSource 2 marks the panel as pending; every event opens the panel.
        if (openGiftPanelEvent.openSource == 2) {
            giftPanelPending = true
        }
        openPendingGiftPanel()
    }

    /**
     * Passes the pending flag and then clears it, so it affects one opening only.
     */
    private fun openPendingGiftPanel() {
        viewModel.openGiftPanel(null, giftPanelPending)
        giftPanelPending = false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(wxPayResultBean: WXPayResultBean?) {
        h5PluginManager.onWeChatPayResult(wxPayResultBean)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(bean: LiveLinkApplyEvent) {
        // Each link apply event lowers the pending apply count by one, floored at zero.
        decrementLinkApplyCount()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(netWorkBean: NetWorkBean?) {
        if (netWorkBean == null) {
            return
        }
        when (netWorkBean.state) {
            // STATE_NONE marks the network as lost. STATE_WIFI, STATE_MOBILE and STATE_OTHER reconnect only
            // after such a loss, and only once, because the flag is cleared. Any other state is ignored.
            NetWorkBean.STATE_NONE -> {
                netDisconnected = true
                ToastUtils.showShortToast(
                    AppEnv.getContext(),
                    StringUtils.getString(R.string.wd_net_disconnected_tip)
                )
            }

            NetWorkBean.STATE_WIFI, NetWorkBean.STATE_MOBILE -> if (netDisconnected) {
                viewModel.reconnect()
                netDisconnected = false
            }

            NetWorkBean.STATE_OTHER -> if (netDisconnected) {
                viewModel.reconnect()
                netDisconnected = false
            }
        }
    }

    /**
     * Every add goes through handler.post, so entries land in the order they were posted and the
     * list is changed in one place only.
     */
    private fun appendChatEntity(c: TCChatEntity) {
        handler.post {
            // Trimming starts only above kMaxMsg and then removes from the front down to kMaxMsg -
            // kCutMsg, so a full list sheds about 100 entries at once instead of one per message.
            if (chatEntities.size > kMaxMsg) {
                while (chatEntities.size > kMaxMsg - kCutMsg) {
                    chatEntities.removeAt(0)
                }
            }
            chatEntities.add(c)

            try {
                chatAdapter?.notifyDataSetChanged()
                // Scrolls to the newest entry; adapter or view errors are logged and the entry
                // stays in the list.
                binding.infoList2Card1Layout.jumpTo(chatEntities.size - 1)
            } catch (e: Exception) {
                LogManager.getInstance().log("live-chat", "error:" + e.message)
            }
        }
    }

    /**
     * Clears any queued refresh and posts a new one a kScheduleInterval from now.
     */
    private fun rescheduleMaixuRefresh() {
        handler.removeMessages(kMsgSchedule)
        handler.sendEmptyMessageDelayed(kMsgSchedule, kScheduleInterval)
    }

    /**
     * Never goes below zero; a null count is read as zero and left unchanged.
     */
    private fun decrementLinkApplyCount() {
        val currentCount = viewModel.linkApplyCount.value ?: 0
        if (currentCount > 0) {
            viewModel.linkApplyCount.value = currentCount - 1
        }
    }

    /**
     * Removes any fragment under the same tag and reuses the single InputDialogFragment, setting
     * its prefilled text, which is null from the message button, before showing it.
     */
    private fun showInputDialog(content: String?) {
        viewModel.reportAction(17)

        val tag = "dialog_input"
        val fm = supportFragmentManager.beginTransaction()
        val old = supportFragmentManager.findFragmentByTag(tag)
        if (old != null) {
            fm.remove(old)
        }
        if (inputDialog == null) {
            inputDialog = InputDialogFragment(this)
        }
        inputDialog?.setPendingText(content)
        inputDialog?.show(fm, tag)
    }

    /**
     * The conversation fragment is created once and shown again under the same tag after any old
     * one is removed.
     */
    private fun showConversationDialog() {
        val tag = "dialog_im"
        val fm = supportFragmentManager.beginTransaction()
        val old = supportFragmentManager.findFragmentByTag(tag)
        if (old != null) {
            fm.remove(old)
        }
        if (conversationDialog == null) {
            conversationDialog = ConversationDialogFragment()
        }
        conversationDialog?.show(fm, tag)
    }

    /**
     * Returns true once the accept dialog is shown, letting the caller skip the popup; with 7 or
     * more seats it returns false and shows nothing. Cancel sends a reject only when a ticket id
     * is present.
     */
    private fun showLinkAcceptDialog(bean: MsgLinkApplyBean): Boolean {
        val current = viewModel.linkSeats?.size ?: 0
        if (current < 7) {
            val dialog = DialogLinkAccept(this, object : ConfirmDialogListener {
                override fun onConfirm() {
                    viewModel.acceptLink(bean.live_id, bean.seat_id, bean.ticket_id)
                }

                override fun onCancel() {
                    if (bean.ticket_id != null) {
                        viewModel.rejectLink(bean.live_id, bean.ticket_id)
                    }
                }

            })
            dialog.setCanceledOnTouchOutside(true)
            dialog.setCancelable(true)
            dialog.bindApplyInfo(bean)
            dialog.show()
            return true
        }
        return false
    }

    /**
     * A null text shows as an empty string; confirm opens FirstRechargeActivity.
     */
    private fun showBalanceNotEnoughDialog(text: String?) {
        if (balanceDialog == null) {
            balanceDialog = CustomAlertDialog(this, object : AlertDialogListener {
                override fun onConfirm() {
                    FirstRechargeActivity.start(this@ProomLiveActivity, "直播间余额不足")
                }
            })
        }
        balanceDialog?.let {
            it.setContentText(text ?: "")
            it.show()
        }
    }

    /**
     * Beauty changes are written to the view model's beautyParams.
     */
    private fun showBeautyDialog() {
        viewModel.reportAction(18)

        DialogChooseBeauty2(this, object : ChooseBeauty2Listener {
            override fun onBeautyParamsChanged(params: MutableMap<String, Float>?) {
                viewModel.beautyParams.value = params
            }
        }).show()

        if (viewModel.liveType.value != LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value) {
            EventManager.reportEventFrom("beauty_button_click", "social_liveroom_beauty_anchor")
        } else {
            EventManager.reportEventFrom("beauty_button_click", "angel_liveroom_beauty_anchor")
        }
    }

    /**
     * Video control is allowed only while video is not muted, and the third permission is false
     * for angel lives. By code, onShareClicked toggles mute, onReportClicked opens the beauty
     * dialog, onSettingClicked opens the emotion dialog and onCloseClicked switches the camera.
     */
    private fun showLiveMoreDialog() {
        viewModel.reportAction(9)

        val isMuteVideo = viewModel.linkMuteVideoState.value ?: false
        val isMute = viewModel.linkMuteState.value ?: false

        DialogLiveMore(
            this,
            viewModel.liveType.value,
            LiveControlPermission(
                !isMuteVideo,
                true,
                viewModel.liveType.value != LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value,
                true
            ),
            LiveControlStatus(
                isMute,
                isMuteVideo
            ),
            object : LiveMoreListener {
                override fun onShareClicked() {
                    viewModel.reportAction(6)

                    viewModel.switchMute()
                }

                override fun onReportClicked() {
                    showBeautyDialog()
                }

                override fun onSettingClicked() {
                    showEmotionDialog()
                }

                override fun onCloseClicked() {
                    viewModel.reportAction(19)

                    viewModel.switchCamera()
                }
            }
        ).show()
    }

    /**
     * Does nothing unless both uid and hostUid are non-null; any card already open under the same
     * tag is removed before the new one is shown.
     */
    private fun showMiniCard(uid: String?, hostUid: String?, liveId: String?, mystery: Boolean?) {
        if (uid != null && hostUid != null) {
            val tag = "dialog_mini_card"
            val dialog = DialogMiniCardFragment.create(
                uid,
                hostUid,
                liveId,
                this,
                viewModel.liveType.value,
                mystery
            )
            val fm = supportFragmentManager.beginTransaction()
            val old = supportFragmentManager.findFragmentByTag(tag)
            if (old != null) {
                fm.remove(old)
            }
            dialog.show(fm, tag)
        }
    }

    /**
     * Opens a chat dialog with the card's user, and a null nickname becomes an empty string.
     */
    override fun onCardAction(bean: UserMiniCardBean) {
        val uid = bean.uid
        val name = bean.nickname ?: ""
        val user = bean.toOperatorBean()

        val fragmentManager = supportFragmentManager
        showChatDialog(
            uid,
            name,
            user,
            fragmentManager
        )
    }

    /**
     * The chosen share type is sent to the view model as its enum ordinal.
     */
    private fun openShareDialog() {
        viewModel.reportAction(7)

        ShareDialog(this, object : ShareClickListener {
            override fun onShareClick(type: WDShareType) {
                viewModel.share(
                    this@ProomLiveActivity,
                    type.ordinal
                )
            }
        }).show()
    }

    /**
     * The dialog can't be dismissed by an outside tap, and only confirm stops the live; dismiss
     * and cancel do nothing.
     */
    private fun showCloseLiveConfirm() {
        val dialog = CustomDialogNew(this)
        dialog.setMessageText("关闭房间后，麦上所有的用户都将被踢出房间，确认结束吗?")
        dialog.setCanceledOnTouchOutside(false)
        dialog.setDismissListener(object : CustomDialogNew.DismissListener {
            override fun onConfirm() {
                LogManager.getInstance().log("ProomLiveActivity", "user close live")
                stopLive()
            }

            override fun onDismiss(o: Any?) {
            }

            override fun onCancel() {
            }

        })
        dialog.show()
    }

    /**
     * Returns when the host uid is null or empty, which is what makes the later non-null assertion
     * hold.
     */
    private fun showSingleGroupDialog() {
        val uid = viewModel.liveInfo.value?.matchmaker_info?.uid
        val liveId = viewModel.liveInfo.value?.live_id
        if (TextUtils.isEmpty(uid)) {
            return
        }

        val tag = "dialog_single_group_wrapper"
        val dialog = SingleGroupWrapperFragment(
            uid!!,
            liveId,
            viewModel.liveInfo.value?.live_type
        )
        val fm = supportFragmentManager.beginTransaction()
        val old = supportFragmentManager.findFragmentByTag(tag)
        if (old != null) {
            fm.remove(old)
        }
        dialog.show(fm, tag)
    }

    /**
     * Needs a live id; a null live type falls back to LIVE_TYPE_MULTIPLE.
     */
    private fun showUsersDialog() {
        val liveId = viewModel.liveInfo.value?.live_id ?: return

        val liveType = viewModel.liveType.value ?: LiveTypeBean.LIVE_TYPE_MULTIPLE.value
        val tag = "dialog_users"
        val dialog = ProomUsersWrapperDialog(
            liveId,
            true,
            liveType,
            clickUserListener
        )
        val fm = supportFragmentManager.beginTransaction()
        val old = supportFragmentManager.findFragmentByTag(tag)
        if (old != null) {
            fm.remove(old)
        }
        dialog.show(fm, tag)
    }

    /**
     * Needs game info with a non-empty list and a current live id, which is passed to the dialog
     * as streamName.
     */
    private fun showWanfaDialog() {
        val gameInfo = viewModel.gameInfo.value ?: return
        val wanfaList = gameInfo.list
        if (wanfaList.isNullOrEmpty()) {
            return
        }
        val streamName = viewModel.currentLiveId ?: return
        val uid = UserUtils.getUid()

        val dialog = DialogWanfa(
            this,
            streamName,
            uid
        )
        dialog.setItems(wanfaList)
        dialog.show()
    }

}
