/*
 * Drives the viewer side of a single meet room: it reads launch arguments, registers LiveData
 * observers in onCreate, builds views and the link manager in onViewCreated, and begins watching
 * from onResume through startWatch. Room data flows from the view model's enter and live-info
 * results into liveInfo, whose observer fills the host view, gift panel and background. Socket
 * messages arrive through dispatchMessage and feed the chat list, gift effects and seat manager.
 * The rendering flag is shared state: startWatch sets it, release clears it, and observers act
 * only while it is true. Delayed work runs through one handler keyed by message ids.
 */
package com.alvevo.wedding.meetroom.watch

import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.airbnb.lottie.LottieAnimationView
import com.bralefen.constants.HttpConstants
import com.bralefen.base.WeakHandler
import com.bralefen.baseui.base.BaseFragment
import com.bralefen.baseui.dialog.CustomDialogNew
import com.bralefen.constants.H5UrlConstants
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.manager.EventBusManager
import com.bralefen.manager.LogManager
import com.bralefen.utils.JumpUtils
import com.bralefen.utils.LivingLog
import com.bralefen.utils.ScreenUtil
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ThreadUtils
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.bralefen.video_render.engine.VideoRenderEngine
import com.bralefen.video_render.tencent.TXLiveCloudEngine
import com.alvevo.wedding.R
import com.alvevo.wedding.baseui.ConfirmDialog
import com.alvevo.wedding.baseui.ConfirmDialogListener
import com.alvevo.wedding.config.GlobalConfigService
import com.alvevo.wedding.constants.ActivityConstants
import com.alvevo.wedding.databinding.FragmentMeetroomWatchBinding
import com.alvevo.wedding.emotion.EmotionDialog
import com.alvevo.wedding.emotion.EmotionDialogListener
import com.alvevo.wedding.emotion.ui.EmotionChatBean
import com.alvevo.wedding.gift.BackpackListener
import com.alvevo.wedding.gift.BigGiftExtraListener
import com.alvevo.wedding.gift.GiftDataSource
import com.alvevo.wedding.gift.GiftEffectManager
import com.alvevo.wedding.gift.GiftPanelListener
import com.alvevo.wedding.gift.GiftPanelManager
import com.alvevo.wedding.gift.model.GiftActivityBean
import com.alvevo.wedding.gift.model.GiftBean
import com.alvevo.wedding.gift.model.GiftCategory
import com.alvevo.wedding.gift.model.BackpackBean
import com.alvevo.wedding.h5plugin.H5PluginManager
import com.alvevo.wedding.home.InviteRecordManager
import com.alvevo.wedding.input.InputDialogFragment
import com.alvevo.wedding.input.InputDialogListener
import com.alvevo.wedding.live.model.LiveInfoBean
import com.alvevo.wedding.live.model.LiveTypeBean
import com.alvevo.wedding.meetroom.live.model.MeetContributionViewModel
import com.alvevo.wedding.meetroom.live.ui.MeetLiveHostListener
import com.alvevo.wedding.meetroom.live.ui.MeetroomBottomViewListener
import com.alvevo.wedding.meetroom.live.ui.MeetroomMaixuClickListener
import com.alvevo.wedding.meetroom.watch.model.MeetRoomWatchViewModel
import com.alvevo.wedding.meetroom.watch.ui.MeetRoomNoticePopup
import com.alvevo.wedding.message.ChatEntityUtil
import com.alvevo.wedding.message.ClickUserBean
import com.alvevo.wedding.message.ClickUserListener
import com.alvevo.wedding.message.MsgUtil
import com.alvevo.wedding.message.im.showChatDialog
import com.alvevo.wedding.message.msgbean.BaseCustomMsgBean
import com.alvevo.wedding.message.msgbean.MsgBarrageBean
import com.alvevo.wedding.message.msgbean.MsgEmotionBean
import com.alvevo.wedding.message.msgbean.MsgEnterRoomBean
import com.alvevo.wedding.message.msgbean.MsgGiftBean
import com.alvevo.wedding.message.msgbean.MsgJoinSingleHoodBean
import com.alvevo.wedding.message.msgbean.MsgKickRoomBean
import com.alvevo.wedding.message.msgbean.MsgLinkBalanceNoEnoughBean
import com.alvevo.wedding.message.msgbean.MsgLinkInviteBean
import com.alvevo.wedding.message.msgbean.MsgLinkKickBean
import com.alvevo.wedding.message.msgbean.MsgLinkRejectBean
import com.alvevo.wedding.message.msgbean.MsgLinkSuccessBean
import com.alvevo.wedding.message.msgbean.MsgLinkSyncBean
import com.alvevo.wedding.message.msgbean.MsgLinkUserRejectBean
import com.alvevo.wedding.message.msgbean.MsgLiveFinishBean
import com.alvevo.wedding.message.msgbean.MsgMeetGameSyncBean
import com.alvevo.wedding.message.msgbean.MsgMeetNoticeBean
import com.alvevo.wedding.message.msgbean.MsgMeetPromoteBean
import com.alvevo.wedding.message.msgbean.MsgPrivateInfoBean
import com.alvevo.wedding.message.msgbean.MsgQuitRoomBean
import com.alvevo.wedding.message.msgbean.MsgRoomFriendBean
import com.alvevo.wedding.message.msgbean.MsgRoomShareBean
import com.alvevo.wedding.message.msgbean.MsgSayHelloBean
import com.alvevo.wedding.message.msgbean.MsgSystemBean
import com.alvevo.wedding.message.tencentim.conversation2.ConversationManager
import com.alvevo.wedding.message.tencentim.conversation2.MessageUnreadListener
import com.alvevo.wedding.message.ui.half.ConversationDialogFragment
import com.alvevo.wedding.mission.LiveGiftMissionListener
import com.alvevo.wedding.mission.LiveGiftMissionViewModel
import com.alvevo.wedding.party.ui.DialogWanfa
import com.alvevo.wedding.proom.live.ui.ProomUsersWrapperDialog
import com.alvevo.wedding.proom.watch.model.VipListBean
import com.alvevo.wedding.share.ShareClickListener
import com.alvevo.wedding.share.ShareDialog
import com.alvevo.wedding.share.WDShareType
import com.alvevo.wedding.singlegroup.model.SingleGroupWrapperWatchViewModel
import com.alvevo.wedding.statistics.ActivityTimeTracer
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.model.UserInfoBean
import com.alvevo.wedding.user.model.UserItemBean
import com.alvevo.wedding.user.model.UserMiniCardBean
import com.alvevo.wedding.user.ui.DialogMiniCardFragment
import com.alvevo.wedding.user.ui.MiniCardCallback
import com.alvevo.wedding.utils.getLiveTypeIconRes
import com.alvevo.wedding.utils.isExclusiveType
import com.alvevo.wedding.wallet.FirstRechargeActivity
import com.alvevo.wedding.wallet.model.BalanceService
import com.alvevo.wedding.wallet.model.FirstRechargeSuccessEvent
import com.alvevo.wedding.wallet.model.RechargeSuccessEvent
import com.alvevo.wedding.wallet.model.WXPayResultBean
import com.alvevo.wedding.watch.LinkWatchStatus
import com.alvevo.wedding.watch.PrivilegeEnterManager
import com.alvevo.wedding.watch.SignTimeListener
import com.alvevo.wedding.watch.WatchDotService
import com.alvevo.wedding.watch.WatchTimeTask
import com.alvevo.wedding.watch.reportLigatureApply
import com.alvevo.wedding.watch.reportMaidanInvite
import com.alvevo.wedding.watch.trackLiveEvent
import com.alvevo.wedding.watch.trackWatchTime
import com.alvevo.wedding.watch.bean.LiveBannerBean
import com.alvevo.wedding.watch.bean.LiveEnterBean
import com.alvevo.wedding.watch.bean.SingleHoodJoinBean
import com.alvevo.wedding.watch.bean.TCChatEntity
import com.alvevo.wedding.watch.popup.WatchBubbleListener
import com.alvevo.wedding.watch.popup.WatchPopupTips
import com.alvevo.wedding.watch.ui.DialogActivityAnchorInvite
import com.alvevo.wedding.watch.ui.DialogActivityExclusiveApplyInvite
import com.alvevo.wedding.watch.ui.DialogActivityProomInvite
import com.alvevo.wedding.watch.ui.DialogSignStart
import com.alvevo.wedding.watch.ui.LiveBannerAdapter
import com.alvevo.wedding.watch.ui.SingleGroupWrapperFragment
import com.alvevo.wedding.watch.ui.TCChatMsgListAdapter
import com.alvevo.wedding.watch.ui.UserEnterBean
import com.alvevo.wedding.yule.live.model.GameBean
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.youth.banner.indicator.CircleIndicator

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Serves several callback roles at once: handler target for timed messages, link-manager listener,
 * chat-item click listener, mini-card callback, input listener and host-view listener. Most UI
 * events therefore end up in methods of this one class.
 */
class MeetRoomWatchFragment : BaseFragment(), WeakHandler.IHandler, MeetRoomLinkWatchListener, TCChatMsgListAdapter.OnItemClickListener, MiniCardCallback, InputDialogListener, MeetLiveHostListener {

    /**
     * Set from ARG_POSITION in readArguments; newInstance always writes that key, so -1 remains
     * only when the fragment is created without those arguments.
     */
    private var position = -1
    /**
     * Room being watched. readArguments may overwrite it several times, and enterLiveRoom and the
     * enter-result observer replace it. isCurrentLive compares incoming messages against this
     * value.
     */
    private var liveId: String? = ""
    /**
     * Room data supplied up front. startWatch publishes it once as a successful enter result and
     * then nulls it, so a later startWatch falls back to loading by liveId.
     */
    private var enterLiveInfo: LiveInfoBean? = null

    /**
     * One-shot launch options. The first successful live-info result in observeLiveInfo consumes
     * them and then clears them.
     */
    private var enterGiftPanel: String? = null
    private var enterGiftId: String? = null
    /**
     * True between startWatch and release. While it is false, observers ignore late results;
     * onStart and onStop touch the link stream only while it is true.
     */
    internal var rendering: Boolean = false

    private var binding: FragmentMeetroomWatchBinding? = null
    var viewModel: MeetRoomWatchViewModel? = null
    private var singleGroupViewModel: SingleGroupWrapperWatchViewModel? = null
    private var contributionViewModel: MeetContributionViewModel? = null
    private var giftMissionViewModel: LiveGiftMissionViewModel? = null

    private var loadingAnimation: AnimationDrawable? = null
    private var liveEngine: TXLiveCloudEngine? = null

