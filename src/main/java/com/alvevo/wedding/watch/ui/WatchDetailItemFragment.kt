/*
 * Runs one page of a swipeable live-room viewer. It reads its launch arguments, enters a room
 * through WatchDetailViewModel, and mirrors the room's LiveData (detail, type, PK, gifts, banner,
 * link state) into the LayoutPortraitLiveBinding views. A viewing session runs from startWatching
 * to release and is tracked by the shared active flag: onResume starts it, and onPause, onDetach,
 * enterLive and the finish paths end it. release resets views, managers, timers and the EventBus
 * registration. IM custom messages arrive through handleCustomMsg and EventBus events, are
 * filtered by room id, and feed the chat list, gift effects, PK state and the link-invite flows.
 * Seat links go through LinkWatchManager, and WeakHandler messages carry the delayed watch-time
 * reports.
 */
package com.alvevo.wedding.watch.ui

import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Message
import android.os.SystemClock
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.alvevo.wedding.R
import com.alvevo.wedding.base.SnackBarActivity
import com.alvevo.wedding.baseui.ConfirmDialog
import com.alvevo.wedding.baseui.ConfirmDialogListener
import com.alvevo.wedding.baseui.NoDoubleClickListener
import com.alvevo.wedding.baseui.snackbar.TSnackbar
import com.alvevo.wedding.baseui.snackbar.TSnackbarView
import com.alvevo.wedding.config.GlobalConfigService
import com.alvevo.wedding.constants.ActivityConstants
import com.alvevo.wedding.databinding.LayoutPortraitLiveBinding
import com.alvevo.wedding.dispatch.model.LinkApplyEvent
import com.alvevo.wedding.dispatch.model.OpenGiftPanelEvent
import com.alvevo.wedding.emotion.EmotionDialog
import com.alvevo.wedding.emotion.EmotionDialogListener
import com.alvevo.wedding.emotion.ui.EmotionChatBean
import com.alvevo.wedding.gift.BackpackListener
import com.alvevo.wedding.gift.GiftDataSource
import com.alvevo.wedding.gift.GiftEffectManager
import com.alvevo.wedding.gift.GiftPanelListener
import com.alvevo.wedding.gift.GiftPanelManager
import com.alvevo.wedding.gift.model.BackpackBean
import com.alvevo.wedding.gift.model.GiftActivityBean
import com.alvevo.wedding.gift.model.GiftBean
import com.alvevo.wedding.gift.model.GiftCategory
import com.alvevo.wedding.h5plugin.H5PluginListener
import com.alvevo.wedding.h5plugin.H5PluginManager
import com.alvevo.wedding.home.InviteRecordManager
import com.alvevo.wedding.home.model.SignDotService
import com.alvevo.wedding.home.ui.MainActivity
import com.alvevo.wedding.input.InputDialogFragment
import com.alvevo.wedding.input.InputDialogListener
import com.alvevo.wedding.live.HoldOnListener
import com.alvevo.wedding.live.HoldOnManager
import com.alvevo.wedding.live.model.LiveInfoBean
import com.alvevo.wedding.live.model.LiveTypeBean
import com.alvevo.wedding.live.model.PKStatus
import com.alvevo.wedding.live.model.PKUserBean
import com.alvevo.wedding.live.model.carryOverCombo
import com.alvevo.wedding.live.ui.ChooseBeauty2Listener
import com.alvevo.wedding.live.ui.DialogChooseBeauty2
import com.alvevo.wedding.live.ui.DialogLiveMore
import com.alvevo.wedding.live.ui.LiveBottomClickListener
import com.alvevo.wedding.live.ui.LiveBottomManager
import com.alvevo.wedding.live.ui.LiveControlPermission
import com.alvevo.wedding.live.ui.LiveControlStatus
import com.alvevo.wedding.live.ui.LiveHostListener
import com.alvevo.wedding.live.ui.LiveMoreListener
import com.alvevo.wedding.live.ui.WatchPkListener
import com.alvevo.wedding.message.ChatEntityUtil
import com.alvevo.wedding.message.ClickUserBean
import com.alvevo.wedding.message.ClickUserListener
import com.alvevo.wedding.message.MsgUtil
import com.alvevo.wedding.message.im.showChatDialog
import com.alvevo.wedding.message.msgbean.BaseCustomMsgBean
import com.alvevo.wedding.message.msgbean.MsgBarrageBean
import com.alvevo.wedding.message.msgbean.MsgContributionsBean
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
import com.alvevo.wedding.message.msgbean.MsgPKBean
import com.alvevo.wedding.message.msgbean.MsgPrivateInfoBean
import com.alvevo.wedding.message.msgbean.MsgRoomFriendBean
import com.alvevo.wedding.message.msgbean.MsgRoomShareBean
import com.alvevo.wedding.message.msgbean.MsgSayHelloBean
import com.alvevo.wedding.message.msgbean.MsgSwitchLiveTypeBean
import com.alvevo.wedding.message.msgbean.MsgSystemBean
import com.alvevo.wedding.message.tencentim.conversation2.ConversationManager
import com.alvevo.wedding.message.tencentim.conversation2.MessageUnreadListener
import com.alvevo.wedding.message.ui.half.ConversationDialogFragment
import com.alvevo.wedding.mission.LiveGiftMissionListener
import com.alvevo.wedding.mission.LiveGiftMissionViewModel
import com.alvevo.wedding.share.ShareClickListener
import com.alvevo.wedding.share.ShareDialog
import com.alvevo.wedding.share.WDShareType
import com.alvevo.wedding.singlegroup.model.SingleGroupWrapperWatchViewModel
import com.alvevo.wedding.statistics.ActivityTimeTracer
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.model.Gender
import com.alvevo.wedding.user.model.UserInfoBean
import com.alvevo.wedding.user.model.UserMiniCardBean
import com.alvevo.wedding.user.ui.DialogMiniCardFragment
import com.alvevo.wedding.user.ui.MiniCardCallback
import com.alvevo.wedding.utils.getLiveTypeIconRes
import com.alvevo.wedding.utils.isExclusiveType
import com.alvevo.wedding.utils.setExclusiveTypeIcon
import com.alvevo.wedding.wallet.FirstRechargeActivity
import com.alvevo.wedding.wallet.model.BalanceService
import com.alvevo.wedding.wallet.model.FirstRechargeSuccessEvent
import com.alvevo.wedding.wallet.model.RechargeSuccessEvent
import com.alvevo.wedding.wallet.model.WXPayResultBean
import com.alvevo.wedding.watch.DeductListener
import com.alvevo.wedding.watch.LinkSnackCallback
import com.alvevo.wedding.watch.LinkWatchListener
import com.alvevo.wedding.watch.LinkWatchManager
import com.alvevo.wedding.watch.LinkWatchStatus
import com.alvevo.wedding.watch.PrivilegeEnterManager
import com.alvevo.wedding.watch.SignTimeListener
import com.alvevo.wedding.watch.WatchDeductManager
import com.alvevo.wedding.watch.WatchDetailActivity2
import com.alvevo.wedding.watch.WatchDotService
import com.alvevo.wedding.watch.WatchTimeTask
import com.alvevo.wedding.watch.bean.LiveBannerBean
import com.alvevo.wedding.watch.bean.LiveBannerItemBean
import com.alvevo.wedding.watch.bean.LiveEnterBean
import com.alvevo.wedding.watch.bean.SingleHoodJoinBean
import com.alvevo.wedding.watch.bean.TCChatEntity
import com.alvevo.wedding.watch.model.FreeCardService
import com.alvevo.wedding.watch.model.SignAwardService
import com.alvevo.wedding.watch.model.WatchDetailViewModel
import com.alvevo.wedding.watch.model.WatchDetailWrapperViewModel
import com.alvevo.wedding.watch.popup.WatchBubbleListener
import com.alvevo.wedding.watch.popup.WatchPopupTips
import com.alvevo.wedding.watch.reportCloseMaidanInvite
import com.alvevo.wedding.watch.reportLigatureApply
import com.alvevo.wedding.watch.reportMaidanInvite
import com.alvevo.wedding.watch.reportMaidanLigature
import com.alvevo.wedding.watch.reportZhudongCloseMaidanInvite
import com.alvevo.wedding.watch.trackLiveEvent
import com.alvevo.wedding.watch.trackWatchTime
import com.bralefen.base.WeakHandler
import com.bralefen.baseui.base.BaseFragment
import com.bralefen.baseui.dialog.CustomDialogNew
import com.bralefen.constants.H5UrlConstants
import com.bralefen.env.AppEnv
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.manager.EventBusManager
import com.bralefen.manager.LogManager
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.JumpUtils
import com.bralefen.utils.LivingLog
import com.bralefen.utils.ScreenUtil
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ThreadUtils
import com.bralefen.utils.TimeUtils
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.bralefen.video_render.engine.VideoRenderEngine
import com.bralefen.video_render.tencent.TXLiveCloudEngine
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements the input, chat-list, link and mini-card callbacks itself. It is also its own
 * WeakHandler.IHandler, so delayed messages land in handleMessage.
 */
