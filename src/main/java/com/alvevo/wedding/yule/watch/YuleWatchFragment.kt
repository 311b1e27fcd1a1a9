/*
 * Runs one watch room inside a hosting activity. It reads entry arguments, creates the view models
 * and UI helpers, and then opens and closes a render session around the player engine as the
 * fragment resumes, detaches, or is pointed at another live. The `rendering` flag marks that
 * session. `startRender` sets it, registers for EventBus, starts watch-time tracking and timers,
 * and loads live data. `releaseRender` undoes each of these steps and clears the chat. Live data
 * reaches the screen through LiveData observers that are registered once in `onCreate`, and most
 * of them act only while `rendering` is true. Custom messages enter through `onReceiveMessage`,
 * which dispatches them by type code and live id to the chat list, gift effects, seats and link
 * manager.
 */
package com.alvevo.wedding.yule.watch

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
import com.alvevo.wedding.config.GlobalConfigService
import com.alvevo.wedding.constants.ActivityConstants
import com.alvevo.wedding.databinding.FragmentYuleWatchBinding
import com.alvevo.wedding.emotion.ui.EmotionChatBean
import com.alvevo.wedding.gift.BackpackListener
import com.alvevo.wedding.gift.GiftDataSource
import com.alvevo.wedding.gift.GiftEffectManager
import com.alvevo.wedding.gift.GiftPanelListener
import com.alvevo.wedding.gift.GiftPanelManager
import com.alvevo.wedding.h5plugin.H5PluginManager
import com.alvevo.wedding.home.InviteRecordManager
import com.alvevo.wedding.input.InputDialogFragment
import com.alvevo.wedding.input.InputDialogListener
import com.alvevo.wedding.live.model.LiveInfoBean
import com.alvevo.wedding.live.model.LiveTypeBean
import com.alvevo.wedding.live.ui.ChooseBeauty2Listener
import com.alvevo.wedding.live.ui.DialogChooseBeauty2
import com.alvevo.wedding.live.ui.DialogLiveMore
import com.alvevo.wedding.live.ui.LiveControlPermission
import com.alvevo.wedding.live.ui.LiveControlStatus
import com.alvevo.wedding.live.ui.LiveHostListener
import com.alvevo.wedding.live.ui.LiveMoreListener
import com.alvevo.wedding.message.ChatEntityUtil
import com.alvevo.wedding.message.ClickUserBean
import com.alvevo.wedding.message.ClickUserListener
import com.alvevo.wedding.message.MsgUtil
import com.alvevo.wedding.message.msgbean.BaseCustomMsgBean
import com.alvevo.wedding.message.msgbean.MsgBarrageBean
import com.alvevo.wedding.message.msgbean.MsgContributionsBean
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
import com.alvevo.wedding.proom.live.ui.ProomBottomViewListener
import com.alvevo.wedding.share.ShareClickListener
import com.alvevo.wedding.share.ShareDialog
import com.alvevo.wedding.share.WDShareType
import com.alvevo.wedding.singlegroup.model.SingleGroupWrapperWatchViewModel
import com.alvevo.wedding.statistics.ActivityTimeTracer
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.model.UserInfoBean
import com.alvevo.wedding.user.model.UserMiniCardBean
import com.alvevo.wedding.user.ui.DialogMiniCardFragment
import com.alvevo.wedding.user.ui.MiniCardCallback
import com.alvevo.wedding.wallet.FirstRechargeActivity
import com.alvevo.wedding.wallet.model.BalanceService
import com.alvevo.wedding.wallet.model.FirstRechargeSuccessEvent
import com.alvevo.wedding.wallet.model.RechargeSuccessEvent
import com.alvevo.wedding.wallet.model.WXPayResultBean
import com.alvevo.wedding.watch.DeductListener
import com.alvevo.wedding.watch.LinkWatchStatus
import com.alvevo.wedding.watch.PrivilegeEnterManager
import com.alvevo.wedding.watch.SignTimeListener
import com.alvevo.wedding.watch.WatchDotService
import com.alvevo.wedding.watch.WatchTimeTask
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
import com.alvevo.wedding.yule.watch.model.YuleWatchViewModel
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.youth.banner.indicator.CircleIndicator

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import com.alvevo.wedding.watch.reportMaidanInvite
import com.alvevo.wedding.watch.trackLiveEvent
import com.alvevo.wedding.watch.trackWatchTime
import com.alvevo.wedding.message.im.showChatDialog
import com.alvevo.wedding.utils.isExclusiveType
import com.alvevo.wedding.utils.getLiveTypeIconRes

/**
 * The fragment implements the handler, link, chat-item, mini-card and input callbacks itself, so
 * the managers and dialogs it creates call straight back into these methods.
 */
