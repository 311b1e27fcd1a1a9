/*
 * Shows a dialog that cannot be cancelled, passes clicks on its two text buttons to a
 * ConfirmDialogListener, and can close itself when a countdown runs out. The caller gives the
 * countdown in seconds. It is converted to milliseconds, and each one-second tick rewrites the
 * message with the whole seconds left. cancelTimer stops any pending ticks and the finish
 * callback.
 */
package com.alvevo.wedding.watch.ui

import android.content.Context
import android.app.Dialog
import android.os.CountDownTimer
import android.view.LayoutInflater
import com.alvevo.wedding.R
import com.bralefen.manager.LogManager
import com.alvevo.wedding.baseui.ConfirmDialogListener
import com.alvevo.wedding.databinding.DialogBalanceNotEnoughBinding

class DialogBalanceNotEnough(context: Context, val dialogListener: ConfirmDialogListener) : Dialog(context, R.style.ConfirmDialogStyle) {

    private val binding = DialogBalanceNotEnoughBinding.inflate(LayoutInflater.from(context))
    /**
     * Holds the running timer so that a new countdown or cancelTimer can stop the previous one.
     */
    private var countDownTimer: CountDownTimer? = null

    init {
        setContentView(binding.root)
        // Touch-outside and back dismissal are both off, so the dialog closes only through its
        // buttons or when the countdown ends.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        setClickListeners()
    }

    private fun setClickListeners() {
        binding.confirmText.setOnClickListener {
            dialogListener?.onCancel()
            dismiss()
        }
        binding.cancelText.setOnClickListener {
            dialogListener?.onConfirm()
            dismiss()
        }
    }

    fun setTitleText(text: String) {
        binding.titleText.text = text
    }

    /**
     * Starts the countdown; the argument is in seconds.
     */
    fun startCountdown(millisInFuture: Long) {
        // For example, 30 becomes 30000 ms.
        startCountdownMillis(millisInFuture * 1000)
    }

    fun cancelTimer() {
        countDownTimer?.cancel()
    }

    private fun startCountdownMillis(millisInFuture: Long) {
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(millisInFuture, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Ticks with 500 ms or less left are skipped and keep the earlier text. Otherwise
                // integer division truncates, so 2999 ms shows "2s".
                if (millisUntilFinished > 500) {
                    val seconds = millisUntilFinished / 1000
                    updateTimeText("${seconds}s")
                }
            }

            override fun onFinish() {
                try {
                    // A failed dismiss is logged instead of escaping the timer callback.
                    dismiss()
                } catch (e: Throwable) {
                    LogManager.getInstance().log("balance_dialog", "onFinish can not dismiss")
                }
                countDownTimer?.cancel()
            }
        }
        countDownTimer?.start()
    }

    private fun updateTimeText(timeText: String) {
        binding.messageText.text = "（剩余时间：${timeText}）"
    }
}
