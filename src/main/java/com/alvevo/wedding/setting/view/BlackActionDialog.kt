/*
 * Bottom dialog offering block, unblock and cancel for a user whose nickname fills the second
 * text. Block and unblock call the BlackActionListener, and every action closes the dialog.
 */
package com.alvevo.wedding.setting.view

import android.app.Activity
import android.view.LayoutInflater

import com.bralefen.baseui.dialog.BaseBottomDialog
import com.alvevo.wedding.databinding.DialogBlackActionBinding

class BlackActionDialog(context: Activity, val actionListener: BlackActionListener) :
    BaseBottomDialog(context) {

    private val binding = DialogBlackActionBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        // A touch outside closes the dialog without calling the listener.
        setCanceledOnTouchOutside(true)
        setupClickListeners()
    }

    private fun setupClickListeners() {
        binding.fourthText.setOnClickListener {
            actionListener.onBlackClick()
            dismiss()
        }
        // 取消拉黑
        binding.thirdText.setOnClickListener {
            actionListener.onUnblackClick()
            dismiss()
        }

        // 取消按钮
        binding.firstText.setOnClickListener {
            dismiss()
        }
    }

    fun setNickName(nickName: String) {
        binding.secondText.text = nickName
    }
}
