/*
 * Builds a bottom-sheet menu of up to four controls for a live room: beauty, sound, audio/video
 * switch and emotion. Each item is shown or hidden by a LiveControlPermission flag, and the sound
 * and switch items take their icon and label from LiveControlStatus. setupItem configures every
 * item once during construction, gives visible items a fifth of the shorter screen side, and makes
 * each click call a LiveMoreListener callback and then dismiss. Some clicks also report
 * EventManager events, with getLiveTypeName supplying the room name for the sound event. onStart
 * lays the window full-width along the bottom with no dimming.
 */
package com.alvevo.wedding.live.ui

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.core.view.isVisible
import com.bralefen.utils.DisplayUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.databinding.DialogLiveMoreBinding
import com.alvevo.wedding.live.model.LiveTypeBean
import com.alvevo.wedding.statistics.EventManager

class DialogLiveMore(
    context: Activity,
    val liveType: Int?,
    private val permission: LiveControlPermission,
    private val status: LiveControlStatus,
    var liveMoreListener: LiveMoreListener
) : Dialog(context, R.style.CommonDialogStyle)  {

    private val binding = DialogLiveMoreBinding.inflate(LayoutInflater.from(context))
    /**
     * Integer division, e.g. a shorter side of 1080 gives 216. With MAX_COUNT 5 and at most four
     * items here, the visible items fill at most four fifths of that side.
     */
    private val itemWidth = DisplayUtils.getMinScreenSide() / MAX_COUNT

    init {
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)
        // Runs after setContentView so the bound item views exist. Later changes to status are not
        // reflected by this class once it is built.
        initMoreItems()
    }

    private fun initMoreItems() {
        setupItem(
            item = binding.thirdItem,
            visible = permission.meiyan,
            iconRes = R.drawable.icon_live_control_sound_launcher,
            label = "美颜",
            onItemClick = { liveMoreListener.onReportClicked() }
        )

        // The muted state offers 开启声音 and the unmuted state 关闭声音. Both paths call onShareClicked
        // and report the same event valued by room name.
        if (status.muteAudio) {
            setupItem(
                item = binding.fourthItem,
                visible = permission.voice,
                iconRes = R.drawable.icon_live_control_sound_open,
                label = "开启声音",
                onItemClick = {
                    liveMoreListener.onShareClicked()
                    EventManager.reportEventValue("silence_change_button_click", getLiveTypeName(liveType))
                }
            )
        } else {
            setupItem(
                item = binding.fourthItem,
                visible = permission.voice,
                iconRes = R.drawable.icon_live_control_sound_close,
                label = "关闭声音",
                onItemClick = {
                    liveMoreListener.onShareClicked()
                    EventManager.reportEventValue("silence_change_button_click", getLiveTypeName(liveType))
                }
            )
        }

        // The label follows muteVideo: with video muted the item offers 转换视频, otherwise 转换音频. Both
        // paths call onCloseClicked and report the same event with no value.
        if (status.muteVideo) {
            setupItem(
                item = binding.firstItem,
                visible = permission.avSwitch,
                iconRes = R.drawable.icon_live_more_switch_voice,
                label = "转换视频",
                onItemClick = {
                    liveMoreListener.onCloseClicked()
                    EventManager.reportEvent("video_voice_switch_button_click")
                }
            )
        } else {
            setupItem(
                item = binding.firstItem,
                visible = permission.avSwitch,
                iconRes = R.drawable.icon_live_more_switch_video,
                label = "转换音频",
                onItemClick = {
                    liveMoreListener.onCloseClicked()
                    EventManager.reportEvent("video_voice_switch_button_click")
                }
            )
        }

        // Unlike the sound and switch items, this click reports no event.
        setupItem(
            item = binding.secondItem,
            visible = permission.emotion,
            iconRes = R.drawable.icon_live_control_emotion,
            label = "大表情",
            onItemClick = {
                liveMoreListener.onSettingClicked()
            }
        )
    }

    private fun setupItem(
        item: LiveMoreItem,
        visible: Boolean,
        iconRes: Int,
        label: String,
        onItemClick: () -> Unit
    ) {
        // Hidden items are GONE and take no space. Visible ones get the fixed width before their
        // icon and label are set.
        if (visible) {
            item.isVisible = true
            item.layoutParams.width = itemWidth
            item.setItem(iconRes, label)
            // The action runs first and dismiss follows, so the listener is called while the
            // dialog still shows.
            item.setOnClickListener {
                onItemClick()
                dismiss()
            }
        } else {
            item.isVisible = false
        }
    }

    override fun onStart() {
        super.onStart()
        // Clearing decor padding and using MATCH_PARENT lets the sheet span the full width, and a
        // dim of 0 keeps the room behind fully visible.
        window?.decorView?.setPadding(0, 0, 0, 0)
        val layoutParams = window?.attributes?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            gravity = Gravity.BOTTOM
        }
        window?.setDimAmount(0f)
        window?.setAttributes(layoutParams)
    }

    companion object {
        const val MAX_COUNT = 5

        // Room name reported with events, chosen by the live type's ordinal
        private fun getLiveTypeName(key: Int?): String {
            // Three types share 3人房, and MULTIPLE gives 交友房. A null liveType or any ordinal not
            // listed takes the else branch.
            return when (key) {
                LiveTypeBean.LIVE_TYPE_NORMAL.ordinal -> "3人房"
                LiveTypeBean.LIVE_TYPE_EXCLUSIVE.ordinal -> "3人房"
                LiveTypeBean.LIVE_TYPE_MULTIPLE.ordinal -> "交友房"
                LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.ordinal -> "3人房"
                else -> ""
            }
        }
    }

}
