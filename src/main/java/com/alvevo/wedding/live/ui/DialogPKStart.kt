/*
 * Shows a PK start prompt that counts down from the bean's gap in seconds and starts the PK
 * automatically at zero, unless the user starts or closes it first. A Timer thread decrements
 * countdown once per second and posts the label updates and the final start to the main thread.
 * The finished flag is set by both confirmStart and stopTimer, and it keeps the start from firing
 * twice. show() begins the countdown, and dismissing clears the listener so that later callbacks
 * reach nothing.
 */
package com.alvevo.wedding.live.ui

import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import com.bralefen.baseui.manager.FontsManager
import com.bralefen.utils.ThreadUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.baseui.NoDoubleClickListener
import com.alvevo.wedding.databinding.DialogPkStartBinding
import com.alvevo.wedding.message.msgbean.MsgPKAutoBean
import com.alvevo.wedding.statistics.EventManager
import java.util.Timer
import java.util.TimerTask

class DialogPKStart(
    context: Activity,
    private val startBean: MsgPKAutoBean,
    private var listener: DialogPKStartListener?
) : Dialog(context, R.style.JiaYuanDialogTheme) {

    private val binding: DialogPkStartBinding = DialogPkStartBinding.inflate(
        LayoutInflater.from(
            context
        )
    )

    /**
     * Holds the seconds left. With a gap of 3, the first two ticks bring it to 2 and then 1 and
     * update the label, and the third tick reaches 0 and posts the automatic start.
     */
    private var countdown: Int = startBean.gap

    private val timer = Timer()

    private var finished = false

    init {
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)

        binding.pkStartDuration.typeface = FontsManager.getAlternateBoldFont()

        binding.closeButton.setOnClickListener {
            EventManager.reportEvent("livingroom_pk_startpopup_close")
            stopTimer()
            dismiss()
        }

        binding.startButton.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                EventManager.reportEventValue("livingroom_pk_startpopup", "立即开启")
                confirmStart()
            }
        })

        binding.pkStartDuration.text = startBean.pk_dur
        binding.pkStartDesc.text = startBean.notice
        binding.pkStartValue.text = startBean.score_notice
        binding.pkStartTime.text = "${startBean.gap}秒后自动开启"

        setOnDismissListener {
            listener = null
        }
    }

    private fun confirmStart() {
        timer.cancel()
        finished = true
        listener?.onPKStart()
        dismiss()
    }

    private fun startCountdown() {
        timer.schedule(object : TimerTask() {
            override fun run() {
                // Checked again on the main thread below, because a tap can finish the dialog
                // between this tick and the posted start.
                if (finished) {
                    return
                }
                countdown--
                if (countdown <= 0) {
                    ThreadUtils.runOnMainThread {
                        if (!finished) {
                            EventManager.reportEventValue("livingroom_pk_startpopup", "自动开启")
                            confirmStart()
                        }
                    }
                } else {
                    updateCountdownText()
                }
            }
        }, 1, 1000)
    }

    private fun stopTimer() {
        finished = true
        timer.cancel()
    }

    private fun updateCountdownText() {
        ThreadUtils.runOnMainThread {
            binding.pkStartTime.text = "${countdown}秒后自动开启"
        }
    }

    override fun show() {
        super.show()
        startCountdown()
    }
}
