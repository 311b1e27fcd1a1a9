/*
 * Shows an incoming room invite as a dialog-style activity and, when the user taps one of its two
 * buttons, enters the invited live room. The companion starter opens the dialog only when
 * InviteRecordManager reports the quiet period as expired; otherwise it records the invite there.
 * initView fills the card from the parcelled MsgLinkInviteBean, keeps it in currentInvite and
 * wires both buttons to enterLive. enterLive's callback either opens the room activity directly or
 * routes through a per-room-type permission check. A 30-second handler message, the buttons and
 * those checks all end in the overridden finish, which reports an untouched invite as closed.
 */
package com.alvevo.wedding.watch.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import com.bralefen.base.WeakHandler
import com.bralefen.baseui.dialog.CustomDialogNew
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.manager.EventBusManager
import com.bralefen.manager.LogManager
import com.bralefen.utils.StringUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.baseui.BaseDialogActivity
import com.alvevo.wedding.constants.ActivityConstants
import com.alvevo.wedding.databinding.DialogActivityProomInviteBinding
import com.alvevo.wedding.dispatch.model.ClosePlayEvent
import com.alvevo.wedding.dispatch.model.PlayEventType
import com.alvevo.wedding.home.InviteRecordManager
import com.alvevo.wedding.live.model.LinkInviteSource
import com.alvevo.wedding.live.model.LiveTypeBean
import com.alvevo.wedding.meetroom.watch.MeetRoomWatchActivity
import com.alvevo.wedding.message.msgbean.MsgLinkInviteBean
import com.alvevo.wedding.proom.watch.ProomWatchActivity
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.model.UserService
import com.alvevo.wedding.utils.setMultipleTypeIcon
import com.alvevo.wedding.watch.EnterLiveCallback
import com.alvevo.wedding.watch.EnterLiveHelper
import com.alvevo.wedding.watch.reportCloseMaidanInvite
import com.alvevo.wedding.watch.reportMaidanInviteEnter
import com.alvevo.wedding.watch.reportMaidanLigature
import com.alvevo.wedding.yule.watch.YuleWatchActivity

/**
 * Implements WeakHandler.IHandler so that the delayed MSG_DISMISS posted on its own handler comes
 * back through handleMessage.
 */
class DialogActivityProomInvite : BaseDialogActivity(), WeakHandler.IHandler {
    private lateinit var binding: DialogActivityProomInviteBinding
    /**
     * The invite being shown; the permission checks and finish read it, so it must be set before
     * any button can be pressed.
     */
    private var currentInvite: MsgLinkInviteBean? = null
    /**
     * True when the title button was the last one pressed and false for the action button;
     * enterLive's callback picks its branch from it.
     */
    private var watchClicked = false
    /**
     * Set by either button and never cleared; finish reports a close only while it is still false.
     */
    private var actionClicked = false
    private val handler = WeakHandler(this)
    /**
     * Runs the pre-entry check and answers through EnterLiveCallback.onResult.
     */
    private val enterLiveHelper = EnterLiveHelper(this)

    /**
     * When UserManager.isMystery() is true, asks for confirmation first and enters the meet room
     * only if closeMystery reports success; otherwise enters at once. Unlike the proom and yule
     * variants, no branch here calls finish.
     */
    private fun checkAcceptMeetPermission(activity: Activity) {
        if (UserManager.isMystery()) {
            val dialog = CustomDialogNew(activity)
            dialog.setMessageText(StringUtils.getString(R.string.alert_msg_permission_meet_left))
            dialog.setSecondButtonText(StringUtils.getString(R.string.access_meet))
            dialog.setDismissListener(object : CustomDialogNew.DismissListener {
                override fun onDismiss(obj: Any?) {}

                override fun onConfirm() {
                    // The room is started from inside the async status callback, so it only opens
                    // after closeMystery has answered.
                    UserService().closeMystery { status ->
                        if (status) {
                            MeetRoomWatchActivity.startWithInvite(this@DialogActivityProomInvite,
                                currentInvite!!)
                        }
                    }
                }

                override fun onCancel() {}
            })
            dialog.show()
        } else {
            MeetRoomWatchActivity.startWithInvite(this, currentInvite!!)
        }
    }

