package com.alvevo.wedding.watch.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.alvevo.wedding.R
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.manager.LogManager
import com.bralefen.utils.ThreadUtils
import com.alvevo.wedding.baseui.ConfirmDialogListener
import com.alvevo.wedding.databinding.DialogConfirmSwitchLiveTypeBinding
import com.alvevo.wedding.live.model.LiveTypeBean
import com.alvevo.wedding.message.msgbean.MsgSwitchLiveTypeBean
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.model.UserItemBean

class DialogConfirmSwitchLiveType(
    private val msgSwitchLiveTypeBean: MsgSwitchLiveTypeBean,
    private val rightUser: UserItemBean?,
    val confirmListener: ConfirmDialogListener
) : DialogFragment() {

    private lateinit var binding: DialogConfirmSwitchLiveTypeBinding

    // Set once the user has made a decision, so the auto-refuse does not fire again
    private var switched = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.ConfirmDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogConfirmSwitchLiveTypeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is reset for each new view. After that, only cancelSwitch or the confirm click set
        // it.
        switched = false
        msgSwitchLiveTypeBean.operate_by?.let { operateBy ->
            binding.leftImage.let {
                FrescoImageLoader.getInstance().loadImage(
                    it,
                    operateBy.avatar,
                    UserManager.getDefaultAvatar(operateBy.isMale()),
                    "confirm_switch_live_left"
                )
            }
            val name = if (operateBy.isMale()) "月老" else "红娘"
            // Any live_type other than exclusive voice gets the video label, price and event name.
            val type = if (msgSwitchLiveTypeBean.live_type == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value) "语音" else "视频"
            // This is the per-minute price shown to the user. Exclusive voice takes it from
            // exclusiveVoiceLinkPrice and every other type from exclusiveLinkPrice.
            val universeScore = if (msgSwitchLiveTypeBean.live_type == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value) {
                com.alvevo.wedding.config.GlobalConfigService.exclusiveVoiceLinkPrice
            } else {
                com.alvevo.wedding.config.GlobalConfigService.exclusiveLinkPrice
            }
            binding.titleText.text = "${name}已切换至" + type + "专属房"
            binding.messageText.text = "本次相亲${universeScore}颗喜糖/分钟"
            binding.iconImage.setImageResource(UserManager.getMatchmakerLevelIcon(operateBy.matchmaker_level, operateBy.isMale()))
        }
        // The right mask is hidden only when a right-side user is given. Otherwise it keeps its
        // layout visibility.
        rightUser?.let {
            binding.divider.visibility = View.GONE
            FrescoImageLoader.getInstance().loadImage(
                binding.rightImage,
                it.avatar,
                UserManager.getDefaultAvatar(false),
                "confirm_switch_live_right"
            )
        }
        // Refusal goes through cancelSwitch, so a tap and the timeout together still report
        // onCancel once.
        binding.confirmText.setOnClickListener {
            cancelSwitch()
            EventManager.reportEventFrom(
                "change_exclusive_invite_popup_refuse",
                getLiveTypeName()
            )
        }
        binding.cancelText.setOnClickListener {
            confirmListener.onConfirm()
            // This is set before dismiss, so a later timeout finds switched true and neither
            // cancels nor dismisses.
            switched = true
            dismiss()
            EventManager.reportEventFrom(
                "change_exclusive_invite_popup_success",
                getLiveTypeName()
            )
        }
        // Refuse automatically after 15 seconds without a decision
        ThreadUtils.postMainDelayedSafe(
            {
                // If this runs after a decision, the guard in cancelSwitch makes it do nothing.
                cancelSwitch()
            },
            15000
        )
    }

    /**
     * This is the one path for refusing. The switched check ensures onCancel and dismiss run at
     * most once, whether the trigger is the refuse button or the timeout.
     */
    private fun cancelSwitch() {
        if (!switched) {
            switched = true
            confirmListener.onCancel()
            dismiss()
        }
    }

    private fun getLiveTypeName(): String {
        return if (msgSwitchLiveTypeBean.live_type == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value) "语音房" else "视频房"
    }

    override fun dismiss() {
        // A null fragmentManager means the fragment is not attached. The call is logged and
        // skipped rather than passed to super.dismiss.
        if (fragmentManager == null) {
            LogManager.getInstance().log("link_watch", "confirm switch can not dismiss")
        } else {
            super.dismiss()
        }
    }
}
