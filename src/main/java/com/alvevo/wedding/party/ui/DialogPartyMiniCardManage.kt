/*
 * Bottom sheet for managing one user in a party room: mute or unmute, ban, or kick. Each action
 * calls PartyMiniCardViewModel with the stored userId and roomId. The mute toggles act at once,
 * while ban and kick first open a confirmation dialog and act only on confirm. onStart stretches
 * the window across the bottom of the screen.
 */
package com.alvevo.wedding.party.ui

import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import com.bralefen.baseui.dialog.CustomDialogNew
import com.bralefen.utils.StringUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.databinding.DialogPartyMiniCardManageBinding
import com.alvevo.wedding.party.viewmodel.PartyMiniCardViewModel

class DialogPartyMiniCardManage(
    context: FragmentActivity,
    val viewModel: PartyMiniCardViewModel,
    val userId: String,
    val roomId: String,
    private val muted: Boolean?,
) : Dialog(context, R.style.Dialog_from_bottom) {
    private val binding = DialogPartyMiniCardManageBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)
        initView()
    }

    private fun initView() {
        binding.closeButton.setOnClickListener {
            dismiss()
        }
        // Only an explicit true shows the unmute action; false or null counts as not muted and
        // offers mute.
        if (muted == true) {
            binding.tvMute.text = StringUtils.getString(R.string.cancel_mute)
            binding.tvMute.setOnClickListener {
                // The sheet closes right after the request is made, without waiting for the view
                // model's result.
                viewModel.cancelSilence(userId, roomId)
                dismiss()
            }
        } else {
            binding.tvMute.text = StringUtils.getString(R.string.mute)
            binding.tvMute.setOnClickListener {
                viewModel.silenceUser(userId, roomId)
                dismiss()
            }
        }
        // Ban and kick both call kickUser and differ only in the type: 2 here for a ban, 1 below
        // for a kick. Cancelling the confirmation does nothing, so this sheet stays open.
        binding.banButton.setOnClickListener {
            val dialog = CustomDialogNew(it.context)
            dialog.setTitleText("禁止参与")
            dialog.setMessageText("禁止参与后用户无法再次进入嗨聊派对，可在禁止参与名单处移除")
            dialog.setDismissListener(object : CustomDialogNew.DismissListener {
                override fun onDismiss(`object`: Any?) {
                }

                override fun onCancel() {
                }

                override fun onConfirm() {
                    viewModel.kickUser(userId, roomId, 2)
                    dismiss()
                }
            })
            dialog.show()
        }
        binding.kickButton.setOnClickListener {
            val dialog = CustomDialogNew(it.context)
            dialog.setTitleText("踢出用户")
            dialog.setMessageText("是否踢出该用户，踢出后用户30分钟内无法参与嗨聊派对")
            dialog.setDismissListener(object : CustomDialogNew.DismissListener {
                override fun onDismiss(`object`: Any?) {
                }

                override fun onCancel() {
                }

                override fun onConfirm() {
                    viewModel.kickUser(userId, roomId, 1)
                    dismiss()
                }
            })
            dialog.show()
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, setting zero decor padding, full width, wrap-content height, bottom
        // gravity and no dim behind the sheet. Writing the attributes back to the window is what
        // applies them.
        this.window?.decorView?.setPadding(0, 0, 0, 0)
        var params = this.window?.attributes
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.height = WindowManager.LayoutParams.WRAP_CONTENT
        params?.gravity = Gravity.BOTTOM
        this.window?.setDimAmount(0f)
        this.window?.attributes = params
    }

}
