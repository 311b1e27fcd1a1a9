/*
 * Shows a bottom sheet where the user applies to join a room by video or by voice. Each apply
 * button passes the room type and a video flag to the listener, reports a statistics event, then
 * closes the sheet. Cancel only closes it.
 */
package com.alvevo.wedding.proom.watch.ui

import android.app.Activity
import android.view.LayoutInflater
import com.bralefen.baseui.dialog.BaseBottomDialog
import com.alvevo.wedding.databinding.DialogProomApplyBinding
import com.alvevo.wedding.statistics.EventManager

class ProomApplyDialog(context: Activity, val roomType: Int?, val listener: ProomApplyListener) : BaseBottomDialog(context) {

    private val binding = DialogProomApplyBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)
        binding.tvVideoApply.setOnClickListener {
            // true means video and false means voice. A null roomType is passed on unchanged.
            listener.onApplyResult(roomType, true)
            EventManager.reportEvent("jiaoyou_video_applyfor")
            dismiss()
        }
        binding.tvVoiceApply.setOnClickListener {
            listener.onApplyResult(roomType, false)
            EventManager.reportEvent("jiaoyou_voice_applyfor")
            dismiss()
        }
        binding.tvCancel.setOnClickListener {
            dismiss()
        }
    }

}