    private var giftPanelManager: GiftPanelManager? = null
    private var linkWatchManager: MeetRoomLinkWatchManger? = null
    private var giftEffectManager: GiftEffectManager? = null
    private var privilegeEnterManager: PrivilegeEnterManager? = null
    private var popupTips: WatchPopupTips? = null
    private var noticePopup: MeetRoomNoticePopup? = null

    /**
     * Captured once when the fragment is constructed. Enter-room messages compare against it to
     * decide whether to reset the seat view.
     */
    private val myUid: String? = UserUtils.getUid()
    /**
     * Backing list for chatAdapter. It is changed only inside runnables posted to handler
     * (addChatEntity, release), so adds, trims and clears happen in posting order.
     */
    private val chatEntities = ArrayList<TCChatEntity>()
    private var chatAdapter: TCChatMsgListAdapter? = null
    /**
     * Single handler for all delayed work. Message ids used here: 1000 heartbeat, 1001/1002/1003
     * watch-time events, 3001 seat refresh, 3004 gift-mission release, 102 contribution refresh,
     * 3005 notice popup.
     */
    private val handler = WeakHandler(this)
    private var inputDialog: InputDialogFragment? = null
    private var conversationDialog: ConversationDialogFragment? = null
    private var signDialog: DialogSignStart? = null

    /**
     * Started with the room id in startWatch and stopped in release. Its callbacks reach
     * signTimeListener.
     */
    private val watchTimeTask = WatchTimeTask()
    private val h5PluginManager = H5PluginManager()

    /**
     * Added in onViewCreated and removed in onDestroyView, so the badge updates only while the
     * view exists.
     */
    private var messageUnreadWatcher: MessageUnreadListener = object : MessageUnreadListener {
        override fun onUnreadCountChanged(unreadCount: Long) {
            binding?.bottomView?.setBadgeCount(unreadCount)
        }
    }

    /**
     * Each callback's action is set by its body, not its name. onMicClick opens sharing,
     * onCameraClick opens first recharge, onInviteClick the gift panel, onEndClick the game
     * dialog, onGiftClick toggles mute, onChatClick the IM dialog, onSettingClick the input box,
     * and onMoreClick the emotion dialog.
     */
    private var bottomViewListener: MeetroomBottomViewListener = object : MeetroomBottomViewListener {
        override fun onMicClick() {
            showShareDialog()
            EventManager.reportEventValue("share_button_click", "meet_live_play_user")
        }

        // Needs an attached activity; when the fragment is detached the click does nothing.
        override fun onCameraClick() {
            activity?.let { FirstRechargeActivity.start(it, "直播间按钮") }
        }

        override fun onInviteClick() {
            showGiftPanel()
            EventManager.reportEventValue("present_icon_click", "meetroom_user_statusbar_icon")
        }

        // Opening the game dialog also dismisses the game tip shown by popupTips.
        override fun onEndClick() {
            showGameDialog()
            popupTips?.dismissWanTip()
        }

        override fun onGiftClick() {
            EventManager.reportEventValue("silence_change_button_click", "遇见房底部")
            linkWatchManager?.toggleMute()
        }

        override fun onChatClick() {
            EventManager.reportEventValue("livingroom_im_click", "遇见房")
            showImDialog()
        }

        override fun onSettingClick() {
            EventManager.reportEventValue("livingroom_message_click", "遇见房")
            showInputDialog(null)
        }

        override fun onMoreClick() {
            EventManager.reportEventValue("livingroom_biaoqing_click", "遇见房")
            showEmotionDialog()
        }
    }

    /**
     * Used by the users dialog and by gift chat entries. The host uid and live id come from the
     * current liveInfo, and openMiniCard does nothing when either uid is null.
     */
    private var clickUserListener: ClickUserListener = object : ClickUserListener {
        override fun onClickUser(userInfoBean: ClickUserBean) {
            openMiniCard(userInfoBean.uid, viewModel?.liveInfo?.value?.matchmaker_info?.uid,
                viewModel?.liveInfo?.value?.live_id, userInfoBean.myster
            )
        }
    }

    /**
     * Bridges watchTimeTask callbacks. Countdown ticks and sign-done are moved onto the main
     * thread before signDialog is touched; onSignStart opens the sign page.
     */
    private var signTimeListener = object : SignTimeListener {
        override fun onSignCountdown(millisUntilFinished: Long) {
            onTimeTick(millisUntilFinished)
        }

        override fun onSignStart() {
            showSignDialog()
        }

        override fun onSignDone() {
            dismissSignDialog()
        }
    }

    /**
     * pendingGiftPanelShow becomes the restore flag when the gift panel opens without popup gift
     * data, and is then cleared. exitConfirmShowing stops exit dialogs from stacking. welcomeSent
     * limits the welcome chat line to once per watch session and is reset in release.
     */
    private var pendingGiftPanelShow = false
    private var exitConfirmShowing = false
    private var welcomeSent = false

    /**
     * The host view's leave action takes the same path as the back key, including the exit
     * confirmation while connected.
     */
    override fun onHostLeave() {
        handleBackPress()
    }

    /**
     * Needs a host uid, so the !! below is reached only after that check. Any earlier dialog with
     * the same tag is removed in the same transaction, so at most one wrapper is shown.
     */
    private fun showSingleGroupDialog() {
        if (TextUtils.isEmpty(viewModel?.liveInfo?.value?.matchmaker_info?.uid)) return

        val fragment = SingleGroupWrapperFragment(
            viewModel?.liveInfo?.value?.matchmaker_info?.uid!!,
            viewModel?.liveInfo?.value?.live_id,
            viewModel?.liveInfo?.value?.live_type,
            viewModel?.liveInfo?.value?.joined,
            true
        )
        childFragmentManager.beginTransaction().also {
            val prev = childFragmentManager.findFragmentByTag(DIALOG_SINGLE_GROUP_WRAPPER)
            if (prev != null) {
                it.remove(prev)
            }
        }.let { fragment.show(it, DIALOG_SINGLE_GROUP_WRAPPER) }
    }

    /**
     * Shows the online-users dialog for the current room, using the same replace-by-tag pattern.
     * Nothing happens before a live id is known.
     */
    private fun showUsersDialog() {
        viewModel?.liveInfo?.value?.live_id?.let { liveId ->
            ProomUsersWrapperDialog(liveId, false, LiveTypeBean.LIVE_TYPE_MEET.value, clickUserListener).also {
                childFragmentManager.beginTransaction().also { trans ->
                    val prev = childFragmentManager.findFragmentByTag(DIALOG_USERS)
                    if (prev != null) {
                        trans.remove(prev)
                    }
                }.let { trans -> it.show(trans, DIALOG_USERS) }
            }
        }
    }

    /**
     * Opens only when the game data has at least one item and both the live id and host uid are
     * set. The outer lets make sure the !! values are non-null at that moment.
     */
    private fun showGameDialog() {
        if (viewModel?.gameLiveData?.value?.list.isNullOrEmpty()) return
        viewModel?.liveInfo?.value?.live_id?.let { liveId ->
            viewModel?.liveInfo?.value?.matchmaker_info?.uid?.let { uid ->
                DialogWanfa(this.activity as FragmentActivity, viewModel?.liveInfo?.value?.live_id!!, viewModel?.liveInfo?.value?.matchmaker_info?.uid!!).also {
                    it.setItems(viewModel?.gameLiveData?.value?.list!!)
                    it.show()
                }
            }
        }
    }

    /**
     * Called on link start. If the Lottie view is already animating the call is ignored; the
     * listener from setupLottieListener hides the view again on end or cancel.
     */
    private fun showLoadingAnimation() {
        val animationView: LottieAnimationView? = binding?.animationView
        if (animationView != null) {
            if (!animationView.isAnimating) {
                animationView.visibility = View.VISIBLE
                animationView.playAnimation()
            }
        }
    }

    /**
     * Handles the room-entry result. Both branches act only while rendering, so a result that
     * arrives after release is dropped. A failure hides the loading frame and shows the finish
     * view only for code 102. On success it stores the id and publishes liveInfo. It schedules the
     * notice popup 2 s later (3005, replacing any pending one) and loads the H5 overlay. If the
     * view exists and the host uid is known, it also fetches the top single-group users.
     */
    private fun observeEnterLiveInfo() {
        viewModel?.enterLiveResult?.observe(
            this,
            Observer { result: Either<Failure.FailureCodeMsg, LiveInfoBean> ->
                result.either({ ret: Failure.FailureCodeMsg ->
                    if (rendering) {
                        updateLoadingAnimation(false)
                        if (ret.code == 102) {
                            binding?.finishView?.show()
                        }
                    }
                    Unit
                }, { liveInfo: LiveInfoBean ->
                    if (rendering) {
                        updateLoadingAnimation(false)
                        liveId = liveInfo.live_id
                        viewModel?.setLiveInfo(liveInfo)
                        handler.removeMessages(3005)
                        handler.sendEmptyMessageDelayed(3005, 2000)
                        h5PluginManager.loadPage(liveInfo.matchmaker_info?.uid, liveInfo.live_id)
                        if (binding?.root != null && liveInfo.matchmaker_info?.uid != null) {
                            singleGroupViewModel?.getTop3SingleUserData(
                                liveInfo.matchmaker_info?.uid,
                                liveInfo.live_id,
                                viewModel?.liveInfo?.value?.live_type
                            )
                        }
                    }
                    Unit
                })
            })
    }

    /**
     * Feeds cpValue into the host view's income display.
     */
    private fun observeOnlineCount() {
        viewModel?.cpValue?.observe(this, Observer<Long> {
            binding?.liveHostView?.setIncome(it)
        })
    }

    /**
     * Pushes wallet and gift balances into the gift panel whenever the view model reloads them;
     * the safe calls skip null values.
     */
    private fun observeGiftCounts() {
        viewModel?.balance?.observe(this, Observer<Long> {
            it?.toLong()?.let { balance -> giftPanelManager?.setWalletBalance(balance) }
        })
        viewModel?.giftCount?.observe(this, Observer<Long> {
            it?.toLong()?.let { giftCount -> giftPanelManager?.setGiftBalance(giftCount) }
        })
    }

