/*
 * Shows an invitation to go on mic as a modal dialog that back press and outside touches cannot
 * close, and reports how the user responds. bindInvite fills the texts and avatar from the invite
 * and stores the live type, source and inviter uid that the reports use. show resets the confirmed
 * flag and reports the display. Each button sets the flag, calls the listener, dismisses and
 * reports refuse or agree, and the dismiss listener reports a close only when neither button ran.
 * bindInvite must run before show, because reports are sent only while liveType is non-null.
 */
package com.alvevo.wedding.watch.ui

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.alvevo.wedding.R
import com.bralefen.imageloader.FrescoImageLoader
import com.alvevo.wedding.baseui.ConfirmDialogListener
import com.alvevo.wedding.config.GlobalConfigService
import com.alvevo.wedding.databinding.DialogLinkConfirmBinding
import com.alvevo.wedding.live.model.LiveTypeBean
import com.alvevo.wedding.message.msgbean.MsgLinkInviteBean
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.watch.reportAgreeInvite
import com.alvevo.wedding.watch.reportCloseInvite
import com.alvevo.wedding.watch.reportLiveInvite
import com.alvevo.wedding.watch.reportRefuseInvite

class DialogLinkConfirm(context: Context, val listener: ConfirmDialogListener?) : Dialog(context, R.style.ConfirmDialogStyle) {
    private val binding = DialogLinkConfirmBinding.inflate(LayoutInflater.from(context))
    private var liveType: Int? = null
    private var source: Int? = null
    private var operatorUid: String? = null
    /**
     * Each button handler sets this before dismiss(), so the dismiss listener can tell a button
     * press from any other dismissal.
     */
    private var confirmed: Boolean = false
    private var extraInfo: String? = null

    init {
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        bindClickListeners()
    }

    private fun bindClickListeners() {
        binding.cancelText.setOnClickListener {
            confirmed = true
            listener?.onCancel()
            dismiss()
            liveType?.let {
                reportRefuseInvite(it, source, operatorUid)
            }
        }
        binding.confirmText.setOnClickListener {
            confirmed = true
            listener?.onConfirm()
            dismiss()
            liveType?.let {
                reportAgreeInvite(it, source, operatorUid, extraInfo)
            }
        }
        // Dismissed without pressing either button
        setOnDismissListener {
            if (!confirmed) {
                liveType?.let {
                    reportCloseInvite(it, source, operatorUid)
                }
            }
        }
    }

    /**
     * 绑定邀请内容及是否免费上麦信息
     */
    fun bindInvite(inviteBean: MsgLinkInviteBean, freeCount: Int, extra: String?) {
        liveType = inviteBean.live_type
        source = inviteBean.source
        operatorUid = inviteBean.operate_by?.uid
        extraInfo = extra

        val isYule = liveType == LiveTypeBean.LIVE_TYPE_YULE.value
        var isFree = false

        // If the invite has no operator, isFree stays false and the title, icon and avatar keep
        // their layout defaults.
        inviteBean.operate_by?.apply {
            val isMale = this.isMale()
            // Paying users are free only while freeCount is above zero: freeCount 0 leaves isFree
            // false, so the price message shows. Non-paying users always get the free wording.
            isFree = if (UserManager.isPayingUser()) {
                freeCount > 0
            } else {
                true
            }
            // Entertainment rooms get no title prefix; otherwise the prefix depends on the
            // inviter's sex.
            val sex = if (isYule) "" else if (isMale) "月老" else "红娘"
            val cost = if (isFree) "免费上麦" else "上麦"
            binding.titleText.text = sex + this.nickname + "邀请你" + cost
            if (isYule) {
                binding.closeIcon.visibility = View.GONE
            } else {
                binding.closeIcon.setImageResource(UserManager.getMatchmakerLevelIcon(this.matchmaker_level, isMale))
            }
            FrescoImageLoader.getInstance()
                .loadImage(
                    binding.avatar,
                    this.avatar,
                    UserManager.getDefaultAvatar(isMale),
                    "link_confirm"
                )
        }

        val levels = GlobalConfigService.normalLinkPrice
        binding.messageText.text = if (isFree) {
            "TA觉得你很不错，想了解一下"
        } else {
            "(${levels}喜糖/次)"
        }
        // Entertainment rooms relabel both buttons; otherwise only a free invite relabels the
        // confirm button, so a paid one keeps the layout text.
        if (isYule) {
            binding.cancelText.text = "暂不交友"
            binding.confirmText.text = "上麦交友"
        } else if (isFree) {
            binding.confirmText.text = "免费上麦"
        }
    }

    override fun show() {
        super.show()
        // Reset after super.show() so that a dialog shown again after a button press can still
        // report a close.
        confirmed = false
        liveType?.let {
            reportLiveInvite(it, source, operatorUid)
        }
    }

}
