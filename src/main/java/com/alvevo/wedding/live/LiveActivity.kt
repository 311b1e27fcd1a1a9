/*
 * Runs the host's side of a live room: it starts the broadcast, shows the chat list, the banner,
 * the game entry, PK state and link-mic requests, and ends the broadcast. onCreate builds two
 * activity-scoped view models and registers the LiveData observers; initViews wires the widgets,
 * then initFromIntent pushes the launch extras into LiveViewModel. Room and PK updates come in
 * through LiveData observers and through EventBus callbacks that branch on BaseCustomMsgBean.type,
 * and most of them end in addChatEntity, the one path that grows the shared chatEntities list.
 * Ending the room always goes through releaseRoom, which calls stopPublish, stopLive and release
 * in that order. The stopLiveResult observer then opens LiveFinishActivity and finishes.
 */
package com.alvevo.wedding.live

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
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.alvevo.wedding.R
import com.bralefen.base.WeakHandler
import com.bralefen.baseui.dialog.CustomDialogNew
import com.bralefen.baseui.immerse.ImmerseConfig
import com.bralefen.baseui.immerse.attachMarginWindowInsets
import com.bralefen.constants.H5UrlConstants
import com.bralefen.env.AppEnv
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.kotlin.Failure
import com.bralefen.manager.EventBusManager
import com.bralefen.manager.LogManager
import com.bralefen.utils.CloseCameraActivityBroadCastReceiver
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.JumpUtils
import com.bralefen.utils.LivingLog
import com.bralefen.utils.ScreenUtil
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ThreadUtils
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.BaseApplication
import com.alvevo.wedding.base.SnackBarActivity
import com.alvevo.wedding.baseui.ConfirmDialog
import com.alvevo.wedding.baseui.ConfirmDialogListener
import com.alvevo.wedding.baseui.AlertDialogListener
import com.alvevo.wedding.baseui.CustomAlertDialog
import com.alvevo.wedding.config.GlobalConfigService
import com.alvevo.wedding.constants.ActivityConstants
import com.alvevo.wedding.databinding.ActivityLiveBinding
import com.alvevo.wedding.dispatch.model.OpenGiftPanelEvent
import com.alvevo.wedding.emotion.EmotionDialog
import com.alvevo.wedding.emotion.EmotionDialogListener
import com.alvevo.wedding.emotion.ui.EmotionChatBean
import com.alvevo.wedding.gift.GiftPanelListener
import com.alvevo.wedding.h5plugin.H5PluginListener
import com.alvevo.wedding.h5plugin.H5PluginManager
import com.alvevo.wedding.input.InputDialogFragment
import com.alvevo.wedding.input.InputDialogListener
import com.alvevo.wedding.live.model.LivePrepareBean
import com.alvevo.wedding.live.model.LiveTypeBean
import com.alvevo.wedding.live.model.LiveViewModel
import com.alvevo.wedding.live.model.PKStatus
import com.alvevo.wedding.live.model.carryOverCombo
import com.alvevo.wedding.live.popup.LiveApplyBubbleData
import com.alvevo.wedding.live.popup.LivePopupTips
import com.alvevo.wedding.live.ui.ChooseBeauty2Listener
import com.alvevo.wedding.live.ui.DialogChooseBeauty2
import com.alvevo.wedding.live.ui.DialogCommonLiveMore
import com.alvevo.wedding.live.ui.DialogLinkAccept
import com.alvevo.wedding.live.ui.DialogPKStart
import com.alvevo.wedding.live.ui.DialogPKStartListener
import com.alvevo.wedding.live.ui.DialogSwitchLiveType
import com.alvevo.wedding.live.ui.LiveBottomClickListener
import com.alvevo.wedding.live.ui.LiveBottomManager
import com.alvevo.wedding.live.ui.LiveCommonControlPermission
import com.alvevo.wedding.live.ui.LiveCommonControlStatus
import com.alvevo.wedding.live.ui.LiveCommonMoreListener
import com.alvevo.wedding.live.ui.LiveHostListener
import com.alvevo.wedding.live.ui.LiveLinkApplyEvent
import com.alvevo.wedding.live.ui.LivePKListener
import com.alvevo.wedding.live.ui.SingleGroupWrapperFragment
import com.alvevo.wedding.message.ChatEntityUtil
import com.alvevo.wedding.message.ClickUserBean
import com.alvevo.wedding.message.ClickUserListener
import com.alvevo.wedding.message.MsgUtil
import com.alvevo.wedding.message.im.showChatDialog
import com.alvevo.wedding.message.msgbean.BaseCustomMsgBean
import com.alvevo.wedding.message.msgbean.MsgBarrageBean
import com.alvevo.wedding.message.msgbean.MsgEmotionBean
import com.alvevo.wedding.message.msgbean.MsgJoinSingleHoodBean
import com.alvevo.wedding.message.msgbean.MsgLinkApplyBean
import com.alvevo.wedding.message.msgbean.MsgLinkBalanceNoEnoughBean
import com.alvevo.wedding.message.msgbean.MsgLinkSuccessBean
import com.alvevo.wedding.message.msgbean.MsgLinkUserRejectBean
import com.alvevo.wedding.message.msgbean.MsgPKAutoBean
import com.alvevo.wedding.message.msgbean.MsgPKBean
import com.alvevo.wedding.message.msgbean.MsgRoomFriendBean
import com.alvevo.wedding.message.msgbean.MsgRoomShareBean
import com.alvevo.wedding.message.msgbean.MsgSystemBean
import com.alvevo.wedding.message.tencentim.conversation2.ConversationManager
import com.alvevo.wedding.message.tencentim.conversation2.MessageUnreadListener
import com.alvevo.wedding.message.ui.half.ConversationDialogEnterBean
import com.alvevo.wedding.message.ui.half.ConversationDialogFragment
import com.alvevo.wedding.network.NetWorkBean
import com.alvevo.wedding.network.NetworkStateManager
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
import com.alvevo.wedding.utils.getLiveTypeIconRes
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
 * The activity is its own input-dialog, chat-item, mini-card and WeakHandler callback, so those
 * components call straight back into the methods below. Launch it through the companion start so
 * the intent carries the extras that initFromIntent reads.
 */