    /**
     * In every branch this ends with finish: after a direct start, after confirm (whether
     * closeMystery succeeds or not), or on cancel.
     */
    private fun checkAcceptProomPermission(activity: Activity) {
        if (UserManager.isMystery()) {
            val dialog = CustomDialogNew(activity)
            dialog.setMessageText(StringUtils.getString(R.string.alert_msg_permission_meet_left))
            dialog.setSecondButtonText(StringUtils.getString(R.string.access_meet))
            dialog.setDismissListener(object : CustomDialogNew.DismissListener {
                override fun onDismiss(obj: Any?) {}

                override fun onConfirm() {
                    UserService().closeMystery { status ->
                        if (status) {
                            ProomWatchActivity.startWithInvite(this@DialogActivityProomInvite,
                                currentInvite!!)
                        }
                        finish()
                    }
                }

                override fun onCancel() {
                    finish()
                }
            })
            dialog.show()
        } else {
            ProomWatchActivity.startWithInvite(this, currentInvite!!)
            finish()
        }
    }

    /**
     * Same flow as checkAcceptProomPermission, but it starts YuleWatchActivity.
     */
    private fun checkAcceptYulePermission(activity: Activity) {
        if (UserManager.isMystery()) {
            val dialog = CustomDialogNew(activity)
            dialog.setMessageText(StringUtils.getString(R.string.alert_msg_permission_meet_left))
            dialog.setSecondButtonText(StringUtils.getString(R.string.access_meet))
            dialog.setDismissListener(object : CustomDialogNew.DismissListener {
                override fun onDismiss(obj: Any?) {}

                override fun onConfirm() {
                    UserService().closeMystery { status ->
                        if (status) {
                            YuleWatchActivity.startWithInvite(this@DialogActivityProomInvite,
                                currentInvite!!)
                        }
                        finish()
                    }
                }

                override fun onCancel() {
                    finish()
                }
            })
            dialog.show()
        } else {
            YuleWatchActivity.startWithInvite(this, currentInvite!!)
            finish()
        }
    }

    /**
     * The helper's result decides the next step. A failed check or an invite without live_id just
     * closes the dialog. On success it first posts a ClosePlayEvent, then starts the room or hands
     * off to a permission check.
     */
    private fun enterLive(liveId: String?, liveType: Int) {
        // A null id is passed on as an empty string. The callback then still finishes, because it
        // also requires invite.live_id to be non-null.
        enterLiveHelper.checkAndEnterInviteLiveWithCallback(liveId ?: "", liveType, object : EnterLiveCallback {
            override fun onResult(success: Boolean) {
                // Branches that hand off to a permission check set this to false, so that the
                // check's dialog and the asynchronous closeMystery call still have a live
                // activity. The check methods take over ending the screen.
                var isFinish = true
                currentInvite?.let { invite ->
                    if (invite.live_id != null && success) {
                        // Meet rooms post TYPE_MEET; every other live type posts TYPE_MULTI.
                        if (liveType == LiveTypeBean.LIVE_TYPE_MEET.value) {
                            EventBusManager.getInstance().eventBus.post(
                                ClosePlayEvent(PlayEventType.TYPE_MEET.ordinal))
                        } else {
                            EventBusManager.getInstance().eventBus.post(
                                ClosePlayEvent(PlayEventType.TYPE_MULTI.ordinal))
                        }

                        // The title button goes straight in by live id for meet, angel and yule
                        // rooms. Multiple and encrypted-multiple rooms go instead through
                        // checkAcceptProomPermission with is_voice set to true.
                        if (watchClicked) {
                            if (liveType == LiveTypeBean.LIVE_TYPE_MEET.value) {
                                MeetRoomWatchActivity.startWithLiveId(
                                    this@DialogActivityProomInvite,
                                    invite.live_id!!,
                                    currentInvite?.live_type
                                )
                            } else if (liveType == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value) {
                                ProomWatchActivity.startWithLiveId(this@DialogActivityProomInvite,
                                    invite.live_id!!,
                                    currentInvite?.live_type
                                )
                            } else if (liveType == LiveTypeBean.LIVE_TYPE_MULTIPLE.value ||
                                liveType == LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value
                            ) {
                                currentInvite?.is_voice = true
                                checkAcceptProomPermission(this@DialogActivityProomInvite)
                                isFinish = false
                            } else if (liveType == LiveTypeBean.LIVE_TYPE_YULE.value) {
                                YuleWatchActivity.startWithLiveId(this@DialogActivityProomInvite,
                                    invite.live_id!!,
                                    currentInvite?.live_type
                                )
                            }
                        } else {
                            // The action button always goes through a permission check. Meet and
                            // yule rooms set is_voice to true; every other type sets it to false
                            // and uses the proom check.
                            if (liveType == LiveTypeBean.LIVE_TYPE_MEET.value) {
                                currentInvite?.is_voice = true
                                checkAcceptMeetPermission(this@DialogActivityProomInvite)
                                isFinish = false
                            } else if (liveType == LiveTypeBean.LIVE_TYPE_YULE.value) {
                                currentInvite?.is_voice = true
                                checkAcceptYulePermission(this@DialogActivityProomInvite)
                                isFinish = false
                            } else {
                                // Example: a LIVE_TYPE_MULTIPLE invite tapped on the title button
                                // reaches the proom check with is_voice true, while a tap on the
                                // action button reaches it with is_voice false. This pairs with
                                // the two labels that initView sets for that type.
                                currentInvite?.is_voice = false
                                checkAcceptProomPermission(this@DialogActivityProomInvite)
                                isFinish = false
                            }
                        }
                    }
                }
                // Reached for a failed check, a missing live_id, a null currentInvite, or a direct
                // start from the title-button path.
                if (isFinish) {
                    finish()
                }
            }
        })

    }

