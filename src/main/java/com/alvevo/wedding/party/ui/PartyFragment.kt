/*
 * Runs one group chat party room inside a host activity: it joins the room, shows its live chat,
 * seat row, banner, red packets and gift panel, and handles the user's requests to go on mic. It
 * keeps no room data of its own; PartyViewModel holds the room state as LiveData, and the observe*
 * methods registered in onCreate copy each change into the view binding. Incoming room messages
 * arrive through handleCustomMsg, which filters them by group id and routes them to the chat
 * adapter, the view model or a dialog. Entering and leaving are paired through the entered flag,
 * which controls event bus registration, watch-time tracking and the timer messages run through a
 * WeakHandler. Most dialogs are child fragments shown under a fixed tag, and any earlier instance
 * with that tag is removed in the same transaction first.
 */
package com.alvevo.wedding.party.ui

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.os.SystemClock
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bralefen.base.WeakHandler
import com.bralefen.baseui.dialog.CustomDialogNew
import com.bralefen.baseui.dialog.LoadingDialog
import com.bralefen.baseui.gradual.GradualListener
import com.bralefen.baseui.permission.PermissionManager
import com.bralefen.constants.H5UrlConstants
import com.bralefen.env.AppEnv
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.kotlin.Failure
import com.bralefen.manager.EventBusManager
import com.bralefen.manager.LogManager
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.JumpUtils
import com.bralefen.utils.ScreenUtil
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.base.CustomBottomDialog
import com.alvevo.wedding.base.CustomBottomDialogItem
import com.alvevo.wedding.base.CustomBottomDialogListener
import com.alvevo.wedding.baseui.ConfirmDialog
import com.alvevo.wedding.baseui.ConfirmDialogListener
import com.alvevo.wedding.config.GlobalConfigService
import com.alvevo.wedding.databinding.FragmentPartyBinding
import com.alvevo.wedding.emotion.model.EmotionItemBean
import com.alvevo.wedding.gift.BackpackListener
import com.alvevo.wedding.gift.GiftEffectManager
import com.alvevo.wedding.gift.GiftPanelListener
import com.alvevo.wedding.gift.GiftPanelManager
import com.alvevo.wedding.h5plugin.H5PluginManager
import com.alvevo.wedding.live.model.LiveInfoBean
import com.alvevo.wedding.live.model.LiveTypeBean
import com.alvevo.wedding.live.ui.LiveLinkApplyEvent
import com.alvevo.wedding.live.ui.LiveLinkCountChangeEvent
import com.alvevo.wedding.meetroom.watch.ui.MeetRoomNoticePopup
import com.alvevo.wedding.message.ClickUserBean
import com.alvevo.wedding.message.ClickUserListener
import com.alvevo.wedding.message.MsgUtil
import com.alvevo.wedding.message.im.showChatDialog
import com.alvevo.wedding.message.msgbean.BaseCustomMsgBean
import com.alvevo.wedding.message.msgbean.MsgBarrageBean
import com.alvevo.wedding.message.msgbean.MsgEmojiBarrageBean
import com.alvevo.wedding.message.msgbean.MsgEmotionBean
import com.alvevo.wedding.message.msgbean.MsgEnterRoomBean
import com.alvevo.wedding.message.msgbean.MsgGiftBean
import com.alvevo.wedding.message.msgbean.MsgGroupApplyChangedBean
import com.alvevo.wedding.message.msgbean.MsgGroupChatDeleteBean
import com.alvevo.wedding.message.msgbean.MsgGroupFreeMicBean
import com.alvevo.wedding.message.msgbean.MsgGroupSilenceBean
import com.alvevo.wedding.message.msgbean.MsgInviteChatResultBean
import com.alvevo.wedding.message.msgbean.MsgKickOutBean
import com.alvevo.wedding.message.msgbean.MsgLinkApplyBean
import com.alvevo.wedding.message.msgbean.MsgLinkInviteBean
import com.alvevo.wedding.message.msgbean.MsgLinkKickBean
import com.alvevo.wedding.message.msgbean.MsgLinkMuteBean
import com.alvevo.wedding.message.msgbean.MsgLinkRejectBean
import com.alvevo.wedding.message.msgbean.MsgLinkSuccessBean
import com.alvevo.wedding.message.msgbean.MsgLinkSyncBean
import com.alvevo.wedding.message.msgbean.MsgLinkUserCancelBean
import com.alvevo.wedding.message.msgbean.MsgLinkUserRejectBean
import com.alvevo.wedding.message.msgbean.MsgMeetNoticeBean
import com.alvevo.wedding.message.msgbean.MsgPrivateInfoBean
import com.alvevo.wedding.message.msgbean.MsgQuitRoomBean
import com.alvevo.wedding.message.msgbean.MsgRedPackageBean
import com.alvevo.wedding.message.msgbean.MsgRoomFriendBean
import com.alvevo.wedding.message.msgbean.MsgRoomShareBean
import com.alvevo.wedding.message.msgbean.MsgSelfKickOutBean
import com.alvevo.wedding.message.msgbean.MsgSelfSilenceBean
import com.alvevo.wedding.message.msgbean.MsgSystemBean
import com.alvevo.wedding.message.msgbean.MsgWelcomeBean
import com.alvevo.wedding.message.msgbean.UserOperatorPrivilegeBean
import com.bralefen.baseui.base.BaseFragment
import com.alvevo.wedding.party.ChatMsgUtil
import com.alvevo.wedding.party.HongbaoResultActivity
import com.alvevo.wedding.party.PacketUpdateEvent
import com.alvevo.wedding.party.PartyManager
import com.alvevo.wedding.party.RedPacketCache
import com.alvevo.wedding.party.input.PartyInputDialogFragment
import com.alvevo.wedding.party.input.PartyInputDialogListener
import com.alvevo.wedding.party.model.ChatGroupGetInfoBean
import com.alvevo.wedding.party.model.ChatGroupInfoBean
import com.alvevo.wedding.party.model.ChatGroupRole
import com.alvevo.wedding.party.model.ChatVipBean
import com.alvevo.wedding.party.model.PartyBiaoqingService
import com.alvevo.wedding.party.model.PartyGiftUserBean
import com.alvevo.wedding.party.model.RedPackageStatus
import com.alvevo.wedding.party.model.RedPacketInfoBean
import com.alvevo.wedding.party.viewmodel.PartyViewModel
import com.alvevo.wedding.party.viewmodel.PartyViewModelListener
import com.alvevo.wedding.share.ShareClickListener
import com.alvevo.wedding.share.ShareDialog
import com.alvevo.wedding.share.WDShareType
import com.alvevo.wedding.statistics.ActivityTimeTracer
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.model.UserInfoBean
import com.alvevo.wedding.user.model.UserItemBean
import com.alvevo.wedding.user.model.UserMiniCardBean
import com.alvevo.wedding.user.model.UserService
import com.alvevo.wedding.wallet.FirstRechargeActivity
import com.alvevo.wedding.wallet.model.BalanceService
import com.alvevo.wedding.wallet.model.FirstRechargeSuccessEvent
import com.alvevo.wedding.wallet.model.RechargeSuccessEvent
import com.alvevo.wedding.wallet.model.WXPayResultBean
import com.alvevo.wedding.watch.LinkWatchStatus
import com.alvevo.wedding.watch.bean.LinkIdBean
import com.alvevo.wedding.watch.bean.LinkStreamBean
import com.alvevo.wedding.watch.bean.LinkTicketBean
import com.alvevo.wedding.watch.bean.LiveBannerBean
import com.alvevo.wedding.watch.bean.LiveBannerItemBean
import com.alvevo.wedding.watch.reportLigatureSuccess
import com.alvevo.wedding.watch.trackLigatureTimeWithIds
import com.alvevo.wedding.watch.trackLiveEventWithIds
import com.alvevo.wedding.watch.ui.LiveBannerAdapter
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.youth.banner.indicator.CircleIndicator
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the receiver of the WeakHandler's messages, the listener of the input dialog and the
 * mini card's callback, so each of those components calls back into this fragment directly.
 */
