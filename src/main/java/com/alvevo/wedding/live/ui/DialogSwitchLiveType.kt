/*
 * Asks the user to confirm switching the live room type, showing the left and right users'
 * nicknames and avatars. Tapping a button calls the confirm listener's onConfirm or onCancel and
 * then closes the dialog. All inputs arrive through the constructor and are read in onViewCreated.
 * The title text changes only for the exclusive voice type; other types keep the layout's title.
 */
package com.alvevo.wedding.live.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.bralefen.imageloader.FrescoImageLoader
import com.alvevo.wedding.R
import com.alvevo.wedding.baseui.ConfirmDialogListener
import com.alvevo.wedding.databinding.DialogSwitchLiveTypeBinding
import com.alvevo.wedding.live.model.LiveTypeBean
import com.alvevo.wedding.user.model.UserItemBean

class DialogSwitchLiveType(
        private val liveType: Int = 0,
        private val leftUser: UserItemBean? = null,
        private val rightUser: UserItemBean? = null,
        private val confirmListener: ConfirmDialogListener? = null
) : DialogFragment() {

    private lateinit var binding: DialogSwitchLiveTypeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fragment restored from saved state is rebuilt with the default constructor values, so
        // it would have no users or listener; it is closed at once instead.
        if (savedInstanceState != null) dismissAllowingStateLoss()
        setStyle(DialogFragment.STYLE_NORMAL, R.style.JiaYuanDialogTheme)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = DialogSwitchLiveTypeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (this.liveType == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value) {
            binding.switchLiveTitle.text = "确认切换语音专属房"
        }

        // A null user leaves that side's name and avatar as the layout defines them.
        leftUser?.let {
            binding.switchLiveNicknameLeft.text = it.nickname
            binding.switchLiveNicknameLeft.isSelected = true
            FrescoImageLoader.getInstance().loadImage(binding.switchLiveAvatarLeft, it.avatar, "switch_live_left")
        }
        rightUser?.let {
            binding.switchLiveNicknameRight.text = it.nickname
            binding.switchLiveNicknameRight.isSelected = true
            FrescoImageLoader.getInstance().loadImage(binding.switchLiveAvatarRight, it.avatar, "switch_live_right")
        }

        binding.cancelButton.setOnClickListener {
            confirmListener?.onCancel()
            dismiss()
        }

        // The listener runs before dismiss; with no listener, the button only closes the dialog.
        binding.confirmButton.setOnClickListener {
            confirmListener?.onConfirm()
            dismiss()
        }
    }
}