    /**
     * A failure while rendering is treated as the room ending: release(true) keeps the finish view
     * visible, which is then shown. A success only checks link consistency: if this viewer is
     * connected but the server data holds no link id for them, the local link is ended.
     */
    private fun observeLiveFinish() {
        viewModel?.liveFinishResult?.observe(this, Observer<Either<Failure.FailureCodeMsg, LiveInfoBean>> { either: Either<Failure.FailureCodeMsg, LiveInfoBean> ->
            either.either({ ret: Failure.FailureCodeMsg ->
                if (rendering) {
                    release(true)
                    binding?.finishView?.show()
                    LogManager.getInstance().log("MeetRoomWatchFragment", "live finished code:" + ret.code)
                }
                Unit
            }, { liveInfo: LiveInfoBean ->
                if (isLinking() && TextUtils.isEmpty(liveInfo.getMyLinkId())) {
                    linkWatchManager?.endLink()
                    LogManager.getInstance().log("MeetRoomWatchFragment", "link exit when check liveInfo, live_id: " + liveInfo.live_id + ", type: " + liveInfo.live_type)
                }
                Unit
            })
        })
    }

    /**
     * Registered once in onCreate with the fragment as lifecycle owner, before any view exists, so
     * every observer goes through binding?. and accepts a null binding.
     */
    private fun observeViewModels() {
        observeLiveInfo(viewModel?.liveInfoSource)
        observeEnterLiveInfo()
        observeLiveInfoUpdates()
        observeLiveFinish()
        observeVipList()
        observeLinkStatus()
        observeGiftData()
        observeBanner()
        observeEmotionEnabled()
        observeBottomEnabled()
        observeSingleGroup()
        observeOnlineCount()
        observeGame()
        observeGiftCounts()
        giftMissionViewModel?.observeData(this)
    }

    /**
     * When the first-recharge entry is shown, popup tips are disabled; a later false value does
     * not turn them back on here.
     */
    private fun observeBottomEnabled() {
        viewModel?.firstRechargeShown?.observe(this, Observer<Boolean> {
            binding?.bottomView?.isFirstCharge = it
            if (it) {
                popupTips?.tipsEnabled = false
            }
        })
    }

    /**
     * Observes liveInfoSource and ignores failures. On success while rendering, it first consumes
     * a pending invite and then publishes liveInfo, which runs observeLiveInfoUpdates. It starts
     * the idle heartbeat timer for viewers who have not joined and applies the one-shot gift
     * options. It then queues a seat refresh through 3001 and reloads single-group data.
     */
    private fun observeLiveInfo(liveInfo: LiveData<Either<Failure, LiveInfoBean>>?) {
        liveInfo?.observe(this, Observer { ret: Either<Failure, LiveInfoBean>? ->
            ret?.either({ _: Failure ->
 Unit
            }, {
                if (rendering) {
                    autoLinkInvite(it)
                    viewModel?.liveInfo?.value = it
                    if (it.joined == false) {
                        scheduleIdleTimer()
                    }
                    // Both accepted values, "1" and "2", open the gift panel; any other value does
                    // nothing.
                    if ("1" == enterGiftPanel) {
                        showGiftPanel()
                    } else if ("2" == enterGiftPanel) {
                        showGiftPanel()
                    }
                    // A launch gift id plays only when it is a big gift. The built message has
                    // onlyAnim set and carries no sender data.
                    if (!TextUtils.isEmpty(enterGiftId)) {
                        val info: GiftBean? = GiftDataSource.findGift(enterGiftId!!)
                        if (info?.isBigGift() == true) {
                            MsgGiftBean(null, null, null, info, null).apply {
                                onlyAnim = true
                                giftEffectManager?.addGiftMessage(this)
                            }
                        }
                    }
                    handler.sendEmptyMessage(3001)
                    it.matchmaker_info?.uid?.let { uid ->
                        singleGroupViewModel?.getTop3SingleUserData(uid, it.live_id, null)
                    }
                    // Cleared so that a later live-info result does not reopen the panel or replay
                    // the animation.
                    enterGiftPanel = null
                    enterGiftId = null
                }
                Unit
            })
        })
    }

    /**
     * The game button appears only when the list is non-empty and the icon is non-null, and
     * showing it also stops popup-tip tracking. In every other case the button is hidden with no
     * icon.
     */
    private fun observeGame() {
        viewModel?.gameLiveData?.observe(this, Observer<GameBean> { ret ->
            if (!ret?.list.isNullOrEmpty() && ret?.icon != null) {
                binding?.bottomView?.setWanfan(true, ret.icon)
                popupTips?.stopTracking()
            } else {
                binding?.bottomView?.setWanfan(false, null)
            }
        })
    }

    /**
     * Binds the backpack categories into the gift panel; a null categories list leaves the panel
     * untouched. Activity data replaces the panel's active bean each time it changes.
     */
    private fun observeGiftData() {
        viewModel?.giftCategory?.observe(this, Observer<GiftCategory> { data: GiftCategory ->
            data.categories?.let {
                giftPanelManager?.bindBackpack(BackpackBean(null, -2), data.categories!!)
            }
        })
        viewModel?.giftActivity?.observe(this, Observer<GiftActivityBean> {
            giftPanelManager?.setActiveBean(it)
        })
    }

    /**
     * Both IDLE and CONNECT stop the link sync, and the voice control is visible only in CONNECT.
     * Other states leave the bar unchanged. Mute state changes swap the bottom bar's mute icon.
     */
    private fun observeLinkStatus() {
        viewModel?.linkStatus?.observe(this, Observer<LinkWatchStatus> {
            if (it != null) {
                when (it) {
                    LinkWatchStatus.IDLE -> {
                        viewModel?.stopLinkSync()
                        binding?.bottomView?.setVoiceVisible(false)
                    }
                    LinkWatchStatus.CONNECT -> {
                        viewModel?.stopLinkSync()
                        binding?.bottomView?.setVoiceVisible(true)
                    }
                    else -> {
                    }
                }
            }
        })
        viewModel?.observableMuteState?.observe(this, Observer<Boolean> {
            binding?.bottomView?.setMuteIcon(it)
        })
    }

    /**
     * Shows the banner with the current room's ids, falling back to empty strings. When the global
     * switch disables banners, the observer returns early and the banner view stays as it was. A
     * null or empty list stops and hides the banner.
     */
    private fun observeBanner() {
        viewModel?.banner?.observe(this, Observer<LiveBannerBean> { bannerBean: LiveBannerBean? ->
            if (bannerBean?.list != null && bannerBean.list.isNotEmpty()) {
                binding?.bannerView?.let { banner ->
                    if (GlobalConfigService.isBannerDisabled()) return@Observer
                    banner.visibility = View.VISIBLE
                    banner.setAdapter(
                        LiveBannerAdapter(
                            bannerBean.list,
                            viewModel?.liveInfo?.value?.live_id ?: "",
                            viewModel?.liveInfo?.value?.matchmaker_info?.uid ?: "",
                            false,
                            viewModel?.liveInfo?.value?.live_type
                        ))
                }
            } else {
                binding?.bannerView?.stop()
                binding?.bannerView?.visibility = View.GONE
            }
        })
    }

    /**
     * Runs for each value published to liveInfo. Every value reapplies host and gift-panel data
     * and reloads room and link info, while the welcome line is added only once per session. When
     * the host uid and root view exist, the gift mission is bound and 3004 is queued to release it
     * 3 s later. The mission reports on-mic while the live is active.
     */
    private fun observeLiveInfoUpdates() {
        activity?.let {
            viewModel?.liveInfo?.observe(this, Observer<LiveInfoBean> { liveInfo: LiveInfoBean ->
                sendWelcome(isExclusiveType(liveInfo.live_type))
                applyLiveInfo(liveInfo)
                viewModel?.loadLiveInfoAfterUpdate()
                viewModel?.loadLinkInfo()
                if (liveInfo.matchmaker_info?.uid != null && binding?.root != null) {
                    giftMissionViewModel?.bind(
                        liveInfo.matchmaker_info,
                        liveInfo.matchmaker_info?.uid!!,
                        liveInfo.live_id,
                        binding?.root!!,
                        this@MeetRoomWatchFragment
                    )
                    handler.sendEmptyMessageDelayed(3004, 3000)
                    giftMissionViewModel?.setMissionListener(object : LiveGiftMissionListener {
                        override fun isOnMic(): Boolean {
                            return viewModel?.isLiveActive() == true
                        }
                    })
                }
                // Records this room as the last route; release clears it again.
                ActivityConstants.setLastRoute(liveInfo.live_id)
            })
        }
    }

    /**
     * A new VIP list redraws the seat strip and schedules a debounced seat refresh.
     */
    private fun observeVipList() {
        viewModel?.vipList?.observe(this, Observer<VipListBean> {
            if (it != null) {
                binding?.maixuView?.bindVipList(it)
                delayMaixuRefresh()
            }
        })
    }

    private fun observeEmotionEnabled() {
        viewModel?.emotionEnabled?.observe(this, Observer<Boolean> {
            binding?.bottomView?.setEmotionVisible(it)
        })
    }

    /**
     * Keeps the host view and the cached liveInfo joined flag in step with single-group join
     * results and reloads the top-three list. On joining, it also marks the chat adapter joined.
     */
    private fun observeSingleGroup() {
        singleGroupViewModel?.service?.joinLiveData?.observe(this, Observer<Boolean> {
            setJoinedState(it)
            viewModel?.liveInfo?.value?.also { liveInfo ->
                liveInfo.joined = it
                if (liveInfo.matchmaker_info?.uid != null) {
                    singleGroupViewModel?.getTop3SingleUserData(
                        liveInfo.matchmaker_info?.uid,
                        liveInfo.live_id,
                        viewModel?.liveInfo?.value?.live_type
                    )
                }
                if (it == true) {
                    chatAdapter?.markJoined()
                }
            }
        })
    }

    // Links automatically when the pending invite belongs to the room that was just loaded.
    private fun autoLinkInvite(liveInfo: LiveInfoBean) {
        // The invite is used up: autoLink is set before sending, and inviteInfo is cleared so a
        // later live-info result does not link again. Example: an invite for room A links when
        // room A loads, while loading room B leaves the invite waiting.
        val invite = inviteInfo
        if (invite != null && TextUtils.equals(invite.live_id, liveInfo.live_id)) {
            inviteInfo?.autoLink = true
            sendLinkInvite(invite)
            inviteInfo = null
        }
    }

    /**
     * Connected state from the link manager; false when the manager was never created.
     */
    fun isLinking(): Boolean {
        return linkWatchManager?.isConnected() ?: false
    }

