/*
 * Runs the host side of a meet-room live broadcast. It starts the live from the LivePrepareBean in
 * the launch intent, observes MeetRoomLiveViewModel LiveData to drive the views, and appends chat
 * rows from both the ViewModel and EventBus custom messages. All chat-list changes and three timed
 * jobs go through one WeakHandler: message 100 closes the live after a long stay in the
 * background, 101 polls the seat list, and 102 refreshes contribution data. onCreate must inflate
 * the binding and fetch the three ViewModels before initViews, and initViews must run before
 * initData. From API 26, onStop binds LivePlayerService, and onResume and onDestroy unbind it.
 */
package com.alvevo.wedding.meetroom.live

import com.alvevo.wedding.baseui.AlertDialogListener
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
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bralefen.base.WeakHandler
import com.bralefen.baseui.dialog.CustomDialogNew
import com.bralefen.baseui.immerse.ImmerseConfig
import com.bralefen.baseui.immerse.attachMarginWindowInsets
import com.bralefen.constants.H5UrlConstants
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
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
import com.alvevo.wedding.baseui.NoDoubleClickListener
import com.alvevo.wedding.config.GlobalConfigService
import com.alvevo.wedding.constants.ActivityConstants
import com.alvevo.wedding.databinding.ActivityMeetroomLiveBinding
import com.alvevo.wedding.dispatch.model.OpenGiftPanelEvent
import com.alvevo.wedding.emotion.EmotionDialog
import com.alvevo.wedding.emotion.EmotionDialogListener
import com.alvevo.wedding.emotion.ui.EmotionChatBean
import com.alvevo.wedding.gift.GiftPanelListener
import com.alvevo.wedding.h5plugin.H5PluginListener
import com.alvevo.wedding.h5plugin.H5PluginManager
import com.alvevo.wedding.input.InputDialogFragment
import com.alvevo.wedding.input.InputDialogListener
import com.alvevo.wedding.live.LiveFinishActivity
import com.alvevo.wedding.live.model.LinkInviteResultBean
import com.alvevo.wedding.live.model.LiveAchievementBean
import com.alvevo.wedding.live.model.LiveInfoBean
import com.alvevo.wedding.live.model.LivePrepareBean
import com.alvevo.wedding.live.model.LiveTypeBean
import com.alvevo.wedding.live.popup.LiveApplyBubbleData
import com.alvevo.wedding.live.popup.LivePopupTips
import com.alvevo.wedding.live.ui.DialogLinkAccept
import com.alvevo.wedding.live.ui.LiveLinkApplyEvent
import com.alvevo.wedding.live.ui.SingleGroupWrapperFragment
import com.alvevo.wedding.meetroom.live.model.MeetContributionViewModel
import com.alvevo.wedding.meetroom.live.model.MeetRoomLiveViewModel
import com.alvevo.wedding.meetroom.live.model.MeetRoomStep
import com.alvevo.wedding.meetroom.live.ui.DialogMeetRoomSetNotice
import com.alvevo.wedding.meetroom.live.ui.MeetLiveHostListener
import com.alvevo.wedding.meetroom.live.ui.MeetroomBottomViewListener
import com.alvevo.wedding.meetroom.live.ui.MeetroomMaixuClickListener
import com.alvevo.wedding.message.ChatEntityUtil
import com.alvevo.wedding.message.ClickUserBean
import com.alvevo.wedding.message.ClickUserListener
import com.alvevo.wedding.message.MsgUtil
import com.alvevo.wedding.message.im.showChatDialog
import com.alvevo.wedding.message.msgbean.BaseCustomMsgBean
import com.alvevo.wedding.message.msgbean.MsgBarrageBean
import com.alvevo.wedding.message.msgbean.MsgEnterRoomBean
import com.alvevo.wedding.message.msgbean.MsgGiftBean
import com.alvevo.wedding.message.msgbean.MsgJoinSingleHoodBean
import com.alvevo.wedding.message.msgbean.MsgLinkApplyBean
import com.alvevo.wedding.message.msgbean.MsgLinkBalanceNoEnoughBean
import com.alvevo.wedding.message.msgbean.MsgLinkSuccessBean
import com.alvevo.wedding.message.msgbean.MsgLinkUserRejectBean
import com.alvevo.wedding.message.msgbean.MsgMeetNoticeBean
import com.alvevo.wedding.message.msgbean.MsgRoomFriendBean
import com.alvevo.wedding.message.msgbean.MsgRoomShareBean
import com.alvevo.wedding.message.msgbean.MsgSayHelloBean
import com.alvevo.wedding.message.msgbean.MsgSystemBean
import com.alvevo.wedding.message.tencentim.conversation2.ConversationManager
import com.alvevo.wedding.message.tencentim.conversation2.MessageUnreadListener
import com.alvevo.wedding.message.ui.half.ConversationDialogFragment
import com.alvevo.wedding.network.NetWorkBean
import com.alvevo.wedding.network.NetworkStateManager
import com.alvevo.wedding.party.ui.DialogWanfa
import com.alvevo.wedding.proom.live.model.ProomLiveViewListener
import com.alvevo.wedding.proom.live.ui.ProomUsersWrapperDialog
import com.alvevo.wedding.proom.watch.model.VipListBean
import com.alvevo.wedding.service.LivePlayerService
import com.alvevo.wedding.share.ShareClickListener
import com.alvevo.wedding.share.ShareDialog
import com.alvevo.wedding.share.WDShareType
import com.alvevo.wedding.singlegroup.model.SingleGroupWrapperViewModel
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.model.UserDetailBean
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
import com.alvevo.wedding.watch.bean.LiveBannerBean
import com.alvevo.wedding.watch.bean.TCChatEntity
import com.alvevo.wedding.watch.ui.LiveBannerAdapter
import com.alvevo.wedding.watch.ui.TCChatMsgListAdapter
import com.alvevo.wedding.watch.ui.UserEnterBean
import com.alvevo.wedding.yule.live.model.GameBean
import com.youth.banner.indicator.CircleIndicator
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 遇见房主播端直播 Activity：继承 SnackBarActivity
 */
