/*
 * Shows a dialog-style activity for an exclusive link invite passed in the launching Intent.
 * handleInviteIntent fills in the avatars, level icon and text, then wires the give-up and accept
 * buttons. Accepting checks a male user's cached balance against a price chosen by voice or video
 * type. It then goes through checkAcceptPermission, which may first prompt to leave mystery mode,
 * and into enterLiveRoom. There EnterLiveHelper decides whether to post a ClosePlayEvent and open
 * WatchDetailActivity2. The linkInviteBean field and the giveUp flag link the buttons to that
 * asynchronous enter callback.
 */
package com.alvevo.wedding.watch.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.alvevo.wedding.R
import com.bralefen.baseui.dialog.CustomDialogNew
import com.bralefen.env.AppEnv
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.manager.EventBusManager
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.baseui.BaseDialogActivity
import com.alvevo.wedding.config.GlobalConfigService
import com.alvevo.wedding.databinding.DialogActivityExclusiveApplyInviteBinding
import com.alvevo.wedding.dispatch.model.ClosePlayEvent
import com.alvevo.wedding.dispatch.model.PlayEventType
import com.alvevo.wedding.live.model.LinkSeat
import com.alvevo.wedding.live.model.LiveTypeBean
import com.alvevo.wedding.message.msgbean.MsgLinkInviteBean
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.model.UserService
import com.alvevo.wedding.wallet.HalfRechargeActivity
import com.alvevo.wedding.wallet.model.BalanceService
import com.alvevo.wedding.watch.EnterLiveCallback
import com.alvevo.wedding.watch.EnterLiveHelper
import com.alvevo.wedding.watch.WatchDetailActivity2
import com.alvevo.wedding.watch.model.WatchLinkService
import com.alvevo.wedding.watch.reportMaidanInvite

class DialogActivityExclusiveApplyInvite : BaseDialogActivity() {

    private lateinit var binding: DialogActivityExclusiveApplyInviteBinding

    /**
     * Holds the invite last bound by handleInviteIntent and is read by the enter callback, so a
     * later onNewIntent changes which invite that callback opens.
     */
    private var linkInviteBean: MsgLinkInviteBean? = null

    /**
     * Set to true by give-up and to false by accept; the enter callback skips opening the room
     * while it is true.
     */
    private var giveUp = false
    private val watchLinkService = WatchLinkService()
    private val enterLiveHelper = EnterLiveHelper(this)

    /**
     * Mystery users must confirm a dialog that turns mystery mode off; the room is entered only
     * when closeMystery reports success, while cancel or dismiss leaves the activity open with
     * nothing done.
     */
    private fun checkAcceptPermission(activity: Activity, linkInviteBean: MsgLinkInviteBean) {
        if (UserManager.isMystery()) {
            CustomDialogNew(activity).apply {
                setTitleText(StringUtils.getString(R.string.mystery_tip_title))
                setMessageText(StringUtils.getString(R.string.mystery_tip_link))
                setDismissListener(object : CustomDialogNew.DismissListener {
                    override fun onDismiss(obj: Any?) {}
                    override fun onConfirm() {
                        UserService().closeMystery { closeMysterySuccess ->
                            if (closeMysterySuccess) {
                                enterLiveRoom(linkInviteBean.live_id, linkInviteBean.live_type)
                            }
                        }
                    }

                    override fun onCancel() {}
                })
            }.show()
        } else {
            enterLiveRoom(linkInviteBean.live_id, linkInviteBean.live_type)
        }
    }

    private fun enterLiveRoom(liveId: String?, liveType: Int) {
        // A null liveId is passed on as an empty string.
        enterLiveHelper.checkAndEnterInviteLiveWithCallback(liveId ?: "", liveType, object : EnterLiveCallback {
            override fun onResult(boolean: Boolean) {
                // Reads the field rather than the liveId argument. The room opens only if the bean
                // has a live_id, the user has not given up and the helper reported true; finish
                // runs once the callback fires, whatever the outcome.
                linkInviteBean?.let { safeBean ->
                    if (safeBean.live_id != null && !giveUp && boolean) {
                        // The close event is posted before the watch screen starts, and the whole
                        // invite goes along as inviteMsg.
                        EventBusManager.getInstance().eventBus.post(
                            ClosePlayEvent(
                                PlayEventType.TYPE_NORMAL.ordinal
                            )
                        )
                        WatchDetailActivity2.start(this@DialogActivityExclusiveApplyInvite, safeBean.live_id, safeBean.live_type, inviteMsg = safeBean)
                    }
                }
                finish()
            }
        })
    }

