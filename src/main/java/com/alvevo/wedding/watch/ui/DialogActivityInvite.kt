package com.alvevo.wedding.watch.ui

import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.View
import com.alvevo.wedding.R
import com.bralefen.base.WeakHandler
import com.bralefen.env.AppEnv
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.manager.EventBusManager
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.baseui.BaseDialogActivity
import com.alvevo.wedding.config.GlobalConfigService
import com.alvevo.wedding.databinding.DialogActivityInviteBinding
import com.alvevo.wedding.dispatch.model.ClosePlayEvent
import com.alvevo.wedding.dispatch.model.PlayEventType
import com.alvevo.wedding.live.model.LiveTypeBean
import com.alvevo.wedding.message.msgbean.MsgLinkInviteBean
import com.alvevo.wedding.message.msgbean.UserOperatorPrivilegeBean
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.model.UserItemBean
import com.alvevo.wedding.utils.isExclusiveType
import com.alvevo.wedding.utils.setExclusiveTypeIcon
import com.alvevo.wedding.wallet.HalfRechargeActivity
import com.alvevo.wedding.wallet.model.BalanceService
import com.alvevo.wedding.watch.EnterLiveCallback
import com.alvevo.wedding.watch.EnterLiveHelper
import com.alvevo.wedding.watch.WatchDetailActivity2
import com.alvevo.wedding.watch.model.FreeCardService
import com.alvevo.wedding.watch.model.WatchLinkService
import com.alvevo.wedding.watch.reportCloseMaidanInvite
import com.alvevo.wedding.watch.reportMaidanInviteEnter
import com.alvevo.wedding.watch.reportMaidanLigature
import com.alvevo.wedding.watch.reportZhudongCloseMaidanInvite

/**
 * Dialog-style activity that shows one link invite read from its launch intent. It is refreshed in
 * place by later intents and lets the user either enter the live or dismiss. It closes itself 15
 * seconds after the latest invite is shown. When it closes without any click, it reports the
 * invite as closed.
 */
class DialogActivityInvite : BaseDialogActivity(), WeakHandler.IHandler {

    private lateinit var binding: DialogActivityInviteBinding
    /**
     * Invite currently on screen. It is assigned only after the views are filled, so the next
     * invite can compare against it, and finish uses it for the close report.
     */
    private var inviteMsg: MsgLinkInviteBean? = null
    /**
     * Picks which WatchDetailActivity2.start overload joinLive uses. The confirm button sets it
     * true and a content tap sets it false.
     */
    private var enterDirectly = false
    /**
     * Set by either click handler so that finish skips the close report once the user has acted on
     * the invite.
     */
    private var actionTaken = false
    private val linkService = WatchLinkService()
    /**
     * Delivers delayed message 1002 to handleMessage, which is the auto-dismiss timer.
     */
    private val handler = WeakHandler(this)

    /**
     * Passes liveId, or an empty string when it is null, to the helper. The callback reads live_id
     * from inviteMsg rather than from this parameter, so a null inviteMsg or a null live_id means
     * nothing is started.
     */
    private fun joinLive(liveId: String?, liveTypeBean: Int) {
        enterLiveHelper.checkAndEnterInviteLiveWithCallback(liveId ?: "", liveTypeBean, object : EnterLiveCallback {
            override fun onResult(success: Boolean) {
                inviteMsg?.live_id?.let { liveId ->
                    if (success) {
                        // Playback is told to close before the detail screen starts.
                        EventBusManager.getInstance().eventBus.post(ClosePlayEvent(PlayEventType.TYPE_NORMAL.ordinal))
                        if (enterDirectly) {
                            // The direct path passes the live type given to joinLive. The other
                            // path passes the stored invite's own type and the whole invite bean.
                            WatchDetailActivity2.start(this@DialogActivityInvite, liveId, liveTypeBean)
                        } else {
                            WatchDetailActivity2.start(this@DialogActivityInvite, inviteMsg!!.live_id, inviteMsg!!.live_type, inviteMsg = inviteMsg)
                        }
                    }
                }
                // Runs whether or not entry succeeded, so a failed entry also dismisses the
                // dialog.
                finish()
            }
        })
    }

    /**
     * Builds the age text, adding the location after a separator only when it is non-empty. For
     * example, age 28 with location "X" gives "28岁 | X", and age 28 with an empty location gives
     * "28岁".
     */
    private fun formatOperatorInfo(user: UserOperatorPrivilegeBean): String {
        return if (TextUtils.isEmpty(user.location))
            user.age.toString() + "岁"
        else
            user.age.toString() + "岁 | " + user.location
    }

