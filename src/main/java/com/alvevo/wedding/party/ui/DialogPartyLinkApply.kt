/*
 * Presents a link application for the user to approve or reject. Back and outside touches cannot
 * cancel it, so it closes only through its two buttons. Each button reports to the optional
 * listener and then dismisses. bindApplyInfo fills in the applicant's name and avatar.
 */
package com.alvevo.wedding.party.ui

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import com.bralefen.imageloader.FrescoImageLoader
import com.alvevo.wedding.R
import com.alvevo.wedding.baseui.ConfirmDialogListener
import com.alvevo.wedding.databinding.DialogPartyLinkApplyBinding
import com.alvevo.wedding.message.msgbean.MsgLinkApplyBean
import com.alvevo.wedding.user.UserManager

class DialogPartyLinkApply(context: Context, val listener: ConfirmDialogListener?) :
    Dialog(context, R.style.Dialog) {
    private val binding = DialogPartyLinkApplyBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        initView()
    }

    private fun initView() {
        binding.confirmButton.setOnClickListener {
            listener?.onConfirm()
            dismiss()
        }
        binding.cancelButton.setOnClickListener {
            listener?.onCancel()
            dismiss()
        }
        setOnDismissListener {
        }
    }

    fun bindApplyInfo(applyBean: MsgLinkApplyBean) {
        // When operate_by is null, the title and avatar keep whatever they already showed. The
        // avatar loader falls back to a gender-based default image.
        applyBean.operate_by?.apply {
            binding.dialogLinkApplyTitle.text = nickname
            FrescoImageLoader.getInstance().loadImage(
                binding.avatarView, avatar, UserManager.instance.getDefaultAvatar(this.isMale()),
                "link_confirm"
            )
        }

    }
}
