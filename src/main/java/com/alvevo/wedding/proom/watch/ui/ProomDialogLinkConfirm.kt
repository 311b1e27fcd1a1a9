/*
 * Bottom dialog that asks the user to accept an invitation to go on mic in a live room. bindInvite
 * stores the invite's live type, source and operator, and fills in the title, buttons and avatar.
 * show then starts a 30-second auto-dismiss timer and reports that the invite was shown. Both
 * buttons set confirmed before dismissing, so the dismiss listener reports a close only after a
 * timeout, back press or outside touch.
 */
package com.alvevo.wedding.proom.watch.ui

import android.app.Dialog
import android.content.Context
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import com.bralefen.base.WeakHandler
import com.bralefen.imageloader.FrescoImageLoader
import com.alvevo.wedding.R
import com.alvevo.wedding.baseui.ConfirmDialogListener
import com.alvevo.wedding.databinding.ProomDialogLinkConfirmBinding
import com.alvevo.wedding.live.model.LiveTypeBean
import com.alvevo.wedding.message.msgbean.MsgLinkInviteBean
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.watch.reportAgreeInvite
import com.alvevo.wedding.watch.reportCloseInvite
import com.alvevo.wedding.watch.reportLiveInvite

class ProomDialogLinkConfirm(context: Context, val listener: ConfirmDialogListener?) :
    Dialog(context, R.style.bottomDialog), WeakHandler.IHandler {

    private val binding = ProomDialogLinkConfirmBinding.inflate(LayoutInflater.from(context))

    /**
     * Delivers the delayed auto-dismiss message back to this dialog's handleMessage.
     */
    private val handler: WeakHandler<ProomDialogLinkConfirm> = WeakHandler(this)
    private var liveType: Int? = null
    private var source: Int? = null
    private var operatorUid: String? = null
    private var inviteExtra: String? = null
    /**
     * Set by either button and reset in show, so each showing starts unconfirmed. The dismiss
     * listener reads it.
     */
    private var confirmed: Boolean = false

    init {
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        bindListeners()
    }

    override fun dismiss() {
        super.dismiss()
        // Dropping the pending timeout keeps an earlier timer from closing a later showing of this
        // same dialog.
        handler.removeMessages(WHAT_DIALOG_DISMISS_DELAYED)
    }

    private fun bindListeners() {
        // For multi-person rooms this button is relabelled as voice mic. It calls onCancel but
        // still counts as confirmed, so no close is reported.
        binding.subtitleView.setOnClickListener {
            confirmed = true
            listener?.onCancel()
            dismiss()

        }

        binding.hintView.setOnClickListener {
            confirmed = true
            listener?.onConfirm()
            dismiss()

            // The agree report is sent only if bindInvite stored a live type.
            liveType?.let {
                reportAgreeInvite(it, source, operatorUid, inviteExtra)
            }
        }

        setOnDismissListener {
            if (!confirmed) {
                liveType?.let {
                    reportCloseInvite(it, source, operatorUid)
                }
            }
        }
    }

    override fun handleMessage(msg: Message?) {
        if (msg != null && msg.what == WHAT_DIALOG_DISMISS_DELAYED) {
            // A button may already have closed the dialog before the timer fires.
            if (isShowing) {
                dismiss()
            }
        }
    }

    /**
     * Call this before show so that the show and dismiss reports carry this invite's data.
     * liveOrigin is not read here.
     */
    fun bindInvite(inviteBean: MsgLinkInviteBean, liveOrigin: Int, inviteExtra: String?) {
        liveType = inviteBean.live_type
        source = inviteBean.source
        operatorUid = inviteBean.operate_by?.uid
        this.inviteExtra = inviteExtra


        inviteBean.operate_by?.run {
            // The operator's gender chooses which matchmaker title goes before the nickname.
            val boyOrGril = if (isMale()) "月老" else "红娘"
            // For example, a multiple or encrypted-multiple room gets a chat title, and its
            // buttons become voice mic and video mic. Unmatched types keep the layout's text.
            inviteBean.live_type.let {
                if (it == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value) {
                    binding.titleView.setText("$boyOrGril$nickname" + "邀请你上麦参赛")
                } else if (it == LiveTypeBean.LIVE_TYPE_MULTIPLE.value
                    || it == LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value
                ) {
                    binding.titleView.setText("$boyOrGril$nickname" + "邀请你上麦聊天玩游戏啦~")
                    binding.subtitleView.setText("语音上麦")
                    binding.hintView.setText("视频上麦")
                } else if (it == LiveTypeBean.LIVE_TYPE_MEET.value) {
                    binding.titleView.setText("$boyOrGril$nickname" + "邀请你参与游戏")
                }
            }

            // Protector invites with non-empty text replace whatever title was set above.
            if (inviteBean.is_invite_protector == true && !TextUtils.isEmpty(inviteBean.text)) {
                binding.titleView.setText(inviteBean.text)
            }

            UserManager.run {
                // Shows the operator's matchmaker level icon and avatar, with a gender-based
                // default avatar.
                binding.iconView.setImageResource(getMatchmakerLevelIcon(matchmaker_level, isMale()))
                FrescoImageLoader.getInstance().loadImage(
                    binding.imageView, avatar, getDefaultAvatar(isMale()),
                    "link_confirm"
                )
            }
        }
    }

    override fun show() {
        super.show()
        // Reset after super.show so that a reused dialog does not carry over an earlier
        // confirmation.
        confirmed = false
        // Close automatically after 30 seconds
        handler.sendEmptyMessageDelayed(
            WHAT_DIALOG_DISMISS_DELAYED,
            30000L
        )
        // The shown report is skipped when no live type has been bound.
        liveType?.let {
            reportLiveInvite(it, source, operatorUid)
        }
    }

    companion object {
        private const val WHAT_DIALOG_DISMISS_DELAYED: Int = 1002
    }
}