class PartyFragment : BaseFragment(), WeakHandler.IHandler, PartyInputDialogListener,
    PartyMiniCardCallback {
    /**
     * Set in onCreateView and read only through safe calls, so any UI update that runs before the
     * view exists, or after it is gone, does nothing.
     */
    private var binding: FragmentPartyBinding? = null
    var viewModel: PartyViewModel? = null
    private var inputDialog: PartyInputDialogFragment? = null
    private val h5PluginManager = H5PluginManager()
    private var loadingDialog: LoadingDialog? = null
    /**
     * Constructed with this fragment as its IHandler, so its messages arrive in handleMessage; its
     * posted runnables also run the chat list updates.
     */
    private val handler = WeakHandler(this)
    /**
     * Holds the elapsedRealtime value from the moment a link connects; the negative value means no
     * link is running, and reportLinkDuration reports only while it is positive.
     */
    private var watchStartTime: Long = -100
    /**
     * Guards enterParty and leaveParty so that each runs once per cycle, even though onResume
     * calls enterParty on every resume.
     */
    private var entered = false
    /**
     * Bound to the top notice text; handleMessage shows it by itself after a delay, and tapping
     * the notice shows it for non-admins.
     */
    private var noticePopup: MeetRoomNoticePopup? = null
    /**
     * Created in initView and then shared by incoming messages, loaded history, red packet updates
     * and delete events, all of which change its list.
     */
    private var chatAdapter: ChatMsgListAdapter? = null
    private var giftPanelManager: GiftPanelManager? = null
    private var giftEffectManager: GiftEffectManager? = null

    /**
     * Input dialog path for plain text: sends through the view model with an empty completion
     * callback, then collapses the bottom bar's quick panel.
     */
    override fun onTextInput(msg: String) {
        viewModel?.sendMessage(msg) {

        }
        binding?.partyBottomView?.collapseQuick()
    }

    /**
     * Dispatches the delayed messages of this fragment: 3001 is the throttled seat refresh, 1001
     * to 1003 are the one, three and five minute watch events, and 3005 shows the notice popup on
     * its own.
     */
    override fun handleMessage(message: Message?) {
        when (message?.what) {
            // Sent by scheduleRefresh; refreshes online users only once the seat view's countdown
            // has run out, so bursts of room events produce at most one refresh each countdown.
            3001 -> {
                binding?.partyMaixuView?.let { maixu ->
                    if (maixu.isCountdownExpired()) {
                        maixu.markUpdated()
                        viewModel?.refreshOnlineUsers()
                    } else {
                        // Countdown still running: drops any copy that is already pending and
                        // waits exactly the remaining time, so the refresh happens as soon as the
                        // countdown ends.
                        handler.removeMessages(3001)
                        handler.sendEmptyMessageDelayed(3001, maixu.getRemainingTime())
                    }
                }
            }
            // Sent 60000 ms after enterParty by scheduleTimerMessages; the 1002 and 1003 cases
            // below match the 180000 and 300000 ms delays.
            1001 -> {
                trackLiveEventWithIds(
                    "living_watch_time_1min_event",
                    LiveTypeBean.LIVE_TYPE_GROUP.value.toString(),
                    null,
                    viewModel?.getGroupId(),
                    viewModel?.getMasterUid()
                )
            }
            1002 -> {
                trackLiveEventWithIds(
                    "living_watch_time_3min_event",
                    LiveTypeBean.LIVE_TYPE_GROUP.value.toString(),
                    null,
                    viewModel?.getGroupId(),
                    viewModel?.getMasterUid()
                )
            }
            1003 -> {
                trackLiveEventWithIds(
                    "living_watch_time_5min_event",
                    LiveTypeBean.LIVE_TYPE_GROUP.value.toString(),
                    null,
                    viewModel?.getGroupId(),
                    viewModel?.getMasterUid()
                )
            }
            // Queued two seconds after group info arrives for non-admins with a notice; reads the
            // notice at display time, so an edit that lands during the delay is shown.
            3005 -> {
                handler.removeMessages(3005)
                noticePopup?.show(viewModel?.groupInfo?.value?.group_public, true)
            }
        }
    }

    /**
     * Called from leaveParty so that no watch-time event fires for a room the user has left.
     */
    private fun removeWatchTimerMessages() {
        handler.removeMessages(1000)
        handler.removeMessages(1001)
        handler.removeMessages(1002)
        handler.removeMessages(1003)
    }

    /**
     * Clears the three link timer messages; called before they are scheduled again on each connect
     * and when a link is released.
     */
    private fun removeLinkTimerMessages() {
        handler.removeMessages(100001)
        handler.removeMessages(100002)
        handler.removeMessages(100003)
    }

    /**
     * Delays are counted from the call in enterParty; after leaveParty and enterParty the three
     * watch events start counting again from zero.
     */
    private fun scheduleTimerMessages() {
        handler.sendEmptyMessageDelayed(1001, 60000)
        handler.sendEmptyMessageDelayed(1002, 180000)
        handler.sendEmptyMessageDelayed(1003, 300000)
    }

    /**
     * Sent when a link connects, after removeLinkTimerMessages has cleared any earlier set, so
     * only one set is pending at a time.
     */
    private fun scheduleLinkTimerMessages() {
        handler.sendEmptyMessageDelayed(100001, 60000)
        handler.sendEmptyMessageDelayed(100002, 180000)
        handler.sendEmptyMessageDelayed(100003, 300000)
    }

    // start party with group information
    fun switchParty(groupId: String?, bean: ChatGroupGetInfoBean?) {
        // Switches rooms: leaves the current party first so its tracking, subscriptions and timers
        // stop, then stores the new room. When a bean is given, its group id replaces the groupId
        // argument, so a null groupId is fine in that case.
        var _groupId = groupId
        leaveParty()
        if (bean != null) {
            viewModel?.setGroupGetInfo(bean)
            _groupId = bean.data.group_id
        }
        viewModel?.setGroupId(_groupId)

        // enterParty checks the entered flag, which leaveParty has just cleared, so the new room
        // is always entered here.
        enterParty()
    }


    /**
     * Entry point of a room session, reached from switchParty and from every onResume; the entered
     * flag makes repeated calls do nothing until leaveParty runs.
     */
    private fun enterParty() {
        if (entered) {
            return
        }
        entered = true
        // Registration is checked first because this subscriber may still be registered, and
        // registering the same subscriber twice makes the event bus throw.
        if (!EventBusManager.getInstance().getEventBus().isRegistered(this)) {
            EventBusManager.getInstance().getEventBus().register(this)
        }
        // Without preloaded info the view model fetches it; with info passed in through the
        // arguments, the group is entered and that info is applied directly, with no fetch.
        if (viewModel?.getGroupGetInfo() == null) {
            viewModel?.fetchGroupInfo()
        } else {
            viewModel?.enterGroup()
            viewModel?.applyGroupGetInfo(viewModel?.getGroupGetInfo()!!)
        }

        // Message registration comes after the group id and info are set, so incoming messages can
        // be checked against the current group.
        viewModel?.registerMessages()

        // Set on every entry; link user changes go straight to the seat view, which updates which
        // seats show as linked.
        viewModel?.setListener(object : PartyViewModelListener {
            override fun onLinkUsersChanged(uids: List<String>) {
                binding?.partyMaixuView?.refreshUids(uids)
            }
        })
        scheduleTimerMessages()

        // Started here and stopped in leaveParty with the group and master ids, which must still
        // be set when leaveParty runs.
        ActivityTimeTracer.startTracing("living_watch_time_event")
        requestInitialData()
        // For users in mystery mode, shows the action image for five seconds when they enter, then
        // hides it through a runnable posted on the root view.
        if (UserManager.isMystery()) {
            binding?.partyActionImage?.visibility = View.VISIBLE
            binding?.root?.postDelayed({
                binding?.partyActionImage?.visibility = View.GONE
            }, 5000)
        }
    }


    /**
     * Reverses enterParty; public so the host can leave before switching or finishing. It returns
     * at once when no session is active, so onDetach after exitParty does no second cleanup.
     */
    fun leaveParty() {
        if (!entered) {
            return
        }
        entered = false

        // Runs before leaveGroup and PartyManager.reset, so the reported duration still carries
        // this room's group and master ids.
        ActivityTimeTracer.stopTracingWithIds(
            "living_watch_time_event",
            LiveTypeBean.LIVE_TYPE_GROUP.value,
            viewModel?.getGroupId(), viewModel?.getMasterUid()
        )
        viewModel?.leaveGroup()
        giftEffectManager?.release()
        if (EventBusManager.getInstance().getEventBus().isRegistered(this)) {
            EventBusManager.getInstance().getEventBus().unregister(this)
        }
        // Watch and link timers are both cancelled; onLinkReleased also reports the link time of a
        // user who leaves while on mic.
        removeWatchTimerMessages()
        onLinkReleased()
        PartyManager.reset()
        // The input dialog is dropped after its listener is cleared, so the next showInputDialog
        // builds a new one with the next room's hitch text.
        inputDialog?.clearListener()
        giftPanelManager?.clearActivity()
        inputDialog = null

    }

    /**
     * Runs once the view exists: it builds the gift panel, the H5 plugin host, the chat adapter
     * and the gift effect manager, and wires every click and list listener to view model calls or
     * dialogs.
     */
    private fun initView() {
        initGiftPanel()
        binding?.partyContainer?.let { frame ->
            h5PluginManager.init(frame, H5PluginEmptyListener())
        }

        // Pushes the divider below the status bar; the margin is changed only when the divider
        // sits in a RelativeLayout.
        val statusBarHeight = QMUIStatusBarHelper.getStatusbarHeight(AppEnv.getContext())
        val divider_params = binding?.partyDivider?.layoutParams
        if (divider_params is RelativeLayout.LayoutParams) {
            (binding?.partyDivider?.layoutParams as RelativeLayout.LayoutParams).topMargin =
                statusBarHeight
        }
        binding?.partyIconImage?.setOnClickListener { showExitDialog() }
        // The chat list takes 68% of the screen width, for example 1080 px gives (1080 ×
        // 0.68).toInt() = 734 px.
        val params = binding?.partyGradualLayout?.layoutParams
        if (params != null) {
            params.width = (ScreenUtil.getScreenWidth(activity) * 0.68).toInt()
        }
        binding?.partyGradualLayout?.layoutParams = params

        // Red packet taps in chat carry a status that defaults to 0 when it is missing; a link tap
        // opens the input dialog with an @mention of that user.
        chatAdapter = ChatMsgListAdapter(activity!!, object : ChatMsgAdapterListener {

            override fun onRedPackageClick(
                redPackage: MsgRedPackageBean
            ) {
                requestPacketClick(
                    redPackage.packet_id, redPackage.title,
                    redPackage.status ?: 0, redPackage.operate_by?.toItemBean()
                )
            }

            override fun onLinkClick(uid: String, nickname: String) {
                onMiniCardReport(uid, nickname)
            }

            override fun onUserClick(user: ClickUserBean) {
                showMiniCard(user)
            }
        })
        // The adapter is bound before any message can be posted; addMessageToList and the history
        // loader depend on the layout already holding it.
        binding?.partyGradualLayout?.bindAdapter(chatAdapter)

        binding?.partyBottomView?.listener = partyBottomListener
        binding?.partyBanner?.let { banner ->
            banner.addBannerLifecycleObserver(this)
            banner.setIndicator(CircleIndicator(activity))
        }
        binding?.partyRoot?.let {
            giftEffectManager = GiftEffectManager(it)
        }
        // Passes false to setStackFromEnd; onInputTypeChanged and addMessageToList then jump to
        // the last item themselves.
        binding?.partyGradualLayout?.setStackFromEnd(false)
        noticePopup = MeetRoomNoticePopup(activity, binding?.partyTopText, true)
        binding?.partyTopText?.setOnClickListener {
            EventManager.reportEventFrom("party_notice",
                PartyManager.getRoleName(viewModel?.getRole()))
            // Masters and admins get the dialog that edits the notice; everyone else just sees the
            // current notice, or a toast when there is none.
            if (viewModel?.getRole() == ChatGroupRole.CHAT_GROUP_ROLE_MASTER.ordinal || viewModel?.getRole() == ChatGroupRole.CHAT_GROUP_ROLE_ADMIN.ordinal) {
                // 设置公告
                val groupId = viewModel?.getGroupId()
                if (groupId != null) {
                    val fragment: DialogFragment =
                        DialogPartySetNotice.newInstance(groupId, viewModel?.groupInfo?.value?.group_public)
                    // The pattern used for every tagged dialog here: remove any earlier fragment
                    // with the same tag and show the new one in a single transaction, so only one
                    // copy is ever attached.
                    val ftm = childFragmentManager
                    val ft = ftm.beginTransaction()
                    val fg = ftm.findFragmentByTag("dialog_set_notice")
                    if (fg != null) {
                        ft.remove(fg)
                    }
                    fragment.show(ft, "dialog_set_notice")
                }
            } else {
                // 展示公告
                val notice = viewModel?.groupInfo?.value?.group_public
                if (TextUtils.isEmpty(notice)) {
                    ToastUtils.showShortToast(AppEnv.getContext(), "群主太懒了，啥也没写")
                } else {
                    noticePopup?.show(notice, false)
                }
            }

        }
        // Opens the party list page in a half-screen H5 view, with the current user as both user
        // and author.
        binding?.partyCountText?.setOnClickListener {
            EventManager.reportEventFrom("party_list",
                PartyManager.getRoleName(viewModel?.getRole()))
            val uid = UserUtils.getUid()
            openHalfH5(H5UrlConstants.PARTY_LIST, uid)
        }

        // Asks for the opposite of what the icon shows; observeLinkState keeps the icon's selected
        // state equal to freeMicData for admins.
        binding?.partyActionLayout?.setOnClickListener {
            viewModel?.setFreeMic(binding?.iconImage?.isSelected == false)
        }

        binding?.partyMaixuView?.setListener(object : PartyMaixuClickListener {
            override fun onMaixuClick() {
                EventManager.reportEventFrom("party_onlinelist",
                    PartyManager.getRoleName(viewModel?.getRole()))
                showUsersDialog(0)
            }

            override fun onMaixuUserClick(userItem: UserItemBean) {
                val clickUserBean =
                    ClickUserBean(userItem.uid, userItem.nobility_info?.mystery)
                showMiniCard(clickUserBean)
            }

            // A tap on the user's own seat opens the more dialog, with mute and leave; a tap on
            // anyone else's seat opens the moderation sheet.
            override fun onMaixuVipClick(chatVipBean: ChatVipBean) {
                if (TextUtils.equals(chatVipBean.data.uid, myUid)) {
                    showMoreDialog()
                } else {
                    showVipBottomDialog(chatVipBean)
                }
            }

            // Releasing a user on a seat goes through the same apply flow as the apply button,
            // including the mystery mode prompt.
            override fun onMaixuUserRelease(userItem: UserItemBean) {
                applyLinkOrConfirm()
            }
        })

        // Used when an @mention has set a replay position: the list jumps back to that message
        // once, then the position is reset to 0 so later loads do not jump again.
        binding?.partyGradualLayout?.setListener(object : GradualListener {
            override fun onLoadMore() {
                val pos = viewModel?.getReplayPosition() ?: 0
                if (pos > 0) {
                    binding?.partyGradualLayout?.jumpTo(pos)
                }
                viewModel?.setReplayPosition(0)
            }
        })

        // onApplyStateChanged opens the user list on tab 1 when the user is on mic and on tab 0
        // otherwise; admins get the tabbed dialog.
        binding?.partyApplyView?.setApplyListener(object : PartyApplyListener {
            override fun onApplyClick() {
                applyLinkOrConfirm()
            }

            override fun onApplyCancel() {
                EventManager.reportEventFrom("silence_change_button_click", "派对声音按钮")
                viewModel?.toggleMute()
            }

            override fun onApplyStateChanged(on_mai: Boolean) {
                showUsersDialog(if (on_mai) 1 else 0)
            }
        })
        // Banner taps skip the status in the message and pass 0, so requestPacketClick chooses the
        // path for status 0.
        binding?.redPackageBannerView?.let { verticalRedPackages ->
            verticalRedPackages.setListener(object : RedPacketBannerListener {
                override fun onRedPacketBannerClick(redPacket: RedPacketInfoBean) {
                    EventManager.reportEvent("hongbao_widget")
                    requestPacketClick(redPacket.packet_id, redPacket.title, 0, redPacket.sender)
                }
            })
        }
    }

    /**
     * Built only when both the root view and the activity exist; otherwise giftPanelManager stays
     * null and showGiftPanel returns without doing anything.
     */
    private fun initGiftPanel() {
        if (binding?.partyRoot != null && activity != null) {
            giftPanelManager = GiftPanelManager(
                binding?.partyRoot!!, activity!!, true
            )
            giftPanelManager?.setPlatform("6")
            giftPanelManager?.setPanelListener(object : GiftPanelListener {

                // Closing the panel refreshes the balance, because gifts sent while it was open
                // may have changed it.
                override fun onPanelClosed() {
                    viewModel?.refreshBalance()
                }

                override fun onPanelVisibilityChanged(isShowing: Boolean) {
                }

                override fun onBalanceChanged(amount: Long) {
                }

                override fun canSendGift(uid: String): Boolean {
                    return false
                }

                // A refresh reloads the categories; observeGifts binds them to the backpack once
                // both are loaded.
                override fun onRefresh() {
                    viewModel?.fetchGiftCategory()
                }

            })
            giftPanelManager?.setBackpackListener(object : BackpackListener {
                override fun onAction() {
                    viewModel?.fetchBackpack()
                }

            })
        }
    }

    /**
     * The prompt warns that the user will drop off the mic when a link is active; only confirming
     * leaves and finishes the activity.
     */
    fun showExitDialog() {
        var msg = "是否离开嗨聊派对"
        if (viewModel?.isLinking() == true) {
            msg = "离开嗨聊派对将自动下麦"
        }
        val dialog = CustomDialogNew(context)
        dialog.setMessageText(msg)
        dialog.setDismissListener(object : CustomDialogNew.DismissListener {
            override fun onDismiss(parameter: Any?) {

            }

            override fun onConfirm() {
                exitParty()
            }

            override fun onCancel() {
            }
        })
        dialog.show()
    }

    /**
     * leaveParty runs before finish so that tracking stops and the group is left at once, not only
     * when the fragment is later detached.
     */
    private fun exitParty() {
        leaveParty()
        activity?.finish()
    }

    /**
     * The more dialog starts from the current mute state, with false when the state is unknown;
     * its first action toggles mute and its second asks to leave the mic.
     */
    private fun showMoreDialog() {
        activity?.let {
            val isOpen = viewModel?.isMute?.value ?: false
            val listener = object : PartyMoreListener {
                override fun onMoreInvite() {
                    EventManager.reportEventFrom("silence_change_button_click", "派对更多操作")
                    viewModel?.toggleMute()
                }

                override fun onMoreSettings() {
                    EventManager.reportEventFrom("livingroom_ending", "嗨聊派对")
                    showLeaveLinkDialog()
                }
            }
            DialogPartyMore(it, isOpen, listener).show()
        }
    }

    /**
     * Confirming asks the view model to leave the link; the observer of linkCloseResult then
     * releases the timers and resets the status.
     */
    private fun showLeaveLinkDialog() {
        activity?.let {
            val dialog = CustomDialogNew(it)
            dialog.setMessageText("是否需要下麦")
            dialog.setDismissListener(object : CustomDialogNew.DismissListener {
                override fun onConfirm() {
                    viewModel?.leaveLink()
                }

                override fun onDismiss(parameter: Any?) {
                }

                override fun onCancel() {
                }
            })
            dialog.show()
        }
    }

    /**
     * Builds the list of gift receivers: the master comes first when known, then the tapped user
     * unless that user is the master. The tapped user's title is the master title for the master
     * role, the admin title for admins, and the member title otherwise, including a null role.
     */
    private fun showGiftPanel(user: UserInfoBean? = null, role: Int? = null) {
        val manager = giftPanelManager ?: return
        val list = ArrayList<PartyGiftUserBean>()
        var title = "群主"
        var masterUid: String? = null
        // masterUid is set only here, so when the master is unknown it stays null and a tapped
        // user is always added as a separate receiver.
        viewModel?.getMasterUser()?.toInfoBean()?.let { master ->
            list.add(PartyGiftUserBean("群主", master))
            masterUid = master.uid
        }
        var receiver: PartyGiftUserBean? = null
        if (user != null && !TextUtils.equals(masterUid, user.uid)) {
            if (role != ChatGroupRole.CHAT_GROUP_ROLE_MASTER.ordinal) {
                title = if (role != ChatGroupRole.CHAT_GROUP_ROLE_ADMIN.ordinal) "成员" else "管理"
            }
            receiver = PartyGiftUserBean(title, user)
            list.add(receiver)
        }
        // The panel is shown, and the backpack and activity fetched, only when the manager accepts
        // the receiver list.
        if (manager.updatePartyUsers(receiver, list, viewModel?.groupInfo?.value?.master)) {
            manager.setPanelShowing(true)
            viewModel?.fetchBackpack()
            viewModel?.fetchGiftActivity()
        }
    }

    /**
     * Needs a group id and an attached activity; the dialog receives the group's red packet
     * configuration as currently held in groupInfo.
     */
    private fun showSendRedPacketDialog() {
        if (activity == null) {
            return
        }
        val groupId = viewModel?.getGroupId() ?: return
        val ftm: FragmentManager = childFragmentManager
        val ft: FragmentTransaction = ftm.beginTransaction()
        val fg = ftm.findFragmentByTag("dialog_hongbao")
        if (fg != null) {
            ft.remove(fg)
        }
        DialogHongbaoSendFragment.newInstance(
            groupId,
            viewModel?.groupInfo?.value?.red_packet_cfg
        ).show(ft, "dialog_hongbao")
    }


    /**
     * Public so other components can open the packet dialog; it replaces any packet dialog still
     * open under the same tag.
     */
    fun showKaiHongbao(
        groupId: String,
        packetId: String,
        title: String,
        status: Int,
        sender: UserItemBean
    ) {
        if (activity == null) {
            return
        }
        val ftm: FragmentManager = childFragmentManager
        val ft: FragmentTransaction = ftm.beginTransaction()
        val fg = ftm.findFragmentByTag("dialog_kai_hongbao")
        if (fg != null) {
            ft.remove(fg)
        }
        DialogHongbaoKaiFragment.newInstance(groupId, packetId, title, status, sender)
            .show(ft, "dialog_kai_hongbao")
    }

    /**
     * Created with the fragment itself, before the view exists; each callback reads viewModel and
     * binding only when it is called.
     */
    private val partyBottomListener: PartyBottomListener = object :
        PartyBottomListener {
        override fun onGiftClick() {
            // Admins and everyone else report the gift icon click under different sources; both
            // then open the panel with no preset receiver.
            if (viewModel?.getRole() == ChatGroupRole.CHAT_GROUP_ROLE_ADMIN.ordinal) {
                EventManager.reportEventFrom("present_icon_click", "party_leader_statusbar_icon")
            } else {
                EventManager.reportEventFrom("present_icon_click", "party_user_statusbar_icon")
            }
            showGiftPanel()
        }

        override fun onMicToggle(isEmoji: Boolean) {
            if (isEmoji) {
                EventManager.reportEvent("party_biaoqing")
            } else {
                EventManager.reportEvent("party_message_click")
            }
            showInputDialog(isEmoji)
        }

        // In this callback the keyboard slot opens the send red packet dialog.
        override fun onKeyboardClick() {
            EventManager.reportEvent("hongbao_icon")
            showSendRedPacketDialog()
        }

        override fun onMoreClick() {
            EventManager.reportEventFrom("party_games",
                PartyManager.getRoleName(viewModel?.getRole()))
            showWanfaDialog()
        }

        // This callback opens the first recharge screen; FirstRechargeSuccessEvent later hides
        // that entry.
        override fun onFaceClick() {
            activity?.let { activity ->
                FirstRechargeActivity.start(activity, "嗨聊派对按钮")
            }
        }

        override fun onBottomInput(msg: String) {
            viewModel?.sendMessage(msg) {

            }
            binding?.partyBottomView?.collapseQuick()
        }

        override fun onChatClick() {
            EventManager.reportRoleEvent("setting_up_entrance_click",
                PartyManager.getRoleName(viewModel?.getRole()),
                "嗨聊派对"
            )
            showMoreDialog()
        }

        override fun onQuickClick() {
            EventManager.reportEventFrom("party_share",
                PartyManager.getRoleName(viewModel?.getRole()))
            showShareDialog()
        }
    }

    /**
     * Opens a half-screen H5 page with this user as user and author and the group and session
     * ids as extra parameters.
     */
    private fun openHalfH5(url: String, uid: String?) {
        // A key is added only when its id is known, so a missing session id drops that key and
        // leaves the other parameter in place.
        val extras = HashMap<String, String>()
        viewModel?.getGroupId()?.let { extras["groupId"] = it }
        viewModel?.getSessionId()?.let { extras["sessionId"] = it }
        JumpUtils.HalfH5Inner.create(url)
            .setUserId(uid).setAuthorId(uid)
            .setExtraParams(extras)
            .open()
    }

    /**
     * The invite dialog's single action opens the text input with no preset text, so the user can
     * write a reply.
     */
    private fun showInviteChatDialog() {
        if (activity == null) {
            return
        }
        DialogInviteChat(activity!!, object : DialogInviteListener {
            override fun onInviteClick() {
                showInputDialog()
            }
        }).show()
    }

    /**
     * The finish dialog's callback opens the URL it is given in a half-screen H5 view for the
     * current user.
     */
    private fun showInviteChatFinishDialog(bean: MsgInviteChatResultBean) {
        if (activity == null) {
            return
        }
        DialogInviteChatFinish(activity!!, bean, object : DialogInviteFinishListener {
            override fun onInviteFinished(url: String) {
                val uid = UserUtils.getUid()
                openHalfH5(url, uid)
            }
        }).show()
    }

    /**
     * Hides the bottom bar while input is open; onDismiss restores it. The dialog instance is kept
     * and reused, so its hitch text is the one present when it was first built in this session.
     */
    private fun showInputDialog(
        showEmoji: Boolean = false,
        text: String? = null,
        uid: String? = null,
        nickname: String? = null
    ) {
        if (activity == null) {
            return
        }
        binding?.partyBottomView?.setBottomVisible(false)
        val ftm: FragmentManager = childFragmentManager
        val ft: FragmentTransaction = ftm.beginTransaction()
        val fg = ftm.findFragmentByTag("dialog_input")
        if (fg != null) {
            ft.remove(fg)
        }
        if (inputDialog == null) {
            inputDialog = PartyInputDialogFragment(
                this,
                true,
                viewModel?.groupInfo?.value?.access?.hitch_text
            )
        }
        inputDialog?.setAutoShowFace(showEmoji)
        inputDialog?.setPresetText(text)
        // Called every time, so null values clear any mention left from an earlier @ reply.
        inputDialog?.setMention(uid, nickname)
        inputDialog?.show(ft, "dialog_input")
    }

    /**
     * Sends result codes to the H5 plugin: avatar upload and auth turn into booleans, and recharge
     * results pass through unchanged. These request codes are separate from the handler's message
     * ids.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        when (requestCode) {
            20 -> h5PluginManager.invokeUploadAvatarCallback(resultCode == Activity.RESULT_OK)
            2001 -> h5PluginManager.onRechargeActivityResult(
                resultCode,
                intent
            )
            3001 -> h5PluginManager.invokeAuthCallback(
                resultCode == 1
            )
        }
    }

    /**
     * The view model must exist before readArguments stores the group id in it, and before
     * observeAll subscribes to its LiveData.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(PartyViewModel::class.java)
        readArguments()
        observeAll()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without being attached; the fragment machinery adds the returned root to the
        // container.
        binding = FragmentPartyBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * Leaving on detach ends the session even when the user never confirmed exit; the entered flag
     * makes this a no-op after exitParty.
     */
    override fun onDetach() {
        super.onDetach()
        leaveParty()
    }

    /**
     * Input dialog closed: the chat list returns to its resting bottom margin and the bottom bar
     * shows again.
     */
    override fun onDismiss() {
        val params = binding?.partyGradualLayout?.layoutParams
        if (params != null && params is ViewGroup.MarginLayoutParams) {
            params.bottomMargin = bottomMargin
            binding?.partyGradualLayout?.layoutParams = params
        }
        binding?.partyBottomView?.setBottomVisible(true)
    }

    /**
     * Called with the height the input needs. The chat list's bottom margin is raised only when
     * that height is more than the bar height plus the resting margin; for example, 700 px against
     * a 120 px bar and a 24 px margin gives 700 − 144 = 556 px.
     */
    override fun onInputTypeChanged(parameter: Int) {
        var height = 0
        if (binding != null && binding?.partyBottomView != null) {
            height = binding?.partyBottomView?.currentHeight ?: 0
        }
        height += bottomMargin
        if (parameter > height) {
            val margin = parameter - height
            val params = binding?.partyGradualLayout?.layoutParams
            if (params != null && params is ViewGroup.MarginLayoutParams) {
                params.bottomMargin = margin
                binding?.partyGradualLayout?.layoutParams = params
            }
            // Stays on the latest message only when the list was already at its end, so a user
            // reading older messages keeps their place.
            val atBottom = binding?.partyGradualLayout?.isAtEnd() ?: false
            if (atBottom) {
                binding?.partyGradualLayout?.jumpTo((chatAdapter?.itemCount ?: 1) - 1)
            }
        }
    }

    override fun onEmotionPicked(emotion: EmotionItemBean) {
        viewModel?.sendEmotion(emotion)
    }

    override fun onMessageSent(url: String) {
        EventManager.reportEventFrom("party_biaoqingbao",
            PartyManager.getRoleName(viewModel?.getRole()))
        viewModel?.sendBiaoqing(url)
        binding?.partyBottomView?.collapseQuick()
    }

    override fun onSpecialMessageSent(msg: String, uid: String, nickname: String) {
        viewModel?.sendAtMessage(msg, uid, nickname)
    }

    override fun onMiniCardReport(uid: String, nickname: String) {
        showInputDialog(false, "@" + nickname + " ", uid, nickname)
    }

    /**
     * Each resume re-enters; this also resumes a session that leaveParty ended while the fragment
     * stayed attached.
     */
    override fun onResume() {
        super.onResume()
        enterParty()
    }

    /**
     * Event bus subscriber; MAIN mode delivers payment results on the main thread, and the H5
     * plugin passes them on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(bean: WXPayResultBean?) {
        h5PluginManager.onWeChatPayResult(bean)
    }

    /**
     * Read once when the fragment is built, then compared with operator, seat and mention uids in
     * the handlers below.
     */
    private val myUid = UserUtils.getUid()


    /**
     * The card is shown only when the user id, group id and role are all known; this fragment is
     * passed as the card's callback.
     */
    private fun showMiniCard(user: ClickUserBean) {
        // 显示mini card
        val groupId = viewModel?.getGroupId()
        val position = viewModel?.getRole()

        if (user.uid != null && groupId != null && position != null) {
            val fragment = DialogPartyMiniCardFragment
                .newInstance(
                    user.uid, groupId,
                    LiveTypeBean.LIVE_TYPE_GROUP.value,
                    position, this, user.myster
                )
            val ftm: FragmentManager = childFragmentManager
            val ft: FragmentTransaction = ftm.beginTransaction()
            val fg = ftm.findFragmentByTag("dialog_mini_card")
            if (fg != null) {
                ft.remove(fg)
            }
            fragment.show(ft, "dialog_mini_card")
        }
    }

    /**
     * Opens a chat dialog from the card's data, with an empty nickname when it has none, hosted by
     * this fragment's child manager.
     */
    override fun onMiniCardShow(bean: UserMiniCardBean) {

        val uid = bean.uid
        val nickname: String = bean.nickname ?: ""
        val user = bean.toOperatorBean()

        val ftm: FragmentManager = childFragmentManager

        showChatDialog(uid, nickname, user, ftm)

    }

    /**
     * The card's follow and action callbacks both open the gift panel with the card's user and
     * position as receiver and role.
     */
    override fun onMiniCardFollow(userInfoBean: UserInfoBean, position: Int) {
        showGiftPanel(userInfoBean, position)
    }

    override fun onMiniCardAction(userInfoBean: UserInfoBean, position: Int) {
        showGiftPanel(userInfoBean, position)
    }


    /**
     * Resting gap under the chat list, in pixels, computed from 8 dp at construction; onDismiss
     * restores it and onInputTypeChanged subtracts it.
     */
    private val bottomMargin = DisplayUtils.dpToPx(8.0f)


    /**
     * Shared by the gift chat lines and the user list dialogs, so a user tapped in either opens
     * the same mini card.
     */
    private val clickUserListener = object : ClickUserListener {
        override fun onClickUser(user: ClickUserBean) {
            showMiniCard(user)
        }
    }

    /**
     * Sets the operator's role from the view model before conversion so chat lines can show it; a
     * null bean is left alone, and an unknown user or null view model gives the normal role.
     */
    private fun fillOperatorRole(opeartorBean: UserOperatorPrivilegeBean?) {
        opeartorBean?.role = viewModel?.getUserRole(opeartorBean?.uid)
            ?: ChatGroupRole.CHAT_GROUP_ROLE_NORMAL.ordinal
    }


    /**
     * Reports the link time first, since that needs watchStartTime, then cancels the link timers
     * and marks that no link is running.
     */
    private fun onLinkReleased() {
        reportLinkDuration()
        removeLinkTimerMessages()
        watchStartTime = -100
    }

    /**
     * Reports whole seconds on mic: a link started at 10_000 ms and ended at 135_500 ms sends
     * (135_500 − 10_000) / 1000 = "125".
     */
    private fun reportLinkDuration() {
        if (watchStartTime > 0) {
            trackLigatureTimeWithIds(
                ((SystemClock.elapsedRealtime() - watchStartTime) / 1000).toString(),
                LiveTypeBean.LIVE_TYPE_GROUP.value.toString(),
                viewModel?.getGroupId(),
                viewModel?.getMasterUid()
            )
        }
    }

    /**
     * Called on every entry: refreshes the balance, updates the first recharge entry, checks the
     * link state and preloads the sticker list.
     */
    private fun requestInitialData() {
        viewModel?.refreshBalance()
        viewModel?.showFirstRecharge?.setValue(FirstRechargeActivity.isFirstRechargeShown())
        viewModel?.checkLink()
        PartyBiaoqingService.preload()
    }


    /**
     * After any recharge, the cached balance is copied into balanceData so the gift panel updates,
     * and categories are reloaded only when the panel is open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(rechargeEvent: RechargeSuccessEvent) {
        viewModel?.balanceData?.value = BalanceService.getCachedBalance()
        if (giftPanelManager?.isShowing() == true) {
            viewModel?.fetchGiftCategory()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(rechargeEvent: FirstRechargeSuccessEvent) {
        // 关闭首充入口
        viewModel?.showFirstRecharge?.setValue(false)
    }


    /**
     * Main router for room messages, chosen by type and by the bean's class. Most branches drop
     * messages whose live_id names another group, fill the operator's role, convert the bean to a
     * chat line, and record its msg_id with PartyManager.
     */
    fun handleCustomMsg(baseMsgBean: BaseCustomMsgBean) {
        when (baseMsgBean.type) {
            31 -> {
                if (baseMsgBean is MsgBarrageBean) {
                    val bean = baseMsgBean
                    if (isCurrentGroup(bean.live_id)) {
                        fillOperatorRole(bean.operate_by)
                        val msg = ChatMsgUtil.barrageToChatBean(bean)
                        if (msg != null) {
                            // 弹幕中@了自己时定位到该条消息
                            var atMe = false
                            // For example, point_uid equal to myUid, point_name "Ann" and text
                            // "@Ann hi" mark the line as a mention, so addMessageToList records
                            // its position for the load more jump.
                            if (TextUtils.equals(bean.point?.point_uid, myUid)
                                && !TextUtils.isEmpty(bean.point?.point_name)
                                && bean.text.contains("@" + bean.point?.point_name)
                            ) {
                                atMe = true
                            }
                            addMessageToList(msg, atMe)
                            PartyManager.setLastMsgId(bean.live_id, bean.msg_id)
                        }
                    }
                }
            }
            // Friend messages are added only when both operator and receiver are present; there is
            // no group check on this branch.
            32 -> {
                if (baseMsgBean is MsgRoomFriendBean) {
                    val bean = baseMsgBean
                    if (bean.operate_by != null && bean.receiver != null) {
                        fillOperatorRole(bean.operate_by)
                        addMessageToList(ChatMsgUtil.roomFriendToChatBean(bean))
                    }
                }
            }
            50 -> {
                if (baseMsgBean is MsgEmotionBean) {
                    val bean = baseMsgBean
                    if (isCurrentGroup(bean.live_id)) {
                        fillOperatorRole(bean.operate_by)
                        val msg = ChatMsgUtil.emotionToChatBean(bean)
                        if (msg != null) {
                            addMessageToList(msg)
                            PartyManager.setLastMsgId(bean.live_id, bean.msg_id)
                        }
                    }
                }
            }
            51 -> {
                if (baseMsgBean is MsgGiftBean) {
                    val bean = baseMsgBean
                    if (isCurrentGroup(bean.live_id)) {
                        fillOperatorRole(bean.sender)
                        addMessageToList(ChatMsgUtil.giftToChatBean(bean, clickUserListener))
                        // Besides the chat line, the gift is queued for its animation, and a seat
                        // refresh is scheduled.
                        giftEffectManager?.addGiftMessage(bean)
                        scheduleRefresh()
                        PartyManager.setLastMsgId(bean.live_id, bean.msg_id)
                    }
                }
            }
            // Shows the info strip with the text when the bean reports itself as valid; nothing
            // here hides it again.
            4 -> {
                if (baseMsgBean is MsgPrivateInfoBean) {
                    val bean = baseMsgBean
                    if (bean.isValid()) {
                        binding?.infoLayout?.visibility = View.VISIBLE
                        binding?.infoText?.text = bean.text
                    }
                }
            }
            22 -> {
                if (baseMsgBean is MsgQuitRoomBean && isCurrentGroup(baseMsgBean.live_id)) {
                    scheduleRefresh()
                }
            }
            24 -> {
                if (baseMsgBean is MsgSelfSilenceBean) {
                    val bean = baseMsgBean
                    if (isCurrentGroup(bean.live_id)) {
                        addMessageToList(ChatMsgUtil.selfSilenceToChatBean(bean))
                    }
                }
            }
            37 -> {
                if (baseMsgBean is MsgSystemBean) {
                    val bean = baseMsgBean
                    if (isCurrentGroup(bean.live_id)) {
                        val msg = ChatMsgUtil.systemToChatBean(bean)
                        if (msg != null) {
                            addMessageToList(msg)
                        }
                    }
                }
            }
            71 -> {
                if (baseMsgBean is MsgRoomShareBean) {
                    val bean = baseMsgBean
                    if (isCurrentGroup(bean.live_id)) {
                        fillOperatorRole(bean.operate_by)
                        val msg = ChatMsgUtil.roomShareToChatBean(bean)
                        if (msg != null) {
                            addMessageToList(msg)
                        }
                    }
                }
            }
            // Only admins take this in, and only when another user caused the change; the new
            // count also goes out as LiveLinkCountChangeEvent, with 0 when it is missing.
            461 -> {
                if (baseMsgBean is MsgGroupApplyChangedBean) {
                    val bean = baseMsgBean
                    if (isCurrentGroup(bean.live_id)) {
                        if (viewModel?.isAdmin() == true) {
                            if (!TextUtils.equals(bean.operate_by?.uid, myUid)) {
                                viewModel?.inviteCount?.value = bean.applied_count ?: 0
                                EventBusManager.getInstance().getEventBus().post(LiveLinkCountChangeEvent())
                            }
                        }
                    }
                }
            }
            // Any free_mic value other than "2" turns free mic on; for example "2" stores false. A
            // null value is ignored.
            463 -> {
                if (baseMsgBean is MsgGroupFreeMicBean) {
                    val bean = baseMsgBean
                    if (isCurrentGroup(bean.live_id) && bean.free_mic != null) {
                        viewModel?.freeMicData?.value = "2" != bean.free_mic
                        addMessageToList(ChatMsgUtil.groupFreeMicToChatBean(bean))
                    }
                }
            }
            // Besides the chat line, the message is cached by packet id so a later
            // PacketUpdateEvent can change its status, and the packet joins the vertical banner.
            471 -> {
                if (baseMsgBean is MsgRedPackageBean) {
                    val bean = baseMsgBean
                    if (isCurrentGroup(bean.live_id)) {
                        fillOperatorRole(bean.operate_by)
                        val msg = ChatMsgUtil.redPackageToChatBean(bean)
                        if (msg != null) {
                            addMessageToList(msg)
                            PartyManager.setLastMsgId(bean.live_id, bean.msg_id)
                            chatAdapter?.cachePacketMessage(bean.packet_id, msg)
                            bean.toRedPacketInfoBean()?.let {
                                binding?.redPackageBannerView?.addPacket(it)
                            }
                        }
                    }
                }
            }
            // Updates the pending apply count, asks the user to accept or reject, and also posts a
            // chat line.
            501 -> {
                if (baseMsgBean is MsgLinkApplyBean) {
                    val bean = baseMsgBean
                    if (isCurrentGroup(bean.live_id)) {
                        viewModel?.inviteCount?.value = bean.applied_count ?: 0
                        showLinkApplyDialog(bean)
                        addMessageToList(ChatMsgUtil.linkApplyToChatBean(bean))
                    }
                }
            }
            // An invite while already linked leaves the whole handler. Otherwise autoLink becomes
            // true when the server set auto_link or the local auto-accept is on, which skips the
            // confirm dialog.
            503 -> {
                if (baseMsgBean is MsgLinkInviteBean) {
                    val bean = baseMsgBean
                    if (isCurrentGroup(bean.live_id)) {
                        if (viewModel?.isLinking() == true) {
                            return
                        }
                        if (bean.auto_link != true) {
                            if (viewModel?.isAutoAccept() == true) {
                                bean.autoLink = true
                            }
                        } else {
                            bean.autoLink = true
                        }
                        onLinkInvite(bean)
                    }
                }
            }
            505 -> {
                if (baseMsgBean is MsgLinkUserRejectBean) {
                    val bean = baseMsgBean
                    if (isCurrentGroup(bean.live_id)) {
                        val msg = ChatMsgUtil.linkUserRejectToChatBean(bean)
                        if (msg != null) {
                            addMessageToList(msg)
                        }
                    }
                }
            }
            // The view model applies the synced link state, and a seat refresh follows after the
            // throttle.
            507 -> {
                if (baseMsgBean is MsgLinkSyncBean) {
                    val bean = baseMsgBean
                    if (isCurrentGroup(bean.live_id)) {
                        viewModel?.syncLink(bean)
                        scheduleRefresh()
                    }
                }
            }
            // Kicked off the mic: the link is left locally and a toast tells the user.
            509 -> {
                if (baseMsgBean is MsgLinkKickBean && isCurrentGroup(baseMsgBean.live_id)) {
                    viewModel?.leaveLink()
                    ToastUtils.showShortToast(AppEnv.getContext(), "已被管理员抱下麦位")
                }
            }
            // A rejected apply puts the link status back to idle, which the apply view shows for
            // non-admins.
            521 -> {
                if (baseMsgBean is MsgLinkRejectBean && isCurrentGroup(baseMsgBean.live_id)) {
                    viewModel?.setLinkStatus(LinkWatchStatus.IDLE.ordinal)
                }
            }
            523 -> {
                if (baseMsgBean is MsgLinkUserCancelBean) {
                    val bean = baseMsgBean
                    if (isCurrentGroup(bean.live_id)) {
                        viewModel?.inviteCount?.value = bean.applied_count ?: 0
                        val msg = ChatMsgUtil.linkUserCancelToChatBean(bean)
                        if (msg != null) {
                            addMessageToList(msg)
                        }
                    }
                }
            }
            525 -> {
                if (baseMsgBean is MsgLinkMuteBean) {
                    val bean = baseMsgBean
                    if (isCurrentGroup(bean.live_id) && !TextUtils.isEmpty(bean.text)) {
                        ToastUtils.showShortToast(AppEnv.getContext(), bean.text)
                    }
                }
            }
            // Shown for any such result; no group check is made on this branch.
            550 -> {
                if (baseMsgBean is MsgInviteChatResultBean) {
                    showInviteChatFinishDialog(baseMsgBean)
                }
            }
            450 -> {
                if (baseMsgBean is MsgWelcomeBean) {
                    val bean = baseMsgBean
                    if (isCurrentGroup(bean.live_id)) {
                        fillOperatorRole(bean.operate_by)
                        val msg = ChatMsgUtil.welcomeToChatBean(bean)
                        if (msg != null) {
                            addMessageToList(msg)
                        }
                    }
                }
            }
            451 -> {
                if (baseMsgBean is MsgEnterRoomBean) {
                    val bean = baseMsgBean
                    if (isCurrentGroup(bean.live_id)) {
                        fillOperatorRole(bean.operate_by)
                        val msg = ChatMsgUtil.enterRoomToChatBean(bean)
                        if (msg != null) {
                            addMessageToList(msg)
                            scheduleRefresh()
                        }
                    }
                }
            }
            // Kick and group silence lines are shown only to admins; the same rule applies when
            // history is loaded.
            452 -> {
                if (viewModel?.isAdmin() == true && baseMsgBean is MsgKickOutBean) {
                    val bean = baseMsgBean
                    if (isCurrentGroup(bean.live_id)) {
                        addMessageToList(ChatMsgUtil.kickOutToChatBean(bean))
                        PartyManager.setLastMsgId(bean.live_id, bean.msg_id)
                    }
                }
            }
            453 -> {
                if (baseMsgBean is MsgEmojiBarrageBean) {
                    val bean = baseMsgBean
                    if (isCurrentGroup(bean.live_id)) {
                        fillOperatorRole(bean.operate_by)
                        val msg = ChatMsgUtil.emojiBarrageToChatBean(bean)
                        if (msg != null) {
                            addMessageToList(msg)
                            PartyManager.setLastMsgId(bean.live_id, bean.msg_id)
                        }
                    }
                }
            }
            454 -> {
                if (viewModel?.isAdmin() == true && baseMsgBean is MsgGroupSilenceBean) {
                    val bean = baseMsgBean
                    if (isCurrentGroup(bean.live_id)) {
                        addMessageToList(ChatMsgUtil.groupSilenceToChatBean(bean))
                        PartyManager.setLastMsgId(bean.live_id, bean.msg_id)
                    }
                }
            }
            // Removed from the room: shows the text, when there is any, then leaves and finishes
            // the activity.
            456 -> {
                if (baseMsgBean is MsgSelfKickOutBean) {
                    val bean = baseMsgBean
                    if (isCurrentGroup(bean.live_id)) {
                        if (!TextUtils.isEmpty(bean.text)) {
                            ToastUtils.showShortToast(AppEnv.getContext(), bean.text)
                        }
                        exitParty()
                    }
                }
            }
            // Changes the notice field on the held group info object in place; no new LiveData
            // value is set, so observers are not called.
            457 -> {
                if (baseMsgBean is MsgMeetNoticeBean) {
                    val bean = baseMsgBean
                    if (isCurrentGroup(bean.live_id) && !TextUtils.isEmpty(bean.text)) {
                        viewModel?.groupInfo?.value?.group_public = bean.text
                    }
                }
            }
            // Removes the chat line with the deleted msg_id; events with no id are ignored.
            458 -> {
                if (baseMsgBean is MsgGroupChatDeleteBean) {
                    val bean = baseMsgBean
                    if (isCurrentGroup(bean.live_id) && bean.msg_id != null) {
                        chatAdapter?.removeMessageById(bean.msg_id)
                    }
                }
            }
            459 -> {
                if (baseMsgBean is MsgLinkSuccessBean) {
                    val bean = baseMsgBean
                    if (isCurrentGroup(bean.live_id)) {
                        addMessageToList(ChatMsgUtil.linkSuccessToChatBean(bean))
                    }
                }
            }
        }
    }

    /**
     * Stores the invite first so the view model knows about it. Automatic invites go straight to
     * the permission check; otherwise a single confirm dialog is shown, tracked through the view
     * model's showing flag.
     */
    private fun onLinkInvite(bean: MsgLinkInviteBean) {
        viewModel?.setLinkInvite(bean)
        activity?.let { partyActivity ->
            if (bean.autoLink == true) {
                checkAcceptPermission(partyActivity, bean)
            } else if (viewModel?.isInviteDialogShowing() != true) {
                viewModel?.setInviteDialogShowing(true)
                val confirm = DialogPartyLinkConfirm(partyActivity, LinkInviteConfirmListener(partyActivity, this, bean))
                // The dialog's text depends on whether the inviter is the master; an unknown
                // inviter counts as not the master.
                var notFromMaster = true
                bean.operate_by?.uid?.let { uid ->
                    val role = viewModel?.getUserRole(uid) ?: ChatGroupRole.CHAT_GROUP_ROLE_NORMAL.ordinal
                    if (role == ChatGroupRole.CHAT_GROUP_ROLE_MASTER.ordinal) {
                        notFromMaster = false
                    }
                }
                EventManager.reportEvent("party_invite_popup")
                confirm.bindInvite(bean, notFromMaster)
                confirm.show()
            }
        }
    }

    /**
     * Accept and reject both need the ticket id; without it, tapping either button does nothing.
     */
    private fun showLinkApplyDialog(bean: MsgLinkApplyBean) {
        val dialogContext: Context = context ?: return
        val apply = DialogPartyLinkApply(dialogContext, object : ConfirmDialogListener {
            override fun onConfirm() {
                if (bean.ticket_id != null) {
                    viewModel?.acceptLinkApply(bean.live_id, bean.ticket_id)
                }
            }

            override fun onCancel() {
                if (bean.ticket_id != null) {
                    viewModel?.rejectLinkApply(bean.live_id, bean.ticket_id)
                }
            }
        })
        apply.bindApplyInfo(bean)
        apply.show()
    }

    fun dismissLoading() {
        loadingDialog?.dismiss()
    }

    /**
     * The loading dialog is created once, on first use, and needs an attached activity; with none,
     * show is skipped.
     */
    private fun showLoading() {
        if (loadingDialog == null) {
            activity?.let {
                loadingDialog = LoadingDialog(it)
            }
        }
        loadingDialog?.show()
    }

    /**
     * Opens the activities dialog only when the loaded list is non-empty and the activity is
     * attached; missing group fields become empty strings.
     */
    private fun showWanfaDialog() {
        val list = viewModel?.partyActivities?.value?.list
        if (list.isNullOrEmpty() || activity == null) {
            return
        }
        val dialog = DialogWanfa(activity!!, viewModel?.groupInfo?.value?.group_id ?: "", viewModel?.groupInfo?.value?.master ?: "", viewModel?.getSessionId())
        dialog.setItems(list)
        dialog.show()
    }


    /**
     * The bean's group id is stored first and the plain group id argument second, so the plain
     * argument decides the id. newInstance always writes that argument.
     */
    private fun readArguments() {
        if (arguments?.containsKey(KEY_PARTY_GROUP_INFO) == true) {
            val bean = arguments?.getParcelable<ChatGroupGetInfoBean>(KEY_PARTY_GROUP_INFO)
            if (bean != null) {
                viewModel?.setGroupId(bean.data.group_id)
                viewModel?.setGroupGetInfo(bean)
            }
        }
        viewModel?.setGroupId(arguments?.getString(KEY_PARTY_GROUP_ID))
        viewModel?.setFrom(arguments?.getString(KEY_PARTY_FROM))
        // 群聊的房间号为空，关闭页面并提示
        if (TextUtils.isEmpty(viewModel?.getGroupId())) {
            activity?.finish()
            ToastUtils.showShortToast(AppEnv.getContext(), "无效的嗨聊信息")
        }
    }

    /**
     * All observers use the fragment as lifecycle owner and are registered once in onCreate,
     * before the view exists; their handlers reach views only through binding.
     */
    private fun observeAll() {
        observeGroupInfo()
        observeChatHistory()
        observeGifts()
        observeBottomState()
        observeBalances()
        observeVipList()
        observeBanner()
        observeActivities()
        observeFinish()
        observeLinkState()
        observeMuteState()
        observeRedPackets()
    }

    /**
     * Packets whose status is empty, expired or OK open the packet dialog at once; already claimed
     * packets open the result screen. Any other status, including null, is fetched first behind a
     * loading dialog, and the dialog then opens with the fetched status.
     */
    private fun requestPacketClick(
        packetId: String,
        title: String?,
        status: Int?,
        sender: UserItemBean?
    ) {

        if (status == RedPackageStatus.RED_PACKET_STATUS_EMPTY.ordinal
            || status == RedPackageStatus.RED_PACKET_STATUS_EXPR.ordinal
            || status == RedPackageStatus.RED_PACKET_STATUS_OK.ordinal) {
            sender?.let {
                showKaiHongbao(
                    viewModel?.getGroupId()!!,
                    packetId, title ?: "大吉大利，恭喜发财", status!!,
                    it
                )
            }
            return
        } else if (status == RedPackageStatus.RED_PACKET_STATUS_GOT.ordinal) {
            // The claimed path needs both an attached activity and a sender; with either missing,
            // the tap does nothing.
            activity?.let { partyActivity ->
                sender?.let {
                    HongbaoResultActivity.launch(partyActivity, viewModel?.getGroupId()!!, packetId, title ?: "大吉大利，恭喜发财", status, it)
                }
            }
            return
        }
        // The callback closes the loading dialog before it checks the group id and sender, so the
        // dialog never stays up when they are missing.
        showLoading()
        viewModel?.fetchRedPacket(packetId) { packetStatus ->
            dismissLoading()
            val groupId = viewModel?.getGroupId()
            if (groupId != null && sender != null) {
                showKaiHongbao(
                    groupId,
                    packetId,
                    title ?: "大吉大利，恭喜发财",
                    packetStatus,
                    sender
                )
            }
        }
    }

    /**
     * Admins get the tabbed dialog with the pending apply count, opened on the given tab; others
     * get the plain member list. Both share clickUserListener.
     */
    private fun showUsersDialog(index: Int) {
        val groupId = viewModel?.getGroupId() ?: return
        val fragment: DialogFragment
        if (viewModel?.isAdmin() == true) {
            fragment = PartyUsersWrapperAdminDialog(
                groupId,
                viewModel?.inviteCount?.value ?: 0,
                index,
                clickUserListener
            )
        } else {
            fragment = PartyUsersWrapperDialog(groupId, clickUserListener)
        }

        val ftm: FragmentManager = childFragmentManager
        val ft: FragmentTransaction = ftm.beginTransaction()
        val fg = ftm.findFragmentByTag("dialog_users")
        if (fg != null) {
            ft.remove(fg)
        }
        fragment.show(ft, "dialog_users")
    }

    /**
     * The share type's ordinal goes to the view model along with the host activity.
     */
    private fun showShareDialog() {
        if (activity == null) {
            return
        }
        ShareDialog(activity!!, object : ShareClickListener {
            override fun onShareClick(type: WDShareType) {
                viewModel?.share(
                    this@PartyFragment.activity!!,
                    type.ordinal
                )
            }
        }).show()
    }

    /**
     * Users in mystery mode must first confirm leaving it; the link is requested only after
     * closeMystery reports success.
     */
    private fun applyLinkOrConfirm() {
        if (UserManager.isMystery()) {
            val dialog = CustomDialogNew(context)
            dialog.setTitleText(StringUtils.getString(R.string.link_guide_title))
            dialog.setMessageText(StringUtils.getString(R.string.link_guide_msg))
            dialog.setDismissListener(object : CustomDialogNew.DismissListener {
                override fun onDismiss(parameter: Any?) {

                }

                override fun onConfirm() {
                    UserService().closeMystery { success ->
                        if (success) {
                            viewModel?.applyLink()
                        }
                    }
                }

                override fun onCancel() {
                }
            })
            dialog.show()
        } else {
            viewModel?.applyLink()
        }
    }

    /**
     * The dialog sets the title, content and confirm text; its confirm and cancel callbacks are
     * empty.
     */
    private fun showRealNameDialog(context: Activity) {
        val dialog = ConfirmDialog(context, object : ConfirmDialogListener {
            override fun onConfirm() {
            }

            override fun onCancel() {
            }
        })
        dialog.setTitleText("实名认证提示")
        dialog.setContentText("需要先进行实名认证才可以\n上麦聊天哦~")
        dialog.setSureText("去认证")
        dialog.show()
    }

    /**
     * An empty or missing list stops and hides the banner. When the global config hides banners,
     * the banner is left in whatever state it was in.
     */
    private fun observeBanner() {
        viewModel?.bannerData?.observe(this, Observer { bannerBean: LiveBannerBean? ->
            val list: List<LiveBannerItemBean>? = bannerBean?.list
            if (list.isNullOrEmpty()) {
                binding?.partyBanner?.stop()
                binding?.partyBanner?.visibility = View.GONE
                return@Observer
            }
            binding?.partyBanner?.let { banner ->
                if (GlobalConfigService.isBannerHidden()) {
                    return@let
                }
                banner.visibility = View.VISIBLE
                banner.setAdapter(
                    LiveBannerAdapter(
                        list,
                        viewModel?.groupInfo?.value?.group_id ?: "",
                        viewModel?.groupInfo?.value?.master ?: "",
                        false,
                        viewModel?.groupInfo?.value?.live_type ?: LiveTypeBean.LIVE_TYPE_GROUP.value,
                        viewModel?.getSessionId()
                    )
                )
            }
        })
    }

    /**
     * Each new group info value reloads the header, the hitch texts, the adapter's permissions,
     * the banner, seats, background, activities and red packets, and switches admin-only controls.
     * It runs again on every emission, including after a reassignment.
     */
    private fun observeGroupInfo() {
        viewModel?.groupInfo?.observe(this, Observer {
            FrescoImageLoader.getInstance()
                .loadImage(binding?.partyCoverImage, it.group_avatar, "")
            RedPacketCache.loadGroup(it.group_id)
            binding?.partyNameText?.text = it.group_name
            setHitchText(it.access?.hitch_text)
            chatAdapter?.setCanDelete(viewModel?.isAdmin() == true)
            chatAdapter?.setCurrentPosition(viewModel?.getRole())
            // Adds the safe message line to chat on each emission, before any history posted
            // later.
            getWelcomeMessage()
            viewModel?.fetchBanner()
            viewModel?.fetchVipList()
            viewModel?.fetchGroupBackground()
            applyGroupInfo(it)
            // 非管理员进入时自动展示公告
            if (!TextUtils.isEmpty(it.group_public)) {
                // Only non-admins get the notice popup on its own, after the 3005 delay in
                // handleMessage.
                if (viewModel?.isAdmin() == false) {
                    handler.removeMessages(3005)
                    handler.sendEmptyMessageDelayed(3005, 2000)
                }
            }
            scheduleRefresh()
            viewModel?.fetchActivities(it.group_id)
            binding?.partyMaixuView?.setRole(viewModel?.getRole())

            if (viewModel?.isAdmin() == true) {
                binding?.partyActionLayout?.visibility = View.VISIBLE
                binding?.partyHintText?.visibility = View.GONE
                binding?.partyApplyView?.let { view ->
                    view.visibility = View.VISIBLE
                    view.setCanInvite(true)
                }
                viewModel?.fetchApplyCount()
            } else {
                binding?.partyApplyView?.let { view ->
                    view.visibility = View.VISIBLE
                    view.setCanInvite(false)
                }
            }

            // The red packet button shows only when the group's red packet config exists and is
            // enabled.
            binding?.partyBottomView?.setHongbaoVisible(it.red_packet_cfg?.enabled == true)
            viewModel?.fetchRedPackets()
            // The group's own auto link setting is the starting value for free mic, which 463
            // messages may change later.
            viewModel?.freeMicData?.value = it.autoLink()
            // Shows the invite dialog for the "invite_chat" source and then clears the source, so
            // later emissions do not show it again.
            if (TextUtils.equals(viewModel?.getFrom(), "invite_chat")) {
                showInviteChatDialog()
            }

            viewModel?.setFrom(null)

        })

        // Loads the background image only when it is non-empty, with a local drawable as
        // placeholder.
        viewModel?.groupBackground?.observe(this, Observer { group_banner: String? ->
            if (!TextUtils.isEmpty(group_banner)) {
                FrescoImageLoader.getInstance()
                    .loadImage(
                        binding?.partyBackgroundImage,
                        group_banner,
                        R.drawable.phone_dialog_bg,
                        ""
                    )
            }
        })
    }

    /**
     * Drives the first recharge entry; requestInitialData sets it and FirstRechargeSuccessEvent
     * clears it.
     */
    private fun observeBottomState() {
        viewModel?.showFirstRecharge?.observe(this, Observer {
            binding?.partyBottomView?.setFirstChargeVisible(it)
        })
    }

    /**
     * Cash balance and gift points feed separate panel balances; null values are ignored.
     */
    private fun observeBalances() {
        viewModel?.balanceData?.observe(this, Observer { balance ->
            balance?.let {
                giftPanelManager?.setWalletBalance(it)
            }
        })
        viewModel?.pointsData?.observe(this, Observer { points ->
            points?.let {
                giftPanelManager?.setGiftBalance(it)
            }
        })
    }

    /**
     * When the view model asks to finish, the room is left before the activity is finished.
     */
    private fun observeFinish() {
        viewModel?.finishData?.observe(this, Observer { isFinish ->

            if (isFinish) {
                leaveParty()
                activity?.finish()
            }
        })
    }

    /**
     * The bottom bar shows the activities entry with the first item's icon, or hides it when the
     * list is empty.
     */
    private fun observeActivities() {
        viewModel?.partyActivities?.observe(this, Observer {
            val list = it?.list
            if (list.isNullOrEmpty()) {
                binding?.partyBottomView?.setWanfan(false, null)
            } else {
                binding?.partyBottomView?.setWanfan(true, list[0].icon)
            }
        })
    }

    /**
     * New seat data goes to the seat view and back into the view model, then triggers a throttled
     * online user refresh.
     */
    private fun observeVipList() {
        viewModel?.vipList?.observe(this, Observer { seatList ->
            seatList?.let {
                binding?.partyMaixuView?.bindData(it)
                viewModel?.updateVipList(it)
                scheduleRefresh()
            }

        })
    }

    /**
     * Admins see free mic as the action icon's selected state; other users see it as the hint
     * text's visibility.
     */
    private fun observeLinkState() {
        viewModel?.freeMicData?.observe(this, Observer {
            if (viewModel?.isAdmin() == true) {
                binding?.iconImage?.isSelected = it
            } else {
                binding?.partyHintText?.visibility = if (it) View.VISIBLE else View.GONE
            }
        })

        // The bottom bar marks the user as linked only in the connected state; non-admins' apply
        // view shows every state.
        viewModel?.linkStatus?.observe(this, Observer {
            if (viewModel?.isAdmin() == false) {
                binding?.partyApplyView?.setStatus(it)
            }
            if (it == LinkWatchStatus.CONNECT.ordinal) {
                binding?.partyBottomView?.setLinked(true)
            } else {
                binding?.partyBottomView?.setLinked(false)
            }
        })


        viewModel?.inviteCount?.observe(this, Observer {
            if (viewModel?.isAdmin() == true) {
                binding?.partyApplyView?.setInviteCount(it)
            }
        })
        // A successful apply stores the ticket and moves to the apply state; failures are ignored
        // here.
        viewModel?.linkApplyResult?.observe(this, Observer {
            it.either({ Unit }, { ticket: LinkTicketBean ->
                viewModel?.linkTicket?.value = ticket
                viewModel?.setLinkStatus(LinkWatchStatus.APPLY.ordinal)
                Unit
            })
        })
        // An accepted invite stores the stream info and starts the link; the connect result
        // arrives through linkConnectResult.
        viewModel?.linkAcceptResult?.observe(this, Observer {
            it.either({ Unit }, { linkStreamBean: LinkStreamBean ->
                viewModel?.setLinkStatus(LinkWatchStatus.ACCEPT.ordinal)
                viewModel?.linkStream?.value = linkStreamBean
                viewModel?.startLink()
                Unit
            })
        })
        viewModel?.linkCancelResult?.observe(this, Observer {
            it.either({ Unit }, { success: Boolean ->
                if (success) {
                    viewModel?.setLinkStatus(LinkWatchStatus.IDLE.ordinal)
                }
                Unit
            })
        })
        // Failure shows the server message and releases link resources; success marks the link as
        // connected and starts the timers and duration clock.
        viewModel?.linkConnectResult?.observe(this, Observer {
            it.either({ failureCodeMsg: Failure.FailureCodeMsg ->
                ToastUtils.showShortToast(AppEnv.getContext(), failureCodeMsg.message)
                // 失败需要释放一些必须的资源
                viewModel?.releaseLink()
                Unit
            }, { liveInfoBean: LiveInfoBean ->
                ToastUtils.showShortToast(AppEnv.getContext(), "已上麦")
                viewModel?.setLinkStatus(LinkWatchStatus.CONNECT.ordinal)
                // 开始记时
                removeLinkTimerMessages()
                scheduleLinkTimerMessages()
                // Starts the clock that reportLinkDuration reads; it is set only after the link
                // timers have been reset.
                watchStartTime = SystemClock.elapsedRealtime()
                // The link id is published only when this user's link id is found in the returned
                // live info.
                liveInfoBean.getMyLinkId()?.let { myLinkId ->
                    viewModel?.linkId?.value = LinkIdBean(liveInfoBean.live_id, myLinkId)
                }
                reportLigatureSuccess(
                    liveInfoBean.live_type ?: LiveTypeBean.LIVE_TYPE_GROUP.value,
                    liveInfoBean.live_id, liveInfoBean.matchmaker_info?.uid
                )
                Unit
            })
        })
        // Only a successful close releases the link: duration is reported, timers cleared, status
        // set to idle and the link id cleared, in that order.
        viewModel?.linkCloseResult?.observe(this, Observer {
            it.either({ Unit }, { success: Boolean ->
                if (success) {
                    // 释放资源
                    onLinkReleased()
                    viewModel?.setLinkStatus(LinkWatchStatus.IDLE.ordinal)
                    viewModel?.linkId?.value = null
                }
                Unit
            })
        })

        viewModel?.linkMuteResult?.observe(this, Observer {

        })

        viewModel?.linkKickResult?.observe(this, Observer {

        })
    }

    /**
     * Only non-admins' apply view shows the mute state; admins change mute through the more
     * dialog.
     */
    private fun observeMuteState() {
        viewModel?.isMute?.observe(this, Observer {
            if (viewModel?.isAdmin() == false) {
                binding?.partyApplyView?.setMute(it)
            }
        })
    }

    /**
     * Replaces the whole vertical banner with the fetched list; single packets from messages are
     * added with addPacket.
     */
    private fun observeRedPackets() {
        viewModel?.redPacketList?.observe(this, Observer {
            binding?.redPackageBannerView?.setPackets(it)
        })
    }

    /**
     * The backpack needs both the categories and the backpack data; whichever arrives second does
     * the binding, and a panel missing one of them stays unbound.
     */
    private fun observeGifts() {
        viewModel?.giftCategory?.observe(this, Observer { category ->
            category.categories?.let { items ->
                if (viewModel?.backpackData?.value != null) {
                    giftPanelManager?.bindBackpack(
                        viewModel?.backpackData?.value!!,
                        category.categories!!
                    )
                }
            }
        })
        viewModel?.backpackData?.observe(this, Observer { backpackBean ->
            if (backpackBean != null) {
                if (viewModel?.giftCategory?.value?.categories != null) {
                    giftPanelManager?.bindBackpack(
                        backpackBean,
                        viewModel?.giftCategory?.value?.categories!!
                    )
                }
            }
        })
        viewModel?.giftActivity?.observe(this, Observer {
            giftPanelManager?.setActiveBean(it)
        })
    }

    /**
     * Puts the history list into chat only once; historyLoaded blocks later values, such as one
     * that arrives after a refetch.
     */
    private fun observeChatHistory() {
        viewModel?.chatHistory?.observe(this, Observer {
            if (it != null) {
                if (viewModel?.historyLoaded?.value == true) {
                    return@Observer
                }
                viewModel?.historyLoaded?.value = true
                val msgs = ArrayList<ChatMsgBean>()
                var maxMsgId: Long = 0
                // Filters history with the same rules as live messages; emotion lines are marked
                // as displayed, since they are history rather than new.
                for (msg in it.data) {
                    when (msg.type) {

                        31 -> {
                            if (msg is MsgBarrageBean && isCurrentGroup(msg.live_id)) {
                                val data = ChatMsgUtil.barrageToChatBean(msg)
                                if (data != null) {
                                    msgs.add(data)
                                }
                                // Each kept message overwrites maxMsgId, so it ends as the id of
                                // the last kept message in list order.
                                msg.msg_id?.let { id -> maxMsgId = id }
                            }
                        }
                        471 -> {
                            if (msg is MsgRedPackageBean && isCurrentGroup(msg.live_id)) {
                                val data = ChatMsgUtil.redPackageToChatBean(msg)
                                if (data != null) {
                                    msgs.add(data)
                                    chatAdapter?.cachePacketMessage(msg.packet_id, data)
                                }
                                msg.msg_id?.let { id -> maxMsgId = id }
                            }
                        }
                        50 -> {
                            if (msg is MsgEmotionBean && isCurrentGroup(msg.live_id)) {
                                val data = ChatMsgUtil.emotionToChatBean(msg)
                                if (data != null) {
                                    data.displayed = true
                                    msgs.add(data)
                                }
                                msg.msg_id?.let { id -> maxMsgId = id }
                            }
                        }
                        51 -> {
                            if (msg is MsgGiftBean && isCurrentGroup(msg.live_id)) {
                                msgs.add(ChatMsgUtil.giftToChatBean(msg, clickUserListener))
                                msg.msg_id?.let { id -> maxMsgId = id }
                            }
                        }
                        452 -> {
                            if (viewModel?.isAdmin() == true && msg is MsgKickOutBean && isCurrentGroup(msg.live_id)) {
                                msgs.add(ChatMsgUtil.kickOutToChatBean(msg))
                                msg.msg_id?.let { id -> maxMsgId = id }
                            }
                        }
                        453 -> {
                            if (msg is MsgEmojiBarrageBean && isCurrentGroup(msg.live_id)) {
                                val data = ChatMsgUtil.emojiBarrageToChatBean(msg)
                                if (data != null) {
                                    msgs.add(data)
                                }
                                msg.msg_id?.let { id -> maxMsgId = id }
                            }
                        }
                        454 -> {
                            if (viewModel?.isAdmin() == true && msg is MsgGroupSilenceBean && isCurrentGroup(msg.live_id)) {
                                msgs.add(ChatMsgUtil.groupSilenceToChatBean(msg))
                                msg.msg_id?.let { id -> maxMsgId = id }
                            }
                        }
                    }
                }
                // The last id is stored and saved only when some kept message had an id.
                if (maxMsgId != 0L) {
                    PartyManager.setLastMsgId(it.group_id, maxMsgId)
                    PartyManager.saveLastMsgIds()
                }
                // Posted to the handler like live messages; inserting at index 0 puts history
                // ahead of lines added earlier, and the list then jumps to the end.
                handler.post {
                    try {
                        chatAdapter?.itemCount
                        chatAdapter?.addMessages(0, msgs)
                        binding?.partyGradualLayout?.jumpTo((chatAdapter?.itemCount ?: 1) - 1)
                    } catch (e: Exception) {
                        LogManager.getInstance().log(
                            "party-chat",
                            "history,error:" + e.message
                        )
                    }
                }
            }
        })
    }

    /**
     * Builds a local line with gray text from the global config; its type value is not a server
     * message type.
     */
    private fun getWelcomeMessage() {
        val msg = ChatMsgBean(
            -102,
            null,
            MsgUtil.buildGrayTextSpannable(GlobalConfigService.safeMsgParty)
        )
        addMessageToList(msg)
    }

    /**
     * Runs on the handler so that adapter changes happen in posting order. A true replayOldMsg
     * records the new line's position and shows loading, which lets onLoadMore jump back to it.
     */
    private fun addMessageToList(msg: ChatMsgBean, replayOldMsg: Boolean? = null) {
        handler.post {
            try {
                chatAdapter?.addMessage(msg)
                // The layout is told that one item was added; its return value decides the jump.
                binding?.partyGradualLayout?.let { layout ->
                    if (layout.onCountChanged(1)) {
                        //只有当前定位在最后才跳到末尾
                        binding?.partyGradualLayout?.jumpTo((chatAdapter?.itemCount ?: 1) - 1)
                    }
                    //回放聊天指定位置
                    if (replayOldMsg == true) {
                        val adapterPosition = (chatAdapter?.itemCount ?: 1) - 1
                        viewModel?.setReplayPosition(adapterPosition)
                        binding?.partyGradualLayout?.setLoading(true)
                    }
                }
            } catch (e: Exception) {
                LogManager.getInstance().log("party-chat", "error:" + e.message)
            }
        }

    }

    /**
     * Throttles refreshes: each call replaces any pending 3001, so a burst of events within a
     * second leads to one handleMessage run.
     */
    private fun scheduleRefresh() {
        handler.removeMessages(3001)
        handler.sendEmptyMessageDelayed(3001, 1000)
    }

    private fun setHitchText(hitString: List<String>?) {
        hitString?.let {
            binding?.partyBottomView?.setQuickList(it)
        }

    }

    /**
     * A message with no live_id counts as belonging to the current group; otherwise the ids must
     * match exactly.
     */
    private fun isCurrentGroup(groupId: String?): Boolean {
        if (TextUtils.isEmpty(groupId)) {
            return true
        }
        return TextUtils.equals(groupId, viewModel?.getGroupId())
    }

    /**
     * Loads the H5 plugin page and gives the gift panel the group and master, with an empty string
     * when the master is unknown.
     */
    private fun applyGroupInfo(chatGroupInfoBean: ChatGroupInfoBean) {
        h5PluginManager.loadPage(
            chatGroupInfoBean.master,
            chatGroupInfoBean.group_id
        )
        giftPanelManager?.setLiveInfo(chatGroupInfoBean.group_id, chatGroupInfoBean.master ?: "")
    }

    /**
     * Changes a packet's status in the chat list and in the banner, but only for packets of this
     * group or ones with no group id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(packetUpdateEvent: PacketUpdateEvent) {

        if (isCurrentGroup(packetUpdateEvent.groupId)) {
            // 更新消息状态
            chatAdapter?.updateRedPackageStatus(packetUpdateEvent.packetId, packetUpdateEvent.status)
            binding?.redPackageBannerView?.onPacketStatusChanged(
                packetUpdateEvent.packetId,
                packetUpdateEvent.status
            )
        }
    }

    /**
     * Changes the notice in place only when it belongs to the group currently held; as with
     * message 457, no observer is notified.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(setNoticeBean: SetNoticeBean) {
        val groupInfo = viewModel?.groupInfo?.value
        if (groupInfo != null && TextUtils.equals(groupInfo.group_id, setNoticeBean.liveId)) {
            groupInfo.group_public = setNoticeBean.notice
        }
    }

    /**
     * Each handled apply lowers the pending count by one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(bean: LiveLinkApplyEvent) {
        decreaseInviteCount()
    }

    /**
     * The count never drops below zero; when it is already 0 nothing is set.
     */
    private fun decreaseInviteCount() {
        var count = viewModel?.inviteCount?.value ?: 0
        if (count > 0) {
            count--
            viewModel?.inviteCount?.value = count
        }
    }

    /**
     * Public entry for accepting an invite. Users in mystery mode are first asked through
     * AcceptPermissionDismissListener; everyone else goes straight to the microphone permission
     * request.
     */
    fun checkAcceptPermission(context: Activity, linkBean: MsgLinkInviteBean) {
        if (UserManager.isMystery()) {
            val dialog = CustomDialogNew(context)
            dialog.setTitleText(StringUtils.getString(R.string.link_guide_title))
            dialog.setMessageText(StringUtils.getString(R.string.link_guide_msg))
            dialog.setDismissListener(AcceptPermissionDismissListener(this, context, linkBean))
            dialog.show()
        } else {
            requestLinkPermission(context, linkBean)
        }
    }

    /**
     * A granted microphone permission accepts the invite at once.
     */
    fun requestLinkPermission(c: Activity, b: MsgLinkInviteBean) {
        PermissionManager().requestSinglePermission(c, Manifest.permission.RECORD_AUDIO, object : PermissionManager.PermissionRequstCallBack() {
            override fun onGranted() {
                // 同意
                acceptLinkInvite(b)
            }

            override fun onDenied() {
                // When denied, users who lack the required real name check still accept and are
                // then shown the real name dialog; everyone else rejects the invite.
                if (GlobalConfigService.isLinkRealname && !UserUtils.isNameVerified()) {
                    acceptLinkInvite(b) //上麦
                    showRealNameDialog(c) //实名弹窗
                } else {
                    viewModel?.rejectLinkInvite(b.live_id, b.ticket_id)
                }
            }
        })
    }

    private fun acceptLinkInvite(b: MsgLinkInviteBean) {
        viewModel?.acceptLinkInvite(b.live_id, b.ticket_id, true)
    }

    /**
     * Confirming kicks the user only when the seat has a link id; without one, confirm does
     * nothing.
     */
    private fun showKickLinkDialog(vip: ChatVipBean) {
        if (activity != null) {
            val dialog = CustomDialogNew(activity!!)
            dialog.setDismissListener(object : CustomDialogNew.DismissListener {
                override fun onConfirm() {
                    if (vip.link_id != null) {
                        viewModel?.kickLink(vip.link_id!!)
                    }
                }

                override fun onDismiss(parameter: Any?) {
                }

                override fun onCancel() {
                }
            })
            dialog.setMessageText("是否将用户抱下麦")
            dialog.show()
        }
    }

    /**
     * Sheet of moderation actions for another user's seat: position 0 changes mute, position 1
     * asks before kicking, and position 2 cancels without any action.
     */
    private fun showVipBottomDialog(vip: ChatVipBean) {
        if (activity == null) {
            return
        }
        val dialog = CustomBottomDialog(activity!!, object : CustomBottomDialogListener {
            override fun onItemSelected(item: CustomBottomDialogItem) {
                when (item.pos) {
                    0 -> {
                        EventManager.reportEventFrom("silence_change_faceplate_click", "嗨聊派对")
                        viewModel?.muteUser(vip.data.uid, false)
                    }
                    1 -> {
                        EventManager.reportEventFrom("seven_baoxiamai__click", "嗨聊派对")
                        showKickLinkDialog(vip)
                    }
                }
            }
        })
        val tvList = ArrayList<CustomBottomDialogItem>()
        // The first item's label depends on is_mute, which may be null; any value other than true
        // shows the mute label.
        val muteText = if (vip.is_mute == true) "开启声音" else "关闭声音"
        tvList.add(CustomBottomDialogItem(0, muteText, true, true, false))
        tvList.add(CustomBottomDialogItem(1, "抱下麦", true, true, false))
        tvList.add(CustomBottomDialogItem(2, "取消", false, true, false))
        dialog.populateItems(tvList)
        dialog.show()
    }


    /**
     * Argument keys written by newInstance and read by readArguments; both must use the same
     * constants.
     */
    companion object {
        private const val KEY_PARTY_GROUP_ID = "key_party_group_id"
        private const val KEY_PARTY_GROUP_INFO = "key_party_group_info"
        private const val KEY_PARTY_FROM = "key_party_from"

        /**
         * The group id is always stored; the info bean and the source are stored only when
         * non-null, so readArguments can find out whether they were passed.
         */
        fun newInstance(
            groupId: String, info: ChatGroupGetInfoBean?,
            from: String?
        ): PartyFragment {
                val fragment = PartyFragment()
                val bundle = Bundle()
                bundle.putString(KEY_PARTY_GROUP_ID, groupId)
                info?.let {
                    bundle.putParcelable(KEY_PARTY_GROUP_INFO, info)
                }
            from?.let {
                bundle.putString(KEY_PARTY_FROM, from)
            }
                fragment.arguments = bundle
                return fragment
        }
    }
}