    /**
     * Same format for a nullable seat user. For a null user, Kotlin's toString on the null age
     * yields the text "null" before the suffix.
     */
    private fun formatUserInfo(user: UserItemBean?): String {
        return if (TextUtils.isEmpty(user?.location))
            user?.age.toString() + "岁"
        else
            user?.age.toString() + "岁 | " + user?.location
    }

    /**
     * Called from onCreate and onNewIntent. A missing or null extra leaves the current views,
     * listeners and timer untouched.
     */
    private fun handleInviteIntent(intent: Intent) {
        if (intent.hasExtra(KEY_INVITE_MSG)) {
            val invite = intent.getParcelableExtra<MsgLinkInviteBean>(KEY_INVITE_MSG)
            if (invite != null) {
                val prev = inviteMsg
                // Replacing an invite for a different live reports the previous one as closed. A
                // second invite for the same live_id, or the first invite, reports nothing.
                if (prev != null && !TextUtils.equals(prev.live_id, invite.live_id)) {
                    reportCloseMaidanInvite(prev.live_type, prev.source ?: 0, prev.operate_by?.uid)
                }
                val operator = invite.operate_by
                val seats = invite.seats
                // With no operator, the header views keep their previous contents, but pricing,
                // listeners and the timer are still set up below.
                if (operator != null) {
                    val operatorUid = operator.uid
                    // More than one seat selects the multi-seat layout; otherwise the operator
                    // fills the banner.
                    if (seats != null && seats.size > 1) {
                        // show the first seated user other than the operator at the top
                        for (seat in seats) {
                            val user = seat.user_info
                            if (TextUtils.equals(operatorUid, user?.uid)) {
                                // The operator's own seat is skipped.
                                continue
                            }
                            binding.nameText.text = user?.nickname
                            FrescoImageLoader.getInstance().loadImage(
                                binding.bannerImage,
                                user?.avatar,
                                UserManager.getDefaultAvatar(user?.isMale ?: false), "dialog_activity_invite"
                            )
                            binding.descText.text = formatUserInfo(user)
                            // Only the first non-operator seat is shown. If every seat belongs to
                            // the operator, the name, banner and description stay as they were.
                            break
                        }
                        // The multi-seat layout hides the level icon and shows actionLayout. The
                        // invite text goes to contentText while timeText is cleared, whereas the
                        // single layout puts the invite text in timeText.
                        binding.iconImage.visibility = View.GONE
                        binding.actionLayout.visibility = View.VISIBLE
                        binding.titleText.text =
                            UserManager.getRoleLabel(operator.isMale()) + operator.nickname

                        FrescoImageLoader.getInstance().loadImage(
                            binding.avatarImage,
                            operator.avatar,
                            UserManager.getDefaultAvatar(operator.isMale()), "dialog_activity_invite_center"
                        )
                        binding.contentText.text = invite.text
                        binding.timeText.text = ""
                    } else {
                        binding.nameText.text =
                            UserManager.getRoleLabel(operator.isMale()) + ": " + operator.nickname
                        FrescoImageLoader.getInstance().loadImage(
                            binding.bannerImage,
                            operator.avatar,
                            UserManager.getDefaultAvatar(operator.isMale()), "dialog_activity_invite"
                        )
                        binding.descText.text = formatOperatorInfo(operator)
                        binding.iconImage.visibility = View.VISIBLE
                        binding.actionLayout.visibility = View.GONE
                        binding.iconImage.setImageResource(
                            UserManager.getMatchmakerLevelIcon(
                                operator.matchmaker_level,
                                operator.isMale()
                            )
                        )
                        binding.timeText.text = invite.text
                    }
                }

                val isShangmai = UserManager.isPayingUser()
                val normalPrice = GlobalConfigService.normalLinkPrice
                // Exclusive link price by default, replaced for the exclusive voice type. It
                // drives both the per-minute label and the balance check on content taps.
                var linkPrice = GlobalConfigService.exclusiveLinkPrice
                if (invite.live_type == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value) {
                    linkPrice = GlobalConfigService.exclusiveVoiceLinkPrice
                }
                
                // Captured by both click listeners, so each rendered invite keeps its own type
                // decision.
                val isExclusive = isExclusiveType(invite.live_type)
                setExclusiveTypeIcon(binding.closeButton, invite.live_type)
                if (isExclusive) {
                    // drawable resource id
                    binding.overlayView.setBackgroundResource(R.drawable.invite_overlay_exclusive_bg)
                    // In exclusive invites, the confirm button declines. The per-minute price is
                    // shown only to paying users.
                    binding.confirmText.text = "不去了"
                    if (isShangmai) {
                        binding.priceText.visibility = View.VISIBLE
                        binding.priceText.text = "${linkPrice}颗喜糖/分钟"
                    } else {
                        binding.priceText.visibility = View.GONE
                    }
                } else {
                    binding.confirmText.text = "去围观"
                    // drawable resource id
                    binding.overlayView.setBackgroundResource(R.drawable.invite_overlay_normal_bg)
                    if (isShangmai) {
                        binding.priceText.visibility = View.VISIBLE
                        val freeCount = FreeCardService.freeCardCount
                        // Free cards take precedence over the normal price. A count of 2 shows
                        // "免费相亲2次", while 0 shows normalPrice per entry.
                        if (freeCount > 0) {
                            binding.priceText.text = "免费相亲${freeCount}次"
                        } else {
                            binding.priceText.text = "${normalPrice}颗喜糖/次"
                        }
                    } else {
                        binding.priceText.visibility = View.GONE
                    }
                }
                
                // Assigned after the comparison above, so that comparison saw the earlier invite.
                inviteMsg = invite

                binding.confirmText.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        enterDirectly = true
                        // Marking the action first keeps finish, whether called here or from
                        // joinLive, from reporting a close.
                        actionTaken = true
                        if (!isExclusive) {
                            reportMaidanInviteEnter(invite.live_type, invite.source, invite.operate_by?.uid)
                            joinLive(invite.live_id, invite.live_type)
                        } else {
                            reportZhudongCloseMaidanInvite(invite.live_type, invite.source, invite.operate_by?.uid)
                            // An exclusive invite is declined by rejecting the link with its
                            // ticket, and the dialog closes without entering.
                            linkService.rejectLink(invite.live_id, invite.ticket_id, false)
                            finish()
                        }
                    }
                })
                