    /**
     * Needs both the target uid and the host uid. The card is shown through the replace-by-tag
     * pattern, so only one card exists at a time.
     */
    private fun openMiniCard(uid: String?, hostId: String?, liveId: String?, mystery: Boolean?) {
        if (uid != null && hostId != null) {
            DialogMiniCardFragment.create(uid, hostId, liveId, this, LiveTypeBean.LIVE_TYPE_MEET.value, mystery).also {
                childFragmentManager.beginTransaction().also { trans ->
                    val prev = childFragmentManager.findFragmentByTag(DIALOG_MINI_CARD)
                    if (prev != null) {
                        trans.remove(prev)
                    }
                }.let { trans -> it.show(trans, DIALOG_MINI_CARD) }
            }
        }
    }

    /**
     * Shown only when the host activity is MeetRoomWatchActivity and no room invite dialog is
     * already showing. When the dialog actually starts, the invite is removed from the filtered
     * record.
     */
    private fun showInviteDialog(invite: MsgLinkInviteBean) {
        if (activity !is MeetRoomWatchActivity) return
        if (ActivityConstants.isProomInviteShowing()) return
        if (DialogActivityProomInvite.startIfAllowed(activity!!, invite)) {
            InviteRecordManager.removeFilteredInvite(invite)
        }
    }

    /**
     * The emotion dialog's onDismiss callback opens a confirm dialog that offers to apply for a
     * seat. Confirming applies with no target and reports the source tag. canDismiss follows
     * whether the live is active.
     */
    private fun showEmotionDialog() {
        viewModel?.liveInfo?.value?.live_id?.let { liveId ->
            EmotionDialog(liveId, object : EmotionDialogListener {
                override fun canDismiss(): Boolean {
                    return viewModel?.isLiveActive() == true
                }

                override fun onDismiss() {
                    ConfirmDialog(this@MeetRoomWatchFragment.activity as FragmentActivity, object : ConfirmDialogListener {
                        override fun onConfirm() {
                            linkWatchManager?.applyForLink(null)
                            reportLigatureApply("biaoqing_tanchuang_shenqing", viewModel?.getSourceTag())
                        }

                        override fun onCancel() {
                        }
                    }).also {
                        it.setTitleText(StringUtils.getString(R.string.emotion_link_title))
                        it.setCancelText("取消")
                        it.setSureText("申请上麦(免费)")
                    }.show()
                }
            }).also {
                childFragmentManager.beginTransaction().also { trans ->
                    val prev = childFragmentManager.findFragmentByTag(DIALOG_EMOTION)
                    if (prev != null) {
                        trans.remove(prev)
                    }
                }.let { trans -> it.show(trans, DIALOG_EMOTION) }
            }
        }
    }

    /**
     * Confirming ends the link; dismissing or cancelling leaves it running.
     */
    private fun showEndChatDialog() {
        if (activity == null) return
        CustomDialogNew(activity).also { dialog ->
            dialog.setTitleText("确认结束")
            dialog.setMessageText("不再继续聊会了，确认结束吗？")
            dialog.setDismissListener(object : CustomDialogNew.DismissListener {
                override fun onDismiss(result: Any?) {

                }

                override fun onConfirm() {
                    linkWatchManager?.endLink()
                }

                override fun onCancel() {
                }
            })
        }.let { dialog -> dialog.show() }
    }

    /**
     * Reuses one ConversationDialogFragment across openings. The previous tagged instance is
     * removed in the same transaction before show.
     */
    private fun showImDialog() {
        if (activity == null) return
        childFragmentManager.beginTransaction().also { trans ->
            val prev = childFragmentManager.findFragmentByTag(DIALOG_IM)
            if (prev != null) {
                trans.remove(prev)
            }
        }.also { trans ->
            conversationDialog ?: ConversationDialogFragment().also {
                conversationDialog = it
            }
            conversationDialog?.show(trans, DIALOG_IM)
        }
    }

    /**
     * Reuses a single InputDialogFragment. The text is set as pending content, so a chat click can
     * prefill it while the bottom bar passes null.
     */
    private fun showInputDialog(text: String?) {
        if (activity == null) return
        childFragmentManager.beginTransaction().also { trans ->
            val prev = childFragmentManager.findFragmentByTag(DIALOG_INPUT)
            if (prev != null) {
                trans.remove(prev)
            }
        }.also { trans ->
            inputDialog ?: InputDialogFragment(this).also {
                inputDialog = it
            }
            inputDialog?.setPendingText(text)
            inputDialog?.show(trans, DIALOG_INPUT)
        }
    }

    /**
     * Opens the H5 popup named by enterBean.schema; nothing happens without an attached activity
     * or a schema. delay is in seconds: a delay of 3 posts the launch 3000 ms later, while 0 or a
     * missing bean launches at once. The delayed path reads the host and live ids when it runs,
     * not when it is scheduled.
     */
    private fun showSignDialog() {
        if (activity == null) return
        val schema = enterBean?.schema
        if (TextUtils.isEmpty(schema)) return
        val delay = enterBean?.delay ?: 0
        if (delay > 0) {
            ThreadUtils.postMainDelayedSafe(Runnable {
                JumpUtils.PopupH5Inner.create(schema)
                    .setUserId(UserUtils.getUid())
                    .setAuthorId(viewModel?.liveInfo?.value?.matchmaker_info?.uid)
                    .setLiveId(viewModel?.liveInfo?.value?.live_id ?: "")
                    .launchWithContext(context)
            }, delay * 1000L)
        } else {
            val myUid = UserUtils.getUid()
            val anchorUid = viewModel?.liveInfo?.value?.matchmaker_info?.uid
            val liveId = viewModel?.liveInfo?.value?.live_id ?: ""
            JumpUtils.PopupH5Inner.create(schema)
                .setUserId(myUid)
                .setAuthorId(anchorUid)
                .setLiveId(liveId)
                .launchWithContext(context)
        }

    }

    /**
     * Passes no selected user to onLinkUserChanged, so the gift panel picks its target from the
     * seat list.
     */
    private fun showGiftPanel() {
        onLinkUserChanged(null)
    }

    /**
     * Each share choice reaches the view model as its enum ordinal.
     */
    private fun showShareDialog() {
        if (activity == null) return
        ShareDialog(activity as FragmentActivity, object : ShareClickListener {
            override fun onShareClick(type: WDShareType) {
                if (viewModel != null) {
                    val context = activity as FragmentActivity
                    viewModel?.share(context, type.ordinal)
                }
            }
        }).show()
    }

    /**
     * Reads the live type before release(true) clears live state, then fills the finish view with
     * it.
     */
    private fun showLiveFinish(bean: MsgLiveFinishBean) {
        val liveType = viewModel?.getLiveType()

        release(true)
        binding?.finishView?.showFinish(bean, liveType)

    }

    /**
     * While connected, it asks for confirmation, guarded by exitConfirmShowing so repeated back
     * presses show one dialog; confirming ends the link and finishes. When not connected, a link
     * that was accepted but is not yet connected is stopped before finishing.
     */
    fun handleBackPress() {
        if (activity == null) return
        if (linkWatchManager?.isConnected() == true) {
            if (exitConfirmShowing) return
            exitConfirmShowing = true
            CustomDialogNew(activity).also { dialog ->
                dialog.setTitleText("确认要结束上麦并退出房间吗？")
                dialog.setDismissListener(object : CustomDialogNew.DismissListener {
                    override fun onDismiss(result: Any?) {
                        exitConfirmShowing = false
                    }

                    override fun onConfirm() {
                        linkWatchManager?.endLink()
                        activity?.finish()
                    }

                    override fun onCancel() {
                        exitConfirmShowing = false
                    }
                })
            }.let {
                it.show()
            }
        } else {
            forceCloseLinkIfAccepting()

            activity?.finish()
        }
    }

    /**
     * Stops the link stream only in the accepted state; handleBackPress reaches this when
     * isConnected is false.
     */
    private fun forceCloseLinkIfAccepting() {
        if (linkWatchManager?.isAccepted() == true) {
            LogManager.getInstance().log("MeetRoomWatchFragment", "just in link accept, prepare linking, force close")
            linkWatchManager?.stopLinkStream()
        }
    }

    fun stopLinkPlayback() {
        linkWatchManager?.forceStopPublish()
    }

    /**
     * Reloads room data for the stored liveId; does nothing while liveId is null.
     */
    fun loadLiveInfo() {
        liveId?.let { viewModel?.loadLiveInfo(it) }
    }

    /**
     * Restarts the one-shot heartbeat. Removing 1000 first keeps repeated calls from stacking, so
     * the heartbeat fires 180000 ms (3 × 60 × 1000) after the latest call.
     */
    fun scheduleIdleTimer() {
        handler.removeMessages(1000)
        handler.sendEmptyMessageDelayed(1000, 3 * 60 * 1000L)
    }

    private fun loadContribution() {
        viewModel?.liveInfo?.value?.live_id?.let { contributionViewModel?.fetchContribution(it) }
    }

    /**
     * Stores the invite on the view model before the link manager acts on it.
     */
    private fun sendLinkInvite(invite: MsgLinkInviteBean) {
        viewModel?.setInviteInfo(invite)
        linkWatchManager?.onLinkInvite(invite)
    }

    /**
     * While linked, the invite is accepted directly with the last argument false; otherwise the
     * user sees the invite dialog.
     */
    private fun handleInvite(invite: MsgLinkInviteBean) {
        if (isLinking()) {
            viewModel?.acceptInvite(invite.live_id, invite.ticket_id, false)
        } else {
            showInviteDialog(invite)
        }
    }

    /**
     * Appends the configured safe-message line once per session; welcomeSent is reset in release.
     */
    private fun sendWelcome(defaultJoin: Boolean) {
        if (welcomeSent) return
        welcomeSent = true
        TCChatEntity().also {
            it.content = MsgUtil.buildGrayTextSpannable(GlobalConfigService.safeMsgNormal)
        }.let {
            addChatEntity(it)
        }
    }

    /**
     * Pushes host info, the gift target ids (an empty uid when there is no host), the joined state
     * and a background chosen by live type into the views.
     */
    private fun applyLiveInfo(liveInfo: LiveInfoBean) {
        val info = liveInfo
        info.matchmaker_info?.let { hostInfo ->
            binding?.liveHostView?.setUser(hostInfo.toInfoBean(), info.live_id)
        }
        giftPanelManager?.setLiveInfo(
            info.live_id,
            info.matchmaker_info?.uid ?: ""
        )
        setJoinedState(info.joined)
        binding?.root?.setBackgroundResource(
            getLiveTypeIconRes(info.live_type)
        )
    }

    private fun dismissSignDialog() {
        ThreadUtils.runOnMainThread(object : Runnable {
            override fun run() {
                signDialog?.dismiss()
            }
        })
    }

    private fun onTimeTick(l: Long) {
        ThreadUtils.runOnMainThread(object : Runnable {
            override fun run() {
                signDialog?.updateTime(l)
            }
        })
    }