    private fun handleInviteIntent(intent: Intent) {
        // This local shadows the field, which is set only when the extra yields a non-null bean;
        // otherwise no views or click listeners are set up.
        var linkInviteBean: MsgLinkInviteBean? = null
        if (intent.hasExtra(KEY_INVITE_MSG)) {
            linkInviteBean = intent.getParcelableExtra<MsgLinkInviteBean>(KEY_INVITE_MSG)
        }
        linkInviteBean?.let { safeBean ->
            //连麦类型，音频和视频，true-语音连麦，false-视频连麦
            val isVoice =
                LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value == safeBean.live_type
            // With a null operate_by, the avatars and text stay unfilled, but the bean is still
            // stored and both buttons still work.
            val master = safeBean.operate_by
            val slaves = safeBean.seats
            if (master != null) {
                val masterUid = master.uid
                val userManager = UserManager
                // With two or more seats, the first seat whose user uid differs from the
                // operator's supplies the applicant avatar, and applyInviteUser stops later seats
                // from replacing it; for example, seats [operator, A, B] load A. A null or
                // single-seat list shows a placeholder for the sex opposite the current user.
                if (slaves?.size ?: 0 > 1) {
                    var applyInviteUser = false
                    for (slave in slaves ?: emptyList<LinkSeat>()) {
                        val slaveUser = slave.user_info
                        if (!TextUtils.equals(masterUid, slaveUser?.uid) && !applyInviteUser) {
                            applyInviteUser = true
                            FrescoImageLoader.getInstance().loadImage(
                                binding.inviteApplyAvatar,
                                slaveUser?.avatar,
                                userManager.getDefaultAvatar(slaveUser?.isMale ?: false),
                                "dialog_activity_apply_invite"
                            )
                        }
                    }
                } else {
                    FrescoImageLoader.getInstance().loadResource(
                        binding.inviteApplyAvatar,
                        UserManager.avatarPlaceholder(!UserManager.isMale())
                    )
                }
                FrescoImageLoader.getInstance().loadImage(
                    binding.inviteOperatorAvatar,
                    master.avatar,
                    userManager.getDefaultAvatar(master.isMale()),
                    "dialog_activity_apply_invite"
                )
                binding.inviteOperatorLevel.setImageResource(
                    userManager.getMatchmakerLevelIcon(
                        master.matchmaker_level,
                        master.isMale()
                    )
                )
                // Defaults to the video label and switches to the voice label when isVoice.
                var tips = "视频"
                if (isVoice) {
                    tips = "语音"
                }
                // Builds the operator's role label plus fixed text saying they agreed to the
                // user's exclusive date of this type.
                binding.inviteLinkContent.text = userManager.getRoleLabel(master.isMale()) + "同意了您的" + tips + "专属约会"
            }
            this.linkInviteBean = safeBean

            // 本地余额充足可以接单的最小金币数
            val needCoins = if (isVoice) {
                // Voice invites use exclusiveVoiceLinkPrice and video ones use exclusiveLinkPrice;
                // the value is read once, at binding time, and captured by the accept listener.
                GlobalConfigService.exclusiveVoiceLinkPrice
            } else {
                GlobalConfigService.exclusiveLinkPrice
            }

            // Give-up marks giveUp, sends rejectLink with the invite's live_id, ticket_id and
            // false, finishes, then reports the event.
            binding.inviteLinkGiveup.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    giveUp = true
                    watchLinkService.rejectLink(safeBean.live_id, safeBean.ticket_id, false)
                    finish()
                    EventManager.reportEvent("exclusive_ligature_giveup")
                }
            })

            // The success event is reported before any check. Only male users face the balance
            // rule: a cached balance below needCoins, say 50 against 60, shows a toast, opens
            // HalfRechargeActivity and finishes without entering. Other users, or a male user with
            // enough balance, go on to checkAcceptPermission.
            binding.inviteLinkAccept.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    giveUp = false
                    EventManager.reportEvent("exclusive_ligature_success")
                    if (UserManager.isMale() && BalanceService.getCachedBalance() < needCoins) {
                        ToastUtils.showShortToast(
                            AppEnv.getContext(),
                            "账户余额不足，请充值"
                        )
                        val from = StringUtils.getString(R.string.recharge_title_exclusive)
                        HalfRechargeActivity.startFromContext(
                            this@DialogActivityExclusiveApplyInvite,
                            "invest_3ren_zhuanshu",
                            from
                        )
                        finish()
                        return
                    }
                    checkAcceptPermission(this@DialogActivityExclusiveApplyInvite, safeBean)
                }
            })
        }
    }

    companion object {

        /**
         * Extra key shared by start and handleInviteIntent.
         */
        private const val KEY_INVITE_MSG = "key_invite_msg"

        /**
         * Puts the invite in as a parcelable extra and starts the activity, then reports the
         * invite's live type, source and operator uid.
         */
        @JvmStatic
        fun start(context: Context, inviteBean: MsgLinkInviteBean) {
            val intent = Intent(context, DialogActivityExclusiveApplyInvite::class.java)
            intent.putExtra(KEY_INVITE_MSG, inviteBean)
            context.startActivity(intent)
            reportMaidanInvite(
                inviteBean.live_type,
                inviteBean.source,
                inviteBean.operate_by?.uid
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must exist before handleInviteIntent, which writes into its views.
        binding = DialogActivityExclusiveApplyInviteBinding.inflate(layoutInflater)
        setContentView(binding.root)
        handleInviteIntent(intent)
    }

    /**
     * When a new intent arrives, its invite rebinds the views and replaces the listeners and the
     * stored invite; a null intent is ignored.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            handleInviteIntent(it)
        }
    }
}