class YuleWatchFragment : BaseFragment(), WeakHandler.IHandler,
    YuleLinkWatchListener,
    TCChatMsgListAdapter.OnItemClickListener, MiniCardCallback,
    InputDialogListener {
    /**
     * Live info handed over at entry. `startRender` uses it once to skip the network load and then
     * sets it to null, so later sessions load by `liveId` instead.
     */
    private var enterLiveInfo: LiveInfoBean? = null
    /**
     * Invite received at entry. It stays here until live info with the same `live_id` arrives, and
     * then `onLiveInfoLoaded` dispatches it to the link manager and clears it.
     */
    private var pendingInvite: MsgLinkInviteBean? = null
    /**
     * Entry request for the gift panel: "1" opens it and "2" opens it with `autoStart`. It is
     * cleared after the first successful live-info load, so a reload does not reopen the panel.
     */
    private var giftPanelType: String? = null
    /**
     * Gift id from the entry. If it names a big gift, its animation plays once when live info
     * first loads, and then the id is cleared.
     */
    private var enterGiftId: String? = null
    private var recFrom: String? = null
    private var dotFrom: String? = null
    /**
     * Entry payload whose `schema` and `delay` are used by `jumpToSchema` when the watch-time task
     * reports `onSignStart`.
     */
    private var enterBean: LiveEnterBean? = null
    /**
     * Passed as the panel's pending-restore flag the next time `onUserChanged` opens the gift
     * panel without popup-tip data. It is reset to false once the panel opens.
     */
    private var autoStart = false

    private var binding: FragmentYuleWatchBinding? = null
    internal var viewModel: YuleWatchViewModel? = null
    private var singleGroupViewModel: SingleGroupWrapperWatchViewModel? = null
    private var giftMissionViewModel: LiveGiftMissionViewModel? = null

    private val watchTimeTask = WatchTimeTask()
    private val h5PluginManager = H5PluginManager()

    private val myUid = UserUtils.getUid()

    /**
     * Id of the live being watched. `isCurrentLive` compares incoming message ids against it, and
     * `enterLive` replaces it when switching rooms.
     */
    private var liveId: String? = ""

    private var position: Int? = -1

    private var chatAdapter: TCChatMsgListAdapter? = null
    /**
     * Backing list shared with `chatAdapter`. It is only changed inside `handler.post` blocks, so
     * adds and the clear in `releaseRender` run in posting order on the handler's thread.
     */
    private val chatEntities = ArrayList<TCChatEntity>()

    /**
     * Delayed timer messages posted here are delivered to `handleMessage`. `removeAllTimers`
     * cancels them by their `what` codes.
     */
    private val handler = WeakHandler(this)
    /**
     * Created in `onViewCreated` before `initView`, because `initPanels` passes it with `!!` to
     * the link manager.
     */
    private var playerEngine: TXLiveCloudEngine? = null
    private var giftPanelManager: GiftPanelManager? = null
    private var linkWatchManager: YuleLinkWatchManger? = null
    private var giftEffectManager: GiftEffectManager? = null
    private var privilegeEnterManager: PrivilegeEnterManager? = null
    private var deductManager: YuleWatchDeductManager? = null
    private var popupTips: WatchPopupTips? = null
    /**
     * Makes the welcome line appear once per render session. `releaseRender` resets it so the next
     * session shows it again.
     */
    private var welcomeSent = false
    /**
     * True between `startRender` and `releaseRender`. Observers and lifecycle callbacks check it
     * so that late results from a closed session do not touch the screen.
     */
    internal var rendering = false
    /**
     * Returned from `isWatching()`. It is false while an entry invite waits for its live info, and
     * it becomes true again once that invite is dispatched or the live-info load fails.
     */
    private var linkAllowed = true

    private var loadingAnimation: AnimationDrawable? = null
    /**
     * Stops repeated back presses from stacking a second end-link confirmation while one is
     * already open.
     */
    private var endLinkDialogShowing = false
    private var signStartDialog: DialogSignStart? = null
    /**
     * Kept across shows so the same input dialog is reused. `onDestroyView` detaches its listener
     * and drops it.
     */
    private var inputDialog: InputDialogFragment? = null
    private var conversationDialog: ConversationDialogFragment? = null

    /**
     * Keeps the bottom bar's badge in step with the unread count. It is registered in
     * `onViewCreated` and removed in `onDestroyView`.
     */
    private val unreadListener = object : MessageUnreadListener {
        override fun onUnreadCountChanged(count: Long) {
            binding?.proomBottomView?.setBadgeCount(count)
        }
    }

    /**
     * The share type is passed to the view model by its enum ordinal, so reordering `WDShareType`
     * changes the value sent.
     */
    private fun showShareDialog() {
        if (activity == null)
            return
        ShareDialog(activity!!, object : ShareClickListener {
            override fun onShareClick(type: WDShareType) {
                viewModel?.share(activity!!, type.ordinal)
            }
        }).show()
    }

    /**
     * Opens `enterBean.schema` as an inner H5 page for the current host and live. Nothing happens
     * if there is no activity or the schema is empty.
     */
    private fun jumpToSchema() {
        if (activity == null)
            return
        val schema = enterBean?.schema
        if (TextUtils.isEmpty(schema)) return

        // `delay` is in seconds. For example, a delay of 3 posts the jump 3000 ms later, and the
        // live info is read when the runnable fires rather than now.
        val delay = enterBean?.delay ?: 0
        if (delay > 0) {
            ThreadUtils.postMainDelayedSafe(Runnable {
                val liveInfo = viewModel?.liveInfoData?.value
                JumpUtils.createH5Inner(schema!!).setUserId(UserUtils.getUid())
                    .setAuthorId(liveInfo?.matchmaker_info?.uid)
                    .setLiveId(liveInfo?.live_id ?: "")
                    .setShare(false)
                    .setWhite(true)
                    .launchWithContext(context)
            }, delay * 1000L)
        } else {
            // With no delay the page opens at once. An unloaded live info gives a null author id
            // and an empty live id.
            val selfUid = UserUtils.getUid()
            val authorId = viewModel?.liveInfoData?.value?.matchmaker_info?.uid
            val liveId = viewModel?.liveInfoData?.value?.live_id ?: ""
            JumpUtils.createH5Inner(schema!!).setUserId(selfUid)
                .setAuthorId(authorId)
                .setLiveId(liveId)
                .setShare(false)
                .setWhite(true)
                .launchWithContext(context)
        }
    }

    /**
     * Does nothing without a host uid. Any fragment still registered under the same tag is removed
     * in the same transaction, so only one group dialog exists at a time.
     */
    private fun showSingleGroupDialog() {
        val liveInfo = viewModel?.liveInfoData?.value
        val authorId = liveInfo?.matchmaker_info?.uid
        val liveId = liveInfo?.live_id
        val isJoin = liveInfo?.joined
        if (TextUtils.isEmpty(authorId)) return

        val dialog = SingleGroupWrapperFragment(
            authorId!!, liveId, viewModel?.liveInfoData?.value?.live_type, isJoin, true
        )
        val fm = childFragmentManager
        val ft = fm.beginTransaction()
        val old = fm.findFragmentByTag("dialog_single_group_wrapper")
        if (old != null) {
            ft.remove(old)
        }
        dialog.show(ft, "dialog_single_group_wrapper")
    }

    /**
     * Returns early if the game list is empty or the live id or host uid is missing. The `!!`
     * reads that follow rely on those checks.
     */
    private fun showWanfaDialog() {
        val items = viewModel?.gameData?.value?.list
        if (items == null || items.isEmpty()) return

        val liveId = viewModel?.liveInfoData?.value?.live_id
        if (liveId == null) return
        val uid = viewModel?.liveInfoData?.value?.matchmaker_info?.uid
        if (uid == null) return
        DialogWanfa(
            activity as FragmentActivity, viewModel?.liveInfoData?.value?.live_id!!,
            viewModel?.liveInfoData?.value?.matchmaker_info?.uid!!
        ).let { dialog ->
            dialog.setItems(items)
            dialog.show()
        }
    }

    /**
     * Skips the call if the view is already animating. The listener set in `initLottieListener`
     * hides the view again when the animation ends or is cancelled.
     */
    private fun playLottieAnimation() {
        val view = binding?.lottieView ?: return
        if (view.isAnimating) return
        view.visibility = View.VISIBLE
        view.playAnimation()
    }

    /**
     * Called once from `onCreate` with this fragment as lifecycle owner. The observers therefore
     * outlive individual render sessions, and each callback checks `rendering` or uses null-safe
     * bindings itself.
     */
    private fun observeViewModel() {
        observeLiveInfo(viewModel?.liveInfoResult)
        observeEnterLiveInfo()
        observeLiveInfoForMission()
        observeLiveFinish()
        observeGiftData()
        observeGiftBalance()
        observeBanner()
        observeGameList()
        observeLinkStatus()
        observeReconnect()
        observeBottomVideoState()
        observeSingleGroupJoined()
        observeBottomMuteState()

        // 观察送礼任务状态变化
        giftMissionViewModel?.observeData(this@YuleWatchFragment)
    }

    /**
     * Receives the entry live info that `startRender` pushes into `enterLiveInfoData`. Results
     * arriving outside a session are ignored.
     */
    private fun observeEnterLiveInfo() {
        viewModel?.enterLiveInfoData?.observe(this, Observer { either ->
            either.either({ failureCodeMsg ->
                if (rendering) {
                    setLoadingState(false)
                    // Only failure code 102 shows the finish view. Any other failure just hides
                    // the loading overlay.
                    if (failureCodeMsg.code == 102) {
                        binding?.finishView?.show(viewModel?.liveType)
                    }
                }
                Unit
            }, { liveInfo ->
                if (rendering) {
                    setLoadingState(false)
                    liveId = liveInfo.live_id
                    // On success the view model takes over the entry info, and the H5 plugin loads
                    // its page for this host and live.
                    viewModel?.enterLive(liveInfo)
                    h5PluginManager.loadPage(
                        liveInfo.matchmaker_info?.uid, liveInfo.live_id
                    )
                }
                Unit
            })
        })
    }

    /**
     * Wallet balance and coin balance feed two separate panel fields. Null values are skipped so
     * the panel keeps its last figure.
     */
    private fun observeGiftBalance() {
        viewModel?.balanceData?.observe(this, Observer { value ->
            value?.let { giftPanelManager?.setWalletBalance(it) }
        })
        viewModel?.coinBalanceData?.observe(this, Observer { value ->
            value?.let { giftPanelManager?.setGiftBalance(it) }
        })
    }

    /**
     * Handles the result of `checkLive`, which `fetchLiveInfo` triggers.
     */
    private fun observeLiveFinish() {
        viewModel?.checkLiveFinishData?.observe(this, Observer { either ->
            either.either({ failureCodeMsg ->
                if (rendering) {
                    // A failure means the live is over. `releaseRender(true)` ends the session
                    // with the loading overlay hidden, and the finish view is then shown for the
                    // current live type.
                    releaseRender(true)
                    binding?.finishView?.show(viewModel?.liveType)
                    LogManager.getInstance().log(
                        "YuleWatchFragment",
                        "live finished code:" + failureCodeMsg.code
                    )
                }
                Unit
            }, { liveInfo ->
                if (isLinking() && TextUtils.isEmpty(liveInfo.getMyLinkId())) {
                    linkWatchManager?.stopLink()
                    LogManager.getInstance().log(
                        "YuleWatchFragment",
                        "link exit when check liveInfo, live_id: " + liveInfo.live_id
                                + ", type: " + liveInfo.live_type
                    )
                }
                Unit
            })
        })
    }

    /**
     * Shows or hides the bottom bar's first-recharge entry from `firstRechargeData`.
     * `refreshViewModel` seeds it and `FirstRechargeSuccessEvent` sets it to false.
     */
    private fun observeBottomMuteState() {
        viewModel?.firstRechargeData?.observe(this, Observer { visible ->
            binding?.proomBottomView?.setFirstChargeVisible(visible)
        })
    }

    /**
     * The emotion/game entry appears only when the list is non-empty and an icon exists. The wan
     * tip is scheduled only in that case.
     */
    private fun observeGameList() {
        viewModel?.gameData?.observe(this, Observer { game ->
            if (game?.list != null && !game.list.isEmpty() && game.icon != null) {
                binding?.proomBottomView?.setEmotion(true, game.icon)
                popupTips?.scheduleWanTip()
            } else {
                binding?.proomBottomView?.setEmotion(false, null)
            }
        })
    }

    /**
     * Handles the result of `loadLiveInfo`.
     */
    private fun observeLiveInfo(observable: LiveData<Either<Failure, LiveInfoBean>>?) {
        observable?.observe(this, Observer { either ->
            either?.either({ failure ->
                linkAllowed = true
                if (failure is Failure.FailureCodeMsg) {
                    LivingLog.logError(
                        "YuleWatchFragment", "---subscribeGetLiveInfo--- errcode:"
                                + failure.code + ",errmsg:" + failure.message, null)
                    ToastUtils.showShortToast(
                        AppEnv.getContext(),
                        failure.message
                    )
                } else {
                    LivingLog.logError("YuleWatchFragment", "---subscribeGetLiveInfo--- errmsg:$failure", null)
                    ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString(R.string.live_already_end))
                }
                Unit
            }, { info ->
                if (rendering) {
                    // The pending invite is dispatched before `liveInfoData` is set, so the link
                    // manager already holds it when the `liveInfoData` observers rebind the room.
                    onLiveInfoLoaded(info)
                    viewModel?.liveInfoData?.setValue(info)
                    info.matchmaker_info?.uid?.let { uid ->
                        refreshSingleGroup(
                            uid,
                            info.live_id
                        )
                    }

                    // Only an explicit `false` schedules the join reminder; a null `joined` does
                    // not.
                    if (info.joined == false) {
                        scheduleJoinTimeout()
                    }
                    // 按入口参数拉起送礼面板
                    if ("1" == giftPanelType) {
                        showGiftPanel()
                    } else if ("2" == giftPanelType) {
                        autoStart = true
                        showGiftPanel()
                    }
                    // A big gift named at entry is replayed as an animation-only message. No
                    // sender or receiver is set, so no chat line is produced.
                    if (!TextUtils.isEmpty(enterGiftId)) {
                        val gift = GiftDataSource.findGift(enterGiftId!!)
                        if (gift != null && gift.isBigGift()) {
                            val anim = MsgGiftBean(null, null, null, gift, null)
                            anim.onlyAnim = true
                            giftEffectManager?.addGiftMessage(anim)
                        }
                    }
                    giftPanelType = null
                    enterGiftId = null
                }
                Unit
            })
        })
    }

    /**
     * Registered only if an activity is attached when `onCreate` runs.
     */
    private fun observeLiveInfoForMission() {
        if (activity == null) return
        // Each new `liveInfoData` value rebinds the header, reloads banner and games, binds the
        // gift mission and stores the last route. `sendWelcomeMessage` adds its line only once per
        // session.
        viewModel?.liveInfoData?.observe(this, Observer { liveInfo ->
            sendWelcomeMessage(isExclusiveType(liveInfo.live_type))
            bindLiveInfo(liveInfo)
            viewModel?.loadBanner()
            viewModel?.loadGames()
            if (liveInfo.matchmaker_info?.uid != null && binding?.root != null) {
                giftMissionViewModel?.bind(
                    liveInfo.matchmaker_info,
                    liveInfo.matchmaker_info?.uid!!,
                    liveInfo.live_id,
                    binding?.root!!,
                    this@YuleWatchFragment
                )
                // Posts a message for 3000 ms later, which `handleMessage` receives as
                // `MSG_REFRESH_GIFT_MISSION_DATA`. `removeAllTimers` cancels it if the session
                // ends first.
                handler.sendEmptyMessageDelayed(MSG_REFRESH_GIFT_MISSION_DATA, 3000)
                giftMissionViewModel?.setMissionListener(object : LiveGiftMissionListener {
                    // The mission counts the user as on mic only when the view model reports an
                    // active link; a missing view model counts as not on mic.
                    override fun isOnMic(): Boolean {
                        return viewModel?.isLinkActive() == true
                    }
                })
            }
            ActivityConstants.setLastRoute(liveInfo.live_id)
        })
    }

    /**
     * Null statuses are ignored. `IDLE` and `CONNECT` both ask the view model to refresh link
     * state, and every other status is left alone.
     */
    private fun observeLinkStatus() {
        viewModel?.linkStatusData?.observe(this, Observer { linkStatus: LinkWatchStatus? ->
            if (linkStatus == null) return@Observer
            when (linkStatus) {
                LinkWatchStatus.IDLE -> {
                    viewModel?.refreshLinkState()
                }
                LinkWatchStatus.CONNECT -> {
                    viewModel?.refreshLinkState()
                }
                else -> {}
            }
        })
    }

    /**
     * The backpack can only be bound once both the gift categories and the backpack have arrived.
     * Each of the two observers checks for the other, so whichever arrives second does the
     * binding.
     */
    private fun observeGiftData() {
        viewModel?.giftCategoryData?.observe(this, Observer { gift ->
            if (gift.categories != null && viewModel?.backpackData?.value != null) {
                giftPanelManager?.bindBackpack(viewModel?.backpackData?.value!!, gift.categories!!)
            }
        })
        viewModel?.backpackData?.observe(this, Observer { backpack ->
            if (backpack != null && viewModel?.giftCategoryData?.value?.categories != null) {
                giftPanelManager?.bindBackpack(backpack, viewModel?.giftCategoryData?.value?.categories!!)
            }
        })
        viewModel?.giftActivityData?.observe(this, Observer { data ->
            giftPanelManager?.setActiveBean(data)
        })
    }

    /**
     * An empty or missing list stops and hides the banner. A non-empty list is shown only when
     * global config does not hide banners; otherwise the banner's visibility is left as it was.
     */
    private fun observeBanner() {
        viewModel?.bannerData?.observe(this, Observer { bean ->
            val list = bean?.list
            if (list == null || list.isEmpty()) {
                binding?.banner?.stop()
                binding?.banner?.visibility = View.GONE
                return@Observer
            }
            val banner = binding?.banner
            if (banner == null) return@Observer
            if (!GlobalConfigService.isBannerHidden()) {
                banner.visibility = View.VISIBLE
                banner.setAdapter(
                    LiveBannerAdapter(
                        list,
                        viewModel?.liveInfoData?.value?.live_id ?: "",
                        viewModel?.liveInfoData?.value?.matchmaker_info?.uid ?: "",
                        false,
                        viewModel?.liveInfoData?.value?.live_type
                    )
                )
            }
        })
    }

    /**
     * Every change in the video mute state refreshes link state, whatever the new value is.
     */
    private fun observeReconnect() {
        viewModel?.observableMuteVideoState?.observe(this, Observer {
            viewModel?.refreshLinkState()
        })
    }

    private fun observeBottomVideoState() {
        viewModel?.videoStateData?.observe(this, Observer { state ->
            binding?.proomBottomView?.setMoreVisible(state)
        })
    }

    /**
     * Join changes from the single-group service update the header and the cached
     * `liveInfo.joined` in place, then reload the top-three list. Only a join, not a leave, marks
     * the chat adapter as joined.
     */
    private fun observeSingleGroupJoined() {
        singleGroupViewModel?.service?.joinLiveData?.observe(this, Observer { isJoin ->
            setJoinedState(isJoin)
            val liveInfo = viewModel?.liveInfoData?.value ?: return@Observer
            liveInfo.joined = isJoin
            if (liveInfo.matchmaker_info?.uid != null) {
                singleGroupViewModel?.getTop3SingleUserData(
                    liveInfo.matchmaker_info?.uid,
                    liveInfo.live_id,
                    viewModel?.liveInfoData?.value?.live_type
                )
            }

            if (isJoin) {
                chatAdapter?.markJoined()
            }
        })
    }

    /**
     * The invite is dispatched only if its `live_id` matches the loaded live. If it does not
     * match, the invite stays pending and `linkAllowed` stays false.
     */
    private fun onLiveInfoLoaded(liveInfo: LiveInfoBean) {
        val invite = pendingInvite
        if (invite != null && TextUtils.equals(invite.live_id, liveInfo.live_id)) {
            // Marks the invite as auto-link before handing it to the link manager, because it came
            // from the entry rather than from a live prompt.
            pendingInvite?.autoLink = true
            dispatchLinkInvite(invite)
            pendingInvite = null
            linkAllowed = true
        }
    }

    /**
     * The host header is bound only when matchmaker info exists. The gift panel still receives the
     * live id, with an empty uid standing in for a missing host.
     */
    private fun bindLiveInfo(liveInfo: LiveInfoBean) {
        val match = liveInfo.matchmaker_info
        if (match != null) {
            binding?.hostView?.bindUserInfo(match.toInfoBean(), liveInfo.live_id)
        }
        giftPanelManager?.setLiveInfo(liveInfo.live_id, match?.uid ?: "")
        setJoinedState(liveInfo.joined)
        binding?.root?.setBackgroundResource(getLiveTypeIconRes(liveInfo.live_type))
    }

    /**
     * Adds the configured safe-message text as a gray system line, at most once per render
     * session.
     */
    private fun sendWelcomeMessage(exclusive: Boolean) {
        if (welcomeSent) return
        welcomeSent = true
        val entity = TCChatEntity()
        entity.content = MsgUtil.buildGrayTextSpannable(GlobalConfigService.safeMsgNormal)
        addChatEntity(entity)
    }

    /**
     * Updates the sign dialog's countdown on the main thread, whatever thread the sign listener
     * fires on.
     */
    private fun runSignTimeTask(joinTime: Long) {
        ThreadUtils.runOnMainThread {
            signStartDialog?.updateTime(joinTime)
        }
    }

    /**
     * Closes the sign dialog on the main thread once the sign task reports it is done.
     */
    private fun runSignTask() {
        ThreadUtils.runOnMainThread {
            signStartDialog?.dismiss()
        }
    }

    /**
     * A null join state is shown as not joined.
     */
    private fun setJoinedState(isJoin: Boolean?) {
        binding?.hostView?.setSingleGroupJoined(isJoin ?: false)
    }

    /**
     * Runs once per render session from `startRender`. It refreshes balances, seeds the
     * first-recharge flag, and starts the initial and extra loads.
     */
    private fun refreshViewModel() {
        viewModel?.refreshBalance()
        viewModel?.firstRechargeData?.value = FirstRechargeActivity.isFirstRechargeShown()
        viewModel?.loadInitialData()
        viewModel?.loadExtraData()
    }

    /**
     * The finish view's close control ends the whole hosting activity.
     */
    private fun initCloseButton() {
        val view = binding?.finishView?.findViewById<View>(R.id.sl_close)
        view?.setOnClickListener { activity?.finish() }
    }

    /**
     * The Lottie view is hidden on both end and cancel, so an interrupted animation does not stay
     * on screen.
     */
    private fun initLottieListener() {
        binding?.lottieView?.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {}

            override fun onAnimationEnd(animation: Animator?) {
                ThreadUtils.runOnMainThread {
                    binding?.lottieView?.visibility = View.GONE
                }
            }

            override fun onAnimationCancel(animation: Animator?) {
                ThreadUtils.runOnMainThread {
                    binding?.lottieView?.visibility = View.GONE
                }
            }

            override fun onAnimationRepeat(animation: Animator?) {}
        })
    }

    /**
     * Order matters here. The plain live id is set first, then entry live info overrides it, and
     * an entry invite overrides it again and clears the entry info. For example, with bean id "a"
     * and an invite for "b", `liveId` becomes "b", `enterLiveInfo` is null and `linkAllowed` is
     * false.
     */
    private fun readArguments() {
        if (arguments?.containsKey(ARG_POSITION) == true) {
            position = arguments?.getInt(ARG_POSITION)
        }
        if (arguments?.containsKey(ARG_LIVE_BEAN) == true) {
            liveId = arguments?.getString(ARG_LIVE_BEAN)
        }
        if (arguments?.containsKey(ARG_ENTER_LIVE_INFO) == true) {
            enterLiveInfo = arguments?.getParcelable(ARG_ENTER_LIVE_INFO)
            liveId = enterLiveInfo?.live_id
        }
        if (arguments?.containsKey(ARG_ENTER_INVITE) == true) {
            pendingInvite = arguments?.getParcelable(ARG_ENTER_INVITE)
            liveId = pendingInvite?.live_id
            enterLiveInfo = null
            if (pendingInvite != null) {
                linkAllowed = false
            }
        }
        if (arguments?.containsKey(KEY_ENTER_GIFT_PANEL) == true) {
            giftPanelType = arguments?.getString(KEY_ENTER_GIFT_PANEL)
        }
        if (arguments?.containsKey(KEY_ENTER_GIFT_ID) == true) {
            enterGiftId = arguments?.getString(KEY_ENTER_GIFT_ID)
        }
        if (arguments?.containsKey(KEY_REC_FROM) == true) {
            recFrom = arguments?.getString(KEY_REC_FROM)
        }
        if (arguments?.containsKey(KEY_DOT_FROM) == true) {
            dotFrom = arguments?.getString(KEY_DOT_FROM)
        }
        if (arguments?.containsKey(KEY_ENTER_BEAN) == true) {
            // schema 跳转字段
            enterBean = arguments?.getParcelable(KEY_ENTER_BEAN)
        }
    }

    /**
     * Needs both the inflated root and an activity, and `playerEngine` must already exist because
     * it is passed with `!!` below.
     */
    private fun initPanels() {
        if (binding?.root == null || activity == null) return

        giftPanelManager = GiftPanelManager(
            binding?.root!!,
            activity!!,
            true
        )
        giftPanelManager?.setPanelListener(object : GiftPanelListener {
            override fun onPanelClosed() {
                viewModel?.refreshBalance()
            }

            // Gifts cannot go to yourself or to a user the view model reports as a seat user.
            override fun canSendGift(targetUid: String): Boolean {
                return !TextUtils.equals(targetUid, UserUtils.getUid()) && viewModel?.isSeatUser(targetUid) != true
            }

            override fun onRefresh() {
                viewModel?.loadGiftCategory()
            }

            override fun onPanelVisibilityChanged(show: Boolean) {}

            override fun onBalanceChanged(balance: Long) {}
        })
        giftPanelManager?.setBackpackListener(object : BackpackListener {
            override fun onAction() {
                viewModel?.loadBackpack()
            }
        })

        // 连麦
        linkWatchManager = YuleLinkWatchManger(
            binding?.root!!, playerEngine!!, this
        )

        // 扣费
        deductManager = YuleWatchDeductManager(binding?.root!!, object : DeductListener {
            override fun onElapsedChanged() {
                linkWatchManager?.stopLink()
            }

            override fun onDeductFailed() {
                linkWatchManager?.stopLink()
            }

            override fun onBalanceNotEnough() {
                linkWatchManager?.highlightSeat()
            }
        }, this)
    }

    /**
     * Runs from `onViewCreated` after the binding is inflated. It builds the panels, effects, chat
     * list, bottom bar, banner and popup tips in that order.
     */
    private fun initView() {
        // 初始化礼物面板
        initPanels()

        // 加载框动画
        loadingAnimation = binding?.playItemBinding?.imageView1?.background as AnimationDrawable?
        loadingAnimation?.start()

        // h5 event
        binding?.overlayFrame?.let {
            h5PluginManager.init(it, YuleWatchH5PluginListener())
        }

        // Fix topbar position
        val statusBarHeight = QMUIStatusBarHelper.getStatusbarHeight(
            AppEnv.getContext()
        )
        (binding?.topBar?.layoutParams as? RelativeLayout.LayoutParams)?.let { params ->
            params.topMargin = statusBarHeight
        }
        binding?.finishView?.setStatusBarHeight(statusBarHeight)
        binding?.iconImage?.setOnClickListener {
            onBackPressedClose()
        }

        binding?.hostView?.setViewModel(singleGroupViewModel)
        binding?.hostView?.setListener(object : LiveHostListener {
            override fun onHostPromoted(info: UserInfoBean) {
                showSingleGroupDialog()
            }

            override fun onHostDemoted(info: UserInfoBean) {
                val uid = info.uid
                showMiniCard(uid, viewModel?.liveInfoData?.value?.matchmaker_info?.uid, viewModel?.liveInfoData?.value?.live_id, info.nobility_info?.mystery)
            }
        })

        // 特效管理器
        binding?.root?.let { container ->
            giftEffectManager = GiftEffectManager(container)

            // 特权进场
            val manager = PrivilegeEnterManager(container)
            privilegeEnterManager = manager
            binding?.userEnterView?.setEnterManager(manager)
        }

        // 聊天列表
        binding?.gradualLayout?.let { view ->
            val layoutParams = view.layoutParams
            // The chat column takes 65% of the screen width, truncated; for example, 1080 px gives
            // 702 px.
            layoutParams?.width = (ScreenUtil.getScreenWidth(activity) * 0.65).toInt()
            view.layoutParams = layoutParams
        }
        // The adapter holds the same `chatEntities` list that `addChatEntity` changes, so a notify
        // is enough to refresh it.
        chatAdapter = TCChatMsgListAdapter(activity, chatEntities)
        chatAdapter?.setOnItemClickListener(this)
        binding?.gradualLayout?.bindAdapter(chatAdapter)

        // 底部栏监听
        binding?.proomBottomView?.setListener(bottomViewListener)

        // 顶部banner轮播
        binding?.banner?.let { banner ->
            banner.addBannerLifecycleObserver(this)
            banner.setIndicator(CircleIndicator(activity))
        }

        // init lottie
        initLottieListener()

        // 结束页关闭
        initCloseButton()

        // Popup tips are created only when the gift view, avatar and frame all exist.
        if (binding?.proomBottomView?.getGiftView() != null && binding?.avatarImage != null && binding?.frameLayout != null) {
            popupTips = WatchPopupTips(
                activity, binding?.proomBottomView?.getGiftView()!!, binding?.proomBottomView?.getEmotionView()!!,
                binding?.frameLayout!!, false,
                object : WatchBubbleListener {
                    override fun isBubbleVisible(): Boolean {
                        // Bubbles count as visible only while the gift panel exists and is closed.
                        // They are clickable only while the view model exists and no link is
                        // active.
                        return giftPanelManager?.isShowing() == false
                    }
                    override fun getBubbleView(): View? {
                        return binding?.avatarImage
                    }
                    override fun isBubbleClickable(): Boolean {
                        return viewModel?.isLinkActive() == false
                    }
                }
            )
        }
    }

    /**
     * Messages with an empty live id are treated as belonging to the current room. For example, ""
     * returns true, while "x" returns true only if `liveId` is "x".
     */
    private fun isCurrentLive(liveId: String?): Boolean {
        // 没有 live_id 的消息视为当前直播间
        if (TextUtils.isEmpty(liveId)) {
            return true
        }
        return TextUtils.equals(liveId, this.liveId)
    }

    /**
     * 增加一条聊天到列表中，超过1000条时裁剪到900条
     */
    private fun addChatEntity(entity: TCChatEntity) {
        handler.post {
            if (chatEntities.size > 1000) {
                while (chatEntities.size > 900) {
                    chatEntities.removeAt(0)
                }
            }
            chatEntities.add(entity)
            try {
                chatAdapter?.notifyDataSetChanged()
                binding?.gradualLayout?.jumpTo(chatEntities.size - 1)
            } catch (e: Exception) {
                LogManager.getInstance().log("watch-chat", "error:" + e.message)
            }
        }
    }

    /**
     * Starts a render session; a second call while rendering only refreshes the balance. The flag
     * is set before the entry info is posted, so the `enterLiveInfoData` observer, which checks
     * `rendering`, handles it in this same session.
     */
    private fun startRender() {
        if (rendering) {
            // just refresh
            viewModel?.refreshBalance()
            return
        }
        rendering = true
        VideoRenderEngine.instance.setLiveCloudEngine(playerEngine)
        viewModel?.startWatch()
        var matchmakerUid: String? = null
        if (enterLiveInfo != null) {
            // Entry info is consumed once; otherwise the live is loaded by id. With neither
            // available, nothing loads.
            viewModel?.enterLiveInfoData?.value = Either.Right(enterLiveInfo!!)
            matchmakerUid = enterLiveInfo?.matchmaker_info?.uid
            enterLiveInfo = null
        } else if (!TextUtils.isEmpty(liveId)) {
            viewModel?.loadLiveInfo(liveId!!)
        }

        // A local copy lets the compiler treat the id as non-null. Watch-time tracking, popup
        // tracking and the dot report start only when an id exists.
        val liveId = liveId
        if (liveId != null) {
            // 埋点上报时长计算
            watchTimeTask.setListener(signTimeListener)
            watchTimeTask.start(liveId, matchmakerUid, dotFrom)
            popupTips?.startTracking(liveId)
            WatchDotService.report(liveId)
        }

        // Registered here and unregistered in `releaseRender`, so `@Subscribe` handlers run only
        // during a session.
        EventBusManager.getInstance().getEventBus().register(this)
        ActivityTimeTracer.startTracing("living_watch_time_event")
        refreshViewModel()
        // Schedules the watch-duration events relative to this moment. `removeAllTimers` cancels
        // any that have not fired when the session ends.
        scheduleTimers()
        ActivityConstants.setWatching(true)
    }

    /**
     * Invites for the current live go straight to the link manager. Invites for other lives go
     * through the checks in `handleLinkInvite`.
     */
    private fun handleInvite(invite: MsgLinkInviteBean, isCurrent: Boolean) {
        if (isCurrent) {
            dispatchLinkInvite(invite)
        } else {
            handleLinkInvite(invite)
        }
    }

    /**
     * `liveType` is read before `releaseRender`, which calls `viewModel.resetWatch()`, and is then
     * used for the finish view.
     */
    private fun showLiveFinish(bean: MsgLiveFinishBean) {
        val liveType = viewModel?.liveType
        releaseRender(true)
        binding?.finishView?.showFinish(bean, liveType)
    }

    /**
     * Cancels every delayed message this fragment posts to the handler.
     */
    private fun removeAllTimers() {
        handler.removeMessages(MSG_JOIN_TIMEOUT)
        handler.removeMessages(MSG_WATCH_1_MIN)
        handler.removeMessages(MSG_WATCH_3_MIN)
        handler.removeMessages(MSG_WATCH_5_MIN)
        handler.removeMessages(MSG_REFRESH_GIFT_MISSION_DATA)
    }

    private fun scheduleTimers() {
        // The events fire 60 000, 180 000 and 300 000 ms after the session starts, so leaving
        // after two minutes sends only the one-minute event.
        handler.sendEmptyMessageDelayed(MSG_WATCH_1_MIN, WATCH_1_MIN_DELAY.toLong())
        handler.sendEmptyMessageDelayed(MSG_WATCH_3_MIN, WATCH_3_MIN_DELAY.toLong())
        handler.sendEmptyMessageDelayed(MSG_WATCH_5_MIN, WATCH_5_MIN_DELAY.toLong())
    }

    /**
     * Returns without a uid or a loaded live. `is_maker` is "1" when `showFollowed` is true, and
     * gender and nickname are sent as their string forms, so a null becomes "null".
     */
    private fun openUserH5(enterUser: UserInfoBean, showFollowed: Boolean) {
        val liveInfo = viewModel?.liveInfoData?.value
        val live_id = liveInfo?.live_id
        if (TextUtils.isEmpty(enterUser.uid) || live_id == null) {
            return
        }
        val params = HashMap<String, String>()
        params["live_type"] = viewModel?.liveInfoData?.value?.live_type.toString()
        params["uid"] = enterUser.uid!!
        params["is_maker"] = if (showFollowed) "1" else "0"
        params["gender"] = "${enterUser.gender}"
        params["nickname"] = "${enterUser.nickname}"
        JumpUtils.createH5Inner(H5UrlConstants.L)
            .setUserId(UserUtils.getUid())
            .setLiveId(live_id)
            .setAuthorId(viewModel?.liveInfoData?.value?.matchmaker_info?.uid)
            .setShare(false)
            .setWhite(true)
            .setExtraParams(params)
            .open()
    }

    /**
     * Only confirming stops the link; dismissing or cancelling does nothing.
     */
    private fun showEndLinkDialog() {
        if (activity == null) return
        val dialog = CustomDialogNew(activity)
        dialog.setTitleText("确认结束")
        dialog.setMessageText("不再继续聊会了，确认结束吗？")
        dialog.setDismissListener(object : CustomDialogNew.DismissListener {
            override fun onConfirm() {
                linkWatchManager?.stopLink()
            }

            override fun onDismiss(data: Any?) {}

            override fun onCancel() {}
        })
        dialog.show()
    }

    /**
     * While connected, asks before leaving; the flag blocks a second dialog until it is dismissed
     * or cancelled. Otherwise any link that was accepted but not yet connected has its stream
     * stopped before the activity finishes.
     */
    fun onBackPressedClose() {
        if (activity == null) return

        if (linkWatchManager != null && linkWatchManager!!.isConnected()) {
            if (endLinkDialogShowing) return
            endLinkDialogShowing = true
            val dialog = CustomDialogNew(activity)
            dialog.setTitleText("确认要结束上麦并退出房间吗？")
            dialog.setDismissListener(object : CustomDialogNew.DismissListener {
                override fun onDismiss(data: Any?) {
                    endLinkDialogShowing = false
                }

                override fun onConfirm() {
                    linkWatchManager?.stopLink()
                    activity?.finish()
                }

                override fun onCancel() {
                    endLinkDialogShowing = false
                }
            })
            dialog.show()
        } else {
            forceCloseLinkIfLinking()
            activity?.finish()
        }
    }

    /**
     * `true` shows the play-item overlay and restarts its animation; `false` stops the animation
     * and hides the overlay.
     */
    private fun setLoadingState(loading: Boolean) {
        if (loading) {
            binding?.playItemBinding?.root?.visibility = View.VISIBLE
            loadingAnimation?.start()
        } else {
            loadingAnimation?.stop()
            binding?.playItemBinding?.root?.visibility = View.GONE
        }
    }

    /**
     * Needs both the target and owner uid. Any card still registered under the same tag is removed
     * in the same transaction, so only one card shows at a time.
     */
    private fun showMiniCard(uid: String?, ownerUid: String?, liveId: String?, mystery: Boolean?) {
        if (uid == null || ownerUid == null) return
        val dialog = DialogMiniCardFragment.create(uid, ownerUid, liveId, this, viewModel?.liveType, mystery)
        val fm = childFragmentManager
        val ft = fm.beginTransaction()
        val old = fm.findFragmentByTag("dialog_mini_card")
        if (old != null) {
            ft.remove(old)
        }
        dialog.show(ft, "dialog_mini_card")
    }

    private fun showGiftPanel() {
        onUserChanged(null)
    }

    /**
     * Platform "3" is used for the multiple-angel live type and "1" for everything else. The panel
     * opens only when `updateProomUsers` accepts the user, seats and host. Popup-tip gift data
     * takes precedence over `autoStart` and is used only once.
     */
    override fun onUserChanged(user: UserInfoBean?) {
        giftPanelManager?.let { panel ->
            panel.setPlatform(
                if (viewModel?.liveType == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value) "3" else "1"
            )
            val seats = linkWatchManager?.getAllSeats()?.values?.toList()
            if (panel.updateProomUsers(
                    user,
                    seats,
                    viewModel?.liveInfoData?.value?.matchmaker_info?.uid,
                    "主播"
                )) {
                panel.setPanelShowing(true)
                if (popupTips?.giftShowData != null) {
                    panel.setPendingRestore(popupTips?.giftShowData?.showGift ?: false)
                    panel.setPendingGiftId(popupTips?.giftShowData?.message)
                    popupTips?.giftShowData = null
                } else {
                    panel.setPendingRestore(autoStart)
                }

                viewModel?.loadBackpack()
                viewModel?.loadGiftActivity()
                // Extra target info is loaded only when a specific user was chosen; a null user,
                // as from `showGiftPanel`, skips it.
                if (!TextUtils.isEmpty(user?.uid)) {
                    viewModel?.loadTargetUserInfo(user?.uid!!)
                }
                autoStart = false
            }
        }
    }

    /**
     * The conversation dialog is created once and reused, with any stale tagged instance removed
     * first.
     */
    private fun showConversationDialog() {
        if (activity == null) return
        val fm = childFragmentManager
        val ft = fm.beginTransaction()
        val old = fm.findFragmentByTag("dialog_im")
        if (old != null) {
            ft.remove(old)
        }
        if (conversationDialog == null) {
            conversationDialog = ConversationDialogFragment()
        }
        conversationDialog?.show(ft, "dialog_im")
    }

    /**
     * The input dialog is reused, and its text is prefilled with `pendingText`, or cleared when it
     * is null.
     */
    private fun showInputDialog(pendingText: String?) {
        if (activity == null) return
        val fm = childFragmentManager
        val ft = fm.beginTransaction()
        val old = fm.findFragmentByTag("dialog_input")
        if (old != null) {
            ft.remove(old)
        }
        if (inputDialog == null) {
            inputDialog = InputDialogFragment(this@YuleWatchFragment)
        }
        inputDialog?.setPendingText(pendingText)
        inputDialog?.show(ft, "dialog_input")
    }

    /**
     * The text goes to the view model before the dialog closes.
     */
    override fun onTextSubmit(text: String) {
        viewModel?.sendMessage(text)
        inputDialog?.dismiss()
    }

    override fun onTypeChanged(type: Int) {

    }

    override fun onDismiss() {

    }

    /**
     * Does nothing without an activity. The control status is built from the current audio and
     * video mute values, and a missing value counts as unmuted.
     */
    private fun showLiveMoreDialog() {
        val activity = activity ?: return
        val isVideoMuted = viewModel?.observableMuteVideoState?.value ?: false
        val isMuted = viewModel?.observableMuteState?.value ?: false
        val permission = LiveControlPermission(false, true, false, false)
        val status = LiveControlStatus(isMuted, isVideoMuted)

        DialogLiveMore(
            activity,
            viewModel?.liveType,
            permission,
            status,
            object : LiveMoreListener {
                override fun onShareClicked() {
                    linkWatchManager?.toggleMute()
                }

                override fun onReportClicked() {
                    showBeautyDialog()
                }

                override fun onCloseClicked() {
                    linkWatchManager?.toggleCamera()
                }

                override fun onSettingClicked() {}
            }
        ).show()
    }

    /**
     * Chosen beauty parameters are stored in `viewModel.beautyData`. The click event's value
     * depends on whether the live type is multiple-angel.
     */
    private fun showBeautyDialog() {
        if (activity == null) return
        DialogChooseBeauty2(activity!!, object : ChooseBeauty2Listener {
            override fun onBeautyParamsChanged(map: Map<String, Float>?) {
                viewModel?.beautyData?.value = map
            }
        }).show()
        if (viewModel?.liveInfoData?.value?.live_type == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value) {
            EventManager.reportEventValue("beauty_button_click", "angel_liveroom_beauty_user")
        } else {
            EventManager.reportEventValue("beauty_button_click", "social_liveroom_beauty_user")
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        LivingLog.logInfo("YuleWatchFragment", "onAttach, $this")
    }

    /**
     * Arguments are read before the view model is created so `recFrom` can be passed on. Observers
     * are registered here, before any view exists, and rely on null-safe binding access.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readArguments()
        viewModel = ViewModelProviders.of(this).get(YuleWatchViewModel::class.java)
        viewModel?.setRecFrom(recFrom)
        singleGroupViewModel = ViewModelProviders.of(this)
            .get(SingleGroupWrapperWatchViewModel::class.java)
        giftMissionViewModel = ViewModelProviders.of(this)
            .get(LiveGiftMissionViewModel::class.java)
        observeViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentYuleWatchBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()
        LivingLog.logInfo("YuleWatchFragment", "onDestroy, $this")
    }

    /**
     * Unhooks the input dialog and the unread listener that `onViewCreated` registered, so neither
     * refers to a destroyed view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        LivingLog.logInfo("YuleWatchFragment", "onDestroyView, $this")
        inputDialog?.detachListener()
        inputDialog = null
        ConversationManager.removeMessageUnreadListener(unreadListener)
    }

    /**
     * Ends any open session without the "live finished" handling, so an accepted link is not
     * force-closed here.
     */
    override fun onDetach() {
        super.onDetach()
        LivingLog.logInfo("YuleWatchFragment", "onDetach, $this")
        releaseRender(false)
        popupTips?.release()
    }

    override fun onPause() {
        super.onPause()
        LivingLog.logInfo("YuleWatchFragment", "onPause, $this")
    }

    /**
     * Every resume calls `startRender`. The first call starts a session, and later ones only
     * refresh the balance.
     */
    override fun onResume() {
        super.onResume()
        LivingLog.logInfo("YuleWatchFragment", "onResume, hasRender:$rendering, $this")
        startRender()
    }

    /**
     * Publishing is resumed on start and paused on stop only during a session.
     */
    override fun onStart() {
        super.onStart()
        LivingLog.logInfo("YuleWatchFragment", "onStart, $this")
        if (rendering) {
            linkWatchManager?.startPublish()
        }
    }

    override fun onStop() {
        super.onStop()
        LivingLog.logInfo("YuleWatchFragment", "onStop, $this")
        if (rendering) {
            linkWatchManager?.stopLinkPublish()
        }
    }

    /**
     * The engine must exist before `initView`, which passes it to the link manager. The badge is
     * seeded with the current unread count before the listener starts delivering changes.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        playerEngine = TXLiveCloudEngine()
        initView()
        binding?.proomBottomView?.setBadgeCount(ConversationManager.getUnreadMessageCount())
        ConversationManager.addMessageUnreadListener(unreadListener)
    }

    /**
     * Each request code is routed to the H5 plugin manager. Code 3001 treats only a result of 1 as
     * success, which differs from `RESULT_OK` (-1) used for code 20.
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
     * Reloads the top-three single users for the host without a live type.
     */
    fun refreshSingleGroup(uid: String, liveId: String?) {
        singleGroupViewModel?.getTop3SingleUserData(uid, liveId, null)
    }

    /**
     * Chat entities of type -100 carry a `SingleHoodJoinBean` in `extra`. Clicking one joins the
     * group only when `joined` is explicitly false. Any other entity opens its sender's mini card.
     */
    override fun onItemClick(entity: TCChatEntity?) {
        if (entity != null && entity.type == -100) {
            val joined = viewModel?.liveInfoData?.value?.joined
            if (joined == false) { // 未加入， 去加入成员身份
                val hood = entity.extra as SingleHoodJoinBean
                singleGroupViewModel?.joinGroup(hood.uid, hood.live_id)
                EventManager.reportEventValue("single_group_join", "交友房弹幕消息区banner")
            }
        } else {
            val senderUid = entity?.uid
            val ownerUid = viewModel?.liveInfoData?.value?.matchmaker_info?.uid
            val liveId = viewModel?.liveInfoData?.value?.live_id
            showMiniCard(senderUid, ownerUid, liveId, entity?.isMystery)
        }
    }

    override fun onInfoClick(info: UserInfoBean) {
        onUserChanged(info)
    }

    override fun onAvatarClick(userInfoBean: UserInfoBean) {
        onUserChanged(userInfoBean)
    }

    /**
     * Link callbacks query this value; it is false only while an entry invite is waiting to be
     * dispatched.
     */
    override fun isWatching(): Boolean {
        return linkAllowed
    }

    override fun onChatClick(content: String) {
        showInputDialog(content)
    }

    override fun onUserJoin(userInfoBean: UserInfoBean) {
        showMiniCard(
            userInfoBean.uid,
            viewModel?.liveInfoData?.value?.matchmaker_info?.uid,
            viewModel?.liveInfoData?.value?.live_id,
            userInfoBean.nobility_info?.mystery
        )
    }

    override fun onLinkStart() {
        showLiveMoreDialog()
        EventManager.reportEvent("my_video_setting_up_click")
    }

    override fun onLinkEnd() {
        playLottieAnimation()
    }

    override fun onRetry() {
        showEndLinkDialog()
    }

    override fun onRefresh() {
        popupTips?.clearTipContainer()
    }

    override fun onUserLeave(userInfoBean: UserInfoBean) {
        openUserH5(userInfoBean, viewModel?.isMatchmaker(userInfoBean.uid) ?: false)
    }

    /**
     * Asks the view model to check the current live. The result arrives in `observeLiveFinish`.
     */
    fun fetchLiveInfo() {
        liveId?.let { viewModel?.checkLive(it) }
    }

    /**
     * Any pending reminder is removed first, so at most one join reminder is queued, firing
     * `JOIN_TIMEOUT` (180 000 ms) later.
     */
    fun scheduleJoinTimeout() {
        handler.removeMessages(MSG_JOIN_TIMEOUT)
        handler.sendEmptyMessageDelayed(MSG_JOIN_TIMEOUT, JOIN_TIMEOUT.toLong())
    }

    /**
     * Stops the stream only when an invite was accepted and the link is not yet connected.
     */
    private fun forceCloseLinkIfLinking() {
        if (linkWatchManager != null && linkWatchManager!!.isAccepted()) {
            LogManager.getInstance()
                .log("YuleWatchFragment", "just in link accept, prepare linking, force close")
            linkWatchManager?.stopLinkStream()
        }
    }

    fun endLink() {
        linkWatchManager?.stopLink()
    }

    fun pauseLink() {
        linkWatchManager?.stopPublish()
    }

    fun isLinking(): Boolean {
        return linkWatchManager?.isConnected() ?: false
    }

    /**
     * While already linking, an invite from another live is declined through the view model.
     * Otherwise it may open the invite dialog.
     */
    private fun handleLinkInvite(invite: MsgLinkInviteBean) {
        if (isLinking()) {
            viewModel?.answerInvite(invite.live_id, invite.ticket_id, false)
            return
        }
        openInviteDialog(invite)
    }

    /**
     * The view model records the invite before the link manager acts on it.
     */
    private fun dispatchLinkInvite(invite: MsgLinkInviteBean) {
        viewModel?.setLinkInvite(invite)
        linkWatchManager?.handleLinkInvite(invite)
    }

    /**
     * The dialog opens only when the host is `YuleWatchActivity` and invites are not blocked. The
     * invite's filtered record is removed only if the dialog actually starts.
     */
    private fun openInviteDialog(invite: MsgLinkInviteBean) {
        if (activity !is YuleWatchActivity) {
            return
        }
        if (ActivityConstants.isInviteBlocked()) {
            return
        }
        if (DialogActivityProomInvite.startIfAllowed(
                activity!!,
                invite
            )
        ) {
            InviteRecordManager.removeFilteredInvite(invite)
        }
    }

    /**
     * Dispatches on the type code and then checks the bean's class; a code paired with an
     * unexpected class does nothing. Most branches also require the message's live id to match via
     * `isCurrentLive`, but codes 4, 32, 34, 203 and 1002 do not check it.
     */
    fun onReceiveMessage(msgBean: BaseCustomMsgBean) {
        when (msgBean.type) {
            2 -> if (msgBean is MsgLiveFinishBean) {
                if (isCurrentLive(msgBean.live_id)) {
                    showLiveFinish(msgBean)
                }
            }
            4 -> if (msgBean is MsgPrivateInfoBean) {
                if (msgBean.isValid()) {
                    binding?.constraintLayout?.visibility = View.VISIBLE
                    binding?.titleText?.text = msgBean.text
                }
            }
            21 -> if (msgBean is MsgEnterRoomBean) {
                if (isCurrentLive(msgBean.live_id)) {
                    val entity = ChatEntityUtil.createEnterRoomEntity(msgBean)
                    if (entity != null) {
                        addChatEntity(entity)
                    }
                    val operateBy = msgBean.operate_by
                    if (operateBy != null) {
                        val isSelf = TextUtils.equals(UserUtils.getUid(), operateBy.uid)
                        // The enter effect is queued for the view's enter manager. When the
                        // message has no live id it falls back to the current `liveId`, or to "".
                        binding?.userEnterView?.enqueue(
                            UserEnterBean(
                                operateBy,
                                msgBean.live_id ?: liveId ?: "",
                                isSelf,
                                operateBy.privilege?.enter_effect,
                                msgBean.enter_effect_text
                            )
                        )
                    }
                }
            }
            22 -> if (msgBean is MsgQuitRoomBean) {
                isCurrentLive(msgBean.live_id)
            }
            // Shows the kick text if there is one, then closes the activity.
            23 -> if (msgBean is MsgKickRoomBean) {
                if (isCurrentLive(msgBean.live_id)) {
                    val text = msgBean.text
                    if (text != null) {
                        ToastUtils.showShortToast(AppEnv.getContext(), text)
                    }
                    activity?.finish()
                }
            }
            31 -> if (msgBean is MsgBarrageBean) {
                if (isCurrentLive(msgBean.live_id)) {
                    val entity = ChatEntityUtil.createBarrageEntity(msgBean)
                    if (entity != null) {
                        addChatEntity(entity)
                    }
                }
            }
            32 -> if (msgBean is MsgRoomFriendBean) {
                if (msgBean.operate_by != null && msgBean.receiver != null) {
                    addChatEntity(ChatEntityUtil.createRoomFriendEntity(msgBean))
                }
            }
            33 -> if (msgBean is MsgSayHelloBean) {
                if (isCurrentLive(msgBean.live_id)) {
                    addChatEntity(ChatEntityUtil.createSayHelloEntity(msgBean))
                }
            }
            34 -> if (msgBean is MsgLinkSuccessBean) {
                val entity = ChatEntityUtil.createLinkSuccessEntity(msgBean)
                if (entity != null) {
                    addChatEntity(entity)
                }
            }
            35 -> if (msgBean is MsgLinkBalanceNoEnoughBean) {
                // 余额不足消息不做处理
            }
            37 -> if (msgBean is MsgSystemBean) {
                if (isCurrentLive(msgBean.live_id)) {
                    val entity = ChatEntityUtil.createSystemEntity(msgBean)
                    if (entity != null) {
                        addChatEntity(entity)
                    }
                }
            }
            38 -> if (msgBean is MsgContributionsBean) {
                if (isCurrentLive(msgBean.live_id)) {
                    viewModel?.updateContributions(msgBean.contributions)
                }
            }
            41 -> if (msgBean is MsgJoinSingleHoodBean) {
                if (isCurrentLive(msgBean.live_id)) {
                    ChatEntityUtil.createJoinSingleHoodEntity(msgBean)
                    if (msgBean.operate_by != null && msgBean.receiver != null) {
                        addChatEntity(ChatEntityUtil.createJoinSingleHoodEntity(msgBean))
                        singleGroupViewModel?.getTop3SingleUserData(
                            msgBean.receiver!!.uid,
                            msgBean.live_id,
                            viewModel?.liveInfoData?.value?.live_type
                        )
                    }
                }
            }
            42 -> if (msgBean is MsgJoinSingleHoodBean) {
                if (isCurrentLive(msgBean.live_id) && msgBean.operate_by != null && msgBean.receiver != null) {
                    singleGroupViewModel?.getTop3SingleUserData(
                        msgBean.receiver!!.uid,
                        msgBean.live_id,
                        viewModel?.liveInfoData?.value?.live_type
                    )
                }
            }
            // A gift plays its effect, adds a chat line whose user names open mini cards, and
            // refreshes the seat gift tallies from the current seats.
            51 -> if (msgBean is MsgGiftBean) {
                if (isCurrentLive(msgBean.live_id)) {
                    giftEffectManager?.addGiftMessage(msgBean)
                    addChatEntity(ChatEntityUtil.createGiftEntity(msgBean, clickUserListener))
                    viewModel?.updateSeatGifts(linkWatchManager?.getAllSeats()?.values?.toList())
                }
            }
            71 -> if (msgBean is MsgRoomShareBean) {
                if (isCurrentLive(msgBean.live_id)) {
                    val entity = ChatEntityUtil.createRoomShareEntity(msgBean)
                    if (entity != null) {
                        addChatEntity(entity)
                    }
                }
            }
            // Ignored while linking or without an activity. Applied invites open a dialog only for
            // exclusive live types. Other non-system invites stop here if invites are disabled;
            // otherwise they are reported and shown.
            203 -> if (msgBean is MsgLinkInviteBean) {
                if (!isLinking() && activity != null) {
                    if (msgBean.applied == true) {
                        if (isExclusiveType(msgBean.live_type)) {
                            DialogActivityExclusiveApplyInvite.start(activity!!, msgBean)
                        }
                    } else if (!msgBean.isFromSystem) {
                        if (ActivityConstants.isInviteDisabled()) {
                            return
                        }
                        reportMaidanInvite(msgBean.live_type, msgBean.source, msgBean.operate_by?.uid)
                        if (DialogActivityAnchorInvite.launch(activity!!, msgBean)) {
                            InviteRecordManager.removeFilteredInvite(msgBean)
                        }
                    }
                }
            }
            // Ignored while linking. Invites for the current live go straight to the link manager,
            // and invites for other lives go to `handleLinkInvite`.
            503 -> if (msgBean is MsgLinkInviteBean) {
                if (isLinking()) {
                    return
                }
                handleInvite(msgBean, isCurrentLive(msgBean.live_id))
            }
            // A chat line is added only when the current user is the one recorded as the operator.
            505 -> if (msgBean is MsgLinkUserRejectBean) {
                if (isCurrentLive(msgBean.live_id)) {
                    if (TextUtils.equals(msgBean.operate_by?.uid, UserUtils.getUid())) {
                        val entity = ChatEntityUtil.createLinkRejectPlainEntity(msgBean)
                        if (entity != null) {
                            addChatEntity(entity)
                        }
                    }
                }
            }
            // The view model reconciles the sync message against the seats the link manager
            // currently holds.
            507 -> if (msgBean is MsgLinkSyncBean) {
                if (isCurrentLive(msgBean.live_id)) {
                    viewModel?.syncLink(msgBean, linkWatchManager?.getAllSeats()?.values?.toList())
                }
            }
            509 -> if (msgBean is MsgLinkKickBean && isCurrentLive(msgBean.live_id)) {
                endLink()
            }
            521 -> if (msgBean is MsgLinkRejectBean && isCurrentLive(msgBean.live_id)) {
                linkWatchManager?.resetToIdle()
            }
            // Messages with code 1002 are forwarded unchanged to the H5 page.
            1002 -> h5PluginManager.sendSocketMessage(msgBean)
        }
    }

    /**
     * Does nothing when no session is open. `true` means the live ended: the finish view stays,
     * loading is hidden, and an accepted link is force-closed. `false` means the fragment is
     * detaching or switching rooms: loading is shown and the finish view is hidden.
     */
    fun releaseRender(releaseRender: Boolean) {
        if (!rendering) {
            return
        }
        rendering = false
        LivingLog.logInfo("YuleWatchFragment", "onRelease, $this")
        setLoadingState(!releaseRender)
        val liveType = viewModel?.liveType ?: 0
        val liveInfo = viewModel?.liveInfoData?.value
        // Watch time is recorded before the view model is stopped and reset, because it reads the
        // current live type and info.
        trackWatchTime(liveType, liveInfo)
        welcomeSent = false
        watchTimeTask.stop()
        // The clear is posted, so chat lines posted before it are added and then removed, while
        // lines posted after it belong to the next session.
        handler.post {
            chatEntities.clear()
            chatAdapter?.notifyDataSetChanged()
        }

        // 释放礼物特效管理器
        giftEffectManager?.release()
        deductManager?.disable()

        // 移除计时器
        removeAllTimers()
        // 停止特权进场
        privilegeEnterManager?.stop()

        // 退出连麦
        if (releaseRender) {
            // The stream is stopped only on the live-ended path, but the link and seats are
            // released on every path.
            forceCloseLinkIfLinking()
        }
        linkWatchManager?.stopLink()
        linkWatchManager?.releaseAllSeats()

        viewModel?.stopWatch()
        viewModel?.resetWatch()
        if (!releaseRender) {
            binding?.finishView?.hide()
        }

        ActivityConstants.setWatching(false)
        ActivityConstants.setLastRoute(null)
        VideoRenderEngine.instance.setLiveCloudEngine(null)
        // EventBus throws when unregistering a subscriber that is not registered, so registration
        // is checked first.
        if (EventBusManager.getInstance().getEventBus().isRegistered(this)) {
            EventBusManager.getInstance().getEventBus().unregister(this)
        }

        // h5
        h5PluginManager.clearPage()
        popupTips?.release()

        if (inputDialog?.isVisible == true) {
            inputDialog?.dismiss()
        }
    }

    /**
     * Switches this fragment to another live. The old session is closed, the entry fields are
     * replaced, and a new session starts; the observers from `onCreate` stay in place.
     */
    fun enterLive(liveId: String, invite: MsgLinkInviteBean?,
                  giftPanelType: String?, giftId: String?, recFrom: String?, dotFrom: String?,
                  enterBean: LiveEnterBean?) {
        releaseRender(false)
        this.liveId = liveId
        this.pendingInvite = invite
        this.giftPanelType = giftPanelType
        this.enterGiftId = giftId
        this.recFrom = recFrom
        viewModel?.setRecFrom(recFrom)
        this.dotFrom = dotFrom
        this.enterBean = enterBean
        startRender()
    }

    /**
     * After a recharge, the cached balance is shown at once, and gift categories are reloaded only
     * if the panel is open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: RechargeSuccessEvent) {
        viewModel?.balanceData?.value = BalanceService.getCachedBalance()
        if (giftPanelManager?.isShowing() == true) {
            viewModel?.loadGiftCategory()
        }
    }

    /**
     * Opens a chat with the user from the mini card, using this fragment's child fragment manager.
     */
    override fun onCardAction(bean: UserMiniCardBean) {
        showChatDialog(
            bean.uid,
            bean.nickname ?: "",
            bean.toOperatorBean(),
            childFragmentManager
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: FirstRechargeSuccessEvent) {
        viewModel?.firstRechargeData?.setValue(false)
    }

    /**
     * Forwards the payment result, possibly null, to the H5 plugin.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(result: WXPayResultBean?) {
        h5PluginManager.onWeChatPayResult(result)
    }

    /**
     * Emotion chats from other rooms are ignored, and the rest are appended as chat lines.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(emotionChatBean: EmotionChatBean) {
        if (!isCurrentLive(emotionChatBean.liveId)) {
            return
        }
        addChatEntity(ChatEntityUtil.createEmotionChatEntity(emotionChatBean))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(info: SingleHoodJoinBean) {

    }

    companion object {
        private const val ARG_POSITION = "arg_position"
        private const val ARG_LIVE_BEAN = "arg_live_bean"
        private const val ARG_ENTER_LIVE_INFO = "enter_live_info"
        private const val ARG_ENTER_INVITE = "enter_invite_info"
        private const val KEY_ENTER_GIFT_PANEL = "enter_gift_panel"
        private const val KEY_ENTER_GIFT_ID = "enter_gift_id"
        private const val KEY_REC_FROM = "key_rec_from"
        private const val KEY_DOT_FROM = "key_dot_from"
        private const val KEY_ENTER_BEAN = "key_enter_bean"

        /**
         * Delays are in milliseconds: 180 000 for the join reminder, and 60 000, 180 000 and 300
         * 000 for the watch-duration events.
         */
        private const val JOIN_TIMEOUT = 3 * 60 * 1000
        private const val WATCH_1_MIN_DELAY = 60 * 1000
        private const val WATCH_3_MIN_DELAY = 3 * 60 * 1000
        private const val WATCH_5_MIN_DELAY = 5 * 60 * 1000

        /**
         * Each `what` code must differ from the others, because `removeAllTimers` and
         * `handleMessage` tell messages apart only by these codes.
         */
        private const val MSG_JOIN_TIMEOUT = 1000
        private const val MSG_WATCH_1_MIN = 1001
        private const val MSG_WATCH_3_MIN = 1002
        private const val MSG_WATCH_5_MIN = 1003
        private const val MSG_REFRESH_GIFT_MISSION_DATA = 2004

        /**
         * Only non-null extras are written to the bundle. `readArguments` checks `containsKey`, so
         * an absent extra leaves that field at its default.
         */
        @JvmStatic
        fun newInstance(
            position: Int, liveId: String, info: LiveInfoBean?,
            invite: MsgLinkInviteBean?, giftPanelType: String?,
            giftId: String?, recFrom: String?, dotFrom: String?,
            enterBean: LiveEnterBean?
        ): YuleWatchFragment {
            val fragment = YuleWatchFragment()
            val arg = Bundle()
            arg.putInt(ARG_POSITION, position)
            arg.putString(ARG_LIVE_BEAN, liveId)
            info?.let {
                arg.putParcelable(ARG_ENTER_LIVE_INFO, info)
            }
            invite?.let {
                arg.putParcelable(ARG_ENTER_INVITE, invite)
            }
            giftPanelType?.let {
                arg.putString(KEY_ENTER_GIFT_PANEL, giftPanelType)
            }
            giftId?.let {
                arg.putString(KEY_ENTER_GIFT_ID, giftId)
            }
            recFrom?.let {
                arg.putString(KEY_REC_FROM, recFrom)
            }
            dotFrom?.let {
                arg.putString(KEY_DOT_FROM, dotFrom)
            }
            enterBean?.let {
                arg.putParcelable(KEY_ENTER_BEAN, enterBean)
            }
            fragment.arguments = arg
            return fragment
        }
    }

    /**
     * Receives the delayed messages. Each watch-duration message sends one timed event tagged with
     * the live type, recFrom and current live info.
     */
    override fun handleMessage(message: Message?) {
        when (message?.what) {
            MSG_JOIN_TIMEOUT -> {
                viewModel?.remindJoin()
            }
            MSG_WATCH_1_MIN -> {
                trackLiveEvent(
                    "living_watch_time_1min_event",
                    viewModel?.liveType.toString(),
                    viewModel?.recFrom,
                    viewModel?.liveInfoData?.value
                )
            }
            MSG_WATCH_3_MIN -> {
                trackLiveEvent(
                    "living_watch_time_3min_event",
                    viewModel?.liveType.toString(),
                    viewModel?.recFrom,
                    viewModel?.liveInfoData?.value
                )
            }
            MSG_WATCH_5_MIN -> {
                trackLiveEvent(
                    "living_watch_time_5min_event",
                    viewModel?.liveType.toString(),
                    viewModel?.recFrom,
                    viewModel?.liveInfoData?.value
                )
            }
            MSG_REFRESH_GIFT_MISSION_DATA -> {
                giftMissionViewModel?.release()
            }
        }
    }

    /**
     * Attached to gift chat lines, so tapping a user name there opens that user's mini card for
     * the current host and live.
     */
    private val clickUserListener = object : ClickUserListener {
        override fun onClickUser(user: ClickUserBean) {
            val uid = user.uid
            val authorId = viewModel?.liveInfoData?.value?.matchmaker_info?.uid
            val liveId = viewModel?.liveInfoData?.value?.live_id
            showMiniCard(uid, authorId, liveId, user.myster)
        }
    }

    /**
     * Set on `watchTimeTask` in `startRender`. It drives the sign dialog's countdown and
     * dismissal, and starts `jumpToSchema`.
     */
    private val signTimeListener = object : SignTimeListener {
        override fun onSignCountdown(joinTime: Long) {
            runSignTimeTask(joinTime)
        }

        override fun onSignStart() {
            jumpToSchema()
        }

        override fun onSignDone() {
            runSignTask()
        }
    }

    /**
     * Routes bottom-bar taps to the dialogs and panels in this fragment and sends the matching
     * click events.
     */
    private val bottomViewListener = object : ProomBottomViewListener {
        override fun onMoreClick() {
            showLiveMoreDialog()
        }

        // The share event's value depends on whether the live is of the multiple-angel type.
        override fun onShareClick() {
            showShareDialog()
            if (viewModel?.liveInfoData?.value?.live_type == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value) {
                EventManager.reportEventValue("share_button_click", "angel_live_play_user")
            } else {
                EventManager.reportEventValue("share_button_click", "social_live_play_user")
            }
        }

        override fun onFirstRechargeClick() {
            activity?.also {
                FirstRechargeActivity.start(
                    it,
                    "直播间按钮"
                )
            }
        }

        // Opens the gift panel with no preselected user and records the status-bar click.
        override fun onGiftClick() {
            showGiftPanel()
            EventManager.reportEventValue("present_icon_click", "livingroom_user_statusbar_icon")
        }

        override fun onWanfaClick() {
            showWanfaDialog()
            popupTips?.dismissWanTip()
        }

        // The IM click event is tagged by live type before the conversation dialog opens.
        override fun onImClick() {
            if (viewModel?.liveInfoData?.value?.live_type == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value) {
                EventManager.reportEventValue("livingroom_im_click", "天使房")
            } else {
                EventManager.reportEventValue("livingroom_im_click", "交友房")
            }
            showConversationDialog()
        }

        override fun onMessageClick() {
            showInputDialog(null)
        }
    }

}