    /**
     * Called from startWatch to reload the gift and wallet balances and the first-recharge flag.
     */
    private fun resetLiveState() {
        viewModel?.refreshGiftBalance()
        viewModel?.firstRechargeShown?.value = FirstRechargeActivity.isFirstRechargeShown()
        viewModel?.loadBalance()
    }

    /**
     * A null joined value is shown as not joined.
     */
    private fun setJoinedState(joined: Boolean?) {
        binding?.liveHostView?.setJoined(joined ?: false)
    }

    private fun setupCloseButton() {
        binding?.finishView?.findViewById<View>(R.id.close_image)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                activity?.finish()
            }
        })
    }

    /**
     * Hides the Lottie view when its animation ends or is cancelled, moving to the main thread
     * first.
     */
    private fun setupLottieListener() {
        binding?.animationView?.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(animation: Animator) {
                ThreadUtils.runOnMainThread(object : Runnable {
                    override fun run() {
                        binding?.animationView?.visibility = View.GONE
                    }
                })
            }

            override fun onAnimationEnd(animation: Animator) {
                ThreadUtils.runOnMainThread(object : Runnable {
                    override fun run() {
                        binding?.animationView?.visibility = View.GONE
                    }
                })
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
    }

    /**
     * Order matters, because later keys override liveId. Example: with enter info for room A and
     * invite info for room B, liveId ends as B and enterLiveInfo is nulled, so startWatch loads B
     * by id instead of reusing A's data.
     */
    private fun readArguments() {
        if (arguments != null && arguments!!.containsKey(ARG_POSITION)) {
            position = arguments?.getInt(ARG_POSITION)!!
        }
        if (arguments != null && arguments!!.containsKey(ARG_LIVE_BEAN)) {
            liveId = arguments?.getString(ARG_LIVE_BEAN)
        }
        if (arguments != null && arguments!!.containsKey(ARG_ENTER_LIVE_INFO)) {
            enterLiveInfo = arguments!!.getParcelable(ARG_ENTER_LIVE_INFO)
            liveId = enterLiveInfo?.live_id
        }
        if (arguments != null && arguments!!.containsKey(ARG_ENTER_INVITE_INFO)) {
            inviteInfo = arguments!!.getParcelable(ARG_ENTER_INVITE_INFO)
            liveId = inviteInfo?.live_id
            enterLiveInfo = null
        }
        if (arguments != null && arguments!!.containsKey(ARG_ENTER_GIFT_PANEL)) {
            enterGiftPanel = arguments!!.getString(ARG_ENTER_GIFT_PANEL)
        }
        if (arguments != null && arguments!!.containsKey(ARG_ENTER_GIFT_ID)) {
            enterGiftId = arguments!!.getString(ARG_ENTER_GIFT_ID)
        }
        if (arguments != null && arguments!!.containsKey(KEY_REC_FROM)) {
            recFrom = arguments!!.getString(KEY_REC_FROM)
        }
        if (arguments != null && arguments!!.containsKey(ARG_DOT_FROM)) {
            dotFrom = arguments!!.getString(ARG_DOT_FROM)
        }
        if (arguments != null && arguments!!.containsKey(ARG_ENTER_BEAN)) {
            enterBean = arguments!!.getParcelable(ARG_ENTER_BEAN)
        }
    }

    /**
     * Needs both the root view and the activity. If either is missing it returns before creating
     * the link manager, which leaves linkWatchManager null. The link manager is built with
     * liveEngine!!, so onViewCreated must create the engine first.
     */
    private fun initGiftPanel() {
        if (binding?.root == null || activity == null) {
            return
        }
        giftPanelManager = GiftPanelManager(binding?.root!!, this.activity!!, true)
        giftPanelManager?.setPlatform("8")
        giftPanelManager?.setTabColor(0)
        // Panel events: a refresh reloads the gift balance, and closing the panel reloads panel
        // data.
        giftPanelManager?.setPanelListener(object : GiftPanelListener {
            override fun onRefresh() {
                viewModel?.refreshGiftBalance()
            }

            override fun onPanelVisibilityChanged(show: Boolean) {
            }

            override fun onBalanceChanged(balance: Long) {
            }

            override fun canSendGift(uid: String): Boolean {
                return false
            }

            override fun onPanelClosed() {
                viewModel?.refreshGiftPanel()
            }
        })

        giftPanelManager?.setBackpackListener(object : BackpackListener {
            override fun onAction() {
                viewModel?.onBackpackAction()
            }
        })

        linkWatchManager = MeetRoomLinkWatchManger(binding?.root!!, liveEngine!!, this)
    }

    /**
     * Builds all view-side helpers. It runs from onViewCreated, after liveEngine exists and before
     * startWatch runs in onResume.
     */
    private fun initViews() {
        initGiftPanel()

        // The loading frame animation starts immediately; updateLoadingAnimation(false) stops it
        // later.
        val view = binding?.playItemBinding?.imageView1
        val imageBackground = view?.background as AnimationDrawable?
        loadingAnimation = imageBackground
        imageBackground?.start()
        binding?.overlayContainer?.let { h5PluginManager.init(it, H5PluginResultListener()) }

        val statusHeight: Int = QMUIStatusBarHelper.getStatusbarHeight(AppEnv.getContext())
        // Pushes the mask below the status bar when it sits in a RelativeLayout; other layout
        // params are left alone.
        if (binding?.maskView?.layoutParams is RelativeLayout.LayoutParams) {
            (binding?.maskView?.layoutParams as RelativeLayout.LayoutParams).topMargin = statusHeight
        }
        binding?.finishView?.setStatusBarHeight(statusHeight)

        binding?.liveHostView?.bind(singleGroupViewModel, contributionViewModel, this)
        binding?.liveHostView?.setListener(this)

        // An empty click listener makes the cover clickable, so taps on it are consumed instead of
        // reaching the views beneath.
        binding?.coverImage?.setOnClickListener { }

        binding?.root?.let { panel ->
            giftEffectManager = GiftEffectManager(panel)
            privilegeEnterManager = PrivilegeEnterManager(panel)
            binding?.userEnterView?.setEnterManager(privilegeEnterManager)
        }

        // Promote messages reuse the big-gift pipeline. When such an item starts or ends, the CP
        // promote view is shown or hidden alongside it.
        giftEffectManager?.setBigGiftExtraListener(object : BigGiftExtraListener {
            override fun onBigGiftShow(data: Any) {
                if (data is MsgMeetPromoteBean) {
                    binding?.cpPromoteAnimView?.showPromote(data)
                }
            }

            override fun onBigGiftHide(data: Any) {
                if (data is MsgMeetPromoteBean) {
                    binding?.cpPromoteAnimView?.hide()
                }
            }
        })

        // The chat list takes 65% of the screen width; for example, 1080 px gives (1080 ×
        // 0.65).toInt() = 702 px.
        val chatListParams: ViewGroup.LayoutParams? = binding?.gradualLayout?.layoutParams
        val chatListWidth = (ScreenUtil.getScreenWidth(this.activity) * 0.65).toInt()
        chatListParams?.width = chatListWidth
        binding?.gradualLayout?.layoutParams = chatListParams

        chatAdapter = TCChatMsgListAdapter(this.activity, chatEntities)
        chatAdapter?.setOnItemClickListener(this)
        binding?.gradualLayout?.bindAdapter(chatAdapter)

        binding?.bottomView?.listener = bottomViewListener

        // Banner playback follows this fragment's lifecycle through the added observer, with a
        // circle indicator.
        binding?.bannerView?.let {
            it.addBannerLifecycleObserver(this)
            it.setIndicator(CircleIndicator(activity))
        }

        setupLottieListener()
        setupCloseButton()

        // Popup tips need the gift view, status text and extra container; getFirstChargeView is
        // asserted non-null without a check. The bubble shows only while a panel manager exists
        // and is not showing. It is clickable only when the live is not active.
        if (binding?.bottomView?.getGiftView() != null && binding?.statusText != null && binding?.extraContainer != null) {
            popupTips = WatchPopupTips(activity,
                binding?.bottomView?.getGiftView()!!,
                binding?.bottomView?.getFirstChargeView()!!,
                binding?.extraContainer!!,
                false,
                object : WatchBubbleListener {
                    override fun isBubbleVisible(): Boolean {
                        return giftPanelManager != null && giftPanelManager?.isShowing() != true
                    }

                    override fun getBubbleView(): View? {
                        return binding?.statusText
                    }

                    override fun isBubbleClickable(): Boolean {
                        return viewModel?.isLiveActive() == false
                    }
                }
            )
        }

        // In the seat strip, the header opens the online-users dialog and a user item opens that
        // user's mini card.
        binding?.maixuView?.setListener(object : MeetroomMaixuClickListener {
            override fun onMaixuClick() {
                EventManager.reportEventValue("seven_livingroom_online_more", "遇见房_consumer")
                showUsersDialog()
            }

            override fun onMaixuUserClick(user: UserItemBean) {
                EventManager.reportEventValue("seven_livingroom_online_userse", "meet_livingroom_onlineuserse_consumer")
                openMiniCard(user.uid, viewModel?.liveInfo?.value?.matchmaker_info?.uid,
                    viewModel?.liveInfo?.value?.live_id, user.nobility_info?.mystery)
            }
        })

        noticePopup = MeetRoomNoticePopup(activity, binding?.noticeText)

        // An empty notice shows a toast instead of the popup.
        binding?.noticeText?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                EventManager.reportRoleEvent("livingroom_notice", "遇见房", "用户")
                val notice = viewModel?.liveInfo?.value?.notice
                if (TextUtils.isEmpty(notice)) {
                    ToastUtils.showShortToast(AppEnv.getContext(), "主播太懒了，啥也没写")
                } else {
                    noticePopup?.show(notice, false)
                }
            }
        })
    }

    /**
     * Caps history with a gap between limits. When more than 1000 entries exist, the oldest are
     * dropped until 900 remain, and then the new one is added. Example: 1001 entries become 900,
     * then 901, so the trim runs again only after about another hundred adds.
     */
    private fun addChatEntity(entity: TCChatEntity) {

        handler.post(object : Runnable {
            override fun run() {
                if (chatEntities.size > 1000) {
                    while (chatEntities.size > 900) {
                        chatEntities.removeAt(0)
                    }
                }
                chatEntities.add(entity)
                // Adapter or scroll failures are logged and swallowed, so they do not escape the
                // posted runnable.
                try {
                    chatAdapter?.notifyDataSetChanged()
                    binding?.gradualLayout?.jumpTo(chatEntities.size - 1)
                } catch (e: Exception) {
                    LogManager.getInstance().log("watch-chat", "error:" + e.message)
                }
            }
        })
    }

    /**
     * A second call while rendering, as on each onResume, only refreshes the gift balance. The
     * first call marks rendering, binds the engine, and either replays preloaded room data or
     * loads by id. Watch timing, popup tracking and the dot report need a liveId, and ownerUid is
     * known only from preloaded data. The EventBus registration here pairs with the unregister in
     * release.
     */
    private fun startWatch() {
        if (rendering) {
            viewModel?.refreshGiftBalance()
            return
        }
        rendering = true
        VideoRenderEngine.setLiveCloudEngine(liveEngine)
        viewModel?.prepareLive()
        var ownerUid: String? = null
        if (enterLiveInfo != null) {
            // Posting to enterLiveResult runs the same observer path as a network result; nulling
            // enterLiveInfo keeps it one-shot.
            viewModel?.enterLiveResult?.value = Either.Right(enterLiveInfo!!)
            ownerUid = enterLiveInfo?.matchmaker_info?.uid
            enterLiveInfo = null
        } else {
            if (!TextUtils.isEmpty(liveId)) {
                viewModel?.loadLiveInfoById(liveId!!)
            }
        }
        liveId?.let { roomId ->
            watchTimeTask.setListener(signTimeListener)
            watchTimeTask.start(roomId, ownerUid, dotFrom)
            popupTips?.startTracking(roomId)
            WatchDotService.report(roomId)
        }
        EventBusManager.getInstance().getEventBus().register(this)
        ActivityTimeTracer.startTracing("living_watch_time_event")
        resetLiveState()
        scheduleTimers()
        ActivityConstants.setWatching(true)
        // In debug environments a badge image is shown for 5 s.
        if (HttpConstants.isDebugEnv()) {
            binding?.badgeImage?.visibility = View.VISIBLE
            binding?.root?.postDelayed({
                binding?.badgeImage?.visibility = View.GONE
            }, 5 * 1000)
        }
    }

    /**
     * sendSocket true means the invite is for the current room, so it links directly; otherwise
     * the normal invite handling runs.
     */
    private fun handleLinkInvite(invite: MsgLinkInviteBean, sendSocket: Boolean) {
        if (sendSocket) {
            sendLinkInvite(invite)
        } else {
            handleInvite(invite)
        }
    }

    /**
     * Cancels the idle heartbeat, the watch-time events and the pending gift-mission release;
     * release removes 3001 separately.
     */
    private fun releaseLinkTimers() {
        handler.removeMessages(1000)
        handler.removeMessages(1001)
        handler.removeMessages(1002)
        handler.removeMessages(1003)
        handler.removeMessages(3004)
    }

    /**
     * Watch-time milestones at 60000, 180000 and 300000 ms after startWatch. Each fires once, and
     * release cancels any that have not fired.
     */
    private fun scheduleTimers() {
        handler.sendEmptyMessageDelayed(1001, 60 * 1000L)
        handler.sendEmptyMessageDelayed(1002, 3 * 60 * 1000L)
        handler.sendEmptyMessageDelayed(1003, 5 * 60 * 1000L)
    }

    /**
     * Ends a watch session; the rendering guard makes repeat calls do nothing. forceRelease true,
     * used when the room finishes, hides the loading frame, stops an accepted link and keeps the
     * finish view. false, used on view destruction or a room switch, shows loading and hides the
     * finish view. The remaining steps undo startWatch: timers, link, view-model state, watching
     * flags, engine binding, EventBus and the H5 page.
     */
    fun release(forceRelease: Boolean) {
        if (!rendering) return

        rendering = false
        LivingLog.logWarn("MeetRoomWatchFragment", "onRelease, $this")
        updateLoadingAnimation(!forceRelease)

        trackWatchTime(viewModel?.getLiveType() ?: 0, viewModel?.liveInfo?.value)
        welcomeSent = false
        watchTimeTask.stop()
        // Clearing is posted so it runs after chat adds already queued on the handler.
        handler.post(object : Runnable {
            override fun run() {
                chatEntities.clear()
                chatAdapter?.notifyDataSetChanged()
            }
        })
        giftEffectManager?.release()

        releaseLinkTimers()
        privilegeEnterManager?.stop()
        handler.removeMessages(3001)
        if (forceRelease) {
            forceCloseLinkIfAccepting()
        }
        // endLink runs for both release kinds and is followed by releasing the link resources.
        linkWatchManager?.endLink()
        linkWatchManager?.releaseLink()
        viewModel?.stopWatch()
        viewModel?.clearLiveState()
        if (!forceRelease) {
            binding?.finishView?.hide()
        }
        ActivityConstants.setWatching(false)
        ActivityConstants.setLastRoute(null)
        VideoRenderEngine.setLiveCloudEngine(null)
        if (EventBusManager.getInstance().getEventBus().isRegistered(this)) {
            EventBusManager.getInstance().getEventBus().unregister(this)
        }
        h5PluginManager.clearPage()
        popupTips?.release()

        // The input dialog is closed only when it is visible.
        if (inputDialog != null && inputDialog!!.isVisible) {
            inputDialog?.dismiss()
        }
    }

    /**
     * Routes results to the H5 plugin. Code 20 is the avatar upload, with RESULT_OK as success;
     * 2001 is forwarded as is; 3001 counts as success only when resultCode equals 1.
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

    override fun onAttach(context: Context) {
        super.onAttach(context)
        LivingLog.logWarn("MeetRoomWatchFragment", "onAttach, $this")
    }

    /**
     * Arguments are read before the view model is created, so setSource receives recFrom. All
     * observers are registered here, before any view exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readArguments()
        viewModel = ViewModelProviders.of(this).get(MeetRoomWatchViewModel::class.java)
        viewModel?.setSource(recFrom)
        singleGroupViewModel = ViewModelProviders.of(this).get(SingleGroupWrapperWatchViewModel::class.java)
        contributionViewModel = ViewModelProviders.of(this).get(MeetContributionViewModel::class.java)
        giftMissionViewModel = ViewModelProviders.of(this).get(LiveGiftMissionViewModel::class.java)
        observeViewModels()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentMeetroomWatchBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()
        LivingLog.logWarn("MeetRoomWatchFragment", "onDestroy, $this")
    }

    /**
     * Tears down before the binding goes away. The input dialog loses its listener, the session is
     * released without force, and the unread listener added in onViewCreated is removed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        LivingLog.logWarn("MeetRoomWatchFragment", "onDestroyView, $this")
        inputDialog?.detachListener()
        inputDialog = null
        release(false)
        ConversationManager.removeMessageUnreadListener(messageUnreadWatcher)
    }

    override fun onDetach() {
        super.onDetach()
        LivingLog.logWarn("MeetRoomWatchFragment", "onDetach, $this")
        popupTips?.release()
    }

    /**
     * The balance comes from BalanceService's cache; the panel is refreshed only if it is
     * currently open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(rechargeEvent: RechargeSuccessEvent) {
        viewModel?.balance?.value = BalanceService.getCachedBalance()
        if (giftPanelManager?.isShowing() == true) {
            viewModel?.refreshGiftPanel()
        }
    }

    override fun onPause() {
        super.onPause()
        LivingLog.logWarn("MeetRoomWatchFragment", "onPause, $this")
    }

    /**
     * Each resume calls startWatch, but only the first call after a release starts a session.
     */
    override fun onResume() {
        super.onResume()
        LivingLog.logWarn("MeetRoomWatchFragment", "onResume, hasRender:$rendering, $this")
        startWatch()
    }

    /**
     * Republishes the link stream on start and stops pushing on stop, in both cases only while
     * rendering.
     */
    override fun onStart() {
        super.onStart()
        LivingLog.logWarn("MeetRoomWatchFragment", "onStart, $this")
        if (rendering) {
            linkWatchManager?.republishStream()
        }
    }

    override fun onStop() {
        super.onStop()
        LivingLog.logWarn("MeetRoomWatchFragment", "onStop, $this")
        if (rendering) {
            linkWatchManager?.stopPush()
        }
    }

    /**
     * liveEngine must exist before initViews, because initGiftPanel builds the link manager with
     * it. The badge is seeded with the current unread count before the listener starts reporting
     * changes.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        liveEngine = TXLiveCloudEngine()
        initViews()
        binding?.bottomView?.setBadgeCount(ConversationManager.getUnreadMessageCount())
        ConversationManager.addMessageUnreadListener(messageUnreadWatcher)
    }

    /**
     * Type -100 marks the join prompt created by the SingleHoodJoinBean event, and its extra holds
     * that bean. Clicking joins only when the viewer is known not to have joined; a null joined
     * state does nothing. Other entries open the sender's mini card.
     */
    override fun onItemClick(entity: TCChatEntity?) {
        if (entity != null && entity.type == -100) {
            if (viewModel?.liveInfo?.value?.joined == false) {
                val bean = entity.extra as SingleHoodJoinBean
                singleGroupViewModel?.joinGroup(bean.uid, bean.live_id)
                EventManager.reportEventValue("single_group_join", "遇见房弹幕消息区banner")
            }
        } else {
            openMiniCard(entity?.uid, viewModel?.liveInfo?.value?.matchmaker_info?.uid,
                viewModel?.liveInfo?.value?.live_id, entity?.isMystery)
        }
    }

    override fun onAvatarClick(userInfoBean: UserInfoBean) {
        onLinkUserChanged(userInfoBean)
    }

    /**
     * A finished first recharge sets firstRechargeShown to false, which observeBottomEnabled
     * passes on to the bottom bar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(rechargeEvent: FirstRechargeSuccessEvent) {
        viewModel?.firstRechargeShown?.value = false
    }

    /**
     * Builds the join prompt entity with type -100 and also hands the bean to the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(singleHoodJoinBean: SingleHoodJoinBean) {
        TCChatEntity().also {
            it.content = "加入${singleHoodJoinBean.matchmaker}单身团，有适合的嘉宾第一时间通知你"
            it.type = -100
            it.uid = singleHoodJoinBean.uid
            it.isMystery = singleHoodJoinBean.nobility_info?.mystery == true
            it.extra = singleHoodJoinBean
        }.let {
            addChatEntity(it)
        }
        chatAdapter?.setSingleHoodJoinBean(singleHoodJoinBean)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(wxPayResultBean: WXPayResultBean?) {
        h5PluginManager.onWeChatPayResult(wxPayResultBean)
    }

    /**
     * Emotion chat events for another room are dropped; a null or empty id counts as this room.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(emotionChatBean: EmotionChatBean) {
        if (isCurrentLive(emotionChatBean.liveId)) {
            addChatEntity(ChatEntityUtil.createEmotionChatEntity(emotionChatBean))
        }
    }

    override fun onDismiss() {
    }

    override fun onTypeChanged(type: Int) {
    }

    /**
     * Submitted text goes to sendInviteReply, and then the input closes.
     */
    override fun onTextSubmit(text: String) {
        viewModel?.sendInviteReply(text)
        inputDialog?.dismiss()
    }

    /**
     * A chat action with content reopens the input prefilled with that content.
     */
    override fun onChatClick(content: String) {
        showInputDialog(content)
    }

    /**
     * Opens the meet room list as a half-screen H5 page with the user, host and room ids.
     */
    override fun onHostEnd() {
        EventManager.reportEventValue("meet_livingroom_list", "用户")
        val myUid = UserUtils.getUid()
        val anchorUid = viewModel?.liveInfo?.value?.matchmaker_info?.uid
        val liveId = viewModel?.liveInfo?.value?.live_id ?: ""
        JumpUtils.HalfH5Inner.create(H5UrlConstants.MEET_LIVINGROOM_LIST)
            .setUserId(myUid)
            .setAuthorId(anchorUid)
            .setLiveId(liveId)
            .open()
    }

    /**
     * Debounced contribution refresh: each call resets a 1 s timer, and handler 102 then checks
     * the host view's refresh window.
     */
    private fun scheduleChatRefresh() {
        handler.removeMessages(102)
        handler.sendEmptyMessageDelayed(102, 1000)
    }

    /**
     * Debounced seat refresh: a burst of enter, gift or quit messages within 1 s leads to one
     * 3001.
     */
    private fun delayMaixuRefresh() {
        handler.removeMessages(3001)
        handler.sendEmptyMessageDelayed(3001, 1000)
    }

    /**
     * Empty ids are accepted as this room. Example: with liveId "A", null and "A" pass and "B"
     * fails.
     */
    private fun isCurrentLive(liveId: String?): Boolean {
        if (TextUtils.isEmpty(liveId)) return true
        return TextUtils.equals(liveId, this.liveId)
    }

    /**
     * Routes socket messages by numeric type. Each case also checks the concrete class, so a type
     * that does not match its class does nothing. Most cases also require the message to belong to
     * this room.
     */
    fun dispatchMessage(msgBean: BaseCustomMsgBean) {
        when (msgBean.type) {
            2 -> {
                if (msgBean is MsgLiveFinishBean) {
                    val bean = msgBean
                    if (isCurrentLive(bean.live_id)) {
                        showLiveFinish(bean)
                    }
                }
            }
            // A valid private-info message is shown in the top panel; no room check is applied.
            4 -> {
                if (msgBean is MsgPrivateInfoBean) {
                    val bean = msgBean
                    if (bean.isValid()) {
                        binding?.topPanel?.visibility = View.VISIBLE
                        binding?.noticeText?.text = bean.text
                    }
                }
            }
            // Updates the notice on the current liveInfo object in place without publishing a new
            // value, so liveInfo observers do not run.
            6 -> {
                if (msgBean is MsgMeetNoticeBean) {
                    val bean = msgBean
                    if (isCurrentLive(bean.live_id)) {
                        viewModel?.liveInfo?.value?.notice = bean.notice
                    }
                }
            }
            // An enter event adds a chat line and queues the entrance animation, flagged as self
            // by the current uid. It resets the seat strip when the entrant is this user. It then
            // schedules debounced seat and contribution refreshes.
            21 -> {
                if (msgBean is MsgEnterRoomBean) {
                    val bean = msgBean
                    if (isCurrentLive(bean.live_id)) {
                        ChatEntityUtil.createEnterRoomEntity(bean)?.let {
                            addChatEntity(it)
                        }
                        bean.operate_by?.also {
                            val isSelf = TextUtils.equals(UserUtils.getUid(), it.uid)
                            binding?.userEnterView?.enqueue(UserEnterBean(
                                it,
                                bean.live_id ?: liveId ?: "",
                                isSelf,
                                it.privilege?.enter_effect,
                                bean.enter_effect_text
                            ))
                            if (TextUtils.equals(it.uid, myUid)) {
                                binding?.maixuView?.reset()
                            }
                            delayMaixuRefresh()
                            scheduleChatRefresh()
                        }
                    }
                }
            }
            22 -> {
                if (msgBean is MsgQuitRoomBean && isCurrentLive(msgBean.live_id)) {
                    delayMaixuRefresh()
                    scheduleChatRefresh()
                }
            }
            // A kick for this room shows its text and finishes the activity.
            23 -> {
                if (msgBean is MsgKickRoomBean) {
                    val bean = msgBean
                    if (isCurrentLive(bean.live_id)) {
                        bean.text?.let { text ->
                            ToastUtils.showShortToast(AppEnv.getContext(), text)
                        }
                        activity?.finish()
                    }
                }
            }
            31 -> {
                if (msgBean is MsgBarrageBean) {
                    val bean = msgBean
                    if (isCurrentLive(bean.live_id)) {
                        ChatEntityUtil.createBarrageEntity(bean)?.let { entity ->
                            addChatEntity(entity)
                        }
                    }
                }
            }
            // Friend events need a sender and a receiver but have no room check.
            32 -> {
                if (msgBean is MsgRoomFriendBean) {
                    val bean = msgBean
                    if (bean.operate_by != null && bean.receiver != null) {
                        addChatEntity(ChatEntityUtil.createRoomFriendEntity(bean))
                    }
                }
            }
            33 -> {
                if (msgBean is MsgSayHelloBean) {
                    val bean = msgBean
                    // The return leaves dispatchMessage for messages from other rooms.
                    if (!isCurrentLive(bean.live_id)) return
                    addChatEntity(ChatEntityUtil.createSayHelloEntity(bean))
                }
            }
            34 -> {
                if (msgBean is MsgLinkSuccessBean) {
                    ChatEntityUtil.createLinkSuccessEntity(msgBean)
                        ?.let { addChatEntity(it) }
                }
            }
            35 -> {
                val isNotEnough = msgBean is MsgLinkBalanceNoEnoughBean
            }
            37 -> {
                if (msgBean is MsgSystemBean) {
                    val bean = msgBean
                    if (isCurrentLive(bean.live_id)) {
                        ChatEntityUtil.createSystemEntity(bean)?.let { entity ->
                            addChatEntity(entity)
                        }
                    }
                }
            }
            // A join event adds a chat line only when it has a sender and receiver, and reloads
            // the receiver's top-three list. Type 42 does the reload without a chat line.
            41 -> {
                if (msgBean is MsgJoinSingleHoodBean) {
                    val bean = msgBean
                    if (isCurrentLive(bean.live_id)) {
                        ChatEntityUtil.createJoinSingleHoodEntity(bean)
                        if (bean.operate_by != null && bean.receiver != null) {
                            addChatEntity(ChatEntityUtil.createJoinSingleHoodEntity(bean))
                            bean.receiver?.uid?.let { singleGroupViewModel?.getTop3SingleUserData(it, bean.live_id, viewModel?.liveInfo?.value?.live_type) }
                        }
                    }
                }
            }
            42 -> {
                if (msgBean is MsgJoinSingleHoodBean) {
                    val bean = msgBean
                    if (isCurrentLive(bean.live_id) && bean.operate_by != null && bean.receiver != null) {
                        bean.receiver?.uid?.let { singleGroupViewModel?.getTop3SingleUserData(it, bean.live_id, viewModel?.liveInfo?.value?.live_type) }
                    }
                }
            }
            50 -> {
                if (msgBean is MsgEmotionBean) {
                    val bean = msgBean
                    if (isCurrentLive(bean.live_id)) {
                        linkWatchManager?.showEmotion(bean)
                    }
                }
            }
            // Gifts feed both the effect queue and the chat list, then schedule both debounced
            // refreshes.
            51 -> {
                if (msgBean is MsgGiftBean) {
                    val bean = msgBean
                    if (isCurrentLive(bean.live_id)) {
                        giftEffectManager?.addGiftMessage(bean)
                        addChatEntity(ChatEntityUtil.createGiftEntity(bean, clickUserListener))
                        scheduleChatRefresh()
                        delayMaixuRefresh()
                    }
                }
            }
            71 -> {
                if (msgBean is MsgRoomShareBean) {
                    val bean = msgBean
                    if (isCurrentLive(bean.live_id)) {
                        ChatEntityUtil.createRoomShareEntity(bean)?.let { entity ->
                            addChatEntity(entity)
                        }
                    }
                }
            }
            74 -> {
                if (msgBean is MsgMeetGameSyncBean) {
                    val bean = msgBean
                    if (isCurrentLive(bean.live_id)) {
                        viewModel?.handleMeetGameSync(bean)
                    }
                }
            }
            // Promotes are converted into gift messages so GiftEffectManager plays them;
            // onBigGiftShow then shows the promote view.
            75 -> {
                if (msgBean is MsgMeetPromoteBean) {
                    val bean = msgBean
                    if (isCurrentLive(bean.live_id)) {
                        giftEffectManager?.addGiftMessage(bean.convertMsgGiftBean())
                    }
                }
            }
            // Invites are ignored while linked or detached. Applied invites open the exclusive
            // dialog only for exclusive room types. Invites that are neither applied nor from the
            // system are reported and shown in the anchor invite dialog, unless one is already up.
            // A successful launch clears the filtered record.
            203 -> {
                if (msgBean is MsgLinkInviteBean) {
                    val invite = msgBean
                    if (isLinking() || activity == null) {
                        return
                    }
                    if (invite.applied == true) {
                        if (isExclusiveType(invite.live_type)) {
                            DialogActivityExclusiveApplyInvite.start(activity!!, invite)
                        }
                    } else if (!invite.isFromSystem) {
                        if (ActivityConstants.isAnchorInviteShowing()) return
                        reportMaidanInvite(invite.live_type, invite.source, invite.operate_by?.uid)
                        if (DialogActivityAnchorInvite.launch(activity!!, invite)) {
                            InviteRecordManager.removeFilteredInvite(invite)
                        }
                    }
                }
            }
            // Example: when not linked, an invite for this room goes to sendLinkInvite and links
            // directly. An invite for another room goes to handleInvite, which, since the viewer
            // is not linked, shows the room invite dialog.
            503 -> {
                if (msgBean is MsgLinkInviteBean) {
                    if (isLinking()) return
                    handleLinkInvite(msgBean, isCurrentLive(msgBean.live_id))
                }
            }
            // A rejection is shown in chat only when this user made it.
            505 -> {
                if (msgBean is MsgLinkUserRejectBean) {
                    val bean = msgBean
                    if (isCurrentLive(bean.live_id)) {
                        if (TextUtils.equals(bean.operate_by?.uid, UserUtils.getUid())) {
                            ChatEntityUtil.createLinkRejectEntity(bean)?.let { entity ->
                                addChatEntity(entity)
                            }
                        }
                    }
                }
            }
            507 -> {
                if (msgBean is MsgLinkSyncBean) {
                    val bean = msgBean
                    if (isCurrentLive(bean.live_id)) {
                        viewModel?.handleLinkSync(bean)
                    }
                }
            }
            // A kick from the seat ends the link and schedules a seat refresh.
            509 -> {
                if (msgBean is MsgLinkKickBean && isCurrentLive(msgBean.live_id)) {
                    releaseLinkOnKick()
                    delayMaixuRefresh()
                }
            }
            521 -> {
                if (msgBean is MsgLinkRejectBean && isCurrentLive(msgBean.live_id)) {
                    linkWatchManager?.resetWatchStatus()
                }
            }
            // Type 1002 is forwarded to the H5 overlay unchanged and without a room check.
            1002 -> {
                h5PluginManager.sendSocketMessage(msgBean)
            }
            else -> {
            }
        }
    }

    fun releaseLinkOnKick() {
        linkWatchManager?.endLink()
    }

    /**
     * Timer handler for the ids posted elsewhere. 3001 throttles the seat refresh: if the seat
     * view's interval has passed it refreshes and stamps the time, otherwise it re-posts itself
     * after the remaining time. 102 works the same way for contributions, but retries after a
     * fixed 10 s.
     */
    override fun handleMessage(msg: Message?) {
        when (msg?.what) {
            // The heartbeat is sent once; another one needs a new scheduleIdleTimer call.
            1000 -> {
                viewModel?.sendHeartbeat()
            }
            3001 -> {
                val maixuView = binding?.maixuView
                if (maixuView != null) {
                    if (maixuView.isTimeout()) {
                        maixuView.updateRefreshTime()
                        viewModel?.refreshMaixu()
                    } else {
                        handler.removeMessages(3001)
                        handler.sendEmptyMessageDelayed(3001, maixuView.getRemainingTime())
                    }
                }
            }
            // When getLiveType() yields null, Kotlin's toString on the nullable value gives the
            // text "null".
            1001 -> {
                val liveType = viewModel?.getLiveType().toString()
                trackLiveEvent("living_watch_time_1min_event", liveType, viewModel?.getSourceTag(), viewModel?.liveInfo?.value)
            }
            1002 -> {
                val liveType = viewModel?.getLiveType().toString()
                trackLiveEvent("living_watch_time_3min_event", liveType, viewModel?.getSourceTag(), viewModel?.liveInfo?.value)
            }
            1003 -> {
                val liveType = viewModel?.getLiveType().toString()
                trackLiveEvent("living_watch_time_5min_event", liveType, viewModel?.getSourceTag(), viewModel?.liveInfo?.value)
            }
            // Releases the gift mission view model 3 s after observeLiveInfoUpdates bound it.
            3004 -> {
                giftMissionViewModel?.release()
            }
            102 -> {
                val refreshDue = binding?.liveHostView?.isRefreshDue() == true
                if (refreshDue) {
                    binding?.liveHostView?.markUpdateTime()
                    loadContribution()
                } else {
                    handler.removeMessages(102)
                    handler.sendEmptyMessageDelayed(102, 10000)
                }
            }
            // Shows the room notice once after entry; removing first drops any duplicate queued
            // copy.
            3005 -> {
                handler.removeMessages(3005)
                noticePopup?.show(viewModel?.liveInfo?.value?.notice, true)
            }
        }
    }

    /**
     * Switches the fragment to another room. release(false) ends the current session and shows
     * loading, the fields are replaced, and startWatch begins again. enterLiveInfo is not set
     * here, so the new room is loaded by id.
     */
    fun enterLiveRoom(liveId: String, bean: MsgLinkInviteBean?, singleType: String?, giftId: String?, recFrom: String?, dotFrom: String?, enterBean: LiveEnterBean?) {
        release(false)
        this.liveId = liveId
        inviteInfo = bean
        enterGiftPanel = singleType
        enterGiftId = giftId
        this.recFrom = recFrom
        viewModel?.setSource(recFrom)
        this.dotFrom = dotFrom
        this.enterBean = enterBean
        startWatch()
    }

    /**
     * Opens the gift panel only when updateProomUsers accepts the target given the seat list and
     * host uid. The restore state comes from popupTips' gift data when present, used once together
     * with its gift id; otherwise pendingGiftPanelShow is used. Both are cleared afterwards.
     */
    override fun onLinkUserChanged(userInfoBean: UserInfoBean?) {
        giftPanelManager?.let { panelManager ->
            val seatList = linkWatchManager?.getSeatList()
            if (panelManager.updateProomUsers(userInfoBean, seatList, viewModel?.liveInfo?.value?.matchmaker_info?.uid)) {
                panelManager.setPanelShowing(true)
                if (popupTips?.giftShowData != null) {
                    panelManager.setPendingRestore(popupTips?.giftShowData?.showGift ?: false)
                    panelManager.setPendingGiftId(popupTips?.giftShowData?.message)
                    popupTips?.giftShowData = null
                } else {
                    panelManager.setPendingRestore(pendingGiftPanelShow)
                }
                viewModel?.onGiftShown()
                pendingGiftPanelShow = false
            }
        }
    }

    override fun onLinkStart() {
        showLoadingAnimation()
    }

    /**
     * When the link manager reports an end, the user is asked to confirm before the link ends.
     */
    override fun onLinkEnd() {
        showEndChatDialog()
    }

    override fun onLinkClosed() {
        popupTips?.clearTipContainer()

    }

    override fun onLinkUserConnected(userInfo: UserInfoBean) {
        openMiniCard(userInfo.uid, viewModel?.liveInfo?.value?.matchmaker_info?.uid,
            viewModel?.liveInfo?.value?.live_id, userInfo.nobility_info?.mystery)
    }

    override fun onHostApply(userInfo: UserInfoBean) {
        showSingleGroupDialog()
    }

    override fun onHostInvite(userItem: UserInfoBean) {
        openMiniCard(userItem.uid, viewModel?.liveInfo?.value?.matchmaker_info?.uid,
            viewModel?.liveInfo?.value?.live_id, userItem.nobility_info?.mystery)
    }

    override fun onHostKick(userItem: UserInfoBean) {
        onLinkUserChanged(userItem)
    }

    override fun onInfoClick(userInfoBean: UserInfoBean) {
        onLinkUserChanged(userInfoBean)
    }

    /**
     * Opens a chat with the card's user inside this fragment's child manager; a missing nickname
     * becomes an empty string.
     */
    override fun onCardAction(bean: UserMiniCardBean) {
        showChatDialog(bean.uid, bean.nickname ?: "", bean.toOperatorBean(), childFragmentManager)
    }

    /**
     * true shows the loading frame and restarts its animation; false stops it and hides the frame.
     */
    private fun updateLoadingAnimation(isLoading: Boolean) {
        if (isLoading) {
            binding?.playItemBinding?.root?.visibility = View.VISIBLE
            loadingAnimation?.start()
        } else {
            loadingAnimation?.stop()
            binding?.playItemBinding?.root?.visibility = View.GONE
        }
    }

    /**
     * Launch context set by readArguments or enterLiveRoom. recFrom sets the view-model source,
     * dotFrom goes to watchTimeTask, and enterBean supplies the sign popup's schema and delay.
     */
    private var recFrom: String? = null
    private var dotFrom: String? = null
    private var enterBean: LiveEnterBean? = null

    /**
     * Pending invite that autoLinkInvite consumes when the matching room loads.
     */
    private var inviteInfo: MsgLinkInviteBean? = null
    /**
     * Argument keys shared by newInstance and readArguments, plus the fragment tags used to
     * replace dialogs of one kind.
     */
    companion object {
        private const val ARG_POSITION = "arg_position"
        private const val ARG_LIVE_BEAN = "arg_live_bean"
        private const val ARG_ENTER_LIVE_INFO = "enter_live_info"
        private const val ARG_ENTER_INVITE_INFO = "enter_invite_info"
        private const val ARG_ENTER_GIFT_PANEL = "enter_gift_panel"
        private const val ARG_ENTER_GIFT_ID = "enter_gift_id"

        private const val ARG_DOT_FROM = "key_dot_from"
        private const val ARG_ENTER_BEAN = "key_enter_bean"

        private const val KEY_REC_FROM = "key_rec_from"

        private const val DIALOG_INPUT = "dialog_input"
        private const val DIALOG_SINGLE_GROUP_WRAPPER = "dialog_single_group_wrapper"
        private const val DIALOG_USERS = "dialog_users"
        private const val DIALOG_MINI_CARD = "dialog_mini_card"
        private const val DIALOG_EMOTION = "dialog_emotion"
        private const val DIALOG_IM = "dialog_im"

        /**
         * Only non-null optional values are written, so readArguments' containsKey checks leave
         * absent options at their defaults. The position and liveId are always stored.
         */
        @JvmStatic
        fun newInstance(
            position: Int, liveId: String,
            liveInfo: LiveInfoBean?, inviteInfo: MsgLinkInviteBean?,
            giftPanel: String?, giftId: String?,
            recFrom: String?, dotFrom: String?,
            bean: LiveEnterBean?): MeetRoomWatchFragment {

            val fragment = MeetRoomWatchFragment()
            val args = Bundle()
            args.putInt(ARG_POSITION, position)
            args.putString(ARG_LIVE_BEAN, liveId)
            if (liveInfo != null) {
                args.putParcelable(ARG_ENTER_LIVE_INFO, liveInfo)
            }
            if (inviteInfo != null) {
                args.putParcelable(ARG_ENTER_INVITE_INFO, inviteInfo)
            }
            if (giftPanel != null) {
                args.putString(ARG_ENTER_GIFT_PANEL, giftPanel)
            }
            if (giftId != null) {
                args.putString(ARG_ENTER_GIFT_ID, giftId)
            }
            if (recFrom != null) {
                args.putString(KEY_REC_FROM, recFrom)
            }
            if (dotFrom != null) {
                args.putString(ARG_DOT_FROM, dotFrom)
            }
            if (bean != null) {
                args.putParcelable(ARG_ENTER_BEAN, bean)
            }
            fragment.arguments = args
            return fragment
        }
    }

}
