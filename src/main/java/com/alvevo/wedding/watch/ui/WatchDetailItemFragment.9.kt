package com.alvevo.wedding.watch.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import com.bralefen.base.WeakHandler
import com.bralefen.baseui.base.BaseFragment
import com.bralefen.baseui.dialog.CustomDialogNew
import com.bralefen.env.AppEnv
import com.bralefen.manager.LogManager
import com.bralefen.utils.LivingLog
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.bralefen.video_render.tencent.TXLiveCloudEngine
import com.alvevo.wedding.R
import com.alvevo.wedding.databinding.LayoutPortraitLiveBinding
import com.alvevo.wedding.gift.GiftEffectManager
import com.alvevo.wedding.gift.GiftPanelManager
import com.alvevo.wedding.h5plugin.H5PluginManager
import com.alvevo.wedding.input.InputDialogFragment
import com.alvevo.wedding.input.InputDialogListener
import com.alvevo.wedding.message.im.showChatDialog
import com.alvevo.wedding.message.tencentim.conversation2.ConversationManager
import com.alvevo.wedding.message.tencentim.conversation2.MessageUnreadListener
import com.alvevo.wedding.mission.LiveGiftMissionViewModel
import com.alvevo.wedding.singlegroup.model.SingleGroupWrapperWatchViewModel
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.model.UserInfoBean
import com.alvevo.wedding.user.model.UserMiniCardBean
import com.alvevo.wedding.user.ui.MiniCardCallback
import com.alvevo.wedding.utils.isExclusiveType
import com.alvevo.wedding.watch.LinkWatchListener
import com.alvevo.wedding.watch.LinkWatchManager
import com.alvevo.wedding.watch.PrivilegeEnterManager
import com.alvevo.wedding.watch.WatchDeductManager
import com.alvevo.wedding.watch.bean.SingleHoodJoinBean
import com.alvevo.wedding.watch.bean.TCChatEntity
import com.alvevo.wedding.watch.model.WatchDetailViewModel
import com.alvevo.wedding.watch.model.WatchDetailWrapperViewModel
import com.alvevo.wedding.watch.popup.WatchPopupTips
import com.alvevo.wedding.watch.trackLiveEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WatchDetailItemFragment : BaseFragment(), View.OnClickListener, InputDialogListener,
    TCChatMsgListAdapter.OnItemClickListener, LinkWatchListener, MiniCardCallback,
    WeakHandler.IHandler {

    private var liveId: String? = ""

    private val handler = WeakHandler(this)

    private var isGiftPanelOpened = false

    private var giftPanelManager: GiftPanelManager? = null

    private val h5PluginManager = H5PluginManager()

    private var active = false

    private var initialLiveId: String? = null

    private var popupTips: WatchPopupTips? = null

    private var countDownTimer: CountDownTimer? = null

    private var liveEngine: TXLiveCloudEngine? = null

    private var linkWatchManager: LinkWatchManager? = null

    private var giftEffectManager: GiftEffectManager? = null

    private var watchDeductManager: WatchDeductManager? = null

    private var privilegeEnterManager: PrivilegeEnterManager? = null

    private var binding: LayoutPortraitLiveBinding? = null

    private var chatAdapter: TCChatMsgListAdapter? = null

    private var inputDialog: InputDialogFragment? = null

    private var signStartDialog: DialogSignStart? = null

    private var detailViewModel: WatchDetailViewModel? = null

    private var wrapperViewModel: WatchDetailWrapperViewModel? = null

    private var singleGroupViewModel: SingleGroupWrapperWatchViewModel? = null

    private var giftMissionViewModel: LiveGiftMissionViewModel? = null

    private var currentPosition: Int? = -1

    override fun onCardAction(bean: UserMiniCardBean) {
        showChatDialog(bean.uid, bean.nickname ?: "", bean.toOperatorBean(), childFragmentManager)
    }

    fun showEndLinkDialog() {
        val act = activity ?: return
        if (linkWatchManager?.isConnected == true) {
            // The shared paused flag stops a second confirm dialog from stacking on the first.
            // Dismiss and cancel clear it. Confirm leaves it set because the activity is
            // finishing.
            if (wrapperViewModel?.paused == true) return
            wrapperViewModel?.paused = true
            val isExclusive = detailViewModel?.isExclusive() ?: false
            val dialog = CustomDialogNew(act)
            if (isExclusive) {
                dialog.setContent("确认要结束专属${getLiveTypeLabel()}相亲并退出房间吗？")
            } else {
                dialog.setContent("确认要结束视频相亲并退出房间吗？")
            }
            dialog.setDismissListener(object : CustomDialogNew.DismissListener {
                override fun onDismiss(dismiss: Any?) {
                    wrapperViewModel?.paused = false
                }

                override fun onConfirm() {
                    // For exclusive rooms the linking state is cleared before the link is
                    // disconnected and the activity finishes.
                    if (isExclusive) {
                        setLinking(false)
                    }
                    linkWatchManager?.disconnectLink()
                    activity?.finish()
                }

                override fun onCancel() {
                    wrapperViewModel?.paused = false
                }
            })
            dialog.show()
        } else {
            exitLiveRoom()
            act.finish()
        }
    }

    override fun onChatClick(content: String) {
        // Chat input is blocked for exclusive live types, and a toast is shown instead.
        if (detailViewModel?.getLiveType().isExclusiveType()) {
            ToastUtils.showShortToast(
                AppEnv.getContext(),
                StringUtils.getString(R.string.watch_live_forbidden)
            )
        } else {
            openMessageDialog(content)
        }
    }

    override fun onAvatarClick(userInfoBean: UserInfoBean) {
        sendGiftTo(userInfoBean)
    }

    override fun onGiftUserClick(userInfoBean: UserInfoBean) {
        // A gift is sent only when gift data has already loaded. Otherwise the click does nothing.
        detailViewModel?.getGiftLiveData()?.value?.let {
            giftPanelManager?.sendGiftToUser(userInfoBean, it, false)
        }
    }

    fun joinSingleGroup(uid: String, singleHoodId: String?) {
        singleGroupViewModel?.joinGroup(uid, singleHoodId, null)
    }

    override fun onUserInfoShow(userInfoBean: UserInfoBean) {
        val uid = userInfoBean.uid
        val matchmakerId =
            detailViewModel?.getLiveInfoData()?.value?.matchmaker_info?.uid
        val liveId = detailViewModel?.getLiveInfoData()?.value?.live_id
        val isVip = userInfoBean.nobility_info?.mystery
        showMiniCardDialog(uid, matchmakerId, liveId, isVip)
    }

    override fun onSettingClick() {
        showLiveMoreDialog()
        EventManager.reportEvent("my_video_setting_up_click")
    }

    override fun sendGiftTo(userInfoBean: UserInfoBean?) {
        val giftPanelManager = giftPanelManager ?: return
        val updateUserBean =
            giftPanelManager.updateNormalUser(userInfoBean, linkWatchManager?.seatMap)
        if (updateUserBean.success) {
            giftPanelManager.isShowing = true
            // Popup gift data is used once and then cleared. Later opens fall back to the
            // isGiftPanelOpened flag.
            if (popupTips?.giftShowData != null) {
                giftPanelManager.setPopupGiftFlag(popupTips?.giftShowData?.showGift ?: false)
                giftPanelManager.setPopupGiftId(popupTips?.giftShowData?.message)
                popupTips?.giftShowData = null
            } else {
                giftPanelManager.setPopupGiftFlag(isGiftPanelOpened)
            }
            detailViewModel?.refreshGiftState()
            detailViewModel?.refreshBalance()
            // User state is loaded only for audience targets with a non-null bean.
            if (updateUserBean.isAudience && userInfoBean != null) {
                detailViewModel?.loadUserState(userInfoBean.uid)
            }
        }
        // Reset whether or not the panel update succeeded, so the flag never carries over to the
        // next open.
        isGiftPanelOpened = false
    }

    override fun onLinkWatchStateChanged(loading: Boolean) {
        wrapperViewModel?.loadingState?.value = loading
    }

    fun checkLinkInfo() {
        if (isLinking()) {
            LogManager.getLogManager().log("WatchDetailItem2", "checkLinkInfoFinished")
            // A null liveId skips the request. An empty string is still sent.
            liveId?.let { detailViewModel?.requestLinkInfo(it) }
        }
    }

    override fun onRoomLimitDismiss() {
        binding?.watchRoomLimitView?.hide()
        showLottieAnimation()
    }

    /**
     * Restarts the timer message 1000, delivered after 3 minutes.
     */
    fun scheduleWatchTimer() {
        // Removing any pending 1000 first keeps at most one timer message queued, so repeated
        // calls push the tick back instead of adding ticks.
        handler.removeMessages(1000)
        handler.sendEmptyMessageDelayed(1000, 180000)
    }

    override fun onPrimaryAction() {
        // Exclusive rooms go through the end-link confirmation. Other rooms use the normal exit
        // path.
        if (detailViewModel?.isExclusive() == true) {
            showEndLinkDialog()
        } else {
            handleNormalExit()
        }
    }

    override fun onTipsCleared() {
        popupTips?.clearTipContainer()
    }

    fun forceStopLinkPublish() {
        linkWatchManager?.forceStopPublish()
    }

    override fun onUserActionClick(userInfoBean: UserInfoBean) {
        val vip = detailViewModel?.isVipUser(userInfoBean.uid) ?: false
        handleUserClick(userInfoBean, vip)
    }

    override fun onTextSubmit(msg: String) {
        detailViewModel?.sendChatMessage(msg)
        inputDialog?.dismiss()
    }

    override fun handleMessage(msg: Message?) {
        // A null message matches no branch and is ignored. Codes 1001 to 1003 each report one
        // watch-duration event with the current live type, source id and live info.
        when (msg?.what) {
            1000 -> {
                detailViewModel?.onTimerTick()
            }
            1001 -> {
                trackLiveEvent(
                    "living_watch_time_1min_event",
                    detailViewModel?.getLiveType().toString(),
                    detailViewModel?.getSourceId(),
                    detailViewModel?.getLiveInfoData()?.value
                )
            }
            1002 -> {
                trackLiveEvent(
                    "living_watch_time_3min_event",
                    detailViewModel?.getLiveType().toString(),
                    detailViewModel?.getSourceId(),
                    detailViewModel?.getLiveInfoData()?.value
                )
            }
            1003 -> {
                trackLiveEvent(
                    "living_watch_time_5min_event",
                    detailViewModel?.getLiveType().toString(),
                    detailViewModel?.getSourceId(),
                    detailViewModel?.getLiveInfoData()?.value
                )
            }
            1004 -> {
                giftMissionViewModel?.release()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            20 -> {
                h5PluginManager.invokeUploadAvatarCallback(resultCode == Activity.RESULT_OK)
            }
            2001 -> {
                h5PluginManager.onRechargeActivityResult(resultCode, data)
            }
            3001 -> {
                // The auth result counts as success only when resultCode is exactly 1.
                // Activity.RESULT_OK is -1, so it does not count as success here.
                h5PluginManager.invokeAuthCallback(resultCode == 1)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        LivingLog.logWarn("WatchDetailItem2", "onAttach, $this")
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.watch_btn_share -> {
                showShareDialog()
                EventManager.reportEventValue(
                    "share_button_click",
                    "live_play_user"
                )
            }
            R.id.watch_iv_msg -> {
                EventManager.reportEventFrom(
                    "livingroom_message_click",
                    "3人房"
                )
                openMessageDialog(null)
            }
            R.id.watch_tv_text_chat -> {
                EventManager.reportEventFrom(
                    "livingroom_im_click",
                    "3人房"
                )
                openChatDialog()
            }
            R.id.watch_tv_gift -> {
                showGiftPanel()
                popupTips?.dismissMainPopup()
                EventManager.reportEventValue(
                    "present_icon_click",
                    "livingroom_user_statusbar_icon"
                )
            }
            R.id.watch_iv_setting -> {
                showLiveMoreDialog()
                EventManager.reportRoleEvent(
                    "setting_up_entrance_click",
                    "guest",
                    "three_livingroom_setting_up"
                )
            }
            R.id.watch_iv_close -> {
                showEndLinkDialog()
            }
            R.id.watch_animation_view -> {
                ToastUtils.showShortToast(
                    AppEnv.getContext(),
                    "你点到了头像"
                )
            }
            R.id.watch_animation_ivFollow -> {
                ToastUtils.showShortToast(
                    AppEnv.getContext(),
                    "你点到了关注"
                )
            }
            R.id.watch_close -> {
                activity?.finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are read before the detail view model receives initialLiveId and before
        // observers are attached.
        readArguments()
        // The detail, single group and gift mission view models are scoped to this fragment. The
        // wrapper view model is scoped to the activity, so all pages share it. It stays null if
        // the fragment has no activity yet.
        detailViewModel = ViewModelProviders.of(this).get(WatchDetailViewModel::class.java)
        wrapperViewModel =
            activity?.let { ViewModelProviders.of(it).get(WatchDetailWrapperViewModel::class.java) }
        singleGroupViewModel =
            ViewModelProviders.of(this).get(SingleGroupWrapperWatchViewModel::class.java)
        giftMissionViewModel =
            ViewModelProviders.of(this).get(LiveGiftMissionViewModel::class.java)
        detailViewModel?.setLiveId(initialLiveId)
        initObservers()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = LayoutPortraitLiveBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        giftEffectManager?.release()
        privilegeEnterManager?.release()
        liveEngine = null
        // The input dialog's listener is detached before the reference is dropped, so a dialog
        // that outlives the view no longer calls back into this fragment.
        inputDialog?.detachListener()
        // This removal pairs with the add in onViewCreated, so each view registers the unread
        // listener once and removes it when destroyed.
        ConversationManager.removeMessageUnreadListener(messageUnreadListener)
        inputDialog = null
    }

    override fun onDetach() {
        super.onDetach()
        LivingLog.logWarn("WatchDetailItem2", "onDetach, $this")
        // Detach always releases, including pages that already released in onPause.
        release(false)
        popupTips?.release()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(bean: SingleHoodJoinBean) {
        // The join notice is added to the chat list locally with type -100 and the join bean
        // attached. The adapter also receives the bean.
        TCChatEntity().apply {
            content = "加入${bean.matchmaker}单身团，有适合的嘉宾第一时间通知你"
            type = -100
            uid = bean.uid
            isVip = bean.nobility_info?.mystery == true
            joinBean = bean
            appendChatEntity(this)
        }
        chatAdapter?.setSingleHoodJoinBean(bean)
    }

    override fun onPause() {
        super.onPause()
        LivingLog.logWarn("WatchDetailItem2", "onPause, $this")
        // Pages other than the wrapper's current index release on pause, so only the page being
        // shown keeps its state when paused. A page left at the initial -1 position releases
        // unless the wrapper index is also -1.
        if (wrapperViewModel?.getmCurrentIndex() == currentPosition) {
            return
        } else {
            release(false)
        }
    }

    override fun onResume() {
        super.onResume()
        LivingLog.logWarn("WatchDetailItem2", "onResume, hasRender:$active, $this")
        startWatching()
    }

    override fun onStart() {
        super.onStart()
        LivingLog.logWarn("WatchDetailItem2", "onStart, $this")
        // Link stream pause and resume apply only while this page is active, so inactive pages do
        // not touch the stream.
        if (active) {
            linkWatchManager?.resumeLinkStream()
        }
    }

    override fun onStop() {
        super.onStop()
        LivingLog.logWarn("WatchDetailItem2", "onStop, $this")
        if (active) {
            linkWatchManager?.stopLinkStream()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new engine is created for every view. onDestroyView drops it, so it never outlives the
        // view.
        liveEngine = TXLiveCloudEngine()
        initViews()
        ConversationManager.addMessageUnreadListener(messageUnreadListener)
    }

    /**
     * Each unread count change is forwarded to setWatchTime.
     */
    private var messageUnreadListener = object : MessageUnreadListener {
        override fun onUnreadCountChanged(msgCount: Long) {
            setWatchTime(msgCount)
        }
    }

}
