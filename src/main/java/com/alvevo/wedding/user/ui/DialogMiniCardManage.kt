/*
 * Shows a bottom sheet of room moderation actions (mute or unmute, kick, cancel) for one user in
 * one room. The constructor inflates the layout, gets the activity-scoped MiniCardViewModel and
 * wires every button once. The muted flag therefore fixes which mute action the button offers for
 * the dialog's whole lifetime. Each action button passes userId and roomId to the view model and
 * then dismisses the dialog. onStart reshapes the window each time the dialog starts.
 */
package com.alvevo.wedding.user.ui

import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders

import com.alvevo.wedding.R
import com.bralefen.utils.StringUtils
import com.alvevo.wedding.databinding.DialogMiniCardManageBinding
import com.alvevo.wedding.user.model.MiniCardViewModel

class DialogMiniCardManage(
    context: FragmentActivity,
    val userId: String,
    val roomId: String,
    private val muted: Boolean?
) : Dialog(context, R.style.bottomDialog) {

    private val binding: DialogMiniCardManageBinding =
        DialogMiniCardManageBinding.inflate(LayoutInflater.from(context))

    private val viewModel: MiniCardViewModel?

    init {
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)
        // Scoped to the activity, so this is the same MiniCardViewModel instance that other
        // callers using this activity get.
        viewModel = ViewModelProviders.of(context).get(MiniCardViewModel::class.java)
        bindListeners()
    }

    private fun bindListeners() {
        binding.tvCancel.setOnClickListener { dismiss() }

        // The mute button toggles its text and action depending on the current mute state
        if (muted == true) {
            binding.tvMute.text = StringUtils.getString(R.string.cancel_silence)
            binding.tvMute.setOnClickListener {
                viewModel?.unmuteUser(userId, roomId)
                dismiss()
            }
        } else {
            // Reached when muted is false and also when it is null, so an unknown state offers
            // mute.
            binding.tvMute.text = StringUtils.getString(R.string.silence)
            binding.tvMute.setOnClickListener {
                viewModel?.muteUserInRoom(userId, roomId)
                dismiss()
            }
        }

        binding.tvKick.setOnClickListener {
            viewModel?.kickUserFromRoom(userId, roomId)
            dismiss()
        }
    }

    /**
     * Runs on every start, after the window exists. Clearing the decor padding lets the
     * MATCH_PARENT width reach the screen edges.
     */
    override fun onStart() {
        super.onStart()
        // Full-width sheet at the bottom of the screen without background dimming
        window?.decorView?.setPadding(0, 0, 0, 0)
        val lp = window?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp?.gravity = Gravity.BOTTOM
        window?.setDimAmount(0.0f)
        window?.setAttributes(lp)
    }
}
