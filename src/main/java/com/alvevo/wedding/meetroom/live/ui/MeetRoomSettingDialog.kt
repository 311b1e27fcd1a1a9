/*
 * Shows a bottom dialog for acting on one seat. bindSeat stores the seat, shows the user's avatar
 * and nickname, and shows or hides the audio and kick rows according to the privacy flags.
 * Clicking a row passes the stored seat to onSeatOpen or onSeatClose, reports an event and
 * dismisses the dialog.
 */
package com.alvevo.wedding.meetroom.live.ui

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import com.bralefen.baseui.dialog.BaseBottomDialog
import com.alvevo.wedding.avatar.UserAvatarBean
import com.alvevo.wedding.databinding.DialogMeetroomSettingBinding
import com.alvevo.wedding.live.model.LinkSeat
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.toMiddleImageUrl

class MeetRoomSettingDialog(context: Activity, val listener: MeetRoomSettingListener) : BaseBottomDialog(context) {

    private val binding = DialogMeetroomSettingBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)
        binding.settingAudioValue.setOnClickListener {
            // Does nothing until bindSeat has stored a seat.
            seat?.run {
                listener.onSeatOpen(this)
                EventManager.reportEventFrom("silence_change_faceplate_click",
                    "遇见房")
                dismiss()
            }
        }
        binding.settingKickValue.setOnClickListener {
            seat?.run {
                listener.onSeatClose(this)
                EventManager.reportEventValue("seven_baoxiamai__click",
                    "遇见房")
                dismiss()
            }
        }
        binding.closeButton.setOnClickListener { dismiss() }
    }

    /**
     * A row's divider and its value view are always shown or hidden together.
     */
    private fun setRowVisible(divider: View, value: View, visible: Boolean) {
        if (visible) {
            divider.visibility = View.VISIBLE
            value.visibility = View.VISIBLE
        } else {
            divider.visibility = View.GONE
            value.visibility = View.GONE
        }
    }

    /**
     * Set only by bindSeat and read by the row click handlers.
     */
    private var seat: LinkSeat? = null

    fun bindSeat(seat: LinkSeat, privacy: MeetRoomSettingPrivacy) {
        this.seat = seat
        // When user_info is null the avatar and nickname keep whatever they showed before.
        seat.user_info?.run {
            binding.avatar.setAvatar(
                UserAvatarBean(avatar.toMiddleImageUrl(), isMale, false, 0, false, null)
            )
            binding.proomSettingNickname.text = nickname
        }

        setRowVisible(binding.settingAudioDivider, binding.settingAudioValue, privacy.audioPermission)
        setRowVisible(binding.settingKickDivider, binding.settingKickValue, privacy.kickPermission)

        // The label is set only when the row is visible; a null muted value gets the same text as
        // false.
        if (privacy.audioPermission) {
            // 开启/关闭麦克风
            if (seat.muted == true) {
                binding.settingAudioValue.text = "开启声音"
            } else {
                binding.settingAudioValue.text = "关闭声音"
            }
        }
    }
}