                binding.contentLayout.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        enterDirectly = false
                        actionTaken = true
                        reportMaidanLigature(invite.live_type, invite.source, invite.operate_by?.uid)
                        if (isExclusive) {
                            // Only paying users are checked, against the cached balance. For
                            // example, with linkPrice 10 and a balance of 6, a toast is shown and
                            // the recharge screen opens instead of entering. Non-paying users go
                            // straight to joinLive.
                            if (UserManager.isPayingUser() && BalanceService.getCachedBalance() < linkPrice) {
                                ToastUtils.showShortToast(AppEnv.getContext(), "账户余额不足，请充值")
                                // string resource id of the exclusive recharge title
                                HalfRechargeActivity.startFromContext(this@DialogActivityInvite, "invest_3ren_zhuanshu", StringUtils.getString(R.string.recharge_title_exclusive))
                                // actionTaken is already true, so closing here sends no close
                                // report.
                                finish()
                                return
                            }
                            joinLive(invite.live_id, invite.live_type)
                        } else {
                            joinLive(invite.live_id, invite.live_type)
                        }
                    }
                })
                // auto-dismiss the invite after 15 seconds
                handler.removeMessages(1002)
                // The pending timer is removed first, so each new invite restarts the full 15
                // seconds instead of stacking timers.
                handler.sendEmptyMessageDelayed(1002, 15000)
            }
        }
    }

    /**
     * Reached from the timer, joinLive and the confirm or recharge paths. It reports a close only
     * when no click happened, and it always cancels the pending timer.
     */
    override fun finish() {
        super.finish()
        if (!actionTaken) {
            inviteMsg?.let {
                reportCloseMaidanInvite(it.live_type, it.source ?: 0, it.operate_by?.uid)
            }
        }
        handler.removeMessages(1002)
    }

    override fun handleMessage(msg: Message?) {
        msg?.let {
            when (it.what) {
                // 1002 is the only what-code handled; any other message is ignored.
                1002 -> finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binding must exist before handleInviteIntent, which writes to its views.
        binding = DialogActivityInviteBinding.inflate(layoutInflater)
        setContentView(binding.root)
        handleInviteIntent(intent)
    }

    /**
     * Initialized with the activity during construction, before onCreate. It is used only from
     * click callbacks through joinLive.
     */
    private val enterLiveHelper = EnterLiveHelper(this)

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the timer again in case the activity is destroyed without going through finish.
        handler.removeMessages(1002)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            // Re-renders the same instance for the newer invite, reusing the binding created in
            // onCreate.
            handleInviteIntent(it)
        }
    }

    companion object {
        /**
         * Intent extra key under which the MsgLinkInviteBean parcelable is expected.
         */
        private val KEY_INVITE_MSG = "key_invite_msg"
    }
}
