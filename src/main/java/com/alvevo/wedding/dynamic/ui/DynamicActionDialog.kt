/*
 * Bottom sheet for choosing a source when publishing. The second and third entries each call the
 * listener, close the sheet and report a statistics event, while the first entry only closes it.
 * Touching outside also dismisses it.
 */
package com.alvevo.wedding.dynamic.ui

import android.app.Activity
import android.view.LayoutInflater
import com.bralefen.baseui.dialog.BaseBottomDialog
import com.alvevo.wedding.databinding.DialogDynamicActionBinding
import com.alvevo.wedding.statistics.EventManager

/**
 * 动态添加方式选择弹框。
 *
 * 提供选择视频、选择图片与取消入口，用于动态发布时选择素材来源。
 */
class DynamicActionDialog(context: Activity, val actionListener: DynamicActionListener) : BaseBottomDialog(context) {
    private val binding = DialogDynamicActionBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)
        bindListeners()
    }

    private fun bindListeners() {
        binding.thirdActionText.setOnClickListener {
            // thirdActionText maps to onDynamicLike and secondActionText to onDynamicComment; in
            // ContentPublishPicture these open the video and photo pickers.
            actionListener.onDynamicLike()
            dismiss()
            EventManager.reportEvent("publish_trends_video_click")
        }
        binding.secondActionText.setOnClickListener {
            actionListener.onDynamicComment()
            dismiss()
            EventManager.reportEvent("publish_trends_photoalbum_click")
        }
        binding.firstActionText.setOnClickListener {
            dismiss()
        }
    }
}
