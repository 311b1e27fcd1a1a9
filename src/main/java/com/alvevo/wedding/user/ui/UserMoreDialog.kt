/*
 * A bottom dialog with three tappable views. The first forwards onReportClick, the second forwards
 * onBlockClick, and the title forwards onToggle with the stored blocked flag. Each tap then
 * dismisses the dialog. updateBlockState sets both the title label and that flag, so it should be
 * called before the dialog is shown.
 */
package com.alvevo.wedding.user.ui

import android.app.Activity
import android.view.LayoutInflater

import com.bralefen.baseui.dialog.BaseBottomDialog
import com.alvevo.wedding.databinding.DialogUserMoreBinding

class UserMoreDialog(context: Activity) :
    BaseBottomDialog(context) {
    private var listener: UserMoreListener? = null
    private var isFollowed: Boolean = false

    private var isBlocked: Boolean = false

    /**
     * This is declared above init, so the binding already exists when init sets the content view
     * and wires the clicks.
     */
    private val binding = DialogUserMoreBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)
        bindClicks()
    }

    private fun bindClicks() {
        binding.firstActionView.setOnClickListener {
            // With no listener set, a tap only dismisses the dialog.
            listener?.onReportClick()
            dismiss()
        }
        binding.secondActionView.setOnClickListener {
            listener?.onBlockClick()
            dismiss()
        }
        binding.titleView.setOnClickListener {
            // Passes the state from the last updateBlockState call, which is false if it was never
            // called.
            listener?.onToggle(isBlocked)
            dismiss()
        }
    }

    fun setListener(userMoreListener: UserMoreListener) {
        this.listener = userMoreListener
    }

    fun updateBlockState(isFollowed: Boolean, isBlocked: Boolean) {
        this.isFollowed = isFollowed
        this.isBlocked = isBlocked
        if (isBlocked) {
            binding.titleView.text = "取消拉黑"
        } else {
            binding.titleView.text = "拉黑"
        }
    }

}