class LiveActivity : SnackBarActivity(), InputDialogListener, TCChatMsgListAdapter.OnItemClickListener,
    MiniCardCallback, WeakHandler.IHandler {

    /**
     * Assigned in onCreate before anything reads it. Every observer and click handler below uses
     * it, so touching it before onCreate throws.
     */
    private lateinit var binding: ActivityLiveBinding
    /**
     * Obtained through ViewModelProviders, so it is scoped to this activity. It holds live info,
     * live type, PK, link and balance state that the observers read and write.
     */
    private lateinit var viewModel: LiveViewModel
    /**
     * Supplies the host view and the top-three single-user data; joins to the single group and new
     * live info refresh it.
     */
    private lateinit var singleGroupWrapperViewModel: SingleGroupWrapperViewModel

    /**
     * Built in initViews over the same chatEntities list, so addChatEntity only needs to change
     * that list and call notifyDataSetChanged.
     */
    private var chatMsgAdapter: TCChatMsgListAdapter? = null
    /**
     * Created once in initViews and reused by every showInputDialog call. onDestroy detaches its
     * listener and nulls it.
     */
    private var inputDialog: InputDialogFragment? = null
    /**
     * Created lazily by showBalanceNotEnoughDialog and reused afterwards. Only its content text
     * changes between shows.
     */
    private var alertDialog: CustomAlertDialog? = null
    private var conversationDialog: ConversationDialogFragment? = null
    /**
     * Holds the last PK start dialog, so a new auto-PK message can dismiss the old dialog before
     * showing another.
     */
    private var pkStartDialog: DialogPKStart? = null
    /**
     * Created in initViews around the link layout and PK icon. Observers that fire before that see
     * null and skip their popups through the safe calls.
     */
    private var popupTips: LivePopupTips? = null
    private var privilegeEnterManager: PrivilegeEnterManager? = null
    /**
     * Drives the game entry and first-recharge state in the bottom bar. It is null until
     * initViews, so its callers use safe calls.
     */
    private var liveBottomManager: LiveBottomManager? = null

    // Set while the activity is stopped; the delayed background close checks it.
    private var backgroundFlag = false
    /**
     * Set only by an OpenGiftPanelEvent whose openSource is 2. resumePendingGiftPanel passes it to
     * showGiftPanel and clears it right away.
     */
    private var pendingGiftPanel = false
    /**
     * Holds the result of bindService in onStop. stopLiveService unbinds only while it is true and
     * then sets it back to false.
     */
    private var serviceBound = false
    /**
     * Set by a STATE_NONE network event. A later connected event calls reconnect only while it is
     * true, then clears it.
     */
    private var networkLost = false

    /**
     * The one backing list for the chat adapter. Only addChatEntity, through handler.post, adds to
     * it or trims it.
     */
    private val chatEntities = ArrayList<TCChatEntity>()

    /**
     * Loads its page once start-live succeeds. It also receives custom socket messages, activity
     * results and WeChat pay results, so each of those reaches the H5 page through this one
     * instance.
     */
    private var h5PluginManager: H5PluginManager = H5PluginManager()
    /**
     * Registered in onCreate with a tag built from this instance's hashCode and unregistered in
     * onDestroy.
     */
    private val closeCameraReceiver = CloseCameraActivityBroadCastReceiver()
    /**
     * Posts chat updates and carries the delayed background-close message (what = 100).
     * handleMessage receives that message.
     */
    private val handler = WeakHandler(this)

    /**
     * This same instance must be passed to removeMessageUnreadListener in onDestroy.
     */
    private val messageUnreadWatcher = MessageUnreadListener { count ->
        updateUnreadCount(count)
    }

    /**
     * Passed to viewModel.initLiveView in initViews. The live view reports taps and custom
     * messages here, and each callback maps to one dialog or to the H5 plugin.
     */
    private val liveViewListener = object : LiveViewListener {
        override fun onCloseClick() {
            showEmotionDialog()
        }

        // Opens the mini card for the tapped user. The matchmaker uid and live id come from the
        // current liveInfo, so if live info is missing showMiniCard does nothing.
        override fun onUserAvatarClick(userInfoBean: UserInfoBean) {
            val uid = userInfoBean.uid
            val matchmakerUid =
                viewModel.liveInfo.value?.matchmaker_info?.uid
            val liveId = viewModel.liveInfo.value?.live_id
            val mystery = userInfoBean.nobility_info?.mystery
            showMiniCard(uid, matchmakerUid, liveId, mystery)
        }

        // A follow tap in the live view opens the confirm dialog that takes this user off the mic.
        override fun onUserFollow(userInfoBean: UserInfoBean) {
            showKickFromMicDialog(userInfoBean)
        }

        override fun onClickUser(user: ClickUserBean) {
            val uid = user.uid
            val matchmakerUid =
                viewModel.liveInfo.value?.matchmaker_info?.uid
            val liveId = viewModel.liveInfo.value?.live_id
            showMiniCard(uid, matchmakerUid, liveId, user.myster)
        }

        // Opens the same more-options dialog as the more button, and also reports an event.
        override fun onRoomClose() {
            showLiveMoreDialog()
            EventManager.reportEvent("my_video_setting_up_click")
        }

        // Forwards every custom message from the live view to the H5 page unchanged.
        override fun onCustomMsg(msg: BaseCustomMsgBean) {
            h5PluginManager.sendSocketMessage(
                msg
            )
        }
    }

    //点击用户名字的回调
    private val clickUserListener = object : ClickUserListener {
        // Used for the gift chat rows built in subscribeGift. It opens the mini card with the same
        // live-info lookups as the other user taps.
        override fun onClickUser(user: ClickUserBean) {
            val uid = user.uid
            val matchmakerUid =
                viewModel.liveInfo.value?.matchmaker_info?.uid
            val liveId = viewModel.liveInfo.value?.live_id
            showMiniCard(uid, matchmakerUid, liveId, user.myster)
        }

    }

    /**
     * Both callbacks are empty. The binding itself is what matters: onStop binds with it and
     * stopLiveService unbinds with the same object.
     */
    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        }

        override fun onServiceDisconnected(name: ComponentName?) {
        }
    }

    /**
     * Adds one row to the chat list. The work is posted through the handler, so calls from any
     * observer or event are queued in order instead of changing the list inline.
     */
    private fun addChatEntity(heart: TCChatEntity) {
        handler.post {
            // keep the chat list bounded
            if (chatEntities.size > 1000) {
                // Trimming starts only once the list passes 1000 and removes the oldest rows until
                // 900 remain. For example, 1001 rows shrink to 900 and then grow to 901 with the
                // new one. That gap means trimming happens about once every hundred messages.
                while (chatEntities.size > 900) {
                    chatEntities.removeAt(0)
                }
            }
            // The new row is added after any trim, so the newest message is never the one removed.
            chatEntities.add(heart)
            // Errors from refreshing the adapter or scrolling are logged and swallowed, so a view
            // failure does not stop later messages.
            try {
                chatMsgAdapter?.notifyDataSetChanged()
                // Scrolls to the last index, which is the row just added.
                binding.gradualLayout.jumpTo(chatEntities.size - 1)
            } catch (e: Exception) {
                LogManager.getInstance().log("live-chat", "error:" + e.message)
            }
        }
    }

    /**
     * Handles room-entry messages. A message with no operate_by is ignored entirely, with no chat
     * row and no entry effect.
     */
    private fun subscribeEnterRoom() {
        viewModel.enterRoomMsg.observe(this, Observer { msg ->
            val users = msg.operate_by
            users?.let {
                val contentEntity = ChatEntityUtil.createEnterRoomEntity(msg)
                if (contentEntity != null) {
                    addChatEntity(contentEntity)
                }
                // Compares the entering user with the logged-in uid, so the entry banner can tell
                // when the host's own entry is shown.
                val isSelf = TextUtils.equals(UserUtils.getUid(), users.uid)
                // live_id is asserted non-null here, so an entry message without a live id throws
                // inside the observer.
                binding.userEnterView.enqueue(UserEnterBean(users, msg.live_id!!,
                    isSelf, users.privilege?.enter_effect, msg.enter_effect_text))
                // A second, optional chat row for the matchmaker, added after the entry row, so it
                // appears below it.
                val entity = MsgUtil.buildMatchmakerChatEntity(msg)
                if (entity != null) {
                    addChatEntity(entity)
                }
            }
        })
    }

    /**
     * Opens the share sheet. The chosen WDShareType is passed to the view model by its ordinal, so
     * reordering that enum changes the value sent.
     */
    private fun showShareDialog() {
        val dialog = ShareDialog(this, object : ShareClickListener {
            override fun onShareClick(type: WDShareType) {
                viewModel.share(this@LiveActivity, type.ordinal)
            }
        })
        dialog.show()
        // reportAction codes are passed through as is, and this call is the share-dialog case.
        viewModel.reportAction(7)
    }

    /**
     * Any earlier fragment tagged dialog_im is removed in the same transaction that shows the new
     * one, so at most one conversation dialog is attached.
     */
    private fun showConversationDialog(showRecommend: Boolean, jumpMessage: Boolean) {
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        val prev = fragmentManager.findFragmentByTag("dialog_im")
        if (prev != null) {
            transaction.remove(prev)
        }
        // A new fragment is built on each call with the two flags, and the field keeps the newest
        // one.
        conversationDialog = ConversationDialogFragment.newInstance(
            ConversationDialogEnterBean(showRecommend, jumpMessage)
        )
        conversationDialog?.show(transaction, "dialog_im")
    }

    /**
     * Opens the single-group dialog for the room's matchmaker. It returns early when live info or
     * its matchmaker uid is missing or empty, so the uid!! below cannot fail.
     */
    private fun showSingleGroupDialog() {
        val uid = viewModel.liveInfo.value?.matchmaker_info?.uid
        val liveId = viewModel.liveInfo.value?.live_id
        if (TextUtils.isEmpty(uid)) {
            return
        }
        val dialog = SingleGroupWrapperFragment(uid!!, liveId, null)
        val manager = supportFragmentManager
        val transaction = manager.beginTransaction()
        val prev = manager.findFragmentByTag("dialog_single_group_wrapper")
        if (prev != null) {
            transaction.remove(prev)
        }
        dialog.show(transaction, "dialog_single_group_wrapper")
        viewModel.reportAction(3)
    }

    /**
     * Each gift message becomes one chat row whose user-name taps go to clickUserListener.
     */
    private fun subscribeGift() {
        viewModel.giftMsg.observe(this, Observer { msg ->
            val giftBean = ChatEntityUtil.createGiftEntity(msg,
                clickUserListener)
            addChatEntity(giftBean)
        })
    }

    /**
     * Only the failure branch acts. A failure with code 102 ends the room through releaseRoom, and
     * every other failure and every success is ignored.
     */
    private fun subscribeLiveInfo() {
        viewModel.checkLiveInfoResult.observe(this, Observer {
            it.either(
                { failure ->
                    if (failure.code == 102) {
                        LogManager.getInstance().log("LiveActivity", "close live after net off")
                        releaseRoom()
                    }
                },
                {

                }
            )
        })
    }

    /**
     * Handles link-mic applications. An application with no operate_by produces nothing. Otherwise
     * it adds a chat row and then shows either the accept dialog or the invite banner, never both.
     */
    private fun subscribeLinkApply() {
        viewModel.linkApplyMsg.observe(this, Observer { linkApplyBean ->
            val operator = linkApplyBean.operate_by
            operator?.let {
                val entity = ChatEntityUtil.createLinkApplyEntity(linkApplyBean)
                if (entity != null) {
                    addChatEntity(entity)
                }
                // The banner shows only when the accept dialog was not opened and
                // isGiftPanelShowing() returns exactly false. A null result therefore also
                // suppresses the banner.
                val showInviteBanner =
                    if (tryShowLinkAccept(linkApplyBean, operator.isMale())) {
                        false
                    } else {
                        viewModel.isGiftPanelShowing() == false
                    }
                // The bubble's layout depends on whether the current live type is an exclusive
                // type.
                if (showInviteBanner) {
                    popupTips?.showLinkApplyPopup(
                        LiveApplyBubbleData(
                            operator.nickname,
                            operator.avatar,
                            operator.avatar_frame,
                            operator.isMale()
                        ),
                        isExclusiveType(viewModel.liveType.value)
                    )
                }
            }
        })
    }

    /**
     * Opens the accept dialog for an application and returns whether it did. The applicant's
     * gender picks the seat: index 1 for male, index 2 for female.
     */
    private fun tryShowLinkAccept(bean: MsgLinkApplyBean, isMale: Boolean): Boolean {
        // An occupied target seat means nothing to accept, so the caller may fall back to the
        // banner.
        val hasUser = viewModel.linkSeats()?.get(if (isMale) 1 else 2)?.user_info != null
        if (hasUser) {
            return false
        }
        // The per-gender showing flag in the view model allows one accept dialog per gender at a
        // time. A second male application while one is open returns false.
        val hasShow = if (isMale) viewModel.isMaleAcceptShowing() else viewModel.isFemaleAcceptShowing()
        if (hasShow) {
            return false
        }

        // The flag is set before the dialog is shown and cleared only by its dismiss listener, so
        // the dismiss path is what lets the next dialog through.
        if (isMale) {
            viewModel.setMaleAcceptShowing(true)
        } else {
            viewModel.setFemaleAcceptShowing(true)
        }
        val dialog = DialogLinkAccept(this, object : ConfirmDialogListener {
            override fun onConfirm() {
                viewModel.acceptLink(bean.live_id, bean.seat_id, bean.ticket_id)
            }

            override fun onCancel() {
                // Rejecting needs a ticket id. Without one, cancel only closes the dialog.
                if (bean.ticket_id != null) {
                    viewModel.rejectLink(bean.live_id, bean.ticket_id)
                }
            }
        })
        dialog.setOnDismissListener {
            if (isMale) {
                viewModel.setMaleAcceptShowing(false)
            } else {
                viewModel.setFemaleAcceptShowing(false)
            }
        }
        dialog.bindApplyInfo(bean)
        dialog.show()
        // A true result tells subscribeLinkApply to skip the invite banner.
        return true
    }

    /**
     * Both results only matter on success. A successful invite and a successful invite cancel each
     * lower the pending-application count by one, and failures change nothing.
     */
    private fun subscribeLinkInvite() {
        viewModel.linkInviteResult.observe(this, Observer { inviteBean ->
            inviteBean.either(
                {

                },
                {
                    onLinkApplyCountTick()
                }
            )
        })
        viewModel.linkInviteCancelResult.observe(this, Observer { seatId ->
            seatId.either(
                {

                },
                {
                    onLinkApplyCountTick()
                }
            )
        })
    }


    /**
     * Shows or hides the banner carousel. A null bean or an empty list stops and hides it.
     */
    private fun subscribeBanner() {
        viewModel.bannerData.observe(this, Observer { bannerBean ->

            if (bannerBean?.list.isNullOrEmpty()) {
                binding.bannerView.stop()
                binding.bannerView.visibility = View.GONE
                return@Observer
            }
            // When the global config hides banners, the observer returns without touching the
            // view, so the banner keeps whatever visibility it already had.
            if (GlobalConfigService.isBannerHidden()) {
                return@Observer
            }
            // bannerBean is non-null here because a null bean already returned through the
            // isNullOrEmpty check above.
            binding.bannerView.visibility = View.VISIBLE
            binding.bannerView.setAdapter(LiveBannerAdapter(bannerBean!!.list,
                viewModel.liveInfo.value?.live_id ?: "",
                UserUtils.getUid(),
                true, viewModel.liveType.value))
        })
    }

    /**
     * Controls the game entry in the bottom bar. It hides the entry when the info, its list or its
     * icon is missing, and shows it only when all three are present.
     */
    private fun subscribeGame() {
        viewModel.gameInfo.observe(this, Observer {
            if (it == null || it.list.isNullOrEmpty() || it.icon == null) {
                liveBottomManager?.updateWanfa(false, null, null)
            } else {
                liveBottomManager?.updateWanfa(true, it.icon, it.list)
                // The one-time game tip is shown at most once, since markWanfaTipShown records it,
                // and never in exclusive room types.
                if (!LivePopupTips.isWanfaTipShown() &&
                    !isExclusiveType(viewModel.liveType.value)
                ) {
                    popupTips?.showWanfaPopup(binding.bottomBinding.draweeView1)
                    LivePopupTips.markWanfaTipShown()
                }
            }
        })
    }

    /**
     * Shows the recommend entry when the config has recommended users and IM is not hidden. This
     * observer never hides it; the liveType observer hides it for non-normal rooms.
     */
    private fun subscribeRecommend() {
        viewModel.liveConfig.observe(this, Observer {
            if (it?.has_recommend_user == true && !GlobalConfigService.isImHidden()) {
                binding.followText.visibility = View.VISIBLE
                binding.followText.setOnClickListener {
                    // The second flag is true only when unread messages exist, so the conversation
                    // dialog opens on messages instead of the list.
                    showConversationDialog(
                        true,
                        ConversationManager.getUnreadMessageCount() > 0L
                    )
                    EventManager.reportEvent("livingroom_recommend_icon")
                }
            }
        })
    }

    /**
     * PK is shown only in a normal room with non-null info. Any other type, or a null value, hides
     * the PK view.
     */
    private fun subscribePk() {
        viewModel.pkInfo.observe(this, Observer { pkInfo ->
            if (viewModel.liveType.value == LiveTypeBean.LIVE_TYPE_NORMAL.value && pkInfo != null) {
                // The view's state is read before binding, so checkPkTips can see the change from
                // the old state to the new one.
                val oldStatus = binding.pkView.getState()
                binding.pkView.bindPkInfo(pkInfo)
                // A missing state becomes -1, which never equals the in-progress ordinal, so no
                // tip fires.
                checkPkTips(oldStatus, pkInfo.state ?: -1)
            } else {
                binding.pkView.visibility = View.GONE
            }
        })
    }

    /**
     * Each say-hello message becomes one chat row with no filtering.
     */
    private fun subscribeSayHello() {
        viewModel.sayHelloMsg.observe(this, Observer { chatMsg ->
            addChatEntity(ChatEntityUtil.createSayHelloEntity(chatMsg))
        })
    }

    /**
     * Handles the start-live result. Failure shows a toast and closes the screen. Success stores
     * the live info and then starts the room services in order.
     */
    private fun subscribeStartLive() {
        viewModel.startLiveResult.observe(this, Observer {
            it.either({ failure ->
                if (failure is Failure.FailureCodeMsg) {
                    LivingLog.logWarn("live-prepare",
                        "---subscribeStartLive--- errcode:${failure.code},errmsg:${failure.message}")
                    ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                } else {
                    LivingLog.logWarn("live-prepare", "---subscribeStartLive--- errmsg:$failure")
                    ToastUtils.showShortToast(AppEnv.getContext(), "开播失败")
                }
                // On failure the screen closes. Failures with a code and message show the server
                // text; any other failure shows a fixed fallback toast.
                finish()
            }, { liveInfoBean ->
                viewModel.liveInfo.value = liveInfoBean
                // The live id is stored before enterRoom and joinGroup, which receive the same id
                // directly.
                viewModel.updateLiveId(liveInfoBean.live_id)
                liveInfoBean.matchmaker_info?.uid?.let { uid ->
                    singleGroupWrapperViewModel.getTop3SingleUserData(uid, liveInfoBean.live_id, null)
                }
                // exclusiveVoice is derived from the returned live type. The liveType observer
                // sets it again when the type changes later.
                viewModel.exclusiveVoice.value =
                    liveInfoBean.live_type == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value
                binding.bottomBinding.imageView3.visibility = View.VISIBLE
                liveBottomManager?.setTitleAndSubtitle(liveInfoBean.live_id, liveInfoBean.matchmaker_info?.uid)
                // Entering the room and joining the group both follow the id update. Requests for
                // the banner and game data run for every type.
                viewModel.enterRoom(liveInfoBean.live_id, UserUtils.getUid())
                viewModel.joinGroup(this@LiveActivity, liveInfoBean.live_id)

                viewModel.requestBanner()
                viewModel.requestGame()
                // Live config and PK info are requested only for a normal room, and PK only while
                // GlobalConfigService.isShowPk is true.
                if (liveInfoBean.live_type == LiveTypeBean.LIVE_TYPE_NORMAL.value) {
                    viewModel.requestLiveConfig()
                    if (GlobalConfigService.isShowPk) {
                        viewModel.requestPkInfo()
                    }
                }
                // The H5 page and the global living id are set last, once the room is joined.
                h5PluginManager.loadPage(UserUtils.getUid(), liveInfoBean.live_id)
                ActivityConstants.setLivingId(liveInfoBean.live_id)
            })
        })
    }

    /**
     * Both outcomes of stopping the live open LiveFinishActivity and finish this screen. Failure
     * passes a null result bean after a toast, and success passes the returned bean.
     */
    private fun subscribeStopLive() {
        viewModel.stopLiveResult.observe(this, Observer {
            it.either({ failure ->
                if (failure is Failure.FailureCodeMsg) {
                    LivingLog.logWarn("live-prepare",
                        "---subscribeStopLive--- errcode:${failure.code},errmsg:${failure.message}")
                    ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                } else {
                    LivingLog.logWarn("live-prepare", "---subscribeStopLive--- errmsg:$failure")
                    ToastUtils.showShortToast(AppEnv.getContext(), "关播失败")
                }
                LiveFinishActivity.start(this, null, viewModel.currentLiveId(), viewModel.liveType.value,
                    viewModel.finishExtra())
                finish()
            }, { bean ->
                LiveFinishActivity.start(this, bean, viewModel.currentLiveId(), viewModel.liveType.value,
                    viewModel.finishExtra())
                finish()
            })
        })
    }

    /**
     * Writes the unread count to the bottom-bar badge and the fans text. Nothing is changed while
     * IM is hidden.
     */
    private fun updateUnreadCount(count: Long) {
        if (GlobalConfigService.isImHidden()) {
            return
        }
        setUnreadText(count, binding.bottomBinding.unreadCountView)
        setUnreadText(count, binding.fansCountText)
    }

    /**
     * Counts above 99 are capped: 150 shows "99+", 42 shows "42", and 0 or a negative count hides
     * the view.
     */
    private fun setUnreadText(count: Long, textView: TextView) {
        if (count > 0L) {
            textView.visibility = View.VISIBLE
            if (count > 99) {
                textView.text = "99+"
            } else {
                textView.text = "$count"
            }
        } else {
            textView.visibility = View.GONE
        }
    }

    /**
     * The input dialog is dismissed only while visible. The alert dialog is dismissed whenever it
     * exists.
     */
    private fun dismissDialogs() {
        alertDialog?.dismiss()
        if (inputDialog?.isVisible == true) {
            inputDialog?.dismiss()
        }
    }

    /**
     * The single path that ends a broadcast. User close, message type 5, code 102 and the
     * background timeout all call it. Publishing stops first, then the live is stopped and the
     * view model released; the stop result then drives the finish screen.
     */
    private fun releaseRoom() {
        viewModel.stopPublish()
        viewModel.stopLive()
        viewModel.release()
    }

    /**
     * Unbinds the service bound in onStop. It acts only on API 26 and higher and only while
     * serviceBound is true, and errors are logged rather than thrown.
     */
    private fun stopLiveService() {
        if (Build.VERSION.SDK_INT >= 26) {
            if (serviceBound) {
                try {
                    val kt = Intent(AppEnv.getContext(), LivePlayerService::class.java)
                    // serviceBound is cleared only after a successful unbind, so a failed unbind
                    // leaves it true.
                    unbindService(serviceConnection)
                    LogManager.getInstance().log("LiveActivity", "stopLiveService")
                    serviceBound = false
                } catch (e: Throwable) {
                    LogManager.getInstance().log("LiveActivity", "stopService," + e.message)
                }
            }
        }
    }

    /**
     * Reads the launch extras written by start, using defaults when an extra or the intent is
     * missing: normal type, push-to-single false, share type -1.
     */
    private fun initFromIntent() {
        val prepareBean = intent?.getParcelableExtra<LivePrepareBean>("key_prepare_bean")
        // liveType is set before initEngine, so the engine and the liveType observer from
        // initViews see the launch type.
        val liveType = intent?.getIntExtra("key_live_type", LiveTypeBean.LIVE_TYPE_NORMAL.value)
            ?: LiveTypeBean.LIVE_TYPE_NORMAL.value
        viewModel.liveType.value = liveType
        viewModel.initEngine()
        viewModel.setPushToSingle(intent?.getBooleanExtra("key_push_to_single", false) ?: false)
        viewModel.setShareType(intent?.getIntExtra("key_share_type", -1) ?: -1)

        // prepareBean is set only when present. Its observer in initViews then passes forward_sn
        // to the view model.
        if (prepareBean != null) {
            viewModel.prepareBean.value = prepareBean
        }

        FrescoImageLoader.getInstance().loadResource(binding.avatarView,
            getLiveTypeIconRes(liveType))
        viewModel.userDetail.value = UserManager.getUserDetail()
        // The recharge notice and the system notice are the first two chat rows, queued in that
        // order through addChatEntity.
        showRechargeNotice(isExclusiveType(liveType))
        showSystemNotice()
        viewModel.refreshBalance()
        // The first-recharge entry is visible only until FirstRechargeActivity reports it as
        // shown. A FirstRechargeSuccessEvent also hides it.
        viewModel.firstRechargeVisible.value = !FirstRechargeActivity.isFirstRechargeShown()
        viewModel.loadData()
    }

    /**
     * Wires every widget and registers the remaining observers. onCreate must call it before
     * initFromIntent so the adapter, popups, bottom manager and liveType observer exist when
     * initFromIntent pushes values.
     */
    private fun initViews() {
        // Applies window-inset margins to the host layout, since getImmerseConfig asks for an
        // immersive window.
        attachMarginWindowInsets(binding.hostLayoutOne)
        binding.closeButton.setOnClickListener {
            showCloseRoomDialog()
        }

        // The host view reads single-group data from the shared view model, and its two callbacks
        // open either the single-group dialog or a mini card.
        binding.hostView.setViewModel(singleGroupWrapperViewModel)
        binding.hostView.setListener(object : LiveHostListener {
            override fun onHostPromoted(userItem: UserInfoBean) {
                showSingleGroupDialog()
            }

            override fun onHostDemoted(userItem: UserInfoBean) {
                val uid = userItem.uid
                val matchmakerUid =
                    viewModel.liveInfo.value?.matchmaker_info?.uid
                val liveId = viewModel.liveInfo.value?.live_id
                showMiniCard(uid, matchmakerUid, liveId, userItem.nobility_info?.mystery)
            }
        })
        // With IM hidden the message button is made invisible but keeps its space. Its click
        // handler is still attached.
        if (GlobalConfigService.isImHidden()) {
            binding.bottomBinding.imageView5.visibility = View.INVISIBLE
        }
        // The recommend list in the conversation dialog is offered only when recommendations exist
        // and the room is not an exclusive type. The dialog always opens with jumpMessage true.
        binding.bottomBinding.imageView5.setOnClickListener {
            showConversationDialog(
                viewModel.hasRecommend() &&
                        !isExclusiveType(viewModel.liveType.value), true
            )
            EventManager.reportEventValue("livingroom_im_click", "3人房")
        }
        binding.bottomBinding.imageView3.setOnClickListener {
            showLiveMoreDialog()
            EventManager.reportRoleEvent("setting_up_entrance_click", "anchor", "three_livingroom_setting_up")
        }
        // The gift button goes through resumePendingGiftPanel, so a pending flag left by an event
        // is also used and cleared here.
        binding.bottomBinding.imageView2.setOnClickListener {
            resumePendingGiftPanel()
            EventManager.reportEventFrom(
                "present_icon_click",
                "livingroom_anchor_statusbar_icon"
            )
        }


        // Rebinds the host view whenever the user detail changes. initFromIntent fills the first
        // value from UserManager.
        viewModel.userDetail.observe(this, Observer { detail ->
            detail?.let {
                binding.hostView.bindUserInfo(
                    it.toInfoBean()
                )
            }
        })

        // On a 1080-pixel-wide screen the chat list becomes 702 pixels wide.
        val clp = binding.gradualLayout.layoutParams
        val maxWidth: Int = (ScreenUtil.getScreenWidth(this) * 0.65).toInt() //最宽宽度设置为屏幕宽度的0.65
        clp.width = maxWidth
        binding.gradualLayout.layoutParams = clp

        // The adapter shares chatEntities rather than copying it, which is why addChatEntity only
        // needs notifyDataSetChanged.
        chatMsgAdapter = TCChatMsgListAdapter(this, chatEntities)
        chatMsgAdapter?.setOnItemClickListener(this)

        binding.gradualLayout.bindAdapter(
            chatMsgAdapter
        )

        // The apply list opens with its flag true when the pending count is 0 or unset, and
        // tapping also dismisses the apply tip.
        binding.linkLayout.setOnClickListener {
            viewModel.showLinkApplyList((viewModel.linkApplyCount.value ?: 0) == 0)
            popupTips?.dismissApplyTip()
        }

        // The PK icon opens the same apply list, always with the flag false.
        binding.pkIconView.setOnClickListener {
            viewModel.showLinkApplyList(false)
        }

        binding.moreButton.setOnClickListener {
            EventManager.reportRoleEvent("setting_up_entrance_click", "anchor", "three_livingroom_setting_up")
            showLiveMoreDialog()
        }

        // The live view must be initialized with the root and listener before initLink sets up the
        // link seats that other code reads through linkSeats.
        viewModel.initLiveView(binding.root, liveViewListener)
        viewModel.initLink()
        // Each prepare bean that arrives passes its forward_sn to the view model.
        viewModel.prepareBean.observe(this, Observer {
            viewModel.setForwardSn(it.forward_sn)
        })

        // The popups are anchored to the link layout and the PK icon, so both views must already
        // be inflated.
        popupTips = LivePopupTips(this, binding.linkLayout, binding.pkIconView)

        privilegeEnterManager = PrivilegeEnterManager(binding.root)
        binding.userEnterView.setEnterManager(privilegeEnterManager)

        // The bottom manager takes the two game-entry drawee views and a fixed label. A tap on its
        // entry dismisses the game tip.
        liveBottomManager = LiveBottomManager(
            binding.bottomBinding.draweeView1, binding.bottomBinding.draweeView2,
            "直播间按钮"
        )
        liveBottomManager?.clickListener = (object : LiveBottomClickListener {
            override fun onBottomClicked() {
                popupTips?.dismissWanfaTip()
            }
        })
        // One input dialog instance is created here. Later shows reuse it with new pending text.
        inputDialog = InputDialogFragment(this)
        binding.bottomBinding.imageView1.setOnClickListener {
            EventManager.reportEventValue("livingroom_message_click", "3人房")
            showInputDialog(null)
        }

        binding.bottomBinding.imageView4.setOnClickListener {
            showShareDialog()
            EventManager.reportEventFrom("share_button_click", "live_play_anchor")
        }

        // The banner follows this activity's lifecycle through its observer and shows a circle
        // indicator.
        binding.bannerView.addBannerLifecycleObserver(this)
        binding.bannerView.setIndicator(CircleIndicator(this))
        val layoutParams = binding.bannerView.layoutParams
        if (layoutParams is RelativeLayout.LayoutParams) {
            // The left margin is half the difference between half the shorter screen side and 160
            // dp. For example, with a 1080-pixel side and dpToPx(160f) returning 480, 540 − 480 =
            // 60, halved to 30. This applies only when the params are RelativeLayout params.
            val leftMargin = DisplayUtils.getMinScreenSide() / 2 - DisplayUtils.dpToPx(160f)
            layoutParams.leftMargin = leftMargin / 2
            binding.bannerView.layoutParams = layoutParams
        }

        // PK view callbacks: invite opens the in-app PK page for the host and this room, accept
        // starts PK, and rematch stops it.
        binding.pkView.setPkListener(object : LivePKListener {
            override fun onPKInvite() {
                val self = UserUtils.getUid()
                val liveId = viewModel.currentLiveId()
                // The host's uid is used as both author and user. A missing live id becomes an
                // empty string, and the page opens without a title.
                JumpUtils.createH5Inner(H5UrlConstants.PK_PAGE)
                    .setAuthorId(self)
                    .setUserId(self)
                    .setLiveId(liveId ?: "")
                    .setShowTitle(false)
                    .setExtraParams(mapOf("transparent" to "true"))
                    .open()
            }

            override fun onPKAccept() {
                viewModel.startPk()
            }

            override fun onPKRematch() {
                viewModel.stopPk()
            }

            override fun onPKEnd() {
            }
        })

        // The plugin renders into the bottom frame. An empty result hides the notice text, and any
        // other text is shown in it.
        h5PluginManager.init(binding.bottomFrame,
            object : H5PluginListener {
                override fun onPluginResult(activeString: String?) {
                    if (TextUtils.isEmpty(activeString)) {
                        binding.noticeText.visibility = View.GONE
                    } else {
                        binding.noticeText.visibility = View.VISIBLE
                        binding.noticeText.text = activeString
                    }
                }

            })
        // These observers are registered after the views above exist, because they call into the
        // banner, the popups and the bottom manager.
        subscribeStartLive()
        subscribeStopLive()
        subscribeLinkApply()
        subscribeLinkInvite()
        subscribeBanner()
        subscribeGame()
        subscribeRecommend()
        subscribePk()
        //基础样式变更
        viewModel.liveType.observe(this, Observer {
            FrescoImageLoader.getInstance().loadResource(binding.avatarView,
                getLiveTypeIconRes(it))
            val lp: RelativeLayout.LayoutParams
            // A normal room puts the banner at 80×50 dp in the bottom-right corner, 20 dp from the
            // right and 62 dp from the bottom, and clears exclusiveVoice.
            if (it == LiveTypeBean.LIVE_TYPE_NORMAL.value) {
                viewModel.exclusiveVoice.value = false
                lp = RelativeLayout.LayoutParams(
                    DisplayUtils.dpToPx(80f), DisplayUtils.dpToPx(50f))
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                lp.setMargins(
                    0, 0, DisplayUtils.dpToPx(20f), DisplayUtils.dpToPx(62f))
                binding.bannerView.layoutParams = lp
                viewModel.exclusiveVoice.value = false
            } else if (it == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value) {
                // Exclusive voice aligns the banner with the top of pk_info_layout, 14 dp from the
                // left and 55 dp down. It sets exclusiveVoice and hides the recommend entry and
                // the PK view.
                lp =
                    RelativeLayout.LayoutParams(DisplayUtils.dpToPx(80f), DisplayUtils.dpToPx(50f))
                lp.addRule(RelativeLayout.ALIGN_TOP, R.id.pk_info_layout)
                lp.setMargins(
                    DisplayUtils.dpToPx(14f), DisplayUtils.dpToPx(55f), 0, 0)
                binding.bannerView.layoutParams = lp
                viewModel.exclusiveVoice.value = true
                binding.followText.visibility = View.GONE
                binding.pkView.visibility = View.GONE
            } else {
                // Any other type uses the same banner placement and hiding as exclusive voice, but
                // leaves exclusiveVoice as it is.
                lp =
                    RelativeLayout.LayoutParams(DisplayUtils.dpToPx(80f), DisplayUtils.dpToPx(50f))
                lp.addRule(RelativeLayout.ALIGN_TOP, R.id.pk_info_layout)
                lp.setMargins(
                    DisplayUtils.dpToPx(14f), DisplayUtils.dpToPx(55f), 0, 0)
                binding.bannerView.layoutParams = lp
                binding.followText.visibility = View.GONE
                binding.pkView.visibility = View.GONE
            }
        })

        // Gift panel callbacks. Refresh reloads the panel, closing it refreshes the balance, and
        // the balance and visibility callbacks do nothing.
        viewModel.setGiftPanelListener(object : GiftPanelListener {
            // A gift can go to anyone except the logged-in user and any uid the view model marks
            // as gift-disabled.
            override fun canSendGift(uid: String): Boolean {
                return !TextUtils.equals(uid, UserUtils.getUid()) &&
                        !viewModel.isGiftDisabled(uid)
            }

            override fun onBalanceChanged(balance: Long) {

            }

            override fun onRefresh() {
                viewModel.refreshGiftPanel()
            }

            override fun onPanelClosed() {
                viewModel.refreshBalance()
            }

            override fun onPanelVisibilityChanged(visible: Boolean) {

            }
        })
    }

    /**
     * A chat row tap opens the mini card for that row's uid and passes along the row's mystery
     * flag.
     */
    override fun onItemClick(item: TCChatEntity) {
        val uid = item.uid
        val matchmakerUid =
            viewModel.liveInfo.value?.matchmaker_info?.uid
        val liveId = viewModel.liveInfo.value?.live_id
        showMiniCard(uid, matchmakerUid, liveId, item.isMystery)
    }

    /**
     * Shows the user card only when both the tapped uid and the room's matchmaker uid are known.
     * Otherwise nothing happens and nothing is reported.
     */
    private fun showMiniCard(uid: String?, matchmakerUid: String?, liveId: String?,
                             mystery: Boolean?) {
        if (uid != null && matchmakerUid != null) {
            val dialog =
                DialogMiniCardFragment.create(uid,
                    matchmakerUid, liveId, this,
                    viewModel.liveType.value,
                    mystery)
            val fragmentManager = supportFragmentManager
            val transaction = fragmentManager.beginTransaction()
            // An earlier dialog_mini_card fragment is removed in the same transaction, so only one
            // card is attached.
            val prev = fragmentManager.findFragmentByTag("dialog_mini_card")
            if (prev != null) {
                transaction.remove(prev)
            }
            dialog.show(transaction, "dialog_mini_card")
            viewModel.reportAction(2)
        }
    }

    /**
     * Calls the callback with true right away unless a PK is in progress. During PK it asks first
     * and calls back only on confirm. Cancel and dismiss never call it, so the callback never
     * receives false.
     */
    private fun checkSwitchExclusive(callback: (canSwitch: Boolean) -> Unit) {
        val state = viewModel.pkInfo.value?.state
        if (state != PKStatus.PK_STATE_IN_PROGRESS.ordinal) {
            callback(true)
        } else {
            val dialog = CustomDialogNew(this)
            dialog.setMessageText("当前在pk中，转专属房将输掉本场比赛\n是否切换？")
            dialog.setDismissListener(object : CustomDialogNew.DismissListener {
                override fun onConfirm() {
                    callback(true)
                }

                override fun onDismiss(extro: Any?) {

                }

                override fun onCancel() {

                }
            })
            dialog.show()
        }
    }

    private fun switchLiveType(liveType: Int) {
        // While a link is active, the switch needs confirmation in a dialog that shows the users
        // on seats 1 and 2. Without a link the type changes at once.
        if (viewModel.linkState.value == true) {
            val seats = viewModel.linkSeats()
            val linkUserLeft = seats?.get(1)?.user_info
            val linkUserRight = seats?.get(2)?.user_info
            val dialog = DialogSwitchLiveType(liveType,
                linkUserLeft, linkUserRight, object : ConfirmDialogListener {
                    override fun onConfirm() {
                        viewModel.changeLiveType(liveType)
                    }

                    override fun onCancel() {

                    }
                })
            val fragmentManager = supportFragmentManager
            val transaction = fragmentManager.beginTransaction()
            val prev = fragmentManager.findFragmentByTag("dialog_switch_live_type")
            if (prev != null) {
                transaction.remove(prev)
            }
            dialog.show(transaction, "dialog_switch_live_type")
            viewModel.reportAction(10)
        } else {
            // Same change as the confirmed path, without a dialog or report.
            viewModel.changeLiveType(liveType)
        }
    }

    /**
     * Adds a gray chat row whose text is the exclusive or normal safety message from global
     * config, chosen by the exclusive flag.
     */
    private fun showRechargeNotice(exclusive: Boolean) {
        val currentGiftWorth =
            if (exclusive) GlobalConfigService.safeMsgExclusive
            else GlobalConfigService.safeMsgNormal
        val rechargeTips = TCChatEntity()
        rechargeTips.setContent(MsgUtil.buildGrayTextSpannable(currentGiftWorth))
        addChatEntity(rechargeTips)
    }

    /**
     * Adds one highlighted fixed system notice to the chat list.
     */
    private fun showSystemNotice() {
        val systemTip = TCChatEntity()
        systemTip.setContent(MsgUtil.buildHighlightTextSpannable(
            "系统将陆续通知你的好友和单身团成员入场，请稳定开播确保他们能找到你房间。"))
        addChatEntity(systemTip)
    }


    /**
     * Sets up the screen. The ordering matters: observers and views are ready before intent data
     * arrives, and the listeners are registered last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Sends a close notice before super.onCreate using the same tag string that this
        // instance's closeCameraReceiver registers with further down.
        CloseCameraActivityBroadCastReceiver.notifyClose(this, "LiveActivity" + hashCode())
        super.onCreate(savedInstanceState)
        ActivityConstants.setLiving(true)
        // The binding is inflated before the view models and subscriptions, because their
        // observers write into binding views.
        binding = ActivityLiveBinding.inflate(layoutInflater)
        viewModel = ViewModelProviders.of(this).get(LiveViewModel::class.java)
        viewModel.init()
        singleGroupWrapperViewModel = ViewModelProviders.of(this).get(
            SingleGroupWrapperViewModel::class.java)
        // These five observers are registered before setContentView. LiveData holds their
        // callbacks until the activity is started, and by then initViews has created the adapter
        // and the bottom manager.
        subscribeEnterRoom()
        subscribeSayHello()
        subscribeGift()
        subscribeLiveInfo()
        subscribeBottomVisibility()

        // Keeps the screen on while this window is showing.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        setContentView(binding.root)
        // initViews must come before initFromIntent; see initViews.
        initViews()
        initFromIntent()

        // EventBus register throws if the subscriber is already registered, so it is guarded.
        // onDestroy unregisters with the same check.
        if (!EventBusManager.getInstance().eventBus.isRegistered(this)) {
            EventBusManager.getInstance().eventBus.register(this)
        }
        // When the close notice for this tag is received, the activity finishes unless it is
        // already finishing.
        closeCameraReceiver.register(this,
            "LiveActivity" + hashCode()
        ) {
            if (!this.isFinishing) {
                this.finish()
            }
        }
        // Reads the current unread count once before adding the listener, so the badge is correct
        // even if no change ever fires.
        ConversationManager.getUnreadMessageCount().let {
            updateUnreadCount(it)
        }
        // The same watcher instance is removed in onDestroy.
        ConversationManager.addMessageUnreadListener(
            this.messageUnreadWatcher
        )
        // Registers for the network events handled in the NetWorkBean subscriber, and onDestroy
        // unregisters.
        NetworkStateManager.getInstance().register(this)
    }

    /**
     * Opens the gift panel with the pending flag and clears the flag, so the flag affects only the
     * next opening.
     */
    private fun resumePendingGiftPanel() {
        viewModel.showGiftPanel(null, pendingGiftPanel)
        pendingGiftPanel = false
    }

    /**
     * Mirrors firstRechargeVisible into the bottom bar, treating null as hidden.
     */
    private fun subscribeBottomVisibility() {
        viewModel.firstRechargeVisible.observe(this, Observer {
            liveBottomManager?.setFirstRechargeVisible(it == true)
        })
    }

    /**
     * Shows a PK tip near a link seat, at most three times in all, and only when the state changes
     * into in-progress from anything else.
     */
    private fun checkPkTips(oldStatus: Int, newStatus: Int) {
        viewModel.pkTipsCount().let { tipCount ->
            if (tipCount < 3) {
                if (newStatus == PKStatus.PK_STATE_IN_PROGRESS.ordinal &&
                    oldStatus != PKStatus.PK_STATE_IN_PROGRESS.ordinal
                ) {
                    // The tip waits 2000 ms. The count rises inside the delayed block, so a tip
                    // that never fires is not counted.
                    ThreadUtils.postMainDelayed({
                        viewModel.setPkTipsCount(viewModel.pkTipsCount() + 1)
                        // The two-seat link view is tried first. The three-seat view is used only
                        // if the first has no link seat, and neither gives a tip when both lack
                        // one or have no anchor.
                        if (binding.linkViewTwo.getHasLinkSeat()) {
                            binding.linkViewTwo.tipsAnchor()?.let {
                                popupTips?.showLinkPKPopup(it)
                            }
                        } else if (binding.linkViewThree.getHasLinkSeat()) {
                            binding.linkViewThree.tipsAnchor()?.let {
                                popupTips?.showLinkPKPopup(it)
                            }
                        }
                    }, 2000)
                }
            }
        }
    }


    /**
     * Tears down in this order: clear the living flag, leave the room and release the view model,
     * release helpers and dialogs, unregister EventBus, unbind the service, clear the living id,
     * then release popups, the input dialog and the remaining listeners.
     */
    override fun onDestroy() {
        super.onDestroy()
        ActivityConstants.setLiving(false)
        viewModel.leaveRoom()
        viewModel.removeListeners()
        viewModel.release()
        privilegeEnterManager?.release()
        dismissDialogs()
        if (EventBusManager.getInstance().eventBus.isRegistered(this)) {
            EventBusManager.getInstance().eventBus.unregister(this)
        }
        // Unbinds the service bound in onStop, if any.
        stopLiveService()
        ActivityConstants.setLivingId(
            null
        )
        popupTips?.release()
        // The input dialog's listener is detached before the field is cleared.
        inputDialog?.detachListener()
        inputDialog = null
        closeCameraReceiver.unregister(this)
        // Must be the same watcher instance that onCreate added.
        ConversationManager.removeMessageUnreadListener(this.messageUnreadWatcher)
        NetworkStateManager.getInstance().unregister(this)
    }

    /**
     * Decrements the pending-application count but never below zero: 3 becomes 2, while 0 or unset
     * stays unchanged.
     */
    private fun onLinkApplyCountTick() {
        val count = viewModel.linkApplyCount.value ?: 0
        if (count > 0) {
            viewModel.linkApplyCount.value = count - 1
        }
    }


    /**
     * Handles custom room messages on the main thread and ignores them once finishing. Each branch
     * also checks the concrete bean class, so a type code paired with the wrong class does
     * nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(baseCustom: BaseCustomMsgBean) {
        if (isFinishing) {
            return
        }
        when (baseCustom.type) {
            // Type 5 ends the broadcast through releaseRoom.
            5 -> releaseRoom()
            // Each row-builder below may return null, and a null result adds nothing to the chat.
            37 -> if (baseCustom is MsgSystemBean) {
                val tip = ChatEntityUtil.createSystemEntity(baseCustom)
                if (tip != null) {
                    addChatEntity(tip)
                }
            }
            50 -> if (baseCustom is MsgEmotionBean) {
                viewModel.showEmotion(baseCustom)
            }
            71 -> if (baseCustom is MsgRoomShareBean) {
                val tip = ChatEntityUtil.createRoomShareEntity(baseCustom)
                if (tip != null) {
                    addChatEntity(tip)
                }
            }
            205 -> if (baseCustom is MsgLinkUserRejectBean) {
                val tip = ChatEntityUtil.createLinkRejectEntity(baseCustom)
                if (tip != null) {
                    addChatEntity(tip)
                }
            }
            223 -> if (baseCustom is MsgLinkUserRejectBean) {
                val tip = ChatEntityUtil.createLinkRejectPlainEntity(baseCustom)
                if (tip != null) {
                    addChatEntity(tip)
                }
            }
            31 -> if (baseCustom is MsgBarrageBean) {
                val tip = ChatEntityUtil.createBarrageEntity(baseCustom)
                if (tip != null) {
                    addChatEntity(tip)
                }
            }
            // A room-friend message needs both operator and receiver. When the host is the
            // operator and the receiver has a uid, that receiver is marked as a friend in the view
            // model.
            32 -> if (baseCustom is MsgRoomFriendBean) {
                val operator = baseCustom.operate_by
                val receiver = baseCustom.receiver
                if (operator != null && receiver != null) {
                    addChatEntity(ChatEntityUtil.createRoomFriendEntity(baseCustom))
                    if (TextUtils.equals(operator.uid, UserUtils.getUid()) &&
                        !TextUtils.isEmpty(receiver.uid)
                    ) {
                        viewModel.setFriend(receiver.uid, true)
                    }
                }
            }
            34 -> if (baseCustom is MsgLinkSuccessBean) {
                val tip = ChatEntityUtil.createLinkSuccessEntity(baseCustom)
                if (tip != null) {
                    addChatEntity(tip)
                }
            }
            // Shows the shared balance alert with the message text.
            35 -> if (baseCustom is MsgLinkBalanceNoEnoughBean) {
                showBalanceNotEnoughDialog(baseCustom.text)
            }
            // Type 41 adds a chat row and refreshes the top-three single users. Type 42 only
            // refreshes. Both require an operator and a receiver.
            41 -> if (baseCustom is MsgJoinSingleHoodBean) {
                if (baseCustom.operate_by != null &&
                    baseCustom.receiver != null
                ) {
                    addChatEntity(ChatEntityUtil.createJoinSingleHoodEntity(baseCustom))
                    singleGroupWrapperViewModel.getTop3SingleUserData(UserUtils.getUid(),
                        baseCustom.live_id, null)
                }
            }
            42 -> if (baseCustom is MsgJoinSingleHoodBean) {
                if (baseCustom.operate_by != null &&
                    baseCustom.receiver != null
                ) {
                    singleGroupWrapperViewModel.getTop3SingleUserData(UserUtils.getUid(),
                        baseCustom.live_id, null)
                }
            }
            // Type 435 resets the incoming PK to the unspecified state before publishing it, which
            // triggers the pkInfo observer.
            435 -> if (baseCustom is MsgPKBean) {
                val pkInfo = baseCustom.pk_info
                if (pkInfo != null) {
                    pkInfo.state = PKStatus.PK_STATE_UNSPECIFIED.ordinal
                    viewModel.pkInfo.value = pkInfo
                }
            }
            436 -> if (baseCustom is MsgPKAutoBean) {
                showPkAutoDialog(baseCustom)
            }
            // Type 430 keeps the previous combo when the new info has none, publishes the info,
            // and plays the PK animation only in a normal room.
            430 -> if (baseCustom is MsgPKBean) {
                val lastPk = viewModel.pkInfo.value
                val pkInfo = baseCustom.pk_info
                if (pkInfo != null) {
                    if (lastPk != null && pkInfo.combo == null) {
                        pkInfo.combo = lastPk.combo
                    }
                    viewModel.pkInfo.value = pkInfo
                    if (viewModel.liveType.value == LiveTypeBean.LIVE_TYPE_NORMAL.value) {
                        binding.pkAnimView.bindPkInfo(pkInfo)
                    }
                }
            }
            // Type 431 lets carryOverCombo merge values from the previous PK into the new one
            // before publishing.
            431 -> if (baseCustom is MsgPKBean) {
                val lastPk = viewModel.pkInfo.value
                val pkInfo = baseCustom.pk_info
                if (pkInfo != null) {
                    if (lastPk != null) {
                        carryOverCombo(lastPk, pkInfo)
                    }
                    viewModel.pkInfo.value = pkInfo
                }
            }
            // Type 432 fills a missing combo from the host's own PK user entry and then forces the
            // state to ended. The fill happens only when a previous PK exists.
            432 -> if (baseCustom is MsgPKBean) {
                val lastPk = viewModel.pkInfo.value
                val pkInfo = baseCustom.pk_info
                if (pkInfo != null) {
                    if (lastPk != null && pkInfo.combo == null) {
                        pkInfo.combo = pkInfo.getAuthorPKUser(UserUtils.getUid())?.combo
                    }

                    pkInfo.state = PKStatus.PK_STATE_IN_END.ordinal
                    viewModel.pkInfo.value = pkInfo
                }
            }
        }
    }

    /**
     * Sends the submitted text and then closes the input dialog.
     */
    override fun onTextSubmit(msg: String) {
        viewModel.sendChatMsg(msg)
        inputDialog?.dismiss()
    }

    /**
     * Exclusive room types refuse @-style chat replies with a toast. Other types open the input
     * dialog prefilled with the content.
     */
    override fun onChatClick(content: String) {
        if (isExclusiveType(viewModel.liveType.value)) {
            ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString(R.string.exclusive_at_tips))
        } else {
            showInputDialog(content)
        }
    }

    /**
     * Reuses one alert dialog, replacing its text on each call. Confirm does nothing more than
     * close it.
     */
    private fun showBalanceNotEnoughDialog(content: String) {
        if (alertDialog == null) {
            alertDialog = CustomAlertDialog(this, object : AlertDialogListener {
                override fun onConfirm() {

                }
            })
        }
        alertDialog?.let {
            it.setContentText(content)
            it.show()
        }
    }

    /**
     * Any earlier PK start dialog is dismissed before a new one is shown. Starting from it calls
     * the same startPk as the PK view's accept.
     */
    private fun showPkAutoDialog(pkAutoBean: MsgPKAutoBean) {
        pkStartDialog?.dismiss()
        pkStartDialog = DialogPKStart(this, pkAutoBean,
            object : DialogPKStartListener {
                override fun onPKStart() {
                    viewModel.startPk()
                }
            })
        pkStartDialog?.show()
    }


    /**
     * Avatar taps open the gift panel targeted at that user.
     */
    override fun onAvatarClick(userInfoBean: UserInfoBean) {
        viewModel.showGiftPanelForUser(userInfoBean)
    }


    /**
     * Both the close button and the back button come here. Confirming ends the room through
     * releaseRoom, and the screen then closes once the stop result arrives.
     */
    private fun showCloseRoomDialog() {
        val dialog = CustomDialogNew(this)
        dialog.setMessageText("关闭房间后，麦上所有的用户都将被踢出房间，确认结束吗?")
        // Outside taps cannot dismiss it, so the room is closed only by an explicit choice.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setDismissListener(object : CustomDialogNew.DismissListener {
            override fun onConfirm() {
                LogManager.getInstance().log("LiveActivity", "user close")
                releaseRoom()
            }

            override fun onDismiss(extro: Any?) {
            }

            override fun onCancel() {
            }

        })
        dialog.show()
    }

    /**
     * Builds the more-options dialog from the current live type and mute state. An unset mute
     * state counts as not muted.
     */
    private fun showLiveMoreDialog() {
        val exclusiveVoiceButton =
            viewModel.liveType.value != LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.ordinal
        val normalRoom =
            viewModel.liveType.value == LiveTypeBean.LIVE_TYPE_NORMAL.ordinal
        val exclusiveButton =
            viewModel.liveType.value != LiveTypeBean.LIVE_TYPE_EXCLUSIVE.ordinal
        val muted = viewModel.linkMuteState.value ?: false
        val dialog =
            DialogCommonLiveMore(this, viewModel.liveType.value,
                LiveCommonControlPermission(
                    exclusiveVoiceButton,
                    true,
                    normalRoom,
                    exclusiveButton
                ),
                LiveCommonControlStatus(muted),
                object : LiveCommonMoreListener {
                    // The share slot reports action 6 and toggles link mute.
                    override fun onShareClicked() {
                        viewModel.reportAction(6)
                        viewModel.toggleLinkMute()
                    }

                    // The report slot opens the beauty dialog.
                    override fun onReportClicked() {
                        showBeautyDialog()
                    }

                    // The setting slot switches to the exclusive type, and the close slot switches
                    // to exclusive voice. Both go through the PK check first.
                    override fun onSettingClicked() {
                        checkSwitchExclusive { canSwitch ->
                            if (canSwitch) {
                                switchLiveType(LiveTypeBean.LIVE_TYPE_EXCLUSIVE.value)
                            }
                        }
                    }

                    override fun onCloseClicked() {
                        checkSwitchExclusive { canSwitch ->
                            if (canSwitch) {
                                switchLiveType(LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value)
                            }
                        }
                    }
                })
        dialog.show()
        viewModel.reportAction(9)
    }

    /**
     * Opens the emotion dialog only when a live id exists. Any earlier dialog_emotion fragment is
     * removed first.
     */
    private fun showEmotionDialog() {
        val currentLiveId = viewModel.liveInfo.value?.live_id
        currentLiveId?.let { liveId ->
            val emotionDialog = EmotionDialog(liveId, object : EmotionDialogListener {
                override fun onDismiss() {

                }

                override fun canDismiss(): Boolean {
                    return true
                }
            })
            val trans = supportFragmentManager.beginTransaction()
            val prev = supportFragmentManager.findFragmentByTag("dialog_emotion")
            if (prev != null) {
                trans.remove(prev)
            }
            emotionDialog.show(trans, "dialog_emotion")
        }
    }

    /**
     * Each beauty change is written to viewModel.beautyParams. A null map is passed through
     * unchanged.
     */
    private fun showBeautyDialog() {
        viewModel.reportAction(18)
        val dialog = DialogChooseBeauty2(this,
            object : ChooseBeauty2Listener {
                override fun onBeautyParamsChanged(params: Map<String, Float>?) {
                    viewModel.beautyParams.value = params
                }
            })
        dialog.show()
        EventManager.reportEventFrom("beauty_button_click",
            "liveroom_beauty_anchor")
    }

    /**
     * Reuses the single inputDialog. The pending text is set before show, and null clears any
     * prefill.
     */
    private fun showInputDialog(content: String?) {
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        val prev = fragmentManager.findFragmentByTag("dialog_input")
        if (prev != null) {
            transaction.remove(prev)
        }
        inputDialog?.setPendingText(content)
        inputDialog?.show(transaction, "dialog_input")
    }

    /**
     * Requests the immersive window setup; initViews applies insets to match.
     */
    override fun getImmerseConfig(): ImmerseConfig {
        return ImmerseConfig(true, false, 0)
    }

    /**
     * Leaving the room and releasing the view model also run here, right after finishing is
     * requested, as well as in onDestroy.
     */
    override fun finish() {
        super.finish()
        viewModel.leaveRoom()
        viewModel.removeListeners()
        viewModel.release()
    }

    /**
     * Message 100 is the delayed close queued by onStop. It ends the room only if the activity is
     * still stopped and the app is still in the background.
     */
    override fun handleMessage(msg: Message?) {
        if (msg?.what == 100) {
            if (backgroundFlag && BaseApplication.getInstance().isBackground()) {
                LogManager.getInstance().log("LiveActivity", "background try close")
                releaseRoom()
            }
        }
    }

    /**
     * Routes results to the H5 plugin by request code: 20 reports whether the avatar upload
     * returned RESULT_OK, 2001 forwards the raw recharge result, and 3001 treats result code 1 as
     * success.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            20 -> h5PluginManager.invokeUploadAvatarCallback(resultCode == Activity.RESULT_OK)
            2001 -> h5PluginManager.onRechargeActivityResult(resultCode, data)
            3001 -> {
                h5PluginManager.invokeAuthCallback(resultCode == 1)
            }
        }
    }

    /**
     * Back does not close the screen directly but asks for confirmation like the close button.
     */
    override fun onBackPressed() {
        showCloseRoomDialog()
    }

    override fun onTypeChanged(height: Int) {

    }

    override fun onDismiss() {

    }

    /**
     * Opens a chat dialog with the card's user, using an empty name when the nickname is null.
     */
    override fun onCardAction(bean: UserMiniCardBean) {
        val uid = bean.uid
        val nickName = bean.nickname ?: ""
        showChatDialog(uid,
            nickName, bean.toOperatorBean(), supportFragmentManager)
    }

    /**
     * Info taps open the gift panel for that user, the same as avatar taps.
     */
    override fun onInfoClick(userInfoBean: UserInfoBean) {
        viewModel.showGiftPanelForUser(userInfoBean)
    }

    /**
     * Confirming takes this user off the mic through kickDownLink. Cancel does nothing.
     */
    fun showKickFromMicDialog(b: UserInfoBean) {
        val dialog = ConfirmDialog(this, object : ConfirmDialogListener {
            override fun onConfirm() {
                viewModel.kickDownLink(b.uid)
            }

            override fun onCancel() {

            }

        })
        dialog.setContentText("将嘉宾${b.nickname}抱下麦，\n该用户将断开连麦")
        dialog.show()
    }

    override fun onRestart() {
        super.onRestart()
    }

    /**
     * After a recharge, the cached balance is published, and an open gift panel is refreshed. A
     * null result from isGiftPanelShowing counts as closed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(rechargeEvent: RechargeSuccessEvent) {
        viewModel.balance.value =
            BalanceService.getCachedBalance()
        if (viewModel.isGiftPanelShowing() == true) {
            viewModel.refreshGiftPanel()
        }
    }

    /**
     * Hides the first-recharge entry for the rest of this screen's life.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(rechargeEvent: FirstRechargeSuccessEvent) {
        viewModel.firstRechargeVisible.value = false
    }

    /**
     * Only openSource 2 marks the opening as pending. Every event then opens the panel at once,
     * passing the pending flag and clearing it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(openGiftPanelEvent: OpenGiftPanelEvent) {
        if (openGiftPanelEvent.openSource == 2) {
            pendingGiftPanel = true
        }
        resumePendingGiftPanel()
    }

    /**
     * Each link-apply event lowers the pending count by one, never below zero.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(bean: LiveLinkApplyEvent) {
        onLinkApplyCountTick()
    }

    /**
     * Forwards WeChat pay results, null included, to the H5 plugin.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(wxPayResultBean: WXPayResultBean?) {
        h5PluginManager.onWeChatPayResult(wxPayResultBean)
    }

    /**
     * Turns an emotion chat event into one chat row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(emotionChatBean: EmotionChatBean) {
        val emotionChat = ChatEntityUtil.createEmotionChatEntity(
            emotionChatBean)
        addChatEntity(emotionChat)
    }

    /**
     * Null events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(netWorkBean: NetWorkBean?) {
        if (netWorkBean == null) {
            return
        }
        // STATE_NONE marks the network as lost and shows a toast. STATE_WIFI, STATE_MOBILE and STATE_OTHER
        // reconnect only after a recorded loss, and only once per loss.
        when (netWorkBean.state) {
            // Only the loss is recorded here. The reconnect waits for a connected state.
            NetWorkBean.STATE_NONE -> {
                networkLost = true
                ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString(R.string.live_fail_net))
            }
            NetWorkBean.STATE_WIFI, NetWorkBean.STATE_MOBILE -> if (networkLost) {
                viewModel.reconnect()
                networkLost = false
            }
            NetWorkBean.STATE_OTHER -> if (networkLost) {
                viewModel.reconnect()
                networkLost = false
            }
        }
    }

    /**
     * Coming back to the foreground cancels a pending background close and clears the stopped
     * flag.
     */
    override fun onStart() {
        super.onStart()
        viewModel.onActivityStart()
        backgroundFlag = false
        handler.removeMessages(100)
    }


    /**
     * Marks the activity stopped, queues the background close, and binds the player service while
     * the room stays open.
     */
    override fun onStop() {
        super.onStop()
        viewModel.onActivityStop()
        backgroundFlag = true
        // The close fires after 60 × 3 × 1000 = 180000 ms, three minutes, unless onStart removes
        // it first.
        handler.sendEmptyMessageDelayed(100, (60 * 3 * 1000).toLong())
        // The service is bound only when the activity is not finishing, and only on API 26 and
        // higher. The host's nickname is passed under LivePlayerService.userNameKey.
        if (!this.isFinishing) {
            try {
                if (Build.VERSION.SDK_INT >= 26) {
                    val title = UserUtils.getNickname()
                    val kt = Intent(AppEnv.getContext(), LivePlayerService::class.java)
                    kt.putExtra(LivePlayerService.userNameKey, title)
                    // serviceBound records whether binding succeeded, so stopLiveService knows
                    // whether to unbind. Any exception is logged and leaves the flag unchanged.
                    serviceBound = bindService(kt, serviceConnection, Context.BIND_AUTO_CREATE)
                    LogManager.getInstance().log("LiveActivity", " onStop")
                }
            } catch (e: Throwable) {
                LogManager.getInstance().log("LiveActivity", "startForegroundService, " + e.message)
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }


    companion object {
        /**
         * Launches the screen with the four extras that initFromIntent reads. The key strings must
         * match those reads.
         */
        @JvmStatic
        fun start(
            context: Context,
            prepareBean: LivePrepareBean,
            liveType: Int,
            pushToSingle: Boolean,
            shareType: Int,
        ) {
            val intent = Intent()
            intent.setClass(context, LiveActivity::class.java)
            intent.putExtra("key_prepare_bean", prepareBean)
            intent.putExtra("key_live_type", liveType)
            intent.putExtra("key_push_to_single", pushToSingle)
            intent.putExtra("key_share_type", shareType)
            context.startActivity(intent)
        }
    }

}
