/*
 * Shows a bottom sheet of actions for one link seat. The caller binds a seat together with a
 * permission set, which decides which of the audio, audio/video switch and kick rows appear and
 * what the first two say. Each action click passes the stored seat to ProomSettingListener,
 * reports an analytics event and dismisses the dialog. bindSeat must run first, because every
 * seat-dependent handler ignores clicks while no seat is stored.
 */
package com.alvevo.wedding.proom.live.ui

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import com.bralefen.baseui.dialog.BaseBottomDialog
import com.alvevo.wedding.avatar.UserAvatarBean
import com.alvevo.wedding.databinding.DialogProomSettingBinding
import com.alvevo.wedding.live.model.LinkSeat
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.toMiddleImageUrl

class ProomSettingDialog constructor(context: Activity, val isAngelRoom: Boolean, val listener: ProomSettingListener) : BaseBottomDialog(context) {

    private val binding = DialogProomSettingBinding.inflate(LayoutInflater.from(context))

    /**
     * Set only by bindSeat; while it is null every seat-dependent click is ignored, so an unbound
     * dialog can only be closed.
     */
    private var currentSeat:LinkSeat? = null

    init {
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)
        // Avatar and nickname taps only dismiss the dialog, and only when the listener reports the
        // stored seat as enabled.
        binding.avatarView.setOnClickListener {
            val seat = currentSeat
            if (seat != null && listener.isSeatEnabled(seat)) {
                dismiss()
            }
        }
        binding.proomSettingNickname.setOnClickListener {
            val seat = currentSeat
            if (seat != null && listener.isSeatEnabled(seat)) {
                dismiss()
            }
        }
        binding.settingAudioValue.setOnClickListener {
            val seat = currentSeat
            if (seat != null) {
                listener.onAudioToggle(seat)
                // The event's source label depends on the room type given at construction: one
                // value for angel rooms and another otherwise.
                if (isAngelRoom)
                    EventManager.reportEventFrom("silence_change_faceplate_click","天使房")
                else
                    EventManager.reportEventFrom("silence_change_faceplate_click","交友房")
                dismiss()
            }
        }
        binding.settingSwitchValue.setOnClickListener {
            val seat = currentSeat
            if (seat != null) {
                listener.onVideoToggle(seat)
                EventManager.reportEvent("video_voice_switch_faceplate_click")
                dismiss()
            }
        }
        binding.settingKickValue.setOnClickListener {
            val seat = currentSeat
            if (seat != null) {
                listener.onSeatKickRequest(seat)
                EventManager.reportEventValue("seven_baoxiamai__click",if (isAngelRoom) "天使房" else "交友房")
                dismiss()
            }
        }
        binding.closeView.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Shows or hides a divider and its action row together; GONE removes both from layout, so a
     * hidden row leaves no gap.
     */
    private fun setViewsVisible(firstView: View, secondView: View, visible: Boolean) {
        if (visible) {
            firstView.visibility = View.VISIBLE
            secondView.visibility = View.VISIBLE
        } else {
            firstView.visibility = View.GONE
            secondView.visibility = View.GONE
        }
    }

    fun bindSeat(seat: LinkSeat, privacy: ProomSettingPrivacy) {
        currentSeat = seat
        val userInfo = seat.user_info
        // Without user_info, the avatar and nickname keep whatever an earlier bind set.
        if (userInfo != null) {
            binding.avatarView.setAvatar(
                UserAvatarBean(
                    userInfo.avatar.toMiddleImageUrl(),
                    userInfo.isMale,
                    false,
                    0,
                    false,
                    null
                )
            )
            binding.proomSettingNickname.text = userInfo.nickname
        }

        // Each action is only shown when the matching permission is granted
        setViewsVisible(binding.settingAudioDivider, binding.settingAudioValue, privacy.audioPermission)
        setViewsVisible(
            binding.settingSwitchDivider,
            binding.settingSwitchValue,
            privacy.switchAVPermission
        )
        setViewsVisible(binding.settingKickDivider, binding.settingKickValue, privacy.kickPermission)

        // The label follows the seat's current state: muted == true picks the turn-on text, while
        // false or null picks the turn-off text. Labels are only rewritten for rows that are
        // shown.
        if (privacy.audioPermission) {
            binding.settingAudioValue.text =
                if (seat.muted == true) "开启声音" else "关闭声音"
        }
        // camera_off == true picks the switch-to-video label, and false or null picks
        // switch-to-audio.
        if (privacy.switchAVPermission) {
            binding.settingSwitchValue.text =
                if (seat.camera_off == true) "切换视频" else "切换音频"
        }
    }

}