class WatchDetailItemFragment : BaseFragment(), View.OnClickListener, InputDialogListener,
    TCChatMsgListAdapter.OnItemClickListener, LinkWatchListener, MiniCardCallback, WeakHandler.IHandler {
    /**
     * Scoped to this fragment, so each page keeps its own room state. It is created in onCreate
     * and receives liveId and recFrom there.
     */
    private var detailViewModel: WatchDetailViewModel? = null

    /**
     * Scoped to the host activity, so every page shares it. It holds the room id list, the current
     * index, the loading and first-charge state, and the paused guard used by showEndLinkDialog.
     */
    private var wrapperViewModel: WatchDetailWrapperViewModel? = null

    private var singleGroupViewModel: SingleGroupWrapperWatchViewModel? = null

    private var giftMissionViewModel: LiveGiftMissionViewModel? = null

    private var binding: LayoutPortraitLiveBinding? = null

    private val h5PluginManager: H5PluginManager = H5PluginManager()

    private var popupTips: WatchPopupTips? = null

    private var chatAdapter: TCChatMsgListAdapter? = null

    /**
     * Backs chatAdapter directly. This fragment changes it only inside handler.post blocks
     * (appendChatEntity and release), so edits and adapter notifications run in posting order on
     * the handler.
     */
    private val chatEntities: ArrayList<TCChatEntity> = ArrayList()

    private var linkWatchManager: LinkWatchManager? = null

    private var privilegeEnterManager: PrivilegeEnterManager? = null

    private var holdOnManager: HoldOnManager? = null

    private var liveBottomManager: LiveBottomManager? = null

    /**
     * Created in onViewCreated before initViews, because initManagers passes it to
     * LinkWatchManager with a non-null assertion. It is cleared in onDestroyView.
     */
    private var liveEngine: TXLiveCloudEngine? = null

    private var deductManager: WatchDeductManager? = null

    /**
     * Drives the 15-second countdown of the snackbar link invite. It is cancelled when the invite
     * is taken or ignored, when a new invite arrives, and in dismissSnackbar.
     */
    private var countDownTimer: CountDownTimer? = null

    private var signStartDialog: DialogSignStart? = null

    private var inputDialog: InputDialogFragment? = null

    private var conversationDialog: ConversationDialogFragment? = null

    /**
     * Page index read from arguments. onPause keeps the session only while this equals the
     * wrapper's currentIndex.
     */
    private var currentPosition: Int? = -1

    private var giftEffectManager: GiftEffectManager? = null

    private var giftPanelManager: GiftPanelManager? = null

    private var dotFrom: String? = null

    private var liveInfo: LiveInfoBean? = null

    /**
     * True between startWatching and release. startWatching only refreshes when it is already set,
     * and release returns at once when it is not. The enter, detail and finish-failure handlers
     * apply their results only while it is set.
     */
    private var active = false

    /**
     * Carries an H5 schema and a delay in seconds that showSignDialog opens when the sign stage
     * starts.
     */
    private var enterBean: LiveEnterBean? = null

    /**
     * An invite the page was opened with. While it is set, an exclusive room is entered instead of
     * showing the limit view. checkAutoLinkInvite consumes it once the matching room is entered.
     */
    private var linkInviteMsg: MsgLinkInviteBean? = null

    /**
     * Set from arguments or enterLive. The first successful enter applies for a seat when no
     * invite is pending, then clears this flag.
     */
    private var autoApply: Boolean = false

    /**
     * One-shot flag that sendGiftTo passes to the gift panel as its pending restore state.
     * sendGiftTo resets it after every call.
     */
    private var isGiftPanelOpened: Boolean = false

    /**
     * Launch code handled when the room detail arrives: "1" or "2" opens the gift panel, and the
     * value is cleared afterwards.
     */
    private var giftPanel: String? = null

    /**
     * Gift id whose animation plays once after the room detail arrives, but only if it is a big
     * gift. It is cleared afterwards.
     */
    private var pendingGiftId: String? = null

    /**
     * The room being watched. It starts empty and is replaced by arguments, enterLive, a
     * successful enter and the skip path of showSpecialOrRoomLimit. isSameOrEmptyLiveId compares
     * incoming message ids against it.
     */
    private var liveId: String? = ""

    private var liveId2: String? = null

    private var joined: Boolean = false

    private var countDownStarted: Boolean = false

    /**
     * Frame animation of the loading placeholder, taken from the background of
     * playItemBinding.imageView1. It runs while the placeholder is shown.
     */
    private var loadingAnimation: AnimationDrawable? = null

    /**
     * Registered with ConversationManager in onViewCreated and removed in onDestroyView. Each
     * unread-count change goes to updateUnreadBadge.
     */
    private var messageUnreadListener = object : MessageUnreadListener {
        override fun onUnreadCountChanged(count: Long) {
            updateUnreadBadge(count)
        }
    }

    /**
     * Given to gift chat entities, so tapping a name in a gift line opens the mini card with the
     * current anchor and room ids.
     */
    private var clickUserListener = object : ClickUserListener {
        override fun onClickUser(userBean: ClickUserBean) {
            showMiniCardDialog(
                userBean.uid,
                detailViewModel?.liveInfoData?.value?.matchmaker_info?.uid,
                detailViewModel?.liveInfoData?.value?.live_id,
                userBean.myster)
        }

    }

    /**
     * Attached to watchTimeTask only on the guide path of startWatching. It routes the countdown,
     * start and done stages to the sign dialog helpers.
     */
    private var signTimeListener = object: SignTimeListener {
        override fun onSignCountdown(time: Long) {
            onSignTimeout(time)
        }

        override fun onSignStart() {
            showSignDialog()
        }

        override fun onSignDone() {
            dismissSignStartDialog()
        }

    }

    /**
     * WeakHandler with this fragment as its IHandler, so delayed messages arrive in handleMessage.
     * The same handler also orders chat-list edits through post.
     */
    private val handler = WeakHandler(this)

    private val watchTimeTask: WatchTimeTask = WatchTimeTask()

    /**
     * Removes every what code that handleMessage knows (1000 to 1004). This cancels the watch
     * timer, the three watch-time reports and the gift mission release.
     */
    private fun removeTimerMessages() {
        handler.removeMessages(1000)
        handler.removeMessages(1001)
        handler.removeMessages(1002)
        handler.removeMessages(1003)
        handler.removeMessages(1004)
    }

    // Delayed messages at 1, 3 and 5 minutes
    private fun scheduleTimers() {
        // Old messages are removed first, so a restart measures from now and does not stack a
        // second report. The delays of 60000, 180000 and 300000 ms become the 1, 3 and 5 minute
        // watch events in handleMessage.
        handler.removeMessages(1001)
        handler.removeMessages(1002)
        handler.removeMessages(1003)
        handler.sendEmptyMessageDelayed(1001, 60000L)
        handler.sendEmptyMessageDelayed(1002, 180000L)
        handler.sendEmptyMessageDelayed(1003, 300000L)
    }

    /**
     * Opens an inner H5 page with the tapped user's uid, gender and nickname, is_maker set from
     * isMater as "1" or "0", and the live type as extra params. Nothing opens without both a uid
     * and a room id.
     */
    private fun reportMiniCardClick(userBean: UserInfoBean, isMater: Boolean) {
        val roomId = detailViewModel?.liveInfoData?.value?.live_id
        if (!TextUtils.isEmpty(userBean.uid) && roomId != null) {
            val extraParams = HashMap<String, String?>()
            extraParams["live_type"] = detailViewModel?.liveInfoData?.value?.live_type.toString()
            extraParams["uid"] = userBean.uid
            extraParams["is_maker"] = if (isMater) "1" else "0"
            extraParams["gender"] = userBean.gender.toString()
            extraParams["nickname"] = userBean.nickname.toString()
            JumpUtils.createH5Inner(H5UrlConstants.L)
                .setUserId(UserUtils.getUid())
                .setLiveId(roomId)
                .setAuthorId(detailViewModel?.liveInfoData?.value?.matchmaker_info?.uid)
                .setShare(false)
                .stampRandom(true)
                .setExtraParams(extraParams)
                .open()
        }
    }

    private fun showEmotionDialog() {
        val roomId = detailViewModel?.liveInfoData?.value?.live_id
        if (roomId != null) {
            // canDismiss returns the current linking state, and false when the view model is
            // missing.
            val dialog: DialogFragment = EmotionDialog(roomId, object : EmotionDialogListener {
                override fun canDismiss(): Boolean {
                    return if (detailViewModel == null) false else detailViewModel!!.isLinking()
                }

                // After the emotion dialog closes, only a normal-type room offers the
                // seat-application confirm. Any other room type gets a toast instead.
                override fun onDismiss() {
                    val liveType = detailViewModel?.liveType
                    if (liveType != LiveTypeBean.LIVE_TYPE_NORMAL.value) {
                        ToastUtils.showShortToast(AppEnv.getContext(), "不支持的房间类型")
                    } else {
                        val activity = activity ?: return
                        val dialog = ConfirmDialog(activity, object : ConfirmDialogListener {
                            override fun onConfirm() {
                                linkWatchManager?.applyLink()
                                reportLigatureApply("biaoqing_tanchuang_shenqing", detailViewModel?.recFrom)
                            }

                            override fun onCancel() {

                            }

                        })
                        dialog.setTitleText(StringUtils.getString(R.string.emotion_link_title))
                        dialog.setCancelText("取消")
                        // Male users without a free card see the price
                        if (UserUtils.getGender() == Gender.MALE.ordinal
                            && FreeCardService.freeCardCount < 1) {
                            // Example: a male user with 0 free cards sees the configured
                            // normalLinkPrice in the button. A female user, or a male with 1 card,
                            // sees the free text.
                            dialog.setSureText("申请上麦(${GlobalConfigService.normalLinkPrice}喜糖)")
                        } else {
                            dialog.setSureText("申请上麦(免费)")
                        }
                        dialog.show()
                    }
                }
            })
            // Any earlier dialog under the same tag is removed in the same transaction, so only
            // one emotion dialog stays attached. The other dialog helpers below repeat this
            // pattern with their own tags.
            val fragmentManager = childFragmentManager
            val transaction = fragmentManager.beginTransaction()
            val prev = fragmentManager.findFragmentByTag("dialog_emotion")
            if (prev != null) {
                transaction.remove(prev)
            }
            dialog.show(transaction, "dialog_emotion")
        }
    }

    /**
     * Confirming only disconnects the link; the page keeps watching the room.
     */
    private fun showEndDialog() {
        val activity = activity ?: return
        val dialog = CustomDialogNew(activity)
        dialog.setMessageText("确认要结束视频相亲吗")
        dialog.setDismissListener(object : CustomDialogNew.DismissListener {
            override fun onConfirm() {
                linkWatchManager?.disconnectLink()
            }

            override fun onDismiss(ignore: Any?) {

            }

            override fun onCancel() {

            }

        })
        dialog.show()
    }

    /**
     * Only male users see the end summary, and only when a connect time above zero is known. The
     * -100 fallback makes a missing link manager skip the dialog.
     */
    private fun showFinishDialog(isNotEnough: Boolean) {
        if (!UserManager.isMale()) return
        val activity = activity ?: return
        val sensorsTime = linkWatchManager?.getConnectTime() ?: -100L
        if (sensorsTime <= 0) {
            return
        }
        // The connect time is an elapsedRealtime stamp, so the difference is in milliseconds.
        // Example: 95000 ms connected gives 95 seconds for formatDuration.
        val duration = (SystemClock.elapsedRealtime() - sensorsTime) / 1000
        val durationString = TimeUtils.formatDuration(duration)
        val deductAmount = deductManager?.totalAmount ?: 0L

        // An empty formatted duration falls back to the one-minute text.
        val title = if (TextUtils.isEmpty(durationString)) "1分钟" else durationString

        // isNotEnough picks the balance-exhausted variant. Both variants get the title and the
        // deducted total, which is 0 when no deduct manager exists.
        if (isNotEnough) {
            DialogExclusiveNotEnoughFinish.start(activity, title, deductAmount)
        } else {
            DialogExclusiveFinish.start(activity, title, deductAmount)
        }
    }

    /**
     * Needs both the anchor uid and the room id. The anchor's gender from isMale is passed along,
     * and is false when missing.
     */
    private fun showLiveFeedbackDialog() {
        val uid = detailViewModel?.liveInfoData?.value?.matchmaker_info?.uid
        val isMale = detailViewModel?.liveInfoData?.value?.matchmaker_info?.isMale() ?: false
        val liveId = detailViewModel?.liveInfoData?.value?.live_id
        if (uid != null && liveId != null) {
            val dialog: DialogFragment = DialogLiveFeedback(liveId, uid, isMale)
            val fragmentManager = childFragmentManager
            val transaction = fragmentManager.beginTransaction()
            val prev = fragmentManager.findFragmentByTag("dialog_live_feedback")
            if (prev != null) {
                transaction.remove(prev)
            }
            dialog.show(transaction, "dialog_live_feedback")
        }
    }

    private fun clearMiniCard() {
        showMiniCardDialog(null, null, null, null)
    }

    /**
     * The conversation dialog is created once and reused. The old tagged instance is removed
     * before it is shown again.
     */
    private fun showImConversation() {
        val activity = activity ?: return
        val fragmentManager = childFragmentManager
        val transaction = fragmentManager.beginTransaction()
        val prev = fragmentManager.findFragmentByTag("dialog_im")

        if (prev != null) {
            transaction.remove(prev)
        }
        if (conversationDialog == null) {
            conversationDialog = ConversationDialogFragment()
        }
        conversationDialog?.show(transaction, "dialog_im")
    }

    /**
     * pendingText prefills the input, as when a chat line is tapped through onChatClick.
     * inputDialog exists only from initViews to onDestroyView, so nothing shows outside that span.
     */
    private fun showInputDialog(pendingText: String?) {
        val activity = activity ?: return
        val fragmentManager = childFragmentManager
        val transaction = fragmentManager.beginTransaction()
        val prev = fragmentManager.findFragmentByTag("dialog_input")
        if (prev != null) {
            transaction.remove(prev)
        }
        inputDialog?.setPendingText(pendingText)
        inputDialog?.show(transaction, "dialog_input")
    }

    /**
     * Shows the loading placeholder and starts its animation, or stops the animation before hiding
     * it.
     */
    private fun setPlayItemVisible(visible: Boolean) {
        if (visible) {
            binding?.playItemBinding?.getRoot()?.setVisibility(View.VISIBLE)
            loadingAnimation?.start()
        } else {
            loadingAnimation?.stop()
            binding?.playItemBinding?.getRoot()?.setVisibility(View.GONE)
        }
    }

    /**
     * Each change of beauty values is written into the view model's beautyParams.
     */
    private fun showBeautyDialog() {
        val activity = activity ?: return
        val dialog = DialogChooseBeauty2(activity, object : ChooseBeauty2Listener {
            override fun onBeautyParamsChanged(values: Map<String, Float>?) {
                detailViewModel?.beautyParams?.setValue(values)
            }

        })
        dialog.show()
        EventManager.reportEventValue("beauty_button_click", "liveroom_beauty_user")
    }

    /**
     * Shown only when both the user id and the anchor id are known, and any earlier mini card is
     * replaced. clearMiniCard passes only nulls, so it stops at this first check.
     */
    private fun showMiniCardDialog(userId: String?, addted: String?, liveId: String?, isJoint: Boolean?) {
        if (userId == null || addted == null) return

        val dialog = DialogMiniCardFragment.create(userId, addted, liveId, this, detailViewModel?.liveType, isJoint)
        val ft = childFragmentManager.beginTransaction()
        val prev: Fragment? = childFragmentManager.findFragmentByTag("dialog_mini_card")
        if (prev != null) {
            ft.remove(prev)
        }
        dialog.show(ft, "dialog_mini_card")
    }

    /**
     * The invite is presented in one of two ways. With isNewInviteDialog set, a dialog activity is
     * started and the method returns. Otherwise a 15-second TSnackbar with its own countdown is
     * built on WatchDetailActivity2. Nothing happens when the host is any other activity.
     */
    private fun showLinkInviteDialog(inviteBean: MsgLinkInviteBean) {

        if (activity !is WatchDetailActivity2) {
            return
        }
        val isNewDialog = GlobalConfigService.isNewInviteDialog
        if (isNewDialog) {
            // An invite the user already applied for opens the exclusive apply dialog, but only
            // for exclusive live types. An invite from the system opens nothing on this path.
            if (inviteBean.applied == true) {
                if (isExclusiveType(inviteBean.live_type)) {
                    DialogActivityExclusiveApplyInvite.start(activity!!, inviteBean)
                }
            } else if (!inviteBean.isFromSystem) {
                // A busy state suppresses the anchor invite completely, including its report.
                if (ActivityConstants.isBusy()) {
                    return
                }
                reportMaidanInvite(inviteBean.live_type, inviteBean.source, inviteBean.operate_by?.uid)
                // The invite is removed from InviteRecordManager's filtered list only when launch
                // reports that it started.
                if (DialogActivityAnchorInvite.launch(activity!!, inviteBean)
                ) {
                    InviteRecordManager.removeFilteredInvite(inviteBean)
                }
            }
            return
        }
        val watchActivity = activity as WatchDetailActivity2
        // The snackbar is stored on the activity so that dismissSnackbar and the callbacks below
        // can reach it. Its 15000 ms duration matches the countdown timer.
        watchActivity.snackbar = TSnackbar.make(watchActivity.getApplicationContext(), watchActivity.snackbarParent, 15000, 0)
        val view = watchActivity.snackbar.view as TSnackbarView

        if (inviteBean.operate_by != null) {
            view.setAvatar(inviteBean.operate_by!!.avatar, UserManager.getDefaultAvatar(inviteBean.operate_by!!.isMale()))
            view.setTitle(inviteBean.operate_by!!.nickname)
        }
        // The button title starts at 15 seconds and is rewritten by onTick below.
        view.setOkTitle("\u53bb\u4e0a\u9ea6 " + 15 + "s")
        view.setCancelVisible(false)
        view.setContent("\u9080\u8bf7\u60a8\u76f8\u4eb2")
        view.setActionContainerVisible(true)
        view.setActionVisible(true)

        // 监听
        watchActivity.snackbar.addCallback(
                object : LinkSnackCallback(inviteBean) {
                    // On any dismissal the activity's snackbar state is reset and the popup tip
                    // text is cleared. A close report is sent unless paused is set.
                    override fun onDismissed(snackbar: TSnackbar, event: Int) {
                        super.onDismissed(snackbar, event)
                        watchActivity.onSnackDismissed()
                        watchActivity.changedSnackBar(false)
                        val bean = this.bean
                        if (!paused && bean != null) {
                            reportCloseMaidanInvite(
                                    bean.live_type, bean.source, bean.operate_by?.uid
                            )
                        }
                        showTips(null)
                        onTipsCleared()
                    }

                    override fun onShown(snackbar: TSnackbar) {
                        super.onShown(snackbar)
                        watchActivity.onSnackShown()
                        watchActivity.changedSnackBar(true)
                    }
                })

        // 去上麦
        watchActivity.snackbar.setAction(
                object : View.OnClickListener {
                    // Accepting hands the invite to WatchDetailActivity2.acceptLinkInvite, then
                    // dismisses the snackbar and cancels the countdown so that onFinish does not
                    // also reject it.
                    override fun onClick(v: View) {
                        onTipsCleared()
                        reportMaidanLigature(inviteBean.live_type, inviteBean.source, inviteBean.operate_by?.uid)
                        WatchDetailActivity2.acceptLinkInvite(watchActivity, inviteBean)
                        watchActivity.snackbar.dismiss()
                        countDownTimer?.cancel()
                    }
                })

        // 忽略
        watchActivity.snackbar.view.setSecondaryClickListener(
                object : View.OnClickListener {
                    // Ignoring answers the invite with false through the view model before
                    // dismissing, and also stops the countdown.
                    override fun onClick(v: View) {
                        onTipsCleared()
                        reportZhudongCloseMaidanInvite(inviteBean.live_type, inviteBean.source, inviteBean.operate_by?.uid)
                        detailViewModel?.replyLinkInvite(inviteBean.live_id, inviteBean.ticket_id, false)
                        watchActivity.snackbar.dismiss()
                        countDownTimer?.cancel()
                    }
                })

        watchActivity.snackbar.show()

        reportMaidanInvite(inviteBean.live_type, inviteBean.source, inviteBean.operate_by?.uid)

        if (view.getIconView() != null) {
            setExclusiveTypeIcon(view.getIconView()!!, inviteBean.live_type)
        }

        // The price line appears only for paying users. Exclusive invites show a per-minute price,
        // using the voice rate for the exclusive voice type and the video rate otherwise. Other
        // invites show the free seats left or the per-time normal price.
        var isClient = UserManager.isPayingUser()
        if (isExclusiveType(inviteBean.live_type)) {
            val cost = if (LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value == inviteBean.live_type) GlobalConfigService.exclusiveVoiceLinkPrice else GlobalConfigService.exclusiveLinkPrice
            if (isClient) {
                view.setOkContentVisible(true)
                view.setOkContent(cost.toString() + "\u9897\u559c\u7cd6/分钟")
            } else {
                view.setOkContentVisible(false)
            }
        } else {
            // Example: a paying user with 2 free cards sees the free-count text with 2; with 0
            // cards they see the normalLinkPrice text.
            val count = detailViewModel?.freecardNumber?.value ?: 0
            if (isClient) {
                view.setOkContentVisible(true)
                if (count > 0) {
                    view.setOkContent("\u514d\u8d39\u4e0a\u9ea6" + count + "\u6b21")
                } else {
                    view.setOkContent(GlobalConfigService.normalLinkPrice.toString() + "\u9897\u559c\u7cd6/次")
                }
            } else {
                view.setOkContentVisible(false)
            }
        }

        // Any earlier invite countdown is cancelled, so only one timer drives the snackbar.
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(15000, 1000) {
            // A timeout counts as a rejection: the snackbar closes, the invite is answered false
            // and a close report is sent.
            override fun onFinish() {
                watchActivity.snackbar.dismiss()
                detailViewModel?.replyLinkInvite(inviteBean.live_id, inviteBean.ticket_id, false)
                reportCloseMaidanInvite(inviteBean.live_type, inviteBean.source, inviteBean.operate_by?.uid)
            }

            // Example: at 14600 ms left the title shows 14s. The last tick, under 1000 ms, leaves
            // the text as it was.
            override fun onTick(millisUntilFinished: Long) {
                if (millisUntilFinished > 1000) {
                    view.setOkTitle("\u53bb\u4e0a\u9ea6 " + millisUntilFinished / 1000 + "s")
                }
            }
        }
        countDownTimer?.start()
    }

    /**
     * While already linked, a new invite is declined at once instead of being shown.
     */
    private fun handleLinkInvite(bean: MsgLinkInviteBean) {
        if (isLinking()) {
            detailViewModel?.replyLinkInvite(bean.live_id, bean.ticket_id, false)
        } else {
            showLinkInviteDialog(bean)
        }
    }

    /**
     * Opens the anchor's H5 popup page with the watcher, anchor and room ids. Empty strings are
     * used when the room detail is missing.
     */
    private fun openMatchmakerH5() {
        val watcherUid = UserUtils.getUid()
        val liveId = detailViewModel?.liveInfoData?.value?.live_id ?: ""
        val anchorUid = detailViewModel?.liveInfoData?.value?.matchmaker_info?.uid ?: ""

        JumpUtils.PopupH5Inner.create(H5UrlConstants.MATCHMAKER_H5)
            .setUserId(watcherUid)
            .setAuthorId(anchorUid)
            .setLiveId(liveId)
            .setShowTitle(false)
            .open()
    }

    /**
     * Each chosen share type is passed to the view model by its ordinal.
     */
    private fun showShareDialog() {
        if (activity == null) {
            return
        }
        val listener = object : ShareClickListener {
            override fun onShareClick(type: WDShareType) {
                detailViewModel?.share(activity!!, type.ordinal)

            }
        }
        val dialog = ShareDialog(activity!!, listener)
        dialog.show()
    }

    /**
     * Needs an activity and a non-empty schema from enterBean. A positive delay in seconds
     * postpones the popup; for example, a delay of 3 opens it after 3000 ms, and the room ids are
     * read at that later time.
     */
    private fun showSignDialog() {
        if (activity == null) {
            return
        }
        val schema = enterBean?.schema
        if (TextUtils.isEmpty(schema)) {
            return
        }
        val delay = enterBean?.delay ?: 0

        if (delay > 0) {
            ThreadUtils.postMainDelayedSafe(Runnable {
                val watcherUid = UserUtils.getUid()
                val anchorUid = detailViewModel?.liveInfoData?.value?.matchmaker_info?.uid
                val liveId = detailViewModel?.liveInfoData?.value?.live_id ?: ""

                JumpUtils.PopupH5Inner.create(schema!!)
                    .setUserId(watcherUid)
                    .setAuthorId(anchorUid)
                    .setLiveId(liveId)
                    .setShowTitle(false)
                    .launchWithContext(context)
            }, delay * 1000L)
        } else {
            val watcherUid = UserUtils.getUid()
            val anchorUid = detailViewModel?.liveInfoData?.value?.matchmaker_info?.uid
            val liveId = detailViewModel?.liveInfoData?.value?.live_id ?: ""

            JumpUtils.PopupH5Inner.create(schema!!)
                .setUserId(watcherUid)
                .setAuthorId(anchorUid)
                .setLiveId(liveId)
                .setShowTitle(false)
                .launchWithContext(context)
        }
    }

    /**
     * Opens the single-group panel for the current anchor and replaces any earlier one. Nothing
     * opens without an anchor uid. subscribeGetLiveInfo calls this when the detail reports joined
     * as false.
     */
    private fun showSingleGroupDialog() {
        val anchorUid = detailViewModel?.liveInfoData?.value?.matchmaker_info?.uid

        val liveId = detailViewModel?.liveInfoData?.value?.live_id
        val isJoint = detailViewModel?.liveInfoData?.value?.joined
        if (TextUtils.isEmpty(anchorUid)) {
            return
        }

        val liveType = detailViewModel?.liveInfoData?.value?.live_type

        val dialog = SingleGroupWrapperFragment(anchorUid!!, liveId, liveType, isJoint, false)

        val ft = childFragmentManager.beginTransaction()
        val prev: Fragment? =
            childFragmentManager.findFragmentByTag("dialog_single_group_wrapper")
        if (prev != null) {
            ft.remove(prev)
        }
        dialog.show(ft, "dialog_single_group_wrapper")
    }

    // A room in the middle of the list is dropped and the next one is watched; otherwise the limit view is shown
    private fun showSpecialOrRoomLimit(s: String?, bean: LiveInfoBean? = null) {
        // The skip path needs a neighbour on both sides; with 5 ids, currentIndex 1 to 3
        // qualifies. Example: ids [a,b,c,d,e] at index 2 drop c, so index 2 now holds d, which
        // becomes liveId. The first and last rooms show the limit view instead.
        if (this.wrapperViewModel?.liveIds != null
            && this.wrapperViewModel!!.liveIds.size - 2 >= this.wrapperViewModel!!.currentIndex && 1 <= this.wrapperViewModel!!.currentIndex) {
            LogManager.getInstance().log("WatchDetailItem2", "showSpecial:${this.wrapperViewModel!!.currentIndex}")
            this.wrapperViewModel!!.liveIds.removeAt(this.wrapperViewModel!!.currentIndex)
            // release(false) clears active first, so the startWatching call below runs a full
            // start for the new room instead of only refreshing.
            this.release(false)
            // Tells the activity-level owner of the id list that the list changed.
            this.wrapperViewModel!!.hasNewLiveIds.value = true
            liveId = this.wrapperViewModel!!.liveIds[this.wrapperViewModel!!.currentIndex]
            startWatching()
        } else {
            binding?.watchRoomLimitView?.show(s, bean)
        }
    }

    private var entered: Boolean = false

    private var timerFinished: Boolean = false

    /**
     * The permission's first flag is the inverse of the video-muted state. The status carries
     * observableMuteState and the video-muted state. Close toggles mute, report opens the feedback
     * dialog, and share and setting do nothing here.
     */
    private fun showLiveMoreDialog() {
        if (activity == null) return

        val isMuted: Boolean = detailViewModel?.observableMuteVideoState?.value ?: false
        val fullScreenState = detailViewModel?.observableMuteState?.value ?: false

        val permission = LiveControlPermission(
            !isMuted,
            true,
            false,
            false
        )

        val status = LiveControlStatus(
            fullScreenState,
            isMuted
        )

        val listener = object : LiveMoreListener {
            override fun onCloseClicked() {
                linkWatchManager?.toggleMute()
            }

            override fun onReportClicked() {
                this@WatchDetailItemFragment.showLiveFeedbackDialog()
            }

            override fun onShareClicked() {
            }

            override fun onSettingClicked() {
            }
        }

        val dialog = DialogLiveMore(activity!!, detailViewModel?.liveType, permission, status, listener)
        dialog.show()
    }

    /**
     * Does nothing while the animation is already playing. bindLottieAnimation hides the view
     * again when the animation ends or is cancelled.
     */
    private fun showLottieAnimation() {
        val lottiePlay = binding?.lottieView ?: return
        if (lottiePlay.isAnimating) {
            return
        }
        lottiePlay.visibility = View.VISIBLE
        lottiePlay.playAnimation()
    }

    /**
     * Set from the live type in observeLiveInfo, true for exclusive types. subscribeGetLiveInfo
     * resumes link watching while it is set. release, showLiveFinish and the end-link confirm
     * clear it.
     */
    private var isLinkActive: Boolean = false

    /**
     * Handles the enter result only while active, and hides the placeholder first. Failure code
     * 102 shows the finish view, 105 and 106 the private-room text, and other codes the server
     * message; all except 102 go through the skip-or-limit path.
     */
    private fun subscribeEnterLiveInfo() {
        detailViewModel?.enterLiveInfo?.observe(this, {
            it.either({ failureCodeMsg ->
                if (active) {
                    setPlayItemVisible(false)
                    if (failureCodeMsg.code == 102) {
                        binding?.watchFinishView?.show()
                    } else if (failureCodeMsg.code == 105) {
                        showSpecialOrRoomLimit(StringUtils.getString(R.string.private_room_forbid))
                    } else if (failureCodeMsg.code == 106) {
                        showSpecialOrRoomLimit(StringUtils.getString(R.string.private_room_forbid))
                    } else {
                        showSpecialOrRoomLimit(failureCodeMsg.message)
                    }
                }
            }, { liveBean: LiveInfoBean ->
                if (active) {
                    setPlayItemVisible(false)
                    // An exclusive room without an incoming invite is not entered; the limit view
                    // gets the room bean.
                    if (isExclusiveType(liveBean.live_type) && linkInviteMsg == null) {
                        showSpecialOrRoomLimit(StringUtils.getString(R.string.private_room_limit), liveBean)
                    } else {
                        liveId = liveBean.live_id
                        // Video is marked muted exactly when the room is the exclusive voice type.
                        detailViewModel?.observableMuteVideoState?.value = (liveBean.live_type != null
                            && (liveBean.live_type == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value))
                        detailViewModel?.setLiveInfo(liveBean)
                        detailViewModel?.setLiveDetail(liveBean)
                        // Entered to link: an invite brought in is taken, else the seat is applied for, once.
                        if (autoApply && linkInviteMsg == null) linkWatchManager?.applyLink()
                        autoApply = false
                        // Runs after the auto-apply check. A matching invite is applied here,
                        // which is why auto-apply is skipped when an invite exists.
                        checkAutoLinkInvite(liveBean)
                        h5PluginManager.loadPage(liveBean.matchmaker_info?.uid, liveBean.live_id)

                        if (liveBean.matchmaker_info?.uid != null) {
                            binding?.pkingView?.setAuthorId(liveBean.matchmaker_info?.uid!!)
                        }
                    }
                }
            })
        })
    }

    /**
     * Consumes the launch invite only when it belongs to the room just entered. A mystery user
     * leaves the invite unapplied, but it is cleared either way. An invite for another room stays
     * pending.
     */
    private fun checkAutoLinkInvite(liveBean: LiveInfoBean) {
        val inviteMsg = linkInviteMsg ?: return
        if (TextUtils.equals(inviteMsg.live_id, liveBean.live_id)) {
            val self = UserManager.getUserDetail()
            val isMystery = self?.nobility_info?.mystery == true
            if (!isMystery) {
                inviteMsg.autoLink = true
                applyLinkInvite(inviteMsg)
            }
            linkInviteMsg = null
        }
    }

    /**
     * A failure ends the session while active and shows the finish view. A success while linked,
     * with no link id for this user in the info, drops the link; in an exclusive room the activity
     * also closes.
     */
    private fun subscribeCheckLiveFinish() {
        detailViewModel?.liveFinish?.observe(this, {
            it.either({ failureCodeMsg ->
                if (active) {
                    release(true)
                    binding?.watchFinishView?.show()
                    LogManager.getInstance().log("WatchDetailItem2", "live finished code:" + failureCodeMsg.code)
                }
            }, { liveInfo: LiveInfoBean ->
                if (isLinking() && TextUtils.isEmpty(liveInfo.getMyLinkId())) {
                    linkWatchManager?.disconnectLink()
                    LogManager.getInstance().log(
                        "WatchDetailItem2", "link exit when check liveInfo, live_id: ${liveInfo.live_id}"
                            + ", type: ${liveInfo.live_type}"
                    )
                    if (isExclusiveType(liveInfo.live_type)) {
                        activity?.finish()
                    }
                }
            })
        })
    }

    /**
     * Called from onCreate, before the view exists. Every observer uses the fragment as its owner,
     * so LiveData delivers only while the fragment is started, after onViewCreated has built the
     * binding.
     */
    private fun initObservers() {
        subscribeGetLiveInfo(detailViewModel?.liveDetailData)
        subscribeEnterLiveInfo()
        observeLiveInfo()
        subscribeCheckLiveFinish()

        observeLiveType()
        subscribeGiftPanel()
        observeSingleGroupJoined()
        observePrivateInfo()
        subscribeBanner()
        subscribeGameData()
        subscribeKickRoom()
        observeLinkStatus2()
        subscribeFirstEnter()
        observePkInfo()
        subscribeLinkWatch()
        giftMissionViewModel?.observeData(this)
    }

    /**
     * 连麦接受过程中，强制关闭当前连接
     */
    private fun forceCloseLinkOnAccept() {
        // Publishing is stopped only while a link acceptance is in progress. release calls this
        // only when finishing.
        if (linkWatchManager?.isAccepted() == true) {
            LogManager.getInstance()
                .log("WatchDetailItem2", "just in link accept, prepare linking, force close")
            linkWatchManager?.stopLinkPublish()
        }
    }

    /**
     * Runs only when attached to an activity. First-charge visibility comes from the
     * activity-scoped wrapper, which loadData seeds and the first-recharge event clears.
     */
    private fun subscribeFirstEnter() {
        activity?.let {
            // This observer is bound to the fragment's lifecycle, not the activity's.
            wrapperViewModel?.firstChargeStatus?.observe(this, {
                liveBottomManager?.setFirstRechargeVisible(it)
            })
        }
    }

    /**
     * The game entry shows only when there is both a non-empty list and an icon, and only then is
     * its tip scheduled.
     */
    private fun subscribeGameData() {
        detailViewModel?.gameData?.observe(this, {
            if (it?.list.isNullOrEmpty() || null == it?.icon) {
                liveBottomManager?.updateWanfa(false, null, null)
            } else {
                liveBottomManager?.updateWanfa(true, it?.icon, it?.list)
                popupTips?.scheduleWanTip()
            }
        })
    }

    /**
     * Picks voice or video wording for the end dialog from the live type.
     */
    private fun getLiveTypeLabel(): String {
        val videoType = LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value
        return if (videoType == detailViewModel?.liveType) "语音" else "视频"
    }

    private var fromPage: String? = null

    // Set once the notice message has been put into the chat list
    private var hasAddedNotice = false

    /**
     * Applies a loaded room detail only while active; failures are ignored here. After binding the
     * views it refreshes the top-3 single users, publishes the info and consumes the one-shot
     * launch requests.
     */
    private fun subscribeGetLiveInfo(data: LiveData<Either<Failure, LiveInfoBean>>?) {
        data?.observe(this, Observer<Either<Failure, LiveInfoBean>> { either ->
            either?.either({ }, { info ->
                if (active) {
                    bindLiveInfo(info)
                    info.matchmaker_info?.uid?.let {
                        singleGroupViewModel?.getTop3SingleUserData(it, info.live_id, null)
                    }
                    // Writing liveInfoData triggers observeLiveInfo, which binds the same info
                    // again and updates the type layout.
                    detailViewModel?.liveInfoData?.value = info
                    // joined == false opens the single-group panel; a null value leaves it closed.
                    if (info.joined == false) {
                        showSingleGroupDialog()
                    }
                    if (isLinkActive) {
                        linkWatchManager?.resumeLinkWatch()
                    }
                    // "1" opens the panel, "2" also sets the flag before opening it
                    if ("1" == giftPanel) {
                        sendGiftTo(null)
                    } else if ("2" == giftPanel) {
                        isGiftPanelOpened = true
                        sendGiftTo(null)
                    }
                    // Only a big gift plays, as an animation-only message with no sender.
                    if (!TextUtils.isEmpty(pendingGiftId)) {
                        val gift: GiftBean? = GiftDataSource.findGift(pendingGiftId!!)
                        if (gift != null && gift.isBigGift()) {
                            val giftMsg = MsgGiftBean(null, null, null, gift, null)
                            giftMsg.onlyAnim = true
                            giftEffectManager?.addGiftMessage(giftMsg)
                        }
                    }
                    detailViewModel?.exclusiveVoiceData?.value =
                        info.live_type == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value
                    // The banner loads only when it is enabled in config and the room is the
                    // normal type.
                    if (GlobalConfigService.isLiveBannerEnabled()) {
                        if (info.live_type == LiveTypeBean.LIVE_TYPE_NORMAL.value) {
                            detailViewModel?.loadLiveBanner()
                        }
                    }
                    // One-shot launch values are cleared, so a later detail refresh does not
                    // reopen the panel or replay the gift.
                    countDownStarted = false
                    giftPanel = null
                    pendingGiftId = null
                }
            })
        })
    }

    /**
     * Puts the safety notice into the chat list at most once per fragment, since release does not
     * reset the guard. primary picks the exclusive or normal text, and afterwards the notice is
     * turned off in the view model.
     */
    private fun addNoticeMessage(primary: Boolean) {
        if (hasAddedNotice) {
            return
        }
        hasAddedNotice = true
        val entity = TCChatEntity()
        entity.setContent(
            MsgUtil.buildGrayTextSpannable(
                if (primary) GlobalConfigService.safeMsgExclusive else GlobalConfigService.safeMsgNormal
            )
        )
        appendChatEntity(entity)
        detailViewModel?.setNoticeEnabled(false)
    }

    /**
     * The backpack needs both the category list and the backpack data. Whichever of the two
     * arrives last performs the bind, so arrival order does not matter.
     */
    private fun subscribeGiftPanel() {
        detailViewModel?.giftCategoryData?.observe(this, Observer<GiftCategory> { category ->
            if (category.categories != null) {
                if (detailViewModel?.backpackData?.value != null) {
                    giftPanelManager?.bindBackpack(detailViewModel?.backpackData?.value!!, category.categories!!)
                }
            }
        })
        detailViewModel?.backpackData?.observe(this, Observer<BackpackBean> { bean ->
            if (bean != null) {
                if (detailViewModel?.giftCategoryData?.value?.categories != null) {
                    giftPanelManager?.bindBackpack(bean, detailViewModel?.giftCategoryData?.value?.categories!!)
                }
            }
        })
        detailViewModel?.giftActivityData?.observe(this, Observer<GiftActivityBean> { bean ->
            giftPanelManager?.setActiveBean(bean)
        })
        // Any change of the gift state map only refreshes the panel's top tips.
        detailViewModel?.giftStateData?.observe(this, Observer<Map<String, Boolean>> {
            giftPanelManager?.refreshTopTips()
        })
        detailViewModel?.balanceData?.observe(this, Observer<Long> { balance ->
            balance?.let { giftPanelManager?.setWalletBalance(it) }
        })
    }

    /**
     * Also cancels the invite countdown, so its timeout does not reply after the snackbar is gone.
     * It acts only on a WatchDetailActivity2 host.
     */
    private fun dismissSnackbar() {
        if (activity !is WatchDetailActivity2) {
            return
        }
        val snackBarActivity: SnackBarActivity = activity as WatchDetailActivity2
        countDownTimer?.cancel()
        val snackbar: TSnackbar? = snackBarActivity.snackbar
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss()
        }
    }

    /**
     * A kick shows its text. Then, in pager mode, only this page is released; otherwise the
     * activity closes.
     */
    private fun subscribeKickRoom() {
        detailViewModel?.kickRoomData?.observe(this, Observer<MsgKickRoomBean> { bean ->
            bean.text?.let {
                ToastUtils.showShortToast(AppEnv.getContext(), it)
            }
            if (detailViewModel?.isPagerMode() == true) {
                release(true)
            } else {
                activity?.finish()
            }
        })
    }

    /**
     * Runs on the main thread, as onSignTimeout does for time updates.
     */
    private fun dismissSignStartDialog() {
        ThreadUtils.runOnMainThread(Runnable {
            signStartDialog?.dismiss()
        })
    }

    /**
     * Applies to female users only. A connected link starts hold-on checking outside pager mode,
     * and any other status stops it; the hold-on mute flag follows holdOnStateData.
     */
    private fun subscribeLinkWatch() {
        detailViewModel?.linkWatchStatusData?.observe(this, Observer<LinkWatchStatus> { status ->
            if (UserUtils.getGender() == Gender.FEMALE.ordinal) {
                if (status == LinkWatchStatus.CONNECT) {
                    if (detailViewModel?.isPagerMode() == false) {
                        holdOnManager?.startCheck()
                        holdOnManager?.linkMode = true
                    }
                } else {
                    holdOnManager?.stopCheck()
                    holdOnManager?.linkMode = false
                }
            }
        })
        detailViewModel?.holdOnStateData?.observe(this, Observer<Boolean> { b ->
            if (UserUtils.getGender() == Gender.FEMALE.ordinal && b != null) {
                holdOnManager?.mute = b
            }
        })
    }

    /**
     * The first-charge entry shows until the first-recharge screen has been shown. Then gift
     * categories, backpack and activity load, and the first-charge check runs.
     */
    private fun loadData() {
        wrapperViewModel?.firstChargeStatus?.value = !FirstRechargeActivity.isFirstRechargeShown()
        detailViewModel?.loadGiftCategory()
        detailViewModel?.loadBackpack()
        detailViewModel?.loadGiftActivity()
        wrapperViewModel?.checkFirstCharge()
    }

    /**
     * A non-empty list shows the banner unless config hides it. An empty or null list stops the
     * banner and hides it.
     */
    private fun subscribeBanner() {
        detailViewModel?.bannerData?.observe(this, Observer<LiveBannerBean> { bean ->
            val list: List<LiveBannerItemBean>? = bean?.list
            if (list != null && !list.isEmpty()) {
                val banner = binding?.banner
                if (banner != null) {
                    if (GlobalConfigService.isBannerHidden()) {
                        return@Observer
                    }
                    banner.visibility = View.VISIBLE
                    val liveId = detailViewModel?.liveInfoData?.value?.live_id ?: ""
                    val uid = detailViewModel?.liveInfoData?.value?.matchmaker_info?.uid ?: ""
                    banner.setAdapter(
                        LiveBannerAdapter(list, liveId, uid, false, detailViewModel?.liveInfoData?.value?.live_type)
                    )
                }
            } else {
                binding?.banner?.stop()
                binding?.banner?.visibility = View.GONE
            }
        })
    }

    /**
     * Only the close button in the top layout is wired here; onClick maps it to showEndLinkDialog.
     */
    private fun initTopClick() {
        val layout: RelativeLayout? = binding?.relativeLayout5
        layout?.findViewById<View>(R.id.watch_iv_close)?.setOnClickListener(this)
    }

    private var recFrom: String? = null

    /**
     * 观察直播详情数据回调，根据直播类型等信息切换 UI 状态。
     */
    private fun observeLiveInfo() {
        // Each liveInfoData value rebinds the views, requests room info and extra, records the
        // route and adjusts the layout for the type. With an anchor uid, it also binds the gift
        // mission view to the anchor.
        if (activity == null) return
        detailViewModel?.liveInfoData?.observe(this, Observer { liveInfo ->

            val isExclusive = isExclusiveType(liveInfo.live_type)
            isLinkActive = isExclusive

            bindLiveInfo(liveInfo)


            liveBottomManager?.setTitleAndSubtitle(
                title = liveInfo.live_id,
                subtitle = liveInfo.matchmaker_info?.uid
            )
            detailViewModel?.requestRoomInfo()
            detailViewModel?.requestRoomExtra()
            ActivityConstants.setLastRoute(liveInfo.live_id)

            updateLayoutForLiveType(liveInfo.live_type)
            liveInfo.matchmaker_info?.uid?.let {
                binding?.root?.let {
                    giftMissionViewModel?.bind(
                        matchmaker = liveInfo.matchmaker_info,
                        uid = liveInfo.matchmaker_info?.uid!!,
                        liveId = liveInfo.live_id,
                        rootView = binding?.root!!,
                        owner = this
                    )
                    // handleMessage turns 1004 into the gift mission release, 3 seconds after
                    // binding.
                    handler.sendEmptyMessageDelayed(1004, 3000L)

                    giftMissionViewModel?.setMissionListener(object : LiveGiftMissionListener {
                        override fun isOnMic(): Boolean {
                            return detailViewModel?.canShowGiftMission() ?: false
                        }
                    })
                }


            }

            // Exclusive rooms hide the PK and feedback views. In other rooms the feedback text
            // shows only for non-matchmaker users.
            if (isExclusive) {
                binding?.pkingView?.visibility = View.GONE
                binding?.relativeLayout3?.visibility = View.GONE
                binding?.textView1?.visibility = View.GONE
            } else {

                if (!UserUtils.isMatchmaker()) {
                    binding?.textView1?.visibility = View.VISIBLE
                }
            }
        })
    }

    /**
     * 绑定 Lottie 动画回调，动画结束或取消时隐藏该视图
     */
    private fun bindLottieAnimation() {
        binding?.lottieView?.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                ThreadUtils.runOnMainThread(object : Runnable {
                    override fun run() {
                        binding?.lottieView?.visibility = View.GONE
                    }

                })

            }

            override fun onAnimationCancel(animation: Animator) {
                ThreadUtils.runOnMainThread(object : Runnable {
                    override fun run() {
                        binding?.lottieView?.visibility = View.GONE
                    }

                })

            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })
    }

    /**
     * 监听 PK 状态数据，控制榜单/对战两种 UI 的显示及动画。
     */
    private fun observePkInfo() {
        // Null values are skipped. Rooms where the view model hides PK collapse both PK views. A
        // missing state counts as unspecified.
        detailViewModel?.pkInfoData?.observe(this, Observer pkInfo@{ pkInfo ->
            if (pkInfo == null) return@pkInfo

            if (detailViewModel?.shouldHidePk() == true) {
                binding?.relativeLayout3?.visibility = View.GONE
                binding?.pkingView?.visibility = View.GONE
                return@pkInfo
            }
            val pkStatus = pkInfo.state ?: PKStatus.PK_STATE_UNSPECIFIED.ordinal
            if (pkStatus == PKStatus.PK_STATE_IN_PROGRESS.ordinal) {
                // The entry animation binds only when the PK view was not already in progress, so
                // repeated in-progress updates do not replay it.
                if (binding?.pkingView?.isInProgress() == false) {
                    binding?.pkAnimView?.bindPkInfo(pkInfo)
                }
                binding?.relativeLayout3?.visibility = View.GONE
                binding?.pkingView?.visibility = View.VISIBLE
                binding?.pkingView?.updateStatus(pkStatus, pkInfo)
                binding?.pkingView?.bindTimeAndScores(pkInfo)
            } else {
                // An ended PK keeps the PK view visible with the end status. Any other state hides
                // it and shows the rank plate when there is one.
                if (pkStatus == PKStatus.PK_STATE_IN_END.ordinal) {
                    binding?.relativeLayout3?.visibility = View.GONE
                    binding?.pkingView?.visibility = View.VISIBLE
                    binding?.pkingView?.updateStatus(pkStatus, pkInfo)
                } else {
                    binding?.pkingView?.visibility = View.GONE
                    if (!TextUtils.isEmpty(pkInfo.rank_plate)) {
                        binding?.relativeLayout3?.visibility = View.VISIBLE
                        FrescoImageLoader.getInstance().loadImage(binding?.draweeView3, pkInfo.rank_plate, "")
                        binding?.relativeLayout3?.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(view: View) {
                                EventManager.reportEventFromValue(
                                    "livingroom_pk_list",
                                    "段位牌",
                                    "用户"
                                )
                                this@WatchDetailItemFragment.openMatchmakerH5()
                            }
                        })
                    }
                }
            }
        })
    }

    /**
     * 读取外部 Arguments（liveId、自动申请、礼物定位等）。
     */
    private fun readArguments() {
        // Arguments are applied in order, so later keys win. An invite's live_id overrides
        // enter_live_info, and liveInfo is then cleared so the room is loaded by id. Example: with
        // both keys set, liveId comes from the invite and there is no preloaded info.
        arguments?.run {
            if (containsKey("arg_position")) {
                currentPosition = getInt("arg_position")
            }
        }
        arguments?.run {
            if (containsKey("arg_live_bean")) {
                liveId = getString("arg_live_bean")
            }
        }
        arguments?.run {
            if (containsKey("enter_live_info")) {
                liveInfo = getParcelable("enter_live_info")
                liveId = liveInfo?.live_id
            }
        }
        arguments?.run {
            if (containsKey("enter_invite_info")) {
                linkInviteMsg = getParcelable("enter_invite_info")
                liveId = linkInviteMsg?.live_id
                liveInfo = null
            }
        }
        // A missing key reads as false.
        autoApply = arguments?.getBoolean("enter_auto_apply", false) ?: false
        arguments?.run {
            if (containsKey("enter_gift_panel")) {
                giftPanel = getString("enter_gift_panel")
            }
        }
        arguments?.run {
            if (containsKey("enter_gift_id")) {
                pendingGiftId = getString("enter_gift_id")
            }
        }
        arguments?.run {
            if (containsKey("key_rec_from")) {
                recFrom = getString("key_rec_from")
            }
        }
        arguments?.run {
            if (containsKey("key_dot_from")) {
                dotFrom = getString("key_dot_from")
            }
        }
        arguments?.run {
            if (containsKey("key_enter_bean")) {
                enterBean = getParcelable("key_enter_bean")
            }
        }
    }

    /**
     * 监听私聊消息通知，展示短暂的私聊提示 UI。
     */
    private fun observePrivateInfo() {
        // Valid private info shows for 5 seconds. The delayed task hides the bar only if it is
        // still visible.
        detailViewModel?.privateInfoData?.observe(this, Observer {

            if (it != null && it.isValid()) {
                binding?.relativeLayout1?.visibility = View.VISIBLE
                binding?.textView2?.text = it.text
                ThreadUtils.postMainDelayedSafe(object : Runnable {
                    override fun run() {
                        if (binding?.relativeLayout1?.visibility == View.VISIBLE) {
                            binding?.relativeLayout1?.visibility = View.GONE
                        }
                    }

                }, 5000)
            }
        })
    }

    private var hasEntered: Boolean = false

    private var statusCode: String? = null

    /**
     * Needs the container view and an activity. liveEngine must already exist, which is why
     * onViewCreated creates it before initViews.
     */
    private fun initManagers() {
        if (binding?.container != null && activity != null) {
            giftPanelManager = GiftPanelManager(binding?.root!!, activity!!, false)
            giftPanelManager?.setPanelListener(object : GiftPanelListener {
                override fun onPanelClosed() {
                    detailViewModel?.onGiftPanelClosed()
                }

                override fun onPanelVisibilityChanged(visible: Boolean) {
                    if (isLinking()) {
                        return
                    }
                    // The loading state is the inverse of panel visibility, and it is left alone
                    // during a link.
                    wrapperViewModel?.loadingState?.value = !visible
                }

                // Balance changes reach the deduct manager only for paying users.
                override fun onBalanceChanged(balance: Long) {
                    if (UserManager.isPayingUser()) {
                        deductManager?.updateBalanceView(balance)
                    }
                }

                // Sending is refused to oneself and to uids the view model marks as forbidden.
                override fun canSendGift(uid: String): Boolean {
                    // 不能给自己送礼物
                    return !TextUtils.equals(uid, UserUtils.getUid())
                            && detailViewModel?.isGiftForbidden(uid) != true
                }

                override fun onRefresh() {
                    detailViewModel?.onGiftPanelRefresh()
                }
            })
            giftPanelManager?.setBackpackListener(object : BackpackListener {
                override fun onAction() {
                    detailViewModel?.onBackpackAction()
                }
            })
            linkWatchManager = LinkWatchManager(binding?.root!!, liveEngine!!, this)
            // A deduction failure and an empty balance both show the male-only summary, drop the
            // link and close the activity. Elapsed ticks refresh the link view.
            deductManager = WatchDeductManager(binding?.root!!, object : DeductListener {

                override fun onDeductFailed() {
                    showFinishDialog(false)
                    linkWatchManager?.disconnectLink()
                    activity?.finish()
                }

                override fun onBalanceNotEnough() {
                    showFinishDialog(true)
                    linkWatchManager?.disconnectLink()
                    activity?.finish()
                }

                override fun onElapsedChanged() {
                    linkWatchManager?.refreshLink()
                }
            }, this)
            // Hold-on applies only while a seat is active. When it ends, the link is dropped
            // unless the view model keeps it on hold.
            holdOnManager = HoldOnManager(object : HoldOnListener {

                override fun canHoldOn(): Boolean {
                    return linkWatchManager?.isSeatActive() ?: false
                }

                override fun onHoldStart() {
                    linkWatchManager?.toggleMute()
                }

                override fun onHoldEnd() {
                    if (detailViewModel?.isLinkKeptOnHold() == false) {
                        linkWatchManager?.disconnectLink()
                    }
                }
            })
            holdOnManager?.setActivity(activity as FragmentActivity)
            holdOnManager?.linkMode = true
        }
    }

    /**
     * The settings button is visible only while connected. INVISIBLE keeps its space in the
     * layout.
     */
    private fun observeLinkStatus2() {
        detailViewModel?.linkWatchStatusData?.observe(
            this,
            Observer { status ->
                when (status) {
                    LinkWatchStatus.CONNECT -> {
                        binding?.audienceBottomBinding?.imageView3?.visibility = View.VISIBLE
                    }
                    else -> {
                        binding?.audienceBottomBinding?.imageView3?.visibility = View.INVISIBLE
                    }
                }
            })
    }

    /**
     * initManagers runs first because later steps, such as popupTips' bubble listener and
     * sendGiftTo, use its managers.
     */
    private fun initViews() {
        initManagers()
        loadingAnimation = binding?.playItemBinding?.imageView1?.background as AnimationDrawable?
        loadingAnimation?.start()

        binding?.frameContainer2?.let {
            h5PluginManager.init(it, object : H5PluginListener {
                override fun onPluginResult(result: String?) {
                    showTips(result)
                }

            })
        }

        // The top margin of divider2 is set to the status bar height so the header clears the bar.
        // The finish view gets the same height.
        val ns = QMUIStatusBarHelper.getStatusbarHeight(AppEnv.getContext())
        if (binding?.divider2?.layoutParams is RelativeLayout.LayoutParams) {
            (binding?.divider2?.layoutParams as RelativeLayout.LayoutParams).topMargin = ns
        }
        binding?.watchFinishView?.setStatusBarHeight(ns)

        binding?.playItemBinding?.imageView2?.setOnClickListener(this)

        binding?.liveHostView?.setViewModel(singleGroupViewModel)
        binding?.liveHostView?.setListener(object : LiveHostListener {
            override fun onHostPromoted(userItem: UserInfoBean) {
                openMatchmakerH5()
            }

            override fun onHostDemoted(userItem: UserInfoBean) {
                val uid = userItem.uid
                val matchId = detailViewModel?.liveInfoData?.value?.matchmaker_info?.uid
                val liveId = detailViewModel?.liveInfoData?.value?.live_id
                val mystery = userItem.nobility_info?.mystery
                showMiniCardDialog(uid, matchId, liveId, mystery)
            }

        })

        // The gift effect and privilege enter managers are created only when relativeLayout4
        // exists.
        binding?.relativeLayout4?.let {
            giftEffectManager = GiftEffectManager(binding?.root!!)
            privilegeEnterManager = PrivilegeEnterManager(binding?.root!!)
            binding?.userEnterView?.setEnterManager(privilegeEnterManager!!)
        }

        if (binding?.audienceBottomBinding?.draweeView2 != null && binding?.audienceBottomBinding?.draweeView1 != null) {
            liveBottomManager = LiveBottomManager(
                binding?.audienceBottomBinding?.draweeView1!!,
                binding?.audienceBottomBinding?.draweeView2!!,
                "直播间按钮"
            )
            liveBottomManager?.clickListener = (object : LiveBottomClickListener {
                override fun onBottomClicked() {
                    popupTips?.dismissWanTip()
                }

            })
        }

        binding?.audienceBottomBinding?.imageView4?.setOnClickListener(this)
        binding?.audienceBottomBinding?.imageView3?.setOnClickListener(this)
        binding?.audienceBottomBinding?.imageView2?.setOnClickListener(this)
        binding?.coverImage?.setOnClickListener(this)
        binding?.audienceBottomBinding?.imageView1?.setOnClickListener(this)
        // A hidden entry keeps its space as INVISIBLE and still gets the click listener.
        if (GlobalConfigService.isLiveBottomEntryHidden()) {
            binding?.audienceBottomBinding?.imageView5?.visibility = View.INVISIBLE
        }
        binding?.audienceBottomBinding?.imageView5?.setOnClickListener(this)

        // The chat list takes 65% of the screen width, for example 702 px on a 1080 px screen.
        val chatListParams = binding?.gradualLayout?.layoutParams
        chatListParams?.width =
            (ScreenUtil.getScreenWidth(activity) * 0.65).toInt()
        binding?.gradualLayout?.layoutParams = chatListParams
        chatAdapter = TCChatMsgListAdapter(activity, chatEntities)
        chatAdapter?.setOnItemClickListener(this)
        binding?.gradualLayout?.bindAdapter(chatAdapter)
        binding?.textView2?.movementMethod = ScrollingMovementMethod.getInstance()

        binding?.imageView6?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                binding?.relativeLayout1?.visibility = View.GONE
            }

        })

        bindLottieAnimation()
        if (binding?.banner != null) {
            binding?.banner?.addBannerLifecycleObserver(this)
            binding?.banner?.setIndicator(CircleIndicator(activity))
        }
        val bannerParams = binding?.banner?.layoutParams
        if (bannerParams is RelativeLayout.LayoutParams) {
            // Example: a min side of 1080 px, with 160 dp = 480 px at density 3, gives (540 - 480)
            // / 2 = 30 px.
            bannerParams.leftMargin =
                ((DisplayUtils.getMinScreenSide() / 2 - DisplayUtils.dpToPx(160f)) / 2).toInt()
            binding?.banner?.layoutParams = bannerParams
        }

        binding?.pkingView?.setListener(object : WatchPkListener {
            override fun onWatchPkStart() {
                // PK面板直播间上报
                EventManager.reportEventFromValue("livingroom_pk_list", "pk进行中面板", "用户")
                openMatchmakerH5()
            }

            // Only PK users with a live id trigger a jump. The report map carries the anchor uid,
            // or an empty string.
            override fun onWatchPkUserClicked(pkUser: PKUserBean) {
                if (!TextUtils.isEmpty(pkUser.live_id)) {
                    JumpUtils.createH5Inner("exampleapp://app.example/goto/playing?live_id=${pkUser.live_id}&from=pk面板头像")
                        .launchWithContext(context)
                    // PK头像直播间上报
                    val map = hashMapOf<String, String>()
                    map["anchor"] = pkUser.uid ?: ""
                    EventManager.reportEventMap("livingroom_pk_jump", map)
                }
            }
        })

        binding?.textView1?.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                EventManager.reportEvent("livingroom_feedback")
                showLiveFeedbackDialog()
            }
        })

        // Created here and cleared in onDestroyView. showInputDialog and onTextSubmit do nothing
        // outside that span.
        inputDialog = InputDialogFragment(this)
        initTopClick()

        if (binding?.audienceBottomBinding?.imageView2 != null && binding?.constraintContainer3 != null && binding?.frameContainer1 != null) {
            // The bubble shows only while the gift panel is closed, and it is clickable unless the
            // view model blocks it. Missing managers count as false.
            var bubbleListener: WatchBubbleListener = object : WatchBubbleListener {
                override fun isBubbleVisible(): Boolean {
                    return giftPanelManager?.isShowing()?.not() ?: false
                }

                override fun getBubbleView(): View? {
                    return linkWatchManager?.getActiveLinkView()
                }

                override fun isBubbleClickable(): Boolean {
                    return detailViewModel?.isBubbleBlocked()?.not() ?: false
                }
            }
            popupTips = WatchPopupTips(
                activity,
                binding?.audienceBottomBinding?.imageView2!!,
                binding?.audienceBottomBinding?.draweeView1!!,
                binding?.frameContainer1!!,
                true,
                bubbleListener
            )
        }

        // The badge starts from the current unread count and then follows the listener added in
        // onViewCreated.
        val unreadMessageCount = ConversationManager.getUnreadMessageCount()
        updateUnreadBadge(unreadMessageCount)
    }

    private var paused = false

    private fun observeLiveType() {
        detailViewModel?.liveTypeData?.observe(this, Observer { liveTypeBean ->
            binding?.relativeLayout4?.setBackgroundResource(getLiveTypeIconRes(liveTypeBean.live_type))
            detailViewModel?.exclusiveVoiceData?.value = (liveTypeBean.live_type == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value)
            updateLayoutForLiveType(liveTypeBean.live_type)
        })
    }

    /**
     * Example: with this.liveId "a", message id "a" or null passes and "b" is rejected.
     */
    private fun isSameOrEmptyLiveId(liveId: String?): Boolean {
        return if (TextUtils.isEmpty(liveId)) {
            // liveId 为空则忽略此判断
            true
        } else liveId != null && liveId == this.liveId
    }

    /**
     * Only the two exclusive types and the normal type move the banner; any other type leaves the
     * layout as it was.
     */
    private fun updateLayoutForLiveType(liveType: Int?) {
        // 专属类型时调整 banner 位置并隐藏部分视图
        if (liveType == LiveTypeBean.LIVE_TYPE_EXCLUSIVE.value || liveType == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value) {
            val layoutParams = RelativeLayout.LayoutParams(
                DisplayUtils.dpToPx(80f),
                DisplayUtils.dpToPx(50f)
            )
            // An 80x50 dp banner is tied to the top of bottom_info_layout, 14 dp from the left and
            // 55 dp down.
            layoutParams.addRule(RelativeLayout.ALIGN_TOP, com.alvevo.wedding.R.id.bottom_info_layout)
            layoutParams.setMargins(DisplayUtils.dpToPx(14f), DisplayUtils.dpToPx(55f), 0, 0)
            binding?.banner?.layoutParams = layoutParams

            
            // 隐藏pking的view
            binding?.pkingView?.visibility = View.GONE
            
            binding?.relativeLayout3?.visibility = View.GONE
            binding?.textView1?.visibility = View.GONE
        } else if (liveType == LiveTypeBean.LIVE_TYPE_NORMAL.value) {
            // 恢复原位
            val layoutParams = RelativeLayout.LayoutParams(
                DisplayUtils.dpToPx(80f),
                DisplayUtils.dpToPx(50f)
            )
            // Normal rooms place the banner bottom-right, with a 20 dp right margin and a 62 dp
            // bottom margin.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            layoutParams.setMargins(0, 0, DisplayUtils.dpToPx(20f), DisplayUtils.dpToPx(62f))
            binding?.banner?.layoutParams = layoutParams
        }
    }

    /**
     * Posted to the handler, so entries appear in call order even when callers are on other
     * threads. Past 1000 entries the oldest are dropped down to 900; for example, 1001 entries
     * lose 101, and the new one makes 901.
     */
    private fun appendChatEntity(c: TCChatEntity) {
        handler.post {
            if (chatEntities.size > 1000) {
                while (chatEntities.size > 900) {
                    chatEntities.removeAt(0)
                }
            }

            chatEntities.add(c)
            // Adapter or scroll errors are logged instead of being thrown.
            try {
                chatAdapter?.notifyDataSetChanged()
                binding?.gradualLayout?.jumpTo(chatEntities.size - 1)
            } catch (e: Exception) {
                LogManager.getInstance().log("watch-chat", "error:" + e.message)
            }
        }
    }

    /**
     * Shared by subscribeGetLiveInfo and observeLiveInfo. It binds the host view, gives the gift
     * panel the room and anchor (an empty uid when missing), and sets the joined badge and the
     * type icon.
     */
    private fun bindLiveInfo(bean: LiveInfoBean) {
        bean.matchmaker_info?.let { matchmaker ->
            binding?.liveHostView?.bindUserInfo(matchmaker.toInfoBean(), bean.live_id)
        }
        giftPanelManager?.setLiveInfo(bean.live_id, bean.matchmaker_info?.uid.orEmpty())
        setJoinedState(bean.joined)
        binding?.relativeLayout4?.setBackgroundResource(getLiveTypeIconRes(bean.live_type))
    }

    private fun onSignTimeout(timeEnd: Long) {
        ThreadUtils.runOnMainThread {
            signStartDialog?.updateTime(timeEnd)
        }
    }

    /**
     * Joining updates the badge, writes joined into the current info in place, refreshes the top 3
     * and marks the chat adapter. Leaving does not unmark the adapter.
     */
    private fun observeSingleGroupJoined() {
        singleGroupViewModel?.joinLiveData?.observe(this, Observer<Boolean> { joined ->
            setJoinedState(joined)
            detailViewModel?.liveInfoData?.value?.let { info ->
                info.joined = joined
                if (info.matchmaker_info?.uid != null) {
                    singleGroupViewModel?.getTop3SingleUserData(
                        info.matchmaker_info?.uid,
                        info.live_id,
                        null
                    )
                }
                if (joined) {
                    chatAdapter?.markJoined()
                }
            }
        })
    }

    /**
     * Skipped when config hides live. Example: 150 unread shows 99+, 5 shows 5, and 0 hides the
     * badge.
     */
    private fun updateUnreadBadge(unread: Long) {
        if (GlobalConfigService.isLiveHidden()) {
            return
        }
        val unreadView = binding?.audienceBottomBinding?.unreadCountView ?: return
        if (unread > 0L) {
            unreadView.visibility = View.VISIBLE
            unreadView.text = if (unread > 99) "99+" else unread.toString()
        } else {
            unreadView.visibility = View.GONE
        }
    }

    /**
     * In exclusive rooms, link resuming is switched off first. release(true) leaves the finish
     * view up for showFinish.
     */
    private fun showLiveFinish(bean: MsgLiveFinishBean) {
        val type = detailViewModel?.liveType
        if (isExclusiveType(type)) {
            isLinkActive = false
        }
        release(true)
        binding?.watchFinishView?.showFinish(bean, type)
    }

    /**
     * Switches this page to another room. release(false) ends the current session, so
     * startWatching runs a full start with the new one-shot values.
     */
    fun enterLive(
        liveId: String,
        inviteMsg: MsgLinkInviteBean?,
        autoApply: Boolean,
        giftPanel: String?,
        liveId2: String?,
        giftId: String?,
        dotFrom: String?,
        enterBean: LiveEnterBean?

    ) {
        release(false)
        this.liveId = liveId
        linkInviteMsg = inviteMsg
        this.autoApply = autoApply
        this.giftPanel = giftPanel
        this.liveId2 = liveId2
        this.pendingGiftId = giftId
        detailViewModel?.setPendingGiftId(giftId)
        this.dotFrom = dotFrom
        this.enterBean = enterBean
        startWatching()
    }

    override fun onItemClick(entity: TCChatEntity?) {
        // Type -100 entities come from the SingleHoodJoinBean event and carry that bean in extra.
        // Tapping one joins the group only while not yet joined, and never opens a mini card.
        if (entity != null && entity.type == -100) {
            val isJoin = detailViewModel?.liveInfoData?.value?.joined
            if (isJoin == false) {
                val joinBean = entity.extra as SingleHoodJoinBean
                singleGroupViewModel?.joinGroup(
                    joinBean.uid,
                    joinBean.live_id
                )
                EventManager.reportEventValue("single_group_join", "3人房弹幕消息区banner")
            }
            return
        }
        showMiniCardDialog(
            entity?.uid,
            detailViewModel?.liveInfoData?.value?.matchmaker_info?.uid,
            detailViewModel?.liveInfoData?.value?.live_id,
            entity?.isMystery
        )
    }

    /**
     * While active, this only refreshes the detail. Otherwise it marks the page active, hands
     * liveEngine to the render engine, and either uses the preloaded liveInfo or loads the room by
     * liveId.
     */
    private fun startWatching() {
        if (active) {
            detailViewModel?.refreshLiveDetail()
            return
        }
        active = true
        VideoRenderEngine.instance.setLiveCloudEngine(liveEngine)
        var mSingleGroupLinkUid: String? = null
        // The free-card count is copied into the view model, where the invite snackbar reads it.
        detailViewModel?.freecardNumber?.value = FreeCardService.freeCardCount
        detailViewModel?.loadInitialData()
        // A preloaded liveInfo is pushed straight into the view model, its chat group joined, and
        // then cleared. A later start then loads by liveId instead of reusing it.
        if (liveInfo != null) {
            detailViewModel?.liveDetailData?.value = Either.Right(liveInfo!!)
            detailViewModel?.joinLiveRoom(liveInfo!!)
            val matchmaker = liveInfo?.matchmaker_info
            mSingleGroupLinkUid = matchmaker?.uid
            liveInfo = null
        } else if (!TextUtils.isEmpty(liveId)) {
            detailViewModel?.loadLiveDetail(liveId!!)
        }

        val watchLiveId = liveId
        if (watchLiveId != null) {
            // On the guide path, the sign award runs only if dotFrom is not already signed, and
            // the watch timer starts from its callback, or at once if already signed. The flag is
            // cleared so this path runs once.
            if (MainActivity.isGuideLiving) {
                watchTimeTask.setListener(signTimeListener)
                if (!SignDotService.isSign(dotFrom)) {
                    dotFrom = "sign"
                    // dotFrom becomes "sign" before the award, so the timer started in its
                    // callback reports that value.
                    SignAwardService().signAward(UserUtils.getUid()) {
                        watchTimeTask.start(watchLiveId, mSingleGroupLinkUid, dotFrom)
                    }
                } else {
                    watchTimeTask.start(watchLiveId, mSingleGroupLinkUid, dotFrom)
                }
                MainActivity.isGuideLiving = false
            } else {
                watchTimeTask.start(watchLiveId, mSingleGroupLinkUid, dotFrom)
            }
            WatchDotService.report(watchLiveId)
            popupTips?.startTracking(watchLiveId)
        }

        // This EventBus registration pairs with the unregister in release.
        EventBusManager.getInstance().eventBus.register(this)
        ActivityTimeTracer.startTracing("living_watch_time_event")

        loadData()
        // The watch-time report messages restart for each session.
        scheduleTimers()
        ActivityConstants.setFlagD(true);

        // Paying users see imageView7 for 5 seconds.
        if (UserManager.isPayingUser()) {
            binding?.imageView7?.visibility = View.VISIBLE
            binding?.root?.postDelayed({
                binding?.imageView7?.visibility = View.GONE
            }, 5000L)
        }
    }

    private fun setJoinedState(joined: Boolean?) {
        binding?.liveHostView?.setSingleGroupJoined(joined ?: false)
    }

    /**
     * showTip is true when the invite is for this room or has no room id, and then it is applied
     * straight away. An invite for another room goes through the decline-or-dialog path.
     */
    private fun dispatchLinkInvite(
        inviteMsg: MsgLinkInviteBean,
        showTip: Boolean

    ) {
        if (showTip) {
            applyLinkInvite(inviteMsg)
        } else {
            handleLinkInvite(inviteMsg)
        }
    }

    private fun showTips(msg: String?) {
        binding?.textView4?.apply {
            if (TextUtils.isEmpty(msg)) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                text = msg
            }
        }
    }

    /**
     * The invite is stored on the view model before the link manager acts on it.
     */
    private fun applyLinkInvite(msg: MsgLinkInviteBean) {
        detailViewModel?.setLinkInvite(msg)
        linkWatchManager?.onLinkInvite(msg)
    }

    override fun onCardAction(bean: UserMiniCardBean) {
        showChatDialog(bean.uid, bean.nickname ?: "", bean.toOperatorBean(), childFragmentManager)
    }

    /**
     * While connected, a confirm dialog is shown, and the wrapper's paused flag stops a second one
     * from stacking; confirming drops the link and closes the activity. When not connected, the
     * session is released with release(true) and the activity closes at once.
     */
    fun showEndLinkDialog() {
        val act = activity ?: return
        if (linkWatchManager?.isConnected() == true) {
            if (wrapperViewModel?.paused == true) return
            wrapperViewModel?.paused = true
            val isExclusive = detailViewModel?.isExclusive() ?: false
            val dialog = CustomDialogNew(act)
            if (isExclusive) {
                dialog.setMessageText("确认要结束专属${getLiveTypeLabel()}相亲并退出房间吗？")
            } else {
                dialog.setMessageText("确认要结束视频相亲并退出房间吗？")
            }
            dialog.setDismissListener(object : CustomDialogNew.DismissListener {
                override fun onDismiss(dismiss: Any?) {
                    wrapperViewModel?.paused = false
                }

                override fun onConfirm() {
                    if (isExclusive) {
                        isLinkActive = false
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
            release(true)
            act.finish()
        }
    }

    /**
     * Exclusive rooms forbid typing chat. Other rooms open the input prefilled with content.
     */
    override fun onChatClick(content: String) {
        if (isExclusiveType(detailViewModel?.liveType)) {
            ToastUtils.showShortToast(
                AppEnv.getContext(),
                StringUtils.getString(R.string.watch_live_forbidden)
            )
        } else {
            showInputDialog(content)
        }
    }

    override fun onAvatarClick(userInfoBean: UserInfoBean) {
        sendGiftTo(userInfoBean)
    }

    override fun onGiftUserClick(userInfoBean: UserInfoBean) {
        // The gift panel opens with this user selected.
        sendGiftTo(userInfoBean)
    }

    fun joinSingleGroup(uid: String, singleHoodId: String?) {
        singleGroupViewModel?.joinGroup(uid, singleHoodId)
    }

    override fun onUserInfoShow(userInfoBean: UserInfoBean) {
        val uid = userInfoBean.uid
        val matchmakerId =
            detailViewModel?.liveInfoData?.value?.matchmaker_info?.uid
        val liveId = detailViewModel?.liveInfoData?.value?.live_id
        val isVip = userInfoBean.nobility_info?.mystery
        showMiniCardDialog(uid, matchmakerId, liveId, isVip)
    }

    override fun onSettingClick() {
        showLiveMoreDialog()
        EventManager.reportEvent("my_video_setting_up_click")
    }

    /**
     * Needs the gift panel manager, and recipients come from updateNormalUsers with the seat map.
     * On success the panel opens, taking its pending restore and gift id from popupTips' gift data
     * (which is then consumed) or else from isGiftPanelOpened. It then refreshes state and
     * balance, and loads the user state for audience recipients.
     */
    override fun sendGiftTo(userInfoBean: UserInfoBean?) {
        val giftPanelManager = giftPanelManager ?: return
        val updateUserBean =
            giftPanelManager.updateNormalUsers(userInfoBean, linkWatchManager?.seatMap)
        if (updateUserBean.success) {
            giftPanelManager.setPanelShowing(true)
            if (popupTips?.giftShowData != null) {
                giftPanelManager.setPendingRestore(popupTips?.giftShowData?.showGift ?: false)
                giftPanelManager.setPendingGiftId(popupTips?.giftShowData?.message)
                popupTips?.giftShowData = null
            } else {
                giftPanelManager.setPendingRestore(isGiftPanelOpened)
            }
            detailViewModel?.refreshGiftState()
            detailViewModel?.refreshBalance()
            if (updateUserBean.isAudience && userInfoBean != null) {
                detailViewModel?.loadUserState(userInfoBean.uid)
            }
        }
        // Reset even when the update fails, so the flag never outlives one open attempt.
        isGiftPanelOpened = false
    }

    /**
     * The link loading state goes straight into the wrapper's loadingState.
     */
    override fun onLinkWatchStateChanged(loading: Boolean) {
        wrapperViewModel?.loadingState?.value = loading
    }

    /**
     * Asks for link info only while connected and when a room id is known.
     */
    fun checkLinkInfo() {
        if (isLinking()) {
            LogManager.getInstance().log("WatchDetailItem2", "checkLinkInfoFinished")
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
        handler.removeMessages(1000)
        handler.sendEmptyMessageDelayed(1000, 180000)
    }

    /**
     * Exclusive rooms use the end-and-exit dialog; other rooms only end the link.
     */
    override fun onPrimaryAction() {
        if (detailViewModel?.isExclusive() == true) {
            showEndLinkDialog()
        } else {
            showEndDialog()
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
        showMiniCardDialog(userInfoBean.uid, detailViewModel?.liveInfoData?.value?.matchmaker_info?.uid, liveId, vip)
    }

    override fun onTextSubmit(msg: String) {
        detailViewModel?.sendChatMessage(msg)
        inputDialog?.dismiss()
    }

    /**
     * 1000 is the watch timer from scheduleWatchTimer, 1001 to 1003 are the watch-time reports
     * from scheduleTimers, and 1004 is the gift mission release from observeLiveInfo.
     */
    override fun handleMessage(msg: Message?) {
        when (msg?.what) {
            1000 -> {
                detailViewModel?.onTimerTick()
            }
            1001 -> {
                trackLiveEvent(
                    "living_watch_time_1min_event",
                    detailViewModel?.liveType.toString(),
                    detailViewModel?.recFrom,
                    detailViewModel?.liveInfoData?.value
                )
            }
            1002 -> {
                trackLiveEvent(
                    "living_watch_time_3min_event",
                    detailViewModel?.liveType.toString(),
                    detailViewModel?.recFrom,
                    detailViewModel?.liveInfoData?.value
                )
            }
            1003 -> {
                trackLiveEvent(
                    "living_watch_time_5min_event",
                    detailViewModel?.liveType.toString(),
                    detailViewModel?.recFrom,
                    detailViewModel?.liveInfoData?.value
                )
            }
            1004 -> {
                giftMissionViewModel?.release()
            }
        }
    }

    /**
     * Request code 20 passes success as RESULT_OK, 2001 forwards the raw result, and 3001 counts
     * result code 1 as success.
     */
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
                h5PluginManager.invokeAuthCallback(resultCode == 1)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        LivingLog.logWarn("WatchDetailItem2", "onAttach, $this")
    }

    /**
     * The ids are the views wired in initViews and initTopClick.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.image_view4 -> {
                showShareDialog()
                EventManager.reportEventValue(
                    "share_button_click",
                    "live_play_user"
                )
            }
            R.id.image_view1 -> {
                EventManager.reportEventFrom(
                    "livingroom_message_click",
                    "3人房"
                )
                showInputDialog(null)
            }
            R.id.image_view5 -> {
                EventManager.reportEventFrom(
                    "livingroom_im_click",
                    "3人房"
                )
                showImConversation()
            }
            R.id.image_view2 -> {
                sendGiftTo(null)
                popupTips?.dismissMainPopup()
                EventManager.reportEventValue(
                    "present_icon_click",
                    "livingroom_user_statusbar_icon"
                )
            }
            R.id.image_view3 -> {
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
            R.id.cover_image -> {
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
            R.id.image_view2_5c8 -> {
                activity?.finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are read before the detail view model receives liveId and before
        // observers are attached.
        readArguments()
        // The detail, single-group and gift mission models are per fragment. The wrapper is per
        // activity and is null when there is no activity.
        detailViewModel = ViewModelProviders.of(this).get(WatchDetailViewModel::class.java)
        wrapperViewModel =
            activity?.let { ViewModelProviders.of(it).get(WatchDetailWrapperViewModel::class.java) }
        singleGroupViewModel =
            ViewModelProviders.of(this).get(SingleGroupWrapperWatchViewModel::class.java)
        giftMissionViewModel =
            ViewModelProviders.of(this).get(LiveGiftMissionViewModel::class.java)
        detailViewModel?.setLiveId(liveId)
        detailViewModel?.recFrom = recFrom
        initObservers()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?

    ): View? {
        // Inflated with attachToRoot false, and the binding root is returned as the fragment view.
        binding = LayoutPortraitLiveBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Releases the effect managers and unhooks the input and unread listeners. The viewing session
     * itself ends in onPause or onDetach.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        giftEffectManager?.release()
        privilegeEnterManager?.release()
        liveEngine = null
        inputDialog?.detachListener()
        ConversationManager.removeMessageUnreadListener(messageUnreadListener)
        inputDialog = null
    }

    override fun onDetach() {
        super.onDetach()
        LivingLog.logWarn("WatchDetailItem2", "onDetach, $this")
        // release(false) returns at once if onPause already ended the session.
        release(false)
        popupTips?.release()
    }

    /**
     * Adds a tappable join entity of type -100 to the chat, carrying the bean for onItemClick.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(bean: SingleHoodJoinBean) {
        TCChatEntity().apply {
            content = "加入${bean.matchmaker}单身团，有适合的嘉宾第一时间通知你"
            type = -100
            uid = bean.uid
            isMystery = bean.nobility_info?.mystery == true
            extra = bean
            appendChatEntity(this)
        }
        chatAdapter?.setSingleHoodJoinBean(bean)
    }

    override fun onPause() {
        super.onPause()
        LivingLog.logWarn("WatchDetailItem2", "onPause, $this")
        // The page the pager currently shows keeps playing across a pause, and any other page
        // releases. Example: with currentIndex 3, the page at position 2 releases.
        if (wrapperViewModel?.currentIndex == currentPosition) {
            return
        } else {
            release(false)
        }
    }

    /**
     * Resuming starts a new session or refreshes the active one.
     */
    override fun onResume() {
        super.onResume()
        LivingLog.logWarn("WatchDetailItem2", "onResume, hasRender:$active, $this")
        startWatching()
    }

    /**
     * The link stream follows start and stop only during an active session.
     */
    override fun onStart() {
        super.onStart()
        LivingLog.logWarn("WatchDetailItem2", "onStart, $this")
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
        liveEngine = TXLiveCloudEngine()
        initViews()
        ConversationManager.addMessageUnreadListener(messageUnreadListener)
    }

    /**
     * Reports the link manager's connected state, and false when no manager exists.
     */
    fun isLinking(): Boolean {
        return linkWatchManager?.isConnected() == true
    }

    /**
     * Reloads the gift panel data and reruns the first-charge check.
     */
    override fun onRefreshRequested() {
        loadData()
    }

    /**
     * 处理 IM 自定义消息
     */
    fun handleCustomMsg(msgBean: BaseCustomMsgBean) {
        // Dispatches by message type. Most branches check the bean class and drop messages for
        // another room through isSameOrEmptyLiveId. Types 4, 25, 32, 34, 35, 303 and 1002 act
        // without a room check, and 203 uses the check to choose its invite path.
        when (msgBean.type) {
            21 -> {
                if (msgBean is MsgEnterRoomBean) {
                    if (isSameOrEmptyLiveId(msgBean.live_id)) {
                        // Enter messages without an operator are dropped. The enter banner gets
                        // the message's room id, else liveId, else an empty string.
                        val user = msgBean.operate_by ?: return
                        val chatEntity = ChatEntityUtil.createEnterRoomEntity(msgBean)
                        chatEntity?.let { appendChatEntity(it) }
                        val isSelf = TextUtils.equals(UserUtils.getUid(), user.uid)
                        binding?.userEnterView?.enqueue(
                            UserEnterBean(
                                user,
                                msgBean.live_id ?: liveId ?: "",
                                isSelf,
                                user.privilege?.enter_effect,
                                msgBean.enter_effect_text
                            )
                        )
                    }
                }
            }

            23 -> {
                if (msgBean is MsgKickRoomBean) {
                    if (isSameOrEmptyLiveId(msgBean.live_id)) {
                        msgBean.text?.let {
                            ToastUtils.showShortToast(AppEnv.getContext(), it)
                        }
                        // A kick from an exclusive room ends the link and closes; otherwise the
                        // activity closes straight away.
                        if (detailViewModel?.isExclusive() == true) {
                            finishWatching(true)
                        } else {
                            activity?.finish()
                        }
                    }
                }
            }

            31 -> {
                if (msgBean is MsgBarrageBean) {
                    if (isSameOrEmptyLiveId(msgBean.live_id)) {
                        val entity = ChatEntityUtil.createBarrageEntity(msgBean)
                        entity?.let { appendChatEntity(it) }
                    }
                }
            }

            51 -> {
                if (msgBean is MsgGiftBean) {
                    if (isSameOrEmptyLiveId(msgBean.live_id)) {
                        giftEffectManager?.addGiftMessage(msgBean)
                        val chatEntity = ChatEntityUtil.createGiftEntity(msgBean, clickUserListener)
                        appendChatEntity(chatEntity)
                        // Every gift also updates the view model with the current seat uids.
                        detailViewModel?.onGiftReceived(linkWatchManager?.getSeatUids())
                    }
                }
            }

            4 -> {
                if (msgBean is MsgPrivateInfoBean) {
                    if (msgBean.isValid()) {
                        binding?.relativeLayout1?.visibility = View.VISIBLE
                        binding?.textView2?.text = msgBean.text
                    }
                }
            }

            41 -> {
                if (msgBean is MsgJoinSingleHoodBean) {
                    val operatedBy = msgBean.operate_by
                    val receiver = msgBean.receiver
                    // Both operator and receiver are required, and the receiver's uid drives the
                    // top-3 refresh.
                    if (!isSameOrEmptyLiveId(msgBean.live_id) || operatedBy == null || receiver == null) {
                        return
                    }
                    val receiverEntity = ChatEntityUtil.createJoinSingleHoodEntity(msgBean)
                    appendChatEntity(receiverEntity)
                    singleGroupViewModel?.getTop3SingleUserData(
                        receiver.uid,
                        msgBean.live_id,
                        null
                    )
                }
            }

            42 -> {
                if (msgBean is MsgJoinSingleHoodBean) {
                    val operatedBy = msgBean.operate_by
                    val receiver = msgBean.receiver
                    if (!isSameOrEmptyLiveId(msgBean.live_id) || operatedBy == null || receiver == null) {
                        return
                    }
                    singleGroupViewModel?.getTop3SingleUserData(
                        receiver.uid,
                        msgBean.live_id,
                        null
                    )
                }
            }
            37 -> {
                if (msgBean is MsgSystemBean) {
                    if (isSameOrEmptyLiveId(msgBean.live_id)) {
                        val chatEntity = ChatEntityUtil.createSystemEntity(msgBean)
                        chatEntity?.let { appendChatEntity(it) }
                    }
                }
            }

            38 -> {
                if (msgBean is MsgContributionsBean) {
                    if (isSameOrEmptyLiveId(msgBean.live_id)) {
                        detailViewModel?.updateContributions(msgBean.contributions)
                    }
                }
            }

            2 -> {
                if (msgBean is MsgLiveFinishBean) {
                    if (isSameOrEmptyLiveId(msgBean.live_id)) {
                        showLiveFinish(msgBean)
                    }
                }
            }

            // Incoming PK data may omit combo or rank plate; these are copied from the current
            // value so a partial update keeps them. Exclusive rooms store the data but skip the
            // entry animation.
            430 -> {
                if (msgBean is MsgPKBean) {
                    if (!isSameOrEmptyLiveId(msgBean.live_id)) return
                    val currentPk = detailViewModel?.pkInfoData?.value
                    msgBean.pk_info?.let { newPk ->
                        if (currentPk != null) {
                            if (newPk.combo == null) {
                                newPk.combo = currentPk.combo
                            }
                            if (newPk.rank_plate == null) {
                                newPk.rank_plate = currentPk.rank_plate
                            }
                        }
                        detailViewModel?.pkInfoData?.value = newPk
                        if (detailViewModel?.isExclusive() == true) return
                        binding?.pkAnimView?.bindPkInfo(newPk)
                    }
                }
            }

            431 -> {
                if (msgBean is MsgPKBean) {
                    if (!isSameOrEmptyLiveId(msgBean.live_id)) return
                    val currentPk = detailViewModel?.pkInfoData?.value
                    msgBean.pk_info?.let { newPk ->
                        if (currentPk != null) {
                            // carryOverCombo merges the combo data from the old value into the new
                            // one.
                            carryOverCombo(currentPk, newPk)
                            if (newPk.rank_plate == null) {
                                newPk.rank_plate = currentPk.rank_plate
                            }
                        }
                        detailViewModel?.pkInfoData?.value = newPk
                    }
                }
            }

            432 -> {
                if (msgBean is MsgPKBean) {
                    if (!isSameOrEmptyLiveId(msgBean.live_id)) return
                    val currentPk = detailViewModel?.pkInfoData?.value
                    msgBean.pk_info?.let { newPk ->
                        if (currentPk != null) {
                            if (newPk.combo == null) {
                                // At the end of a PK, a missing combo comes from this user's own
                                // entry in the new data, not from the old value.
                                newPk.combo = newPk.getAuthorPKUser(UserUtils.getUid())?.combo
                            }
                            if (newPk.rank_plate == null) {
                                newPk.rank_plate = currentPk.rank_plate
                            }
                        }
                        // The state is forced to ended. The task below turns it back to
                        // unspecified after 5 seconds unless a newer state has replaced it.
                        newPk.state = PKStatus.PK_STATE_IN_END.ordinal
                        detailViewModel?.pkInfoData?.value = newPk
                        // 5 秒后若 PK 仍处于结束状态则重置
                        ThreadUtils.postMainDelayedSafe(Runnable {
                            val latestPk = detailViewModel?.pkInfoData?.value
                            if (latestPk != null && latestPk.state == PKStatus.PK_STATE_IN_END.ordinal) {
                                latestPk.state = PKStatus.PK_STATE_UNSPECIFIED.ordinal
                                detailViewModel?.pkInfoData?.value = latestPk
                                detailViewModel?.resetPkInfo()
                            }
                        }, 5000L)
                    }
                }
            }

            50 -> {
                if (msgBean is MsgEmotionBean) {
                    if (isSameOrEmptyLiveId(msgBean.live_id)) {
                        linkWatchManager?.showEmotion(msgBean)
                    }
                }
            }

            71 -> {
                if (msgBean is MsgRoomShareBean) {
                    if (isSameOrEmptyLiveId(msgBean.live_id)) {
                        val chatEntity = ChatEntityUtil.createRoomShareEntity(msgBean)
                        chatEntity?.let { appendChatEntity(it) }
                    }
                }
            }

            25 -> {
                if (msgBean is MsgSwitchLiveTypeBean) {
                    detailViewModel?.onSwitchLiveType(msgBean)
                }
            }

            35 -> {
                if (msgBean is MsgLinkBalanceNoEnoughBean) {
                    deductManager?.showBalanceNotEnough(msgBean)
                }
            }

            32 -> {
                if (msgBean is MsgRoomFriendBean) {
                    val operatedBy = msgBean.operate_by
                    val receiver = msgBean.receiver
                    if (operatedBy == null || receiver == null) {
                        return
                    }
                    val receiverEntity = ChatEntityUtil.createRoomFriendEntity(msgBean)
                    appendChatEntity(receiverEntity)
                    // The friend state updates only when this user sent the request and the
                    // receiver uid is present.
                    if (TextUtils.equals(
                            operatedBy.uid,
                            UserUtils.getUid()
                        ) && !TextUtils.isEmpty(receiver.uid)
                    ) {
                        detailViewModel?.updateFriendState(receiver.uid, true)
                    }
                }
            }

            33 -> {
                if (msgBean is MsgSayHelloBean) {
                    if (!isSameOrEmptyLiveId(msgBean.live_id)) return
                    val chatEntity = ChatEntityUtil.createSayHelloEntity(msgBean)
                    appendChatEntity(chatEntity)
                }
            }


            207 -> {
                if (msgBean is MsgLinkSyncBean) {
                    if (isSameOrEmptyLiveId(msgBean.live_id)) {
                        detailViewModel?.onLinkSync(msgBean, linkWatchManager?.getSeatUids())
                    }
                }
            }

            // Room-invite popups are skipped while linked, while detached or under flag H. A
            // started dialog removes the invite from the filtered list.
            303 -> {
                if (msgBean is MsgLinkInviteBean) {
                    if (isLinking()) return // 已经在连线中
                    if (activity == null) return // Activity 为空
                    if (ActivityConstants.isFlagH()) return // Flag H 模式下不弹窗
                    if (DialogActivityProomInvite.startIfAllowed(activity!!, msgBean)) {
                        InviteRecordManager.removeFilteredInvite(msgBean)
                    }
                    return
                }
            }

            203 -> {
                if (msgBean is MsgLinkInviteBean) {
                    if (isLinking()) return // 已经在连线中
                    dispatchLinkInvite(msgBean, isSameOrEmptyLiveId(msgBean.live_id))
                    return
                }
            }

            205 -> {
                if (msgBean is MsgLinkUserRejectBean) {
                    if (!isSameOrEmptyLiveId(msgBean.live_id)) return
                    val linkUser = msgBean.operate_by
                    // Only rejections of this user's own application appear in the chat.
                    if (TextUtils.equals(linkUser?.uid, UserUtils.getUid())) {
                        val chatEntity = ChatEntityUtil.createLinkRejectPlainEntity(msgBean)
                        chatEntity?.let { appendChatEntity(it) }
                    }
                }
            }

            34 -> {
                if (msgBean is MsgLinkSuccessBean) {
                    val chatEntity = ChatEntityUtil.createLinkSuccessEntity(msgBean)
                    chatEntity?.let { appendChatEntity(it) }
                }
            }

            221 -> {
                if (msgBean is MsgLinkRejectBean) {
                    if (!isSameOrEmptyLiveId(msgBean.live_id)) return
                    linkWatchManager?.resetLinkState()
                }
            }

            209 -> {
                if (msgBean is MsgLinkKickBean) {
                    if (!isSameOrEmptyLiveId(msgBean.live_id)) return
                    // Being kicked off the seat closes the activity only for exclusive types.
                    finishWatching(isExclusiveType(msgBean.live_type))
                }
            }

            1002 -> {
                h5PluginManager.sendSocketMessage(msgBean)
            }
        }
    }

    override fun onInfoClick(userInfoBean: UserInfoBean) {
        onUserInfoShow(userInfoBean)
    }

    /**
     * Drops the link in every case. With finishActivity it also clears active before closing, so a
     * later release returns at once.
     */
    fun finishWatching(finishActivity: Boolean) {
        if (finishActivity) {
            active = false
        }
        linkWatchManager?.disconnectLink()
        if (finishActivity) {
            activity?.finish()
        }
    }

    private val TAG = "WatchDetailItem2"

    /**
     * Ends a session once, returning unless active. fromFinish true keeps the finish view and
     * hides the loading placeholder. false, used for a page switch or detach, shows the
     * placeholder for the next room and hides the finish view.
     */
    fun release(fromFinish: Boolean) {
        if (!active) return
        active = false
        // PK data is nulled first, so the PK observer's null check skips view updates during
        // teardown.
        detailViewModel?.pkInfoData?.value = null
        LivingLog.logWarn(TAG, "onRelease, $this")
        setPlayItemVisible(!fromFinish)
        // The watch time from the view model, or 0, is reported before the session stops.
        trackWatchTime(detailViewModel?.watchDuration ?: 0,
            detailViewModel?.liveInfoData?.value)
        isLinkActive = false
        watchTimeTask.stop()
        // Clearing is posted, so appends posted earlier run first and are then removed.
        handler.post {
            chatEntities.clear()
            chatAdapter?.notifyDataSetChanged()
        }
        giftEffectManager?.release()
        deductManager?.release()
        clearMiniCard()
        binding?.userEnterView?.reset()
        privilegeEnterManager?.stop()
        if (fromFinish) {
            // Runs before disconnectLink, while the accept state is still known.
            forceCloseLinkOnAccept()
        }
        linkWatchManager?.disconnectLink()
        linkWatchManager?.releaseSeats()
        detailViewModel?.stopSession()
        detailViewModel?.clearLiveList()
        giftMissionViewModel?.unbind()
        if (!fromFinish) {
            binding?.watchFinishView?.hide()
        }
        binding?.watchRoomLimitView?.hide()
        binding?.pkingView?.reset()
        binding?.relativeLayout3?.visibility = View.GONE
        binding?.pkAnimView?.hide()
        ActivityConstants.setFlagD(false)
        ActivityConstants.setLastRoute(null)
        // Clears the render engine's live engine, pairing with startWatching.
        VideoRenderEngine.setLiveCloudEngine(null)
        if (EventBusManager.getInstance().eventBus.isRegistered(this)) EventBusManager.getInstance().eventBus.unregister(this)
        h5PluginManager.clearPage()
        showTips("")
        dismissSnackbar()
        popupTips?.stopTracking()
        if (inputDialog?.isVisible == true) {
            inputDialog?.dismiss()
        }
    }

    //收到交易（充值） 通知， 刷新余额以及礼物
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(rechargeEvent: RechargeSuccessEvent) {
        // The balance comes from BalanceService's cache. The gift list refreshes only when the
        // panel is open.
        detailViewModel?.balanceData?.value = BalanceService.getCachedBalance()
        if (giftPanelManager?.isShowing() == true) {
            detailViewModel?.refreshGift()
        }
    }

    //首充成功
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(rechargeEvent: FirstRechargeSuccessEvent) {
        wrapperViewModel?.firstChargeStatus?.value = false
    }

    //打开礼物面板
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(openGiftPanelEvent: OpenGiftPanelEvent) {
        // Open source 2 asks the panel to restore its previous state.
        if (openGiftPanelEvent.openSource == 2) {
            isGiftPanelOpened = true
        }
        sendGiftTo(null)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(bean: WXPayResultBean?) {
        h5PluginManager.onWeChatPayResult(bean)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(linkApplyEvent: LinkApplyEvent) {
        // A link apply event acts like tapping the link button.
        linkWatchManager?.onLinkButtonClick()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(emotionChatBean: EmotionChatBean) {
        // Emotion chats for another room are dropped.
        if (!isSameOrEmptyLiveId(emotionChatBean.liveId)) return
        val chatEntity = ChatEntityUtil.createEmotionChatEntity(emotionChatBean)
        appendChatEntity(chatEntity)
    }

    override fun onTypeChanged(type: Int) {
    }

    override fun onDismiss() {
    }

    companion object {
        /**
         * The keys match readArguments. Optional values are put only when non-null; otherwise
         * their containsKey checks fail and the fields keep their defaults. svgaId becomes the
         * pending gift id and shareUserInfo the invite.
         */
        fun newInstance(
            position: Int,
            liveId: String,
            liveInfo: LiveInfoBean? = null,
            shareUserInfo: MsgLinkInviteBean? = null,
            autoApplyLinkOnEnter: Boolean = false,
            openGiftPanelOnEnter: String? = null,
            svgaId: String? = null,
            recFrom: String? = null,
            dotFrom: String? = null,
            enterBean: LiveEnterBean? = null
        ): WatchDetailItemFragment {
            val args = Bundle()
            args.putInt("arg_position", position)
            args.putString("arg_live_bean", liveId)
            args.putBoolean("enter_auto_apply", autoApplyLinkOnEnter)
            if (liveInfo != null) args.putParcelable("enter_live_info", liveInfo)
            if (shareUserInfo != null) args.putParcelable("enter_invite_info", shareUserInfo)
            if (openGiftPanelOnEnter != null) args.putString("enter_gift_panel", openGiftPanelOnEnter)
            if (svgaId != null) args.putString("enter_gift_id", svgaId)
            if (recFrom != null) args.putString("key_rec_from", recFrom)
            if (dotFrom != null) args.putString("key_dot_from", dotFrom)
            if (enterBean != null) args.putParcelable("key_enter_bean", enterBean)
            val fragment = WatchDetailItemFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
