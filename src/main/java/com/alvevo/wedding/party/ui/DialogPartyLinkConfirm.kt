/*
 * Presents a link invitation for the user to accept or refuse, using a two-button flow that back
 * and outside touches cannot cancel. bindInvite copies the live type, source and inviter uid into
 * fields, then fills in the description, name, role icon and avatar. The confirmed flag records
 * whether either button was pressed during the current showing.
 */
package com.alvevo.wedding.party.ui

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import com.bralefen.imageloader.FrescoImageLoader
import com.alvevo.wedding.R
import com.alvevo.wedding.baseui.ConfirmDialogListener
import com.alvevo.wedding.databinding.DialogPartyLinkConfirmBinding
import com.alvevo.wedding.message.MsgUtil
import com.alvevo.wedding.message.msgbean.MsgLinkInviteBean
import com.alvevo.wedding.user.UserManager

class DialogPartyLinkConfirm(context: Context, val listener: ConfirmDialogListener?) :
    Dialog(context, R.style.Dialog) {
    private val binding = DialogPartyLinkConfirmBinding.inflate(LayoutInflater.from(context))
    private var liveType: Int? = null
    private var source: Int? = null
    private var operatorUid: String? = null
    /**
     * Set to true by either button, so it means the user answered, not that they accepted.
     */
    private var confirmed = false


    init {
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        initView()
    }

    private fun initView() {
        binding.confirmButton.setOnClickListener {
            confirmed = true
            listener?.onConfirm()
            dismiss()
        }
        binding.cancelButton.setOnClickListener {
            confirmed = true
            listener?.onCancel()
            dismiss()
        }
        setOnDismissListener {
        }
    }

    fun bindInvite(inviteBean: MsgLinkInviteBean, isHost: Boolean) {
        liveType = inviteBean.live_type
        source = inviteBean.source
        operatorUid = inviteBean.operate_by?.uid
        // A null or empty desc leaves the previous description text in place.
        inviteBean.desc?.takeIf { it.size > 0 }?.let {
            binding.dialogLinkConfirmDesc.text = MsgUtil.buildElementsSpannable(it)
        }
        inviteBean.operate_by?.apply {
            binding.dialogLinkConfirmTitle.text = nickname
            // isHost picks the icon: the small audio guest icon for a host, the non-host icon
            // otherwise.
            if (isHost) {
                binding.iconView.setImageResource(R.drawable.ic_guest_small_audio)
            } else {
                binding.iconView.setImageResource(R.drawable.ic_guest_non_host)
            }
            FrescoImageLoader.getInstance().loadImage(
                binding.avatarView, avatar, UserManager.instance.getDefaultAvatar(this.isMale()),
                "link_confirm"
            )
        }

    }


    override fun show() {
        super.show()
        // Reset after super.show() so that each new showing starts unanswered, even when the same
        // dialog object is reused.
        confirmed = false
    }
}
