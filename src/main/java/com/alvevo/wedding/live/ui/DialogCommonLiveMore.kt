/*
 * Builds a bottom-sheet menu of up to four live-room actions. Each action is shown or hidden by a
 * flag in LiveCommonControlPermission, and the sound item's icon and label come from
 * LiveCommonControlStatus. All items are set up once in the constructor through setupItem.
 * setupItem gives each visible item a fifth of the shorter screen side and wires its click to a
 * LiveCommonMoreListener callback followed by dismiss. The sound and exclusive clicks also report
 * an EventManager event, and the sound event uses getLiveTypeName to turn the live type ordinal
 * into a room name. onStart then pins the window full-width to the bottom with no dimming.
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
import com.alvevo.wedding.databinding.DialogCommonLiveMoreBinding
import com.alvevo.wedding.live.model.LiveTypeBean
import com.alvevo.wedding.statistics.EventManager

class DialogCommonLiveMore(
    context: Activity,
    val liveType: Int?,
    private val permission: LiveCommonControlPermission,
    private val status: LiveCommonControlStatus,
    var liveMoreListener: LiveCommonMoreListener
) : Dialog(context, R.style.CommonDialogStyle)  {

    private val binding = DialogCommonLiveMoreBinding.inflate(LayoutInflater.from(context))
    /**
     * Integer division by MAX_COUNT, e.g. a shorter side of 1080 gives 216 per item. MAX_COUNT is
     * 5 while at most four items are set up here, so four visible items take 864 of 1080.
     */
    private val itemWidth = DisplayUtils.getMinScreenSide() / MAX_COUNT

    init {
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)
        // Runs in the constructor after setContentView, so the items reflect permission and status
        // as they were at construction, and this class does not refresh them afterwards.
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

        // Only the icon and label follow the mute state: a muted room offers 开启声音 and an unmuted
        // one 关闭声音. Both call onShareClicked and report the same event with the room name.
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

        // Both exclusive items report the same event name and differ only in the value, 转语音专属 or
        // 转视频专属.
        setupItem(
            item = binding.secondItem,
            visible = permission.exclusiveVoice,
            iconRes = R.drawable.icon_live_control_exclusive_video,
            label = "语音专属",
            onItemClick = {
                liveMoreListener.onCloseClicked()
                EventManager.reportEventValue("change_exclusive_icon_click", "转语音专属")
            }
        )

        setupItem(
            item = binding.firstItem,
            visible = permission.exclusive,
            iconRes = R.drawable.icon_live_control_exclusive_voice,
            label = "视频专属",
            onItemClick = {
                liveMoreListener.onSettingClicked()
                EventManager.reportEventValue("change_exclusive_icon_click","转视频专属")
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
        // Hidden items are GONE, so they take no space and the remaining items keep their fixed
        // width.
        if (visible) {
            item.isVisible = true
            item.layoutParams.width = itemWidth
            item.setItem(iconRes, label)
            // The action runs before dismiss, so the listener is called while the dialog is still
            // showing.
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
        // Zero decor padding together with MATCH_PARENT width lets the sheet reach both screen
        // edges, and a dim of 0 leaves the room behind it undarkened.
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
            // NORMAL, EXCLUSIVE and EXCLUSIVE_VOICE all give 3人房, MULTIPLE gives 交友房, and a null
            // or any other ordinal falls to else.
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
