/*
 * A bottom dialog with two icons. secondIcon only closes it, while firstIcon closes it and then
 * reports the tap through DialogInviteListener.onInviteClick. Touches outside the dialog do not
 * close it.
 */
package com.alvevo.wedding.party.ui

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import com.bralefen.baseui.dialog.BaseBottomDialog
import com.alvevo.wedding.baseui.NoDoubleClickListener
import com.alvevo.wedding.databinding.DialogInviteChatBinding

class DialogInviteChat(context: Activity, listener: DialogInviteListener) : BaseBottomDialog(context) {

    private val listener: DialogInviteListener
    private val binding: DialogInviteChatBinding
    init {
        this.listener = listener
        binding = DialogInviteChatBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)

        binding.secondIcon.setOnClickListener {
            dismiss()
        }
        // Double-click protection keeps onInviteClick from firing twice for one invite.
        binding.firstIcon.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                dismiss()
                listener.onInviteClick()
            }
        })
    }

    override fun show() {
        super.show()
    }
}
