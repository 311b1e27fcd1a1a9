/*
 * Bottom sheet that offers three share targets. Each tap passes a WDShareType to the caller's
 * ShareClickListener and then closes the dialog. The binding is inflated at construction and set
 * as the content in init, so the views exist before the click listeners are attached.
 */
package com.alvevo.wedding.share

import android.app.Activity
import android.view.LayoutInflater
import com.bralefen.baseui.dialog.BaseBottomDialog
import com.alvevo.wedding.databinding.DialogShareBinding
import com.alvevo.wedding.statistics.EventManager

/**
 * 描述:分享
 **/
class ShareDialog(context: Activity, val clickListener: ShareClickListener) :
    BaseBottomDialog(context) {

    private val binding = DialogShareBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)
        bindClickListeners()
    }

    private fun bindClickListeners(){

        // Each handler runs in the same order: listener first, then dismiss, then the analytics
        // event. Only the two WX buttons report an event; the wedding button does not.
        binding.shareWx.setOnClickListener {
            clickListener.onShareClick(WDShareType.WX)
            dismiss()
            EventManager.reportEventValue("share_event_click", "weixinhaoyou")
        }
        binding.shareWxGroup.setOnClickListener {
            clickListener.onShareClick(WDShareType.WX_GROUP)
            dismiss()
            EventManager.reportEventValue("share_event_click", "circle")
        }
        binding.shareWedding.setOnClickListener {
            clickListener.onShareClick(WDShareType.WEDDING)
            dismiss()
        }
    }
}
