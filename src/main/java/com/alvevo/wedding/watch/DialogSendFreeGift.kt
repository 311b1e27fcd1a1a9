/*
 * Shows a confirmation dialog before a free gift is sent. The user cannot close it by tapping
 * outside or pressing back. Both buttons call the listener, store a free-gift prompt flag through
 * PrivacyViewModel and dismiss the dialog; the checkbox's selected state decides the value that
 * cancel stores.
 */
package com.alvevo.wedding.watch

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import com.alvevo.wedding.R
import com.alvevo.wedding.baseui.ConfirmDialogListener
import com.alvevo.wedding.databinding.DialogSendGiftBinding
import com.alvevo.wedding.setting.model.PrivacyViewModel
import com.alvevo.wedding.statistics.EventManager

class DialogSendFreeGift(
    context: Context,
    var listener: ConfirmDialogListener?
) : Dialog(context, R.style.ConfirmDialogStyle) {

    private var binding: DialogSendGiftBinding

    init {
        binding = DialogSendGiftBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        initView()
    }

    private fun initView() {
        binding.dialogGiftConfirmCheckbox.setOnClickListener {
            // The click flips isSelected by hand. The event is reported only when the box goes
            // from selected to unselected.
            val isChecked = it.isSelected
            it.isSelected = !isChecked
            if (isChecked){
                EventManager.reportEvent("confirm_free_sendout_popup")
            }
        }
        binding.dialogGiftConfirmButton.setOnClickListener {
            listener?.onConfirm()
            PrivacyViewModel.setFreeGiftSendPrompt(true)
            dismiss()
        }
        binding.dialogGiftCancelButton.setOnClickListener {
            listener?.onCancel()
            // Cancel stores the inverse of the checkbox, so a selected box stores false.
            PrivacyViewModel.setFreeGiftSendPrompt(!binding.dialogGiftConfirmCheckbox.isSelected)
            dismiss()
        }
    }



    /**
     * Pre-selects the checkbox and stores false at once, before any button is pressed.
     */
    fun setConfirmText(confirmText: String) {
        binding.dialogGiftConfirmPrice.text = confirmText
        binding.dialogGiftConfirmCheckbox.isSelected = true
        PrivacyViewModel.setFreeGiftSendPrompt(false)
    }


}