@Suppress("LargeClass")
class MeetRoomLiveActivity : SnackBarActivity(), InputDialogListener,
    TCChatMsgListAdapter.OnItemClickListener, MiniCardCallback,
    WeakHandler.IHandler,
    MeetLiveHostListener {

    /**
     * Created in initViews and shared with binding.meetRoomEnter. onDestroy releases it.
     */
    private var privilegeEnterManager: PrivilegeEnterManager? = null
    /**
     * Created on the first showConversationDialog call and reused for every later one.
     */
    private var imDialog: ConversationDialogFragment? = null
    /**
     * Stays null until initViews runs, so every use goes through a safe call.
     */
    private var popupTips: LivePopupTips? = null
    /**
     * Fetched in onCreate before initViews, which hands it to liveMeetHostView.bind. Touching it
     * earlier throws.
     */
    private lateinit var singleGroupWrapperViewModel: SingleGroupWrapperViewModel

    /**
     * Carries both the timed messages that handleMessage handles (100, 101, 102) and the Runnables
     * from postChatEntity.
     */
    private val handler: WeakHandler<MeetRoomLiveActivity> = WeakHandler(this)

    /**
     * The same list instance is given to TCChatMsgListAdapter. postChatEntity changes it only
     * inside handler runnables and then notifies the adapter.
     */
    private val chatEntities = ArrayList<TCChatEntity>()
    /**
     * Built once on the first low-balance message. Later messages only replace its text and show
     * it again.
     */
    private var balanceDialog: CustomAlertDialog? = null

    /**
     * Inflated in onCreate. Observers and listeners that touch views must not run before that.
     */
    private lateinit var binding: ActivityMeetroomLiveBinding
    /**
     * Created on demand by showInputDialog. onDestroy detaches its listener and drops it.
     */
    private var inputDialog: InputDialogFragment? = null
    /**
     * True from onStop until the next onStart. Message 100 closes the live only while this is
     * still true.
     */
    private var isStopped = false

    /**
     * Stays null until initViews, so postChatEntity only notifies it through a safe call.
     */
    private var chatAdapter: TCChatMsgListAdapter? = null
    /**
     * Fetched in onCreate, where initialize() runs before any view wiring reads it.
     */
    private lateinit var viewModel: MeetRoomLiveViewModel
    /**
     * Used by liveMeetHostView and by loadContribution, which fetches only once a live id is
     * known.
     */
    private lateinit var contributionViewModel: MeetContributionViewModel

    /**
     * Set when the network is lost and cleared by the first reconnect that follows, so one outage
     * causes at most one reconnect.
     */
    private var pendingNetworkRetry: Boolean = false
    /**
     * Set by an OpenGiftPanelEvent whose source is 2. openGiftPanelPending passes it once and then
     * resets it.
     */
    private var giftPanelOpenPending: Boolean = false
    /**
     * Holds the result of bindService in onStop. stopLiveService unbinds only while this is true.
     */
    private var serviceBound: Boolean = false

    /**
     * Set up in initViews. It loads its page after the live starts and then receives socket
     * messages, WeChat pay results and activity results.
     */
    private var h5PluginManager = H5PluginManager()

    /**
     * Registered at the end of onCreate under a key made from this instance's hashCode, and
     * unregistered in onDestroy.
     */
    private val closeCameraReceiver = CloseCameraActivityBroadCastReceiver()

    /**
     * The chosen share type reaches the ViewModel as its enum ordinal, so the value depends on the
     * declaration order of WDShareType.
     */
    private fun showShareDialog() {
        val mShareDialog = ShareDialog(this, object : ShareClickListener {
            override fun onShareClick(type: WDShareType) {
                viewModel.share(this@MeetRoomLiveActivity, type.ordinal)
            }
        })
        mShareDialog.show()
    }

    /**
     * Opens the single-group panel for the current host. It needs the host uid from liveInfo, so
     * it does nothing before the live has started.
     */
    private fun showSingleGroupDialog() {
        val formId = viewModel.liveInfo.value?.matchmaker_info?.uid
        val liveId = viewModel.liveInfo.value?.live_id
        // TextUtils.isEmpty is true for null as well, so the formId!! below cannot fail.
        if (TextUtils.isEmpty(formId)) {
            return
        }
        val dialog: androidx.fragment.app.DialogFragment =
            SingleGroupWrapperFragment(formId!!, liveId, viewModel.liveInfo.value?.live_type)
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // Removing any fragment already under this tag in the same transaction keeps at most one
        // copy on screen. The other dialog helpers here use the same pattern.
        val prev = fragmentManager.findFragmentByTag("dialog_single_group_wrapper")
        if (prev != null) {
            transaction.remove(prev)
        }
        dialog.show(transaction, "dialog_single_group_wrapper")
    }

    /**
     * Opens the online-user list. It returns early until liveInfo holds a live id.
     */
    private fun showUsersDialog() {
        val liveInfo = viewModel.liveInfo.value
        val live_id = liveInfo?.live_id ?: return
        val dialog: androidx.fragment.app.DialogFragment =
            ProomUsersWrapperDialog(
                live_id,
                true,
                LiveTypeBean.LIVE_TYPE_MEET.value,
                clickUserListener
            )
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        val prev = fragmentManager.findFragmentByTag("dialog_users")
        if (prev != null) {
            transaction.remove(prev)
        }
        dialog.show(transaction, "dialog_users")
    }

    /**
     * Opens the game list. It does nothing when there are no games or when liveId is still null.
     */
    private fun showWanfaDialog() {
        val gameBean = viewModel.gameInfo.value
        // isNullOrEmpty is also true when gameBean is null, so the gameBean!!.list!! below is
        // reached only with a non-empty list.
        if (gameBean?.list.isNullOrEmpty()) {
            return
        }
        viewModel.liveId?.let {
            DialogWanfa(this, it, UserUtils.getUid()).apply {
                setItems(gameBean!!.list!!)
                show()
            }
        }
    }

    /**
     * 解绑后台播放的 PlayerService
     */
    private fun stopLiveService() {
        // Binding happens in onStop only from API 26, and serviceBound is set only by that bind,
        // so older devices never reach the unbind.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && serviceBound) {
            try {
                val appContext = AppEnv.getContext()
                val intent = Intent(appContext, LivePlayerService::class.java)
                // Unbinds with the same ServiceConnection instance that onStop used to bind, which
                // unbindService requires.
                unbindService(liveServiceConnection)
                LogManager.getInstance().log("MeetRoomLiveActivity", "stopLiveService")
                serviceBound = false
            } catch (t: Throwable) {
                // Any failure during unbind is only logged.
                LogManager.getInstance().log("MeetRoomLiveActivity", "stopService," + t.message)
            }
        }
    }

    /**
     * 订阅房间信息变化
     */
    private fun subscribeCheckLiveInfo() {
        // Only a failure with code 102 has an effect here: it stops the push and closes the room.
        // Other failures and every success are ignored.
        viewModel.checkLiveInfoResult
            .observe(this, Observer<Either<Failure.FailureCodeMsg, LiveInfoBean>> { either ->
                either.either({ l ->
                    if (l.code == 102) {
                        LogManager.getInstance().log("MeetRoomLiveActivity", "close live after net off")
                        releaseAndFinish()
                    }
                    Unit
                }, {
 Unit
                })
            })
    }

    /**
     * 订阅用户进入房间变化
     */
    private fun subscribeEnterRoom() {
        // Each enter message adds a chat row when ChatEntityUtil builds one. If the message also
        // carries an operator, it queues an entrance effect and adds a second row.
        viewModel.enterRoomMsg.observe(this, Observer<MsgEnterRoomBean> { bean ->
            var entity = ChatEntityUtil.createEnterRoomEntity(bean)
            entity?.let { postChatEntity(it) }
            bean.operate_by?.let { privilegeBean ->
                val operator = privilegeBean
                // The entrance effect is flagged as self when the entering uid equals the
                // logged-in host's uid.
                val isSelf = TextUtils.equals(UserUtils.getUid(), operator.uid)
                binding.meetRoomEnter?.enqueue(
                    UserEnterBean(
                        operator,
                        bean.live_id!!,
                        isSelf,
                        operator.privilege?.enter_effect,
                        bean.enter_effect_text
                    )
                )

                // This second row is built from the same message, so one entrance can add two chat
                // rows.
                entity = MsgUtil.buildMatchmakerChatEntity(bean)
                entity?.let { postChatEntity(it) }
            }
        })
    }

    /**
     * Passes the first-recharge flag to the bottom bar. initData sets it, and
     * FirstRechargeSuccessEvent clears it.
     */
    private fun subscribeBottomViewFlag() {
        viewModel.showFirstRecharge.observe(this, Observer<Boolean> { b ->
            binding.bottomView.isFirstCharge = b
        })
    }

    /**
     * The Int step is matched against MeetRoomStep ordinals, so reordering that enum changes which
     * branch runs. Values that match no step leave the views unchanged.
     */
    private fun subscribeGameStep() {
        viewModel.gameStep.observe(this, Observer<Int> {
            when (it) {
                // In the normal state only the start icon shows. Clicking it calls
                // viewModel.startGame.
                MeetRoomStep.NORMAL.ordinal -> {
                    binding.cpIcon.visibility = View.VISIBLE
                    binding.cpLayout.visibility = View.GONE
                    binding.gameStepView.showStep(it)
                }
                // Steps 1 and 2 show the game controls: cpText ends the game and cpTipText moves
                // to the next step.
                MeetRoomStep.STEP_1.ordinal -> {
                    binding.cpIcon.visibility = View.GONE
                    binding.cpLayout.visibility = View.VISIBLE
                    binding.cpText.visibility = View.VISIBLE
                    binding.cpTipText.visibility = View.VISIBLE
                    binding.gameStepView.showStep(it)
                }
                MeetRoomStep.STEP_2.ordinal -> {
                    binding.cpIcon.visibility = View.GONE
                    binding.cpLayout.visibility = View.VISIBLE
                    binding.cpText.visibility = View.VISIBLE
                    binding.cpTipText.visibility = View.VISIBLE
                    binding.gameStepView.showStep(it)
                }
                // Step 3 hides the next-step tip, so only ending the game remains. It skips
                // showStep, so gameStepView keeps showing the previous step.
                MeetRoomStep.STEP_3.ordinal -> {
                    binding.cpIcon.visibility = View.GONE
                    binding.cpLayout.visibility = View.VISIBLE
                    binding.cpText.visibility = View.VISIBLE
                    binding.cpTipText.visibility = View.GONE
                }
            }
        })
        // Host income is pushed straight into the host card on every change.
        viewModel.hostIncome.observe(this, Observer<Long> {
            binding.liveMeetHostView.setIncome(it)
        })
    }

    /**
     * Every gift message becomes a chat row. Taps on its user names go through clickUserListener.
     */
    private fun subscribeGiftMessages() {
        viewModel.giftMsg.observe(this, Observer<MsgGiftBean> { bean ->
            postChatEntity(ChatEntityUtil.createGiftEntity(bean, clickUserListener))
        })
    }

    /**
     * 订阅申请连麦变化
     */
    private fun subscribeLinkApply() {
        // A link request always adds a chat row when one can be built. The bubble popup appears
        // only when handleLinkApply did not handle the request and the gift panel is known to be
        // hidden.
        viewModel.linkApplyMsg.observe(this, Observer<MsgLinkApplyBean> { bean ->
            val entity = ChatEntityUtil.createLinkApplyEntity(bean)
            if (entity != null) {
                postChatEntity(entity)
            }
            bean.operate_by?.let { user ->
                val ignoreImmediate = handleLinkApply(bean)
                // isGiftPanelShowing() is compared with false, so a null result also suppresses
                // the popup. For example, if canHandleLinkApply is false, handleLinkApply returns
                // false, and the popup shows only when the panel reports false.
                val canShowPopup = !ignoreImmediate && viewModel.isGiftPanelShowing() == false
                if (canShowPopup) {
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
        })
    }

    /**
     * 订阅连麦申请的处理结果
     */
    private fun subscribeLinkInvite() {
        // A successful accept or reject means one request has been dealt with, so the pending
        // count drops by one. Failures leave it unchanged.
        viewModel.acceptLinkResult.observe(this, Observer<Either<Failure, LinkInviteResultBean>> {
            it.either({
 Unit
            }, {
                decrementLinkApplyCount()
                Unit
            })
        })

        viewModel.rejectLinkResult.observe(this, Observer<Either<Failure, String>> {
            it.either({
 Unit
            }, {
                decrementLinkApplyCount()
                Unit
            })
        })
    }

    /**
     * 订阅banner变化
     */
    private fun subscribeBanner() {
        // A non-empty banner list shows the carousel unless banners are globally hidden. An empty
        // or null list stops it and hides it.
        viewModel.bannerInfo.observe(this, Observer<LiveBannerBean> { banner ->
            if (banner?.list.isNullOrEmpty() == false) {
                binding.bottomLayout_v3.apply {
                    if (GlobalConfigService.isBannerHidden()) {
                        // This returns from the Observer lambda and leaves the banner's visibility
                        // as it was.
                        return@Observer
                    }
                    visibility = View.VISIBLE
                    val bannerList = banner.list
                    // Before the live starts, liveInfo is null and an empty live id goes to the
                    // adapter.
                    val liveId = viewModel.liveInfo.value?.live_id ?: ""
                    val uid = UserUtils.getUid()
                    val liveTypeValue = viewModel.liveType.value
                    setAdapter(LiveBannerAdapter(bannerList, liveId, uid, true, liveTypeValue))
                }
            } else {
                binding.bottomLayout_v3.stop()
                binding.bottomLayout_v3.visibility = View.GONE
            }
        })
    }

    /**
     * 订阅麦序信息变化
     */
    private fun subscribeVipList() {
        // Each new seat list restarts the one-second seat check. Together with message 101 this
        // forms the polling loop.
        viewModel.vipList.observe(this, Observer<VipListBean> { bean ->
            if (bean != null) {
                binding.liveMaixuView.bindVipList(bean)
                scheduleLinkApplyCheck()
            }
        })
    }

    /**
     * 订阅静音状态变化
     */
    private fun subscribeBottomViewToggle() {
        // Reflects the mute state that toggleMute changes, whether from the bottom bar or the host
        // card.
        viewModel.muted.observe(this, Observer<Boolean> { b ->
            binding.bottomView.setMuteIcon(b)
        })
    }

    /**
     * 订阅打招呼消息
     */
    private fun subscribeSayHello() {
        // Each say-hello message becomes a chat row.
        viewModel.sayHelloMsg.observe(this, Observer<MsgSayHelloBean> { bean ->
            postChatEntity(ChatEntityUtil.createSayHelloEntity(bean))
        })
    }

    /**
     * 订阅开播变化
     */
    private fun subscribeStartLive() {
        // Failure shows the server message, or a generic text for other failure types, and then
        // closes the activity. Success fills liveInfo and starts the per-live loading.
        viewModel.startLiveResult.observe(this, Observer<Either<Failure, LiveInfoBean>> {
            it.either({ failure ->
                if (failure is Failure.FailureCodeMsg) {
                    // Only failures that carry a code and message log and show them. Other failure
                    // types fall to the generic text.
                    LivingLog.logInfo(
                        "live-prepare",
                        "---subscribeStartLive--- errcode:" + failure.code + ",errmsg:" + failure.message
                    )
                    ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                } else {
                    LivingLog.logInfo(
                        "live-prepare",
                        "---subscribeStartLive--- errmsg:" + failure
                    )
                    ToastUtils.showShortToast(AppEnv.getContext(), "开播失败")
                }
                // finish() here also runs the ViewModel's onFinish and release through the finish
                // override.
                finish()
                Unit
            }, { liveInfoBean ->
                viewModel.liveInfo.value = liveInfoBean
                viewModel.updateLiveId(liveInfoBean.live_id)
                // Binds this host's uid to the new live id. The loads that follow need a live id,
                // which is why they wait for a successful start.
                viewModel.bindLive(liveInfoBean.live_id, UserUtils.getUid())
                viewModel.loadBanner()
                viewModel.loadGameList()
                // The H5 plugin page can load only now, because it needs the live id.
                h5PluginManager.loadPage(UserUtils.getUid(), liveInfoBean.live_id)

                val liveType = liveInfoBean.live_type
                val isSingleHead =
                    liveType == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value
                // The emotion and voice buttons are shown only after the live has started.
                binding.bottomView.setEmotionVisible(true)
                binding.bottomView.setVoiceVisible(true)
                // Loads the top three single-group users for the host card. Join messages of types
                // 41 and 42 repeat this call.
                singleGroupWrapperViewModel.getTop3SingleUserData(
                    UserUtils.getUid(),
                    liveInfoBean.live_id,
                    liveInfoBean.live_type
                )

                // The route key is cleared again in onDestroy.
                ActivityConstants.setRouteKey(liveInfoBean.live_id)
                // Starts the seat-list polling loop handled by message 101 one second after the
                // start succeeds.
                handler.sendEmptyMessageDelayed(101, 1000)
                Unit
            })
        })
    }

    /**
     * 订阅关播变化
     */
    private fun subscribeStopLive() {
        // Both outcomes open LiveFinishActivity and close this screen. On failure it gets null
        // instead of achievement data.
        viewModel.stopLiveResult.observe(this, Observer<Either<Failure, LiveAchievementBean>> {
            it.either(
                { failure ->
                    if (failure is Failure.FailureCodeMsg) {
                        LivingLog.logInfo(
                            "live-prepare",
                            "---subscribeStopLive--- errcode:" + failure.code + ",errmsg:" + failure.message
                        )
                        ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                    } else {
                        LivingLog.logInfo(
                            "live-prepare",
                            "---subscribeStopLive--- errmsg:" + failure
                        )
                        ToastUtils.showShortToast(AppEnv.getContext(), "关播失败")
                    }
                    // The live id, type and finishExtra are read from the ViewModel because no
                    // achievement bean exists on this path.
                    LiveFinishActivity.start(
                        this,
                        null,
                        viewModel.liveId,
                        viewModel.liveType.value,
                        viewModel.finishExtra
                    )
                    finish()
                    Unit
                },
                { liveAchievementBean ->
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
        })
    }

    /**
     * 订阅玩法数据
     */
    private fun subscribeGameIcon() {
        // The game entry shows only when the list is non-empty and an icon exists. Otherwise it is
        // hidden.
        viewModel.gameInfo.observe(this, Observer<GameBean> {
            if (it?.list.isNullOrEmpty() || it?.icon == null) {
                binding.bottomView.setWanfan(false, null)
            } else {
                binding.bottomView.setWanfan(true, it.icon)
                // The one-time game tip is skipped while the first-recharge entry is shown.
                // Because of != true, a null flag still lets it show.
                if (viewModel.showFirstRecharge.value != true) {
                    // The shown-once flag lives in LivePopupTips, so the tip appears at most once
                    // wherever that flag persists.
                    if (!LivePopupTips.isWanfaTipShown()) {
                        popupTips?.showWanfaPopup(binding.bottomView.getFirstChargeView())
                        LivePopupTips.markWanfaTipShown()
                    }
                }
            }
        })
    }

    /**
     * Updates the bottom bar's unread badge. It is registered in onCreate and removed in
     * onDestroy.
     */
    private val messageUnreadListener = object : MessageUnreadListener {
        override fun onUnreadCountChanged(unreadMessageCount: Long) {
            binding.bottomView.setBadgeCount(unreadMessageCount)
        }
    }

    /**
     * Passed to viewModel.initLiveView. User taps open a mini card tied to the current host and
     * live, and other events restart the debounced checks.
     */
    private val liveViewListener = object : ProomLiveViewListener {
        override fun onUserInfoClick(userInfoBean: UserInfoBean) {
            openMiniCard(
                userInfoBean.uid,
                viewModel.liveInfo.value?.matchmaker_info?.uid,
                viewModel.liveInfo.value?.live_id,
                userInfoBean.nobility_info?.mystery
            )
        }

        override fun onUserClick(user: ClickUserBean) {
            openMiniCard(
                user.uid,
                viewModel.liveInfo.value?.matchmaker_info?.uid,
                viewModel.liveInfo.value?.live_id,
                user.myster
            )
        }

        override fun onCustomMsg(msg: BaseCustomMsgBean) {
            h5PluginManager.sendSocketMessage(msg)
        }

        // Host-card updates coalesce into a single contribution check one second after the last
        // update.
        override fun onHostUpdate() {
            scheduleHostCheck()
        }

        // Seat changes restart the one-second seat-list check.
        override fun onSeatRefresh() {
            scheduleLinkApplyCheck()
        }

        override fun onReset() {
        }
    }

    /**
     * Each callback acts as its body shows, whatever its name suggests. For example, onMicClick
     * opens sharing and onGiftClick toggles mute.
     */
    private val bottomViewListener = object :
        MeetroomBottomViewListener {
        // Opens the share dialog and reports a share click.
        override fun onMicClick() {
            showShareDialog()
            EventManager.reportEventValue("share_button_click", "meet_live_play_anchor")
        }

        // Opens the first-recharge page, labelled with the in-room button source text.
        override fun onCameraClick() {
            FirstRechargeActivity.start(this@MeetRoomLiveActivity, "直播间按钮")
        }

        // Opens the gift panel with any pending source flag, then clears the flag.
        override fun onInviteClick() {
            openGiftPanelPending()
            EventManager.reportEventValue("present_icon_click", "meetroom_anchor_statusbar_icon")
        }

        // Opens the game list and dismisses the one-time game tip.
        override fun onEndClick() {
            showWanfaDialog()
            popupTips?.dismissWanfaTip()
        }

        override fun onGiftClick() {
            EventManager.reportEventValue("silence_change_button_click", "遇见房底部")
            viewModel.toggleMute()
        }

        // Opens the half-screen conversation list.
        override fun onChatClick() {
            EventManager.reportEventFrom("livingroom_im_click", "遇见房")
            showConversationDialog()
        }

        // Opens the chat input with no prefilled text.
        override fun onSettingClick() {
            EventManager.reportEventFrom("livingroom_message_click", "遇见房")
            showInputDialog(null)
        }

        // Opens the emotion picker. It does nothing before the live has started.
        override fun onMoreClick() {
            EventManager.reportEventFrom("livingroom_biaoqing_click", "遇见房")
            showEmotionDialog()
        }
    }

    /**
     * Shared by gift chat rows and the online-user dialog. It opens a mini card for the tapped
     * user.
     */
    private val clickUserListener = object : ClickUserListener {
        override fun onClickUser(bean: ClickUserBean) {
            openMiniCard(
                bean.uid,
                viewModel.liveInfo.value?.matchmaker_info?.uid,
                viewModel.liveInfo.value?.live_id,
                bean.myster
            )
        }

    }

    /**
     * Both callbacks do nothing. The single instance is kept so that onStop's bindService and
     * stopLiveService's unbindService use the same connection.
     */
    private val liveServiceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        }

        override fun onServiceDisconnected(name: ComponentName?) {
        }
    }

    private fun releaseAndFinish() {
        // stopLive and stopPush run first. finish() then calls viewModel.onFinish() and
        // release(), and release follows it.
        viewModel.stopLive()
        viewModel.stopPush()
        finish()
        viewModel.release()
    }

    /**
     * Does nothing until liveInfo has a live id, so contribution checks that fire before the live
     * starts are dropped.
     */
    private fun loadContribution() {
        viewModel.liveInfo.value?.live_id?.let {
            contributionViewModel.fetchContribution(it)
        }
    }

    /**
     * Adds a gray system notice to the chat list through the handler, like every other chat row.
     */
    private fun postSystemTip() {
        val entity = TCChatEntity()
        entity.setContent(MsgUtil.buildGrayTextSpannable("系统将陆续通知你的好友和单身团成员入场，请稳定开播确保他们能找到你房间。"))
        postChatEntity(entity)
    }

    /**
     * Chooses between the exclusive and normal safety messages from GlobalConfigService. initData
     * always passes false.
     */
    private fun postNoticeTip(isExclusive: Boolean) {
        val entity = TCChatEntity()
        entity.setContent(
            MsgUtil.buildHighlightTextSpannable(
                if (isExclusive) GlobalConfigService.safeMsgExclusive else GlobalConfigService.safeMsgNormal
            )
        )
        postChatEntity(entity)
    }

    /**
     * Fills the ViewModel from the intent and local state. Setting prepareBean triggers the
     * startLive observer registered in initViews.
     */
    private fun initData() {
        // Reads the bean under the same key that start() writes. If it is missing, prepareBean is
        // never set and startLive is never called.
        val prepareBean = intent?.getParcelableExtra<LivePrepareBean>("key_prepare_bean")
        viewModel.liveType.value = LiveTypeBean.LIVE_TYPE_MEET.value
        if (prepareBean != null) {
            // LiveData gives the value to the initViews observer once the activity is at least
            // started, so startLive runs then.
            viewModel.prepareBean.value = prepareBean
        }
        // Both tips go through postChatEntity, so they are the first rows and appear in this
        // order.
        postNoticeTip(false)
        postSystemTip()
        // The first-recharge entry shows only when that page has not been shown yet.
        viewModel.showFirstRecharge.value = !FirstRechargeActivity.isFirstRechargeShown()
        viewModel.requestInitData()
        // The host detail read from UserManager fills the host card through the hostDetail
        // observer set in initViews.
        viewModel.hostDetail.value = UserManager.getUserDetail()
    }

    /**
     * Wires every click handler and observer. It assumes binding and all three ViewModels are
     * already set.
     */
    private fun initViews() {
        // Adds window-inset margins to the top layout, likely so it clears the status bar under
        // the immersive config.
        attachMarginWindowInsets(binding.topLayout)
        binding.cpIcon.setOnClickListener {
            viewModel.startGame()
        }
        binding.headerLayout.setOnClickListener {
        }
        // Moving on with no matched pairs would end the game, so the host is asked to confirm
        // first. Confirming runs finishGame.
        binding.cpTipText.setOnClickListener {
            if (viewModel.hasMatchPairs()) {
                viewModel.nextGameStep()
            } else {
                // This dialog's onConfirm ends the game and its other callbacks do nothing, so
                // cancelling keeps the current step.
                val dialog = CustomDialogNew(this)
                dialog.setMessageText("当前场上匹配对数为0，现在进入下一环节则直接结束，是否结束？")
                dialog.setFirstButtonText("取消")
                dialog.setSecondButtonText("确认")
                dialog.setDismissListener(object : CustomDialogNew.DismissListener {
                    override fun onConfirm() {
                        viewModel.finishGame()
                    }

                    override fun onDismiss(data: Any?) {
                    }

                    override fun onCancel() {
                    }
                })
                dialog.show()
            }
        }
        // Ending the game early always asks for confirmation, because the accumulated sweetness
        // values are cleared.
        binding.cpText.setOnClickListener {
            val dialog = CustomDialogNew(this)
            dialog.setMessageText("现在结束游戏场上累计的甜蜜值将全部清空，是否结束")
            dialog.setFirstButtonText("取消")
            dialog.setSecondButtonText("确认")
            dialog.setDismissListener(object : CustomDialogNew.DismissListener {
                override fun onConfirm() {
                    viewModel.finishGame()
                }

                override fun onDismiss(data: Any?) {
                }

                override fun onCancel() {
                }
            })
            dialog.show()
        }
        // The host card starts in joined mode with this activity as its listener. The
        // MeetLiveHostListener callbacks are handled further down.
        binding.liveMeetHostView.setJoined(true)
        binding.liveMeetHostView.setListener(this)
        binding.liveMeetHostView.bind(singleGroupWrapperViewModel, contributionViewModel, this)
        // The free-join switch starts selected, and autoAcceptLink starts true to match.
        binding.linkIcon.isSelected = true
        viewModel.autoAcceptLink = true
        // Each tap inverts the switch. For example, if it is selected (true), autoAcceptLink
        // becomes false, the switch shows unselected, and the "closed" toast appears. Requests
        // then need the host's approval in handleLinkApply.
        binding.linkIcon.setOnClickListener { view ->
            viewModel.autoAcceptLink = !view.isSelected
            // The view state is set from the ViewModel flag so that the two always agree.
            view.isSelected = viewModel.autoAcceptLink
            if (viewModel.autoAcceptLink) {
                EventManager.reportEventValue("meet_livingroom_switch", "打开")
                ToastUtils.showShortToast(AppEnv.getContext(), "自由上麦已打开，用户上麦无需房主同意")
            } else {
                EventManager.reportEventValue("meet_livingroom_switch", "关闭")
                ToastUtils.showShortToast(AppEnv.getContext(), "自由上麦已关闭，用户上麦需要房主同意")
            }
        }
        // Opens the notice editor for the current live. Without a live id the tap only reports the
        // event.
        binding.headerText.setOnClickListener {
            EventManager.reportRoleEvent("livingroom_notice", "遇见房", "房主")
            // The notice shown comes from liveInfo. Type 6 messages update it in place, so the
            // editor opens with the latest notice.
            val liveId = viewModel.liveInfo.value?.live_id
            if (liveId != null) {
                val dialog: DialogFragment =
                    DialogMeetRoomSetNotice.newInstance(liveId, viewModel.liveInfo.value?.notice)
                val fragmentManager = supportFragmentManager
                val transaction = fragmentManager.beginTransaction()
                val prev = fragmentManager.findFragmentByTag("dialog_set_notice")
                if (prev != null) {
                    transaction.remove(prev)
                }
                dialog.show(transaction, "dialog_set_notice")
            }
        }
        // 聊天区宽度为屏幕宽度的 65%
        val layoutParams = binding.badgeLayout2.layoutParams
        // toInt truncates. For example, 1080 × 0.65 = 702.0 gives 702, and 1079 × 0.65 = 701.35
        // gives 701.
        layoutParams.width = (ScreenUtil.getScreenWidth(this) * 0.65).toInt()
        binding.badgeLayout2.layoutParams = layoutParams
        // The adapter shares chatEntities, and this activity receives its item clicks through
        // onItemClick.
        chatAdapter = TCChatMsgListAdapter(this, chatEntities).also {
            it.setOnItemClickListener(this)
        }
        binding.badgeLayout2.bindAdapter(chatAdapter)
        // The live view gets liveViewListener before prepareLiveView, so callbacks from the
        // prepared view have a target.
        viewModel.initLiveView(binding.rootLayout, liveViewListener)
        viewModel.prepareLiveView()
        // Each prepareBean value starts the live with its forward_sn. initData sets it once.
        viewModel.prepareBean.observe(this, Observer<LivePrepareBean> { bean ->
            viewModel.startLive(bean.forward_sn)
        })
        privilegeEnterManager = PrivilegeEnterManager(binding.rootLayout)
        binding.meetRoomEnter.setEnterManager(privilegeEnterManager)
        binding.bottomView.listener = bottomViewListener
        // The H5 layer is placed in contentFrame. It must be set up before startLive's success
        // handler calls loadPage.
        h5PluginManager.init(binding.contentFrame, H5PluginNoOpListener())
        // Both popups are anchored to the link entry, which also opens the request list.
        popupTips = LivePopupTips(this, binding.linkLayout, binding.linkLayout)
        // Opening the request list also dismisses the request bubble.
        binding.linkLayout.setOnClickListener {
            viewModel.showLinkApplyList()
            popupTips?.dismissApplyTip()
        }
        binding.liveMaixuView.setListener(object : MeetroomMaixuClickListener {
            override fun onMaixuClick() {
                EventManager.reportEventFrom("seven_livingroom_online_more", "遇见房_anchor")
                showUsersDialog()
            }

            override fun onMaixuUserClick(userItem: UserItemBean) {
                EventManager.reportEventValue(
                    "seven_livingroom_online_userse",
                    "meet_livingroom_onlineuserse_anchor"
                )
                openMiniCard(
                    userItem.uid,
                    viewModel.liveInfo.value?.matchmaker_info?.uid,
                    viewModel.liveInfo.value?.live_id,
                    userItem.nobility_info?.mystery
                )
            }
        })
        // Each host detail update re-binds the host card with the current live id, which is null
        // before the live starts.
        viewModel.hostDetail.observe(this, Observer<UserDetailBean> { bean ->
            binding.liveMeetHostView.setUser(bean.toInfoBean(), viewModel.liveId)
        })
        // These calls register the remaining LiveData observers. LiveData replays its latest value
        // to each new observer, so values set earlier are not lost.
        subscribeStartLive()
        subscribeStopLive()
        subscribeCheckLiveInfo()
        subscribeLinkApply()
        subscribeLinkInvite()
        subscribeEnterRoom()
        subscribeGiftMessages()
        subscribeSayHello()
        subscribeBanner()
        subscribeGameIcon()
        subscribeVipList()
        subscribeBottomViewFlag()
        subscribeBottomViewToggle()
        subscribeGameStep()
        // Only matchmaker accounts see the welfare card. It opens a half-screen H5 page with the
        // host as both user and author.
        if (UserUtils.isMatchmaker()) {
            binding.cardLayout.visibility = View.VISIBLE
            binding.cardLayout.setOnClickListener(object : NoDoubleClickListener() {
                override fun onNoDoubleClick(view: View?) {
                    val uid = UserUtils.getUid()
                    val liveId = viewModel.liveId ?: ""
                    JumpUtils.HalfH5Inner.create(H5UrlConstants.MEET_WELFARE)
                        .setUserId(uid)
                        .setAuthorId(uid)
                        .setLiveId(liveId)
                        .setShowTitle(false)
                        .open()
                }
            })
        }
        // The banner follows this activity's lifecycle and uses a circle indicator.
        binding.bottomLayout_v3.apply {
            addBannerLifecycleObserver(this@MeetRoomLiveActivity)
            setIndicator(CircleIndicator(this@MeetRoomLiveActivity))
        }
        // Of these callbacks, only the panel-closed and refresh ones reach the ViewModel. The
        // balance and visibility callbacks do nothing.
        viewModel.setGiftPanelListener(object : GiftPanelListener {
            override fun onPanelClosed() {
                viewModel.onGiftPanelShow()
            }

            override fun onRefresh() {
                viewModel.refreshGiftPanel()
            }

            override fun onPanelVisibilityChanged(visible: Boolean) {
            }

            override fun onBalanceChanged(balance: Long) {
            }

            override fun canSendGift(uid: String): Boolean {
                return false
            }
        })
    }

    /**
     * Adds one chat row on the handler's thread and scrolls to it. The list is trimmed so it never
     * grows far past 1000 rows.
     */
    private fun postChatEntity(c: TCChatEntity) {
        handler.post(Runnable {
            // Trimming starts only above 1000 rows and removes the oldest rows down to 900. For
            // example, at 1001 rows, 101 are removed, and after the add 901 remain.
            if (chatEntities.size > 1000) {
                while (chatEntities.size > 900) {
                    chatEntities.removeAt(0)
                }
            }
            // New rows always go at the end, so jumpTo(size - 1) shows the newest one.
            chatEntities.add(c)
            try {
                chatAdapter?.notifyDataSetChanged()
                // Adapter and scroll errors are only logged, so one bad row does not stop later
                // rows.
                binding.badgeLayout2.jumpTo(chatEntities.size - 1)
            } catch (e: Exception) {
                LogManager.getInstance().log("live-chat", "error:" + e.message)
            }

        })
    }

    /**
     * Debounces message 102: any pending check is dropped and one is scheduled for one second
     * later. Three updates within a second give one check.
     */
    private fun scheduleHostCheck() {
        handler.removeMessages(102)
        handler.sendEmptyMessageDelayed(102, 1000)
    }

    /**
     * Debounces message 101 the same way. It is used after a live start, each seat list and each
     * seat change.
     */
    private fun scheduleLinkApplyCheck() {
        handler.removeMessages(101)
        handler.sendEmptyMessageDelayed(101, 1000)
    }

    /**
     * Lowers the pending link-request count by one but never below zero. 3 becomes 2, and 0 stays
     * 0.
     */
    private fun decrementLinkApplyCount() {
        val current = viewModel.linkApplyCount.value ?: 0
        if (current > 0) {
            viewModel.linkApplyCount.value = current - 1
        }
    }

    /**
     * A null text shows as an empty dialog body. Confirming does nothing beyond the dialog's own
     * dismissal.
     */
    private fun showBalanceNotEnoughDialog(content: String?) {
        if (balanceDialog == null) {
            balanceDialog = CustomAlertDialog(this, object : AlertDialogListener {
                override fun onConfirm() {
                }
            })
        }

        balanceDialog?.let {
            it.setContentText(content ?: "")
            it.show()
        }
    }

    /**
     * 处理连麦申请消息，自动同意或给主播展示申请同意弹窗
     */
    private fun handleLinkApply(b: MsgLinkApplyBean): Boolean {
        // Returns true when the request was auto-accepted or the approval dialog was shown. It
        // returns false, so the caller may show the bubble, when the ViewModel refuses to handle
        // requests now.
        if (!viewModel.canHandleLinkApply()) {
            return false
        }
        // A user can be auto-accepted even while free join is off, based on isAutoAcceptUser.
        val isAutoAvailable = viewModel.isAutoAcceptUser(b.operate_by?.uid)
        if (viewModel.autoAcceptLink || isAutoAvailable) {
            viewModel.acceptLinkApply(b.live_id, b.seat_id, b.ticket_id)
        } else {
            // With free join off, the host decides: confirm accepts the seat, and cancel rejects.
            DialogLinkAccept(this, object : ConfirmDialogListener {
                override fun onConfirm() {
                    viewModel.acceptLinkApply(b.live_id, b.seat_id, b.ticket_id)
                }

                override fun onCancel() {
                    // Rejection needs the ticket id. Without one, cancel sends nothing to the
                    // server.
                    b.ticket_id?.let {
                        viewModel.rejectLinkApply(b.live_id, it)
                    }
                }
            }).apply {
                setCanceledOnTouchOutside(true)
                setCancelable(true)
                bindApplyInfo(b)
                show()
            }
        }
        return true
    }

    /**
     * 关闭房间的弹窗
     */
    private fun showCloseLiveConfirm() {
        // Asks before ending the room. Dismissal by touching outside is disabled.
        val dialog = CustomDialogNew(this)
        dialog.setMessageText("关闭房间后，麦上所有的用户都将会被踢出房间，确定结束吗？")
        // Ending the live runs from onCancel, and onConfirm does nothing, so only that path closes
        // the room.
        dialog.setFirstButtonText("结束直播")
        dialog.setSecondButtonText("再播一会")
        dialog.setCanceledOnTouchOutside(false)
        dialog.setDismissListener(object : CustomDialogNew.DismissListener {
            override fun onDismiss(data: Any?) {
            }

            override fun onConfirm() {
            }

            override fun onCancel() {
                LogManager.getInstance().log("MeetRoomLiveActivity", "user close live")
                releaseAndFinish()
            }
        })
        dialog.show()
    }

    /**
     * 显示表情弹窗
     */
    private fun showEmotionDialog() {
        // The emotion picker needs the live id and does nothing before the live has started.
        val liveId = viewModel.liveInfo.value?.live_id ?: return
        val dialog: androidx.fragment.app.DialogFragment =
            EmotionDialog(liveId, EmotionDialogCallback())
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        val prev = fragmentManager.findFragmentByTag("dialog_emotion")
        if (prev != null) {
            transaction.remove(prev)
        }
        dialog.show(transaction, "dialog_emotion")
    }

    /**
     * Passes the pending flag once and clears it, so later opens carry false until another
     * source-2 event arrives.
     */
    private fun openGiftPanelPending() {
        viewModel.openGiftPanel(null, giftPanelOpenPending)
        giftPanelOpenPending = false
    }

    /**
     * Reuses one ConversationDialogFragment. Any fragment already under the tag is removed in the
     * same transaction before showing it.
     */
    private fun showConversationDialog() {
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        val prev = fragmentManager.findFragmentByTag("dialog_im")
        if (prev != null) {
            transaction.remove(prev)
        }
        if (imDialog == null) {
            imDialog = ConversationDialogFragment()
        }
        imDialog?.show(transaction, "dialog_im")
    }

    /**
     * Reuses one input dialog. content fills its text and may be null, as from the bottom bar.
     */
    private fun showInputDialog(content: String?) {
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        val prev = fragmentManager.findFragmentByTag("dialog_input")
        if (prev != null) {
            transaction.remove(prev)
        }
        if (inputDialog == null) {
            inputDialog = InputDialogFragment(this)
        }
        inputDialog?.setPendingText(content)
        inputDialog?.show(transaction, "dialog_input")
    }

    /**
     * super.finish() runs first, then the ViewModel is finished and released, and pending close
     * and seat messages are dropped.
     */
    override fun finish() {
        super.finish()
        // This runs on every finish path, including startLive failure and the close-camera
        // broadcast.
        viewModel.onFinish()
        viewModel.release()
        handler.removeMessages(101)
        handler.removeMessages(100)
    }

    override fun onDismiss() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The close broadcast goes out before this instance registers its own receiver at the end
        // of onCreate, so this instance's onClose listener is not yet in place when it is sent.
        CloseCameraActivityBroadCastReceiver.notifyClose(this, "MeetRoomLiveActivity" + hashCode())
        super.onCreate(savedInstanceState)
        ActivityConstants.setLiving(true)
        // binding and the ViewModels below must exist before initViews, or the lateinit reads
        // throw UninitializedPropertyAccessException.
        binding = ActivityMeetroomLiveBinding.inflate(layoutInflater)
        // initialize() runs before initViews, so the live view and LiveData are ready to be wired.
        viewModel = ViewModelProviders.of(this).get(MeetRoomLiveViewModel::class.java)
        viewModel.initialize()
        singleGroupWrapperViewModel = ViewModelProviders.of(this).get(SingleGroupWrapperViewModel::class.java)
        contributionViewModel = ViewModelProviders.of(this).get(MeetContributionViewModel::class.java)
        // Keeps the screen on while this window is visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(binding.root)
        // initViews registers the observers and the prepareBean trigger, and initData then sets
        // the values they react to.
        initViews()
        initData()
        // The isRegistered check prevents a second register, which EventBus rejects with an
        // exception.
        if (!EventBusManager.getInstance().eventBus.isRegistered(this)) {
            EventBusManager.getInstance().eventBus.register(this)
        }
        // A close broadcast under this key finishes the activity unless it is already finishing.
        closeCameraReceiver.register(this, "MeetRoomLiveActivity" + hashCode(), object :
            CloseCameraActivityBroadCastReceiver.Listener {
            override fun onClose() {
                // The check prevents finish() and its ViewModel release from running again while
                // already finishing.
                if (!isFinishing) {
                    finish()
                }
            }
        })
        // The badge is seeded with the current unread count before the listener starts sending
        // updates.
        binding.bottomView.setBadgeCount(ConversationManager.getUnreadMessageCount())
        ConversationManager.addMessageUnreadListener(messageUnreadListener)
        NetworkStateManager.getInstance().register(this)
    }

    /**
     * Undoes what onCreate and onStop set up: the living flag, ViewModel, EventBus, service
     * binding, route key, handler messages, popups, input dialog, receiver, unread listener and
     * network listener.
     */
    override fun onDestroy() {
        super.onDestroy()
        ActivityConstants.setLiving(false)
        viewModel.onFinish()
        viewModel.release()
        privilegeEnterManager?.release()
        if (EventBusManager.getInstance().eventBus.isRegistered(this)) {
            EventBusManager.getInstance().eventBus.unregister(this)
        }
        // Unbinds the background service in case onStop bound it and no onResume followed.
        stopLiveService()
        ActivityConstants.setRouteKey(null)
        handler.removeMessages(101)
        handler.removeMessages(100)
        // Pending close (100) and seat (101) messages are dropped above before popups and the
        // input dialog are released.
        popupTips?.release()
        inputDialog?.detachListener()
        inputDialog = null
        closeCameraReceiver.unregister(this)
        ConversationManager.removeMessageUnreadListener(messageUnreadListener)
        NetworkStateManager.getInstance().unregister(this)
    }

    /**
     * Coming back to the foreground unbinds the service that onStop bound.
     */
    override fun onResume() {
        super.onResume()
        stopLiveService()
    }

    /**
     * Returning to the foreground clears the stopped state and cancels any pending background
     * close, so a return within three minutes keeps the live running.
     */
    override fun onStart() {
        super.onStart()
        isStopped = false
        viewModel.onActivityStart()
        handler.removeMessages(100)
    }

    /**
     * Marks the activity stopped and schedules the background close, then binds LivePlayerService
     * unless the activity is finishing.
     */
    override fun onStop() {
        super.onStop()
        isStopped = true
        viewModel.onActivityStop()
        // 退到后台 3 分钟后尝试关播
        handler.sendEmptyMessageDelayed(100, 180000)
        // A finishing activity schedules the close but does not bind the service.
        if (isFinishing) {
            return
        }
        // 在后台播放的交给service
        try {
            // The service is bound only from API 26. On older versions nothing is bound and
            // serviceBound stays false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val appContext = AppEnv.getContext()
                val intent = Intent(appContext, LivePlayerService::class.java)
                intent.putExtra(LivePlayerService.userNameKey, UserUtils.getNickname())
                // BIND_AUTO_CREATE creates the service if it is not running. A false result is
                // stored, so stopLiveService skips the unbind.
                serviceBound = bindService(intent, liveServiceConnection, Context.BIND_AUTO_CREATE)
                LogManager.getInstance().log("MeetRoomLiveActivity", " onStop")
            }
        } catch (t: Throwable) {
            LogManager.getInstance().log("MeetRoomLiveActivity", "startForegroundService, " + t.message)
        }

    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

    /**
     * A handled request reported elsewhere lowers the pending count the same way a successful
     * accept or reject does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(bean: LiveLinkApplyEvent) {
        decrementLinkApplyCount()
    }

    /**
     * Routes room custom messages by their type number. A message whose class does not match the
     * type's expected class is ignored, and so are unlisted types.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(msgBean: BaseCustomMsgBean) {
        // Messages that arrive after finish has started are dropped.
        if (isFinishing) return

        when (msgBean.type) {
            // Types 41 and 42 both refresh the host card's top single-group users. Only 41 also
            // adds a chat row, and both need an operator and a receiver.
            41 -> {
                if (msgBean is MsgJoinSingleHoodBean) {
                    if (msgBean.operate_by == null || msgBean.receiver == null) {
                        return
                    }
                    val entity = ChatEntityUtil.createJoinSingleHoodEntity(msgBean)
                    postChatEntity(entity)
                    singleGroupWrapperViewModel.getTop3SingleUserData(
                        UserUtils.getUid(),
                        msgBean.live_id,
                        viewModel.liveType.value
                    )
                }
            }
            42 -> {
                if (msgBean is MsgJoinSingleHoodBean) {
                    if (msgBean.operate_by == null || msgBean.receiver == null) {
                        return
                    }
                    singleGroupWrapperViewModel.getTop3SingleUserData(
                        UserUtils.getUid(),
                        msgBean.live_id,
                        viewModel.liveType.value
                    )
                }
            }
            // A type 5 message stops the live and push and closes the room, the same as the host
            // ending it.
            5 -> {
                releaseAndFinish()
            }
            31 -> {
                if (msgBean is MsgBarrageBean) {
                    val entity = ChatEntityUtil.createBarrageEntity(msgBean)
                    if (entity != null) {
                        postChatEntity(entity)
                    }
                }
            }
            // A room-friend row is added only when both the operator and the receiver are present.
            32 -> {
                if (msgBean is MsgRoomFriendBean) {
                    if (msgBean.operate_by == null || msgBean.receiver == null) {
                        return
                    }
                    postChatEntity(ChatEntityUtil.createRoomFriendEntity(msgBean))
                }
            }
            34 -> {
                if (msgBean is MsgLinkSuccessBean) {
                    val entity = ChatEntityUtil.createLinkSuccessEntity(msgBean)
                    entity?.let { postChatEntity(it) }
                }
            }
            // Shows or refreshes the single low-balance dialog with the message text.
            35 -> {
                if (msgBean is MsgLinkBalanceNoEnoughBean) {
                    showBalanceNotEnoughDialog(msgBean.text)
                }
            }
            37 -> {
                if (msgBean is MsgSystemBean) {
                    val entity = ChatEntityUtil.createSystemEntity(msgBean)
                    entity?.let { postChatEntity(it) }
                }
            }
            71 -> {
                if (msgBean is MsgRoomShareBean) {
                    val entity = ChatEntityUtil.createRoomShareEntity(msgBean)
                    entity?.let { postChatEntity(it) }
                }
            }
            505 -> {
                if (msgBean is MsgLinkUserRejectBean) {
                    val entity = ChatEntityUtil.createLinkRejectPlainEntity(msgBean)
                    entity?.let { postChatEntity(it) }
                }
            }
            523 -> {
                if (msgBean is MsgLinkUserRejectBean) {
                    val entity = ChatEntityUtil.createLinkRejectEntity(msgBean)
                    entity?.let { postChatEntity(it) }
                }
            }
            // Updates the notice on the current liveInfo object in place. No observers are
            // notified, but the next notice editor reads the new value.
            6 -> {
                if (msgBean is MsgMeetNoticeBean) {
                    viewModel.liveInfo.value?.notice = msgBean.notice
                }
            }
        }
    }

    /**
     * Reloads the balance from BalanceService's cache and refreshes the gift panel only when it is
     * reported as showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(rechargeEvent: RechargeSuccessEvent) {
        viewModel.balance.value = BalanceService.getCachedBalance()
        // The == true check treats a null result as not showing.
        if (viewModel.isGiftPanelShowing() == true) {
            viewModel.refreshGiftPanel()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(rechargeEvent: FirstRechargeSuccessEvent) {
        viewModel.showFirstRecharge.value = false
    }

    /**
     * An open request from source 2 sets the pending flag, and every open request then opens the
     * panel and consumes the flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(openGiftPanelEvent: OpenGiftPanelEvent) {
        if (openGiftPanelEvent.getOpenSource() == 2) {
            giftPanelOpenPending = true
        }
        openGiftPanelPending()
    }

    /**
     * Forwards WeChat pay results, including null, to the H5 plugin layer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(wxPayResultBean: WXPayResultBean?) {
        h5PluginManager.onWeChatPayResult(wxPayResultBean)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(emotionChatBean: EmotionChatBean) {
        postChatEntity(ChatEntityUtil.createEmotionChatEntity(emotionChatBean))
    }

    /**
     * Network changes: null events are ignored, and the comment below explains the retry flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(netWorkBean: NetWorkBean?) {
        if (netWorkBean == null) {
            return
        }

        when (netWorkBean.state) {
            // STATE_NONE marks a retry as pending. The next STATE_WIFI, STATE_MOBILE or STATE_OTHER reconnects
            // once and clears the flag, so further states do not reconnect again.
            NetWorkBean.STATE_NONE -> {
                pendingNetworkRetry = true
                ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString(R.string.meet_retry_network))
            }
            NetWorkBean.STATE_WIFI,
            NetWorkBean.STATE_MOBILE -> if (pendingNetworkRetry) {
                viewModel.reconnect()
                pendingNetworkRetry = false
            }
            NetWorkBean.STATE_OTHER -> if (pendingNetworkRetry) {
                viewModel.reconnect()
                pendingNetworkRetry = false
            }
        }
    }

    /**
     * Handles the three timed jobs. The 101 and 102 branches reschedule themselves when they are
     * not yet due.
     */
    override fun handleMessage(msg: Message?) {
        when (msg?.what) {
            100 -> {
                // Closes only if the activity is still stopped when the delay ends and AppEnv's
                // process flag is set. Otherwise the message does nothing.
                if (isStopped && AppEnv.getProcessFlag()) {
                    LogManager.getInstance().log("MeetRoomLiveActivity", "background try close")
                    releaseAndFinish()
                }
            }
            // When the seat view's refresh interval has passed, it records the time and requests
            // the seat list. The list's arrival schedules the next check through subscribeVipList.
            101 -> {
                if (binding.liveMaixuView.isTimeout()) {
                    binding.liveMaixuView.updateRefreshTime()
                    viewModel.requestVipList()
                } else {
                    // Not yet due: it checks again after the view's remaining time. For example,
                    // 4000 ms left means another check in four seconds.
                    handler.removeMessages(101)
                    handler.sendEmptyMessageDelayed(
                        101,
                        binding.liveMaixuView.getRemainingTime()
                    )
                }
            }
            // When the host card is due, it loads contribution data once and does not reschedule.
            // If not due, it checks again after 10 seconds.
            102 -> {
                if (binding.liveMeetHostView.isRefreshDue()) {
                    binding.liveMeetHostView.markUpdateTime()
                    loadContribution()
                } else {
                    handler.removeMessages(102)
                    handler.sendEmptyMessageDelayed(102, 10000)
                }
            }
        }
    }

    /**
     * Sends the text as a room chat message and closes the input dialog.
     */
    override fun onTextSubmit(msg: String) {
        viewModel.sendChatMessage(msg)
        inputDialog?.dismiss()
    }

    /**
     * Tapping chat content opens the input dialog prefilled with that text.
     */
    override fun onChatClick(content: String) {
        showInputDialog(content)
    }

    /**
     * Sends results for request codes 20, 2001 and 3001 to the H5 plugin. Other codes are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 20) {
            h5PluginManager.invokeUploadAvatarCallback((resultCode == Activity.RESULT_OK))
        } else if (requestCode == 2001) {
            h5PluginManager.onRechargeActivityResult(resultCode, data)
        } else if (requestCode == 3001) {
            // Code 3001 counts as success only when resultCode is 1. Activity.RESULT_OK is -1, so
            // it does not count here.
            h5PluginManager.invokeAuthCallback((resultCode == 1))
        }
    }

    /**
     * Avatar and info taps on the host card both open the gift panel aimed at that user.
     */
    override fun onAvatarClick(userInfoBean: UserInfoBean) {
        viewModel.openGiftPanel(userInfoBean)
    }

    override fun onInfoClick(userInfoBean: UserInfoBean) {
        viewModel.openGiftPanel(userInfoBean)
    }

    override fun onHostInvite(userItem: UserInfoBean) {
        openMiniCard(
            userItem.uid,
            viewModel.liveInfo.value?.matchmaker_info?.uid,
            viewModel.liveInfo.value?.live_id,
            userItem.nobility_info?.mystery
        )
    }

    /**
     * Opens the single-group panel for the current host, whichever user triggered it.
     */
    override fun onHostApply(userItem: UserInfoBean) {
        showSingleGroupDialog()
    }

    /**
     * Opens the meet-list half-screen H5 page. Before the live starts, the live id is empty.
     */
    override fun onHostEnd() {
        EventManager.reportEventValue("meet_livingroom_list", "房主")
        val uid = UserUtils.getUid()
        JumpUtils.HalfH5Inner.create(H5UrlConstants.MEET_LIST)
            .setUserId(uid)
            .setAuthorId(uid)
            .setLiveId(viewModel.liveId ?: "")
            .setShowTitle(false)
            .open()
    }

    /**
     * This callback toggles the host's own mute state. It does not act on userItem.
     */
    override fun onHostKick(userItem: UserInfoBean) {
        EventManager.reportEventValue("silence_change_button_click", "遇见房头像")
        viewModel.toggleMute()
    }

    override fun onTypeChanged(height: Int) {
    }

    /**
     * Leaving from the host card goes through the same close confirmation as the back key.
     */
    override fun onHostLeave() {
        showCloseLiveConfirm()
    }

    /**
     * Chat rows open a mini card for their sender, carrying the row's mystery flag.
     */
    override fun onItemClick(item: TCChatEntity) {
        openMiniCard(
            item.getUid(),
            viewModel.liveInfo.value?.matchmaker_info?.uid,
            viewModel.liveInfo.value?.live_id,
            item.isMystery()
        )
    }

    /**
     * Opens a user's mini card in this live. It does nothing until both the target uid and the
     * host uid are known, so before the live starts it is a no-op.
     */
    private fun openMiniCard(
        uid: String?,
        formUid: String?,
        liveId: String?,
        mystery: Boolean?
    ) {
        // formUid comes from liveInfo, which is null until startLive succeeds.
        if (uid == null || formUid == null) {
            return
        }
        val dialog: androidx.fragment.app.DialogFragment =
            DialogMiniCardFragment.create(
                uid,
                formUid,
                liveId,
                this,
                LiveTypeBean.LIVE_TYPE_MEET.value,
                mystery
            )
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        val prev = fragmentManager.findFragmentByTag("dialog_mini_card")
        if (prev != null) {
            transaction.remove(prev)
        }
        dialog.show(transaction, "dialog_mini_card")
    }

    /**
     * The mini card's action opens a chat dialog with that user. A null nickname becomes an empty
     * string.
     */
    override fun onCardAction(bean: UserMiniCardBean) {
        val targetUid = bean.uid
        val nick = bean.nickname ?: ""
        val operatorBean = bean.toOperatorBean()
        showChatDialog(targetUid, nick, operatorBean, supportFragmentManager)
    }

    /**
     * Back never calls super, so it cannot close the activity directly. Only the confirm dialog's
     * end action closes the room.
     */
    override fun onBackPressed() {
        showCloseLiveConfirm()
    }

    override fun getImmerseConfig(): ImmerseConfig {
        return ImmerseConfig(true, false, 0)
    }

    /**
     * start() puts the prepare bean under the key that initData reads. It adds no
     * FLAG_ACTIVITY_NEW_TASK, so the context passed in should be an Activity.
     */
    companion object {
        @JvmStatic
        fun start(context: Context, prepareBean: LivePrepareBean) {
            val intent = Intent()
            intent.setClass(context, MeetRoomLiveActivity::class.java)
            intent.putExtra("key_prepare_bean", prepareBean)
            context.startActivity(intent)
        }
    }

}
