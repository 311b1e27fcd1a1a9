/*
 * A dialog that blocks until the host accepts or refuses a guest's request to join the mic.
 * bindApplyInfo fills the title, note, level badge and avatar from a MsgLinkApplyBean. The two
 * click handlers tell the ConfirmDialogListener, report the choice and dismiss. Because the dialog
 * cannot be cancelled, these handlers are the only ways this class closes it.
 */
package com.alvevo.wedding.live.ui

import android.app.Dialog
import android.content.Context
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import androidx.core.view.isVisible
import com.bralefen.imageloader.FrescoImageLoader
import com.alvevo.wedding.R
import com.alvevo.wedding.baseui.ConfirmDialogListener
import com.alvevo.wedding.databinding.DialogLinkAcceptBinding
import com.alvevo.wedding.message.msgbean.MsgLinkApplyBean
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.UserManager

class DialogLinkAccept(
    context: Context,
    var listener: ConfirmDialogListener?
) : Dialog(context, R.style.mActonSheetLiveDialog) {

    private val binding = DialogLinkAcceptBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        // Neither an outside touch nor back closes it, so the host has to pick one of the two
        // buttons.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        bindClickListeners()
    }

    private fun bindClickListeners() {
        // confirmText acts as the refuse button, calling onCancel, while contentText accepts
        // through onConfirm. With a null listener both still report and dismiss.
        binding.confirmText.setOnClickListener {
            listener?.onCancel()
            EventManager.reportEvent("anchor_refuse_applyfor")
            dismiss()
        }
        binding.contentText.setOnClickListener {
            listener?.onConfirm()
            EventManager.reportEvent("anchor_agree_applyfor")
            dismiss()
        }
    }

    fun bindApplyInfo(applyBean: MsgLinkApplyBean) {
        // Without operate_by nothing is changed, and the views keep their earlier or layout
        // content.
        val userInfo = applyBean.operate_by ?: return
        val isMale = userInfo.isMale()
        val genderString = if (isMale) "男嘉宾" else "女嘉宾"
        binding.titleText.text = "$genderString${userInfo.nickname}申请上麦"

        // A null name_verified counts as not verified and gets the warning text.
        if (userInfo.name_verified == true) {
            binding.messageText.text = "该用户为实名认证的优质用户"
        } else {
            val builder = SpannableStringBuilder("无理由拒绝嘉宾申请会影响时薪结算哦~")
            binding.messageText.text = builder
        }

        val matchmakerLevel = userInfo.matchmaker_level ?: 0
        // The badge shows only above level 3, e.g. level 4 shows its icon, while 3 or a null level
        // hides it.
        if (matchmakerLevel > 3) {
            binding.closeIcon.isVisible = true
            binding.closeIcon.setImageResource(
                UserManager.getMatchmakerLevelIcon(
                    userInfo.matchmaker_level,
                    isMale
                )
            )
        } else {
            binding.closeIcon.isVisible = false
        }

        FrescoImageLoader.getInstance().loadImage(
            binding.avatar,
            userInfo.avatar, UserManager.getDefaultAvatar(isMale), "link_Accept"
        )
    }

    override fun show() {
        super.show()
    }
}
