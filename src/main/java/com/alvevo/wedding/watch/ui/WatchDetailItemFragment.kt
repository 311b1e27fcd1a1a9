package com.alvevo.wedding.watch.ui

import android.graphics.drawable.AnimationDrawable
import android.os.CountDownTimer
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.DialogFragment
import com.bralefen.base.WeakHandler
import com.bralefen.baseui.base.BaseFragment
import com.bralefen.baseui.dialog.CustomDialogNew
import com.bralefen.constants.H5UrlConstants
import com.bralefen.env.AppEnv
import com.bralefen.utils.JumpUtils
import com.bralefen.utils.StringUtils
import com.bralefen.utils.TimeUtils
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.bralefen.video_render.tencent.TXLiveCloudEngine
import com.alvevo.wedding.R
import com.alvevo.wedding.baseui.ConfirmDialog
import com.alvevo.wedding.baseui.ConfirmDialogListener
import com.alvevo.wedding.config.GlobalConfigService
import com.alvevo.wedding.databinding.LayoutPortraitLiveBinding
import com.alvevo.wedding.emotion.EmotionDialog
import com.alvevo.wedding.emotion.EmotionDialogListener
import com.alvevo.wedding.gift.GiftEffectManager
import com.alvevo.wedding.gift.GiftPanelManager
import com.alvevo.wedding.h5plugin.H5PluginManager
import com.alvevo.wedding.input.InputDialogFragment
import com.alvevo.wedding.input.InputDialogListener
import com.alvevo.wedding.live.HoldOnManager
import com.alvevo.wedding.live.model.LiveInfoBean
import com.alvevo.wedding.live.model.LiveTypeBean
import com.alvevo.wedding.live.ui.ChooseBeauty2Listener
import com.alvevo.wedding.live.ui.DialogChooseBeauty2
import com.alvevo.wedding.live.ui.LiveBottomManager
import com.alvevo.wedding.message.ClickUserBean
import com.alvevo.wedding.message.ClickUserListener
import com.alvevo.wedding.message.msgbean.MsgLinkInviteBean
import com.alvevo.wedding.message.tencentim.conversation2.MessageUnreadListener
import com.alvevo.wedding.message.ui.half.ConversationDialogFragment
import com.alvevo.wedding.mission.LiveGiftMissionViewModel
import com.alvevo.wedding.singlegroup.model.SingleGroupWrapperWatchViewModel
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.model.Gender
import com.alvevo.wedding.user.model.UserInfoBean
import com.alvevo.wedding.user.ui.MiniCardCallback
import com.alvevo.wedding.watch.LinkWatchListener
import com.alvevo.wedding.watch.LinkWatchManager
import com.alvevo.wedding.watch.PrivilegeEnterManager
import com.alvevo.wedding.watch.SignTimeListener
import com.alvevo.wedding.watch.WatchDeductManager
import com.alvevo.wedding.watch.WatchTimeTask
import com.alvevo.wedding.watch.bean.LiveEnterBean
import com.alvevo.wedding.watch.bean.TCChatEntity
import com.alvevo.wedding.watch.model.FreeCardService
import com.alvevo.wedding.watch.model.WatchDetailViewModel
import com.alvevo.wedding.watch.model.WatchDetailWrapperViewModel
import com.alvevo.wedding.watch.popup.WatchPopupTips
import com.alvevo.wedding.watch.reportLigatureApply

/**
 * Fragment for one watched live room: it wires chat, gifts, linking, dialogs and timed messages
 * for the room at currentPosition.
 */