    /**
     * Nothing is bound when the intent has no invite extra, or when the parcel is null. In that
     * case no buttons are wired and no timeout is scheduled, but the checkbox listener is still
     * attached.
     */
    private fun initView(intent: Intent) {
        if (intent.hasExtra(KEY_INVITE_MSG)) {
            val inviteMsg =
                intent.getParcelableExtra<MsgLinkInviteBean>(KEY_INVITE_MSG) ?: return
            // Reports the previous invite as closed when a different live id replaces it. Because
            // onCreate is the only caller, currentInvite is still null here.
            if (currentInvite != null
                && !TextUtils.equals(currentInvite!!.live_id, inviteMsg.live_id)
            ) {
                reportCloseMaidanInvite(
                    currentInvite!!.live_type,
                    currentInvite!!.source ?: 0,
                    currentInvite!!.operate_by?.uid
                )
            }
            // Avatar and level icon are drawn only when operate_by is present; otherwise the
            // layout's images stay as they are.
            inviteMsg.operate_by?.let {
                FrescoImageLoader.getInstance().loadImage(
                    binding.avatarImage,
                    it.avatar,
                    UserManager.getDefaultAvatar(it.isMale()),
                    "dialog_activity_proom_invite"
                )
                binding.iconImage.setImageResource(
                    UserManager.getMatchmakerLevelIcon(
                        it.matchmaker_level, it.isMale()
                    )
                )
            }
            setMultipleTypeIcon(binding.closeButton, inviteMsg.live_type)
            // The invite source selects a fixed prefix for the sender's nickname. Friend and
            // single-hood sources get their own prefixes; every other source shows the nickname
            // alone.
            when {
                inviteMsg.source == LinkInviteSource.LINK_INVITE_SOURCE_FRIEND.value -> {
                    binding.nameText.text =
                        "好友" + (inviteMsg.operate_by?.nickname.toString())
                }
                inviteMsg.source == LinkInviteSource.LINK_INVITE_SOURCE_SINGLE_HOOD.value -> {
                    binding.nameText.text =
                        "单身团团长" + (inviteMsg.operate_by?.nickname.toString())
                }
                else -> {
                    binding.nameText.text =
                        inviteMsg.operate_by?.nickname.toString()
                }
            }
            binding.contentText.text = inviteMsg.text
            // Button labels depend on live type. Angel and meet rooms share one pair of labels,
            // the multiple types another, and yule uses the first pair but also hides the level
            // icon. Any other type keeps the labels from the layout.
            if (inviteMsg.live_type == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value ||
                inviteMsg.live_type == LiveTypeBean.LIVE_TYPE_MEET.value) {
                binding.titleText.text = "去围观"
                binding.actionText.text = "去上麦"
            } else if (inviteMsg.live_type == LiveTypeBean.LIVE_TYPE_MULTIPLE.value ||
                inviteMsg.live_type == LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value
            ) {
                binding.titleText.text = "语音上麦"
                binding.actionText.text = "视频上麦"
            } else if (inviteMsg.live_type == LiveTypeBean.LIVE_TYPE_YULE.value) {
                binding.titleText.text = "去围观"
                binding.actionText.text = "去上麦"
                binding.iconImage.visibility = View.GONE
            }
            // Stored before the listeners are attached, so the permission checks reached from a
            // click always see this invite.
            currentInvite = inviteMsg
            binding.titleText.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Both flags are set before enterLive runs, because its callback and finish
                    // read them later.
                    watchClicked = true
                    actionClicked = true
                    reportMaidanInviteEnter(
                        inviteMsg.live_type,
                        inviteMsg.source,
                        inviteMsg.operate_by?.uid
                    )
                    enterLive(inviteMsg.live_id, inviteMsg.live_type)
                }
            })
            binding.actionText.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Pressing the action button sets actionClicked as well, so finish treats this
                    // path as handled and not as a close.
                    watchClicked = false
                    actionClicked = true
                    reportMaidanLigature(
                        inviteMsg.live_type,
                        inviteMsg.source,
                        inviteMsg.operate_by?.uid
                    )
                    enterLive(inviteMsg.live_id, inviteMsg.live_type)
                }
            })

            // Close the invite automatically if the user does not respond in time
            handler.removeMessages(MSG_DISMISS)
            // Any earlier pending dismiss is removed first, so only one 30000 ms timer is ever
            // pending.
            handler.sendEmptyMessageDelayed(MSG_DISMISS, INVITE_DIALOG_TIMEOUT)
        }

        // Checking the box stores the current time in InviteRecordManager; unchecking it stores 0.
        binding.checkBox.setOnCheckedChangeListener(object :
            CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                if (isChecked) {
                    InviteRecordManager.setLastSyncTime(System.currentTimeMillis())
                } else {
                    InviteRecordManager.setLastSyncTime(0)
                }
            }
        })
    }

    /**
     * Runs super.finish first and then cleans up. It can run more than once, from the timeout,
     * from enterLive or from the permission checks; each run repeats the cleanup.
     */
    override fun finish() {
        super.finish()
        // An invite that neither button touched counts as closed, whether it ended by timeout or
        // by any other finish.
        if (!actionClicked && currentInvite != null) {
            reportCloseMaidanInvite(
                currentInvite!!.live_type,
                currentInvite!!.source ?: 0,
                currentInvite!!.operate_by?.uid
            )
        }
        handler.removeMessages(MSG_DISMISS)
        // Stays true only between onCreate and finish or onDestroy; both of those reset it.
        ActivityConstants.setFlagI(false)
    }

    /**
     * Only MSG_DISMISS is handled; any other message, or a null one, is ignored.
     */
    override fun handleMessage(msg: Message?) {
        if (msg != null && msg.what == MSG_DISMISS) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogActivityProomInviteBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The binding must be inflated and set before initView, because initView writes straight
        // into its views.
        initView(intent)
        ActivityConstants.setFlagI(true)
    }

    /**
     * Clears the timer again in case the activity is destroyed without going through finish.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler.removeMessages(MSG_DISMISS)
        ActivityConstants.setFlagI(false)
    }

    /**
     * An invite that arrives while this dialog is on screen is not displayed; it is only passed to
     * InviteRecordManager.updateFilteredInvite.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null && intent.hasExtra(KEY_INVITE_MSG)) {
            val bean = intent.getParcelableExtra<MsgLinkInviteBean>(KEY_INVITE_MSG)
            bean?.let {
                InviteRecordManager.updateFilteredInvite(it)
            }
        }
    }

    companion object {
        private const val KEY_INVITE_MSG = "key_invite_msg"
        private const val MSG_DISMISS = 1002
        private const val INVITE_DIALOG_TIMEOUT = 30000L

        @JvmStatic
        fun startIfAllowed(context: Context, inviteBean: MsgLinkInviteBean): Boolean {
            // The decision rests entirely on InviteRecordManager, whose stored time is also set by
            // the dialog's checkbox.
            if (!InviteRecordManager.isExpired()) {
                LogManager.getInstance().log("link_invite", "proom in 20 min, not show")
                InviteRecordManager.updateFilteredInvite(inviteBean)
                return false
            }
            val intent = Intent(context, DialogActivityProomInvite::class.java)
            intent.putExtra(KEY_INVITE_MSG, inviteBean)
            context.startActivity(intent)
            return true
        }
    }
}
