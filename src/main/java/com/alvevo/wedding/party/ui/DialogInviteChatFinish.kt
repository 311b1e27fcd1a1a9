/*
 * Shows a bottom dialog once an invite-chat result arrives, filling its text from the result bean
 * with fixed fallbacks and passing the bean's uri to the listener when the user taps through.
 */
package com.alvevo.wedding.party.ui

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import com.bralefen.baseui.dialog.BaseBottomDialog
import com.alvevo.wedding.baseui.NoDoubleClickListener
import com.alvevo.wedding.databinding.DialogInviteChatBinding
import com.alvevo.wedding.message.msgbean.MsgInviteChatResultBean

class DialogInviteChatFinish(
    context: Activity,
    private val config: MsgInviteChatResultBean,
    private val listener: DialogInviteFinishListener
) : BaseBottomDialog(context) {
    private val binding = DialogInviteChatBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
        binding.firstText.text = config.title ?: "成功助力好友"
        binding.secondText.text = config.content ?: "一起参与抽取豪华现金大奖吧～"
        binding.thirdText.text = "查看活动"

        binding.secondIcon.setOnClickListener {
            dismiss()
        }
        // The no-double-click wrapper stops a quick second tap from firing the callback twice. The
        // listener runs only when uri is non-null; otherwise the tap just closes the dialog.
        binding.firstIcon.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                dismiss()
                config.uri?.let { listener.onInviteFinished(it) }
            }
        })

    }


    override fun show() {
        super.show()
    }
}