class WatchDetailItemFragment : BaseFragment(), View.OnClickListener, InputDialogListener,
    TCChatMsgListAdapter.OnItemClickListener, LinkWatchListener, MiniCardCallback, WeakHandler.IHandler {
    private var detailViewModel: WatchDetailViewModel? = null
    private var wrapperViewModel: WatchDetailWrapperViewModel? = null
    private var singleGroupViewModel: SingleGroupWrapperWatchViewModel? = null
    private var giftMissionViewModel: LiveGiftMissionViewModel? = null

    private var binding: LayoutPortraitLiveBinding? = null
    private val h5PluginManager: H5PluginManager = H5PluginManager()

    private var popupTips: WatchPopupTips? = null
    private var chatAdapter: TCChatMsgListAdapter? = null
    private val chatEntities: ArrayList<TCChatEntity> = ArrayList()
    private var linkWatchManager: LinkWatchManager? = null
    private var privilegeEnterManager: PrivilegeEnterManager? = null
    private var holdOnManager: HoldOnManager? = null
    private var liveBottomManager: LiveBottomManager? = null
    private var liveEngine: TXLiveCloudEngine? = null
    private var deductManager: WatchDeductManager? = null
    private var countDownTimer: CountDownTimer? = null
    private var signStartDialog: DialogSignStart? = null

    private var inputDialog: InputDialogFragment? = null
    private var conversationDialog: ConversationDialogFragment? = null

    /**
     * -1 means no position has been assigned yet.
     */
    private var currentPosition: Int? = -1
    private var giftEffectManager: GiftEffectManager? = null
    private var giftPanelManager: GiftPanelManager? = null
    private var dotFrom: String? = null
    private var liveInfo: LiveInfoBean? = null
    private var active = false
    private var enterBean: LiveEnterBean? = null
    private var linkInviteMsg: MsgLinkInviteBean? = null
    private var autoApply: Boolean = false
    private var isGiftPanelOpened: Boolean = false
    private var giftPanel: String? = null
    private var pendingGiftId: String? = null
    private var liveId: String? = ""
    private var liveId2: String? = null
    private var joined: Boolean = false
    private var countDownStarted: Boolean = false
    private var loadingAnimation: AnimationDrawable? = null
    private var messageUnreadListener = object : MessageUnreadListener {
        override fun onUnreadCountChanged(count: Long) {
            showUnreadCount(count)
        }
    }

    private var clickUserListener = object : ClickUserListener {
        override fun onClickUser(userBean: ClickUserBean) {
            // The matchmaker uid and live id can still be null here if the live info has not
            // loaded.
            showUserCard(
                userBean.uid,
                detailViewModel?.getLiveInfoData()?.value?.matchmaker_info?.uid,
                detailViewModel?.getLiveInfoData()?.value?.live_id,
                userBean.myster)
        }

    }

    private var signTimeListener = object: SignTimeListener {
        override fun onSignTime(time: Long) {
            updateSignTime(time)
        }

        override fun onSignStart() {
            handleSignStart()
        }

        override fun onSignEnd() {
            handleSignEnd()
        }

    }

    /**
     * The fragment itself handles messages through WeakHandler.IHandler.
     */
    private val handler: WeakHandler = WeakHandler(this)

    private val watchTimeTask: WatchTimeTask = WatchTimeTask()

    /**
     * Clears codes 1000 to 1004, which covers the three that scheduleTimers posts; calling it
     * before rescheduling keeps each delay from being queued twice, since the handler accepts
     * duplicate messages.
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
        handler.sendEmptyMessageDelayed(1001, 60000L)
        handler.sendEmptyMessageDelayed(1002, 180000L)
        handler.sendEmptyMessageDelayed(1003, 300000L)
    }

    private fun reportMiniCardClick(userBean: UserInfoBean, isMater: Boolean) {
        val roomId = detailViewModel?.getLiveInfoData()?.value?.live_id
        // The report is skipped when the user id is empty or the room id is not yet known.
        if (!TextUtils.isEmpty(userBean.uid) && roomId != null) {
            val extraParams = HashMap<String, String?>()
            // A missing live type becomes the text "null" here, since toString on a null value
            // returns that string.
            extraParams["live_type"] = detailViewModel?.getLiveInfoData()?.value?.live_type.toString()
            extraParams["uid"] = userBean.uid
            // The H5 page receives the maker flag as "1" or "0", not as a boolean.
            extraParams["is_maker"] = if (isMater) "1" else "0"
            extraParams["gender"] = userBean.gender.toString()
            extraParams["nickname"] = userBean.nickname.toString()
            JumpUtils.createH5Inner(H5UrlConstants.L)
                .setUserId(UserUtils.getUid())
                .setLiveId(roomId)
                .setAuthorId(detailViewModel?.getLiveInfoData()?.value?.matchmaker_info?.uid)
                .setShare(false)
                .stampRandom(true)
                .setExtraParams(extraParams)
                .open()
        }
    }

    private fun showEmotionDialog() {
        val roomId = detailViewModel?.getLiveInfoData()?.value?.live_id
        // Without a known live id no emotion dialog is created.
        if (roomId != null) {
            val dialog: DialogFragment = EmotionDialog(roomId, object : EmotionDialogListener {
                override fun canDismiss(): Boolean {
                    // Dismissal is refused while there is no view model, otherwise it follows the
                    // current linking state.
                    return if (detailViewModel == null) false else detailViewModel!!.isLinking()
                }

                override fun onDismiss() {
                    val liveType = detailViewModel?.getLiveType()
                    // Applying to link from this dialog is only offered in normal live rooms; any
                    // other type, including an unknown one, only shows a toast.
                    if (liveType != LiveTypeBean.LIVE_TYPE_NORMAL.value) {
                        ToastUtils.showShortToast(AppEnv.getContext(), "不支持的房间类型")
                    } else {
                        val activity = activity ?: return
                        val dialog = ConfirmDialog(activity, object : ConfirmDialogListener {
                            override fun onConfirm() {
                                linkWatchManager?.applyLink()
                                reportLigatureApply("biaoqing_tanchuang_shenqing", detailViewModel?.getReportInfo())
                            }

                            override fun onCancel() {

                            }

                        })
                        dialog.setTitleText(StringUtils.getString(R.string.emotion_link_title))
                        dialog.setCancelText("取消")
                        // Male users without a free card see the price
                        if (UserUtils.getGender() == Gender.MALE.ordinal
                            && FreeCardService.instance.getFreeCardCount() < 1) {
                            dialog.setSureText("申请上麦(${GlobalConfigService.getCandyPrice()}喜糖)")
                        } else {
                            dialog.setSureText("申请上麦(免费)")
                        }
                        dialog.show()
                    }
                }
            })
            val fragmentManager = childFragmentManager
            val transaction = fragmentManager.beginTransaction()
            // Removing a dialog with the same tag in the same transaction keeps at most one
            // emotion dialog attached to this fragment.
            val prev = fragmentManager.findFragmentByTag("dialog_emotion")
            if (prev != null) {
                transaction.remove(prev)
            }
            dialog.show(transaction, "dialog_emotion")
        }
    }

    private fun showEndDialog() {
        val activity = activity ?: return
        val dialog = CustomDialogNew(activity)
        dialog.setMessage("确认要结束视频相亲吗")
        dialog.setDismissListener(object : CustomDialogNew.DismissListener {
            // Only the confirm button ends the link; dismiss and cancel do nothing.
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

    private fun showFinishDialog(isNotEnough: Boolean) {
        // Only male users get the end-of-link summary; every other user returns here.
        if (!UserManager.isMale()) return
        val activity = activity ?: return
        // A missing manager yields -100, so the non-positive check below skips the dialog both
        // when no link exists and when no connect time was recorded.
        val sensorsTime = linkWatchManager?.getConnectTime() ?: -100L
        if (sensorsTime <= 0) {
            return
        }
        // Connect time and now must both be on the elapsedRealtime clock; e.g. connected at 120000
        // ms and now at 300000 ms gives (300000 - 120000) / 1000 = 180 seconds.
        val duration = (SystemClock.elapsedRealtime() - sensorsTime) / 1000
        val durationString = TimeUtils.formatDuration(duration)
        // With no deduct manager the summary shows an amount of 0.
        val deductAmount = deductManager?.getTotalAmount() ?: 0L

        // An empty formatted duration falls back to a fixed one-minute title so the dialog never
        // shows a blank length.
        val title = if (TextUtils.isEmpty(durationString)) "1分钟" else durationString

        if (isNotEnough) {
            DialogExclusiveNotEnoughFinish.start(activity, title, deductAmount)
        } else {
            DialogExclusiveFinish.start(activity, title, deductAmount)
        }
    }

    private fun showLiveFeedbackDialog() {
        val uid = detailViewModel?.getLiveInfoData()?.value?.matchmaker_info?.uid
        // Treated as not male when the matchmaker info has no gender yet.
        val isMale = detailViewModel?.getLiveInfoData()?.value?.matchmaker_info?.isMale ?: false
        val liveId = detailViewModel?.getLiveInfoData()?.value?.live_id
        // Needs both the matchmaker uid and the live id; otherwise nothing is shown.
        if (uid != null && liveId != null) {
            val dialog: DialogFragment = DialogLiveFeedback(liveId, uid, isMale)
            val fragmentManager = childFragmentManager
            val transaction = fragmentManager.beginTransaction()
            // Same single-instance rule as the emotion dialog, keyed by the feedback tag.
            val prev = fragmentManager.findFragmentByTag("dialog_live_feedback")
            if (prev != null) {
                transaction.remove(prev)
            }
            dialog.show(transaction, "dialog_live_feedback")
        }
    }

    private fun clearMiniCard() {
        showMiniCard(null)
    }

    private fun showImConversation() {
        val activity = activity ?: return
        val fragmentManager = childFragmentManager
        val transaction = fragmentManager.beginTransaction()
        val prev = fragmentManager.findFragmentByTag("dialog_im")

        if (prev != null) {
            transaction.remove(prev)
        }
        // The conversation dialog is created once and reused on later calls, so its state carries
        // over between openings.
        if (conversationDialog == null) {
            conversationDialog = ConversationDialogFragment()
        }
        conversationDialog?.show(transaction, "dialog_im")
    }

    private fun showInputDialog(pendingText: String?) {
        val activity = activity ?: return
        val fragmentManager = childFragmentManager
        val transaction = fragmentManager.beginTransaction()
        val prev = fragmentManager.findFragmentByTag("dialog_input")
        if (prev != null) {
            transaction.remove(prev)
        }
        // While inputDialog is null neither call runs, and the transaction is never committed, so
        // an earlier tagged dialog is not removed either.
        inputDialog?.setPendingText(pendingText)
        inputDialog?.show(transaction, "dialog_input")
    }

    private fun setPlayItemVisible(visible: Boolean) {
        // The animation starts only after the view is visible and stops before it is hidden, so it
        // never runs on a gone view.
        if (visible) {
            binding?.playItemBinding?.getRoot()?.setVisibility(View.VISIBLE)
            loadingAnimation?.start()
        } else {
            loadingAnimation?.stop()
            binding?.playItemBinding?.getRoot()?.setVisibility(View.GONE)
        }
    }

    private fun showBeautyDialog() {
        val activity = activity ?: return
        val dialog = DialogChooseBeauty2(activity, object : ChooseBeauty2Listener {
            override fun onBeautyParamsChanged(values: Map<String, Float>?) {
                // Null values are passed through unchanged to the beauty params.
                detailViewModel?.getBeautyParams()?.setValue(values)
            }

        })
        dialog.show()
        EventManager.reportEventValue("beauty_button_click", "liveroom_beauty_user")
    }
}
