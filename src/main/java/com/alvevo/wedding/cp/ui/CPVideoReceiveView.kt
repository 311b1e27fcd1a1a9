package com.alvevo.wedding.cp.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout

import com.facebook.drawee.view.SimpleDraweeView
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.utils.DisplayUtils
import com.alvevo.wedding.baseui.NoDoubleClickListener
import com.alvevo.wedding.cp.model.CPCallBean
import com.alvevo.wedding.databinding.LayoutCpVideoReceiveBinding
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.watch.ui.TCChatMsgListAdapter

/**
 * Every button forwards to the nullable listener, so with a null listener the taps do nothing.
 */
class CPVideoReceiveView(context: Context, val listener: CPReceiveListener?) : RelativeLayout(context), ICPReceiveView {

    private val binding: LayoutCpVideoReceiveBinding = LayoutCpVideoReceiveBinding.inflate(LayoutInflater.from(context), this)

    init {
        binding.cpVideoTopClose.setOnClickListener {
            listener?.onCloseClick()
        }
        binding.cpVideoBottomReceivedMic.setOnClickListener {
            listener?.onMuteClick()
        }
        binding.cpVideoBottomReceivedHangup.setOnClickListener {
            listener?.onHangUpClick()
        }
        binding.cpVideoBottomReceivedContact.setOnClickListener {
            listener?.onContactClick()
        }
        binding.cpVideoBottomReceivedPayment.setOnClickListener {
            listener?.onPaymentClick()
        }
        binding.cpVideoBottomReceivedSwitch.setOnClickListener {
            listener?.onSwitchCameraClick()
        }
        binding.cpVideoBottomReceivedBeauty.setOnClickListener {
            listener?.onBeautyClick()
        }
        // Closing the tips only hides them here and the listener is not told. A later
        // showCallState(true, ...) shows them again.
        binding.cpPrivateTipsClose.setOnClickListener { binding.cpPrivateTipsContainer.visibility = View.GONE }
        // Unlike the other buttons, this one goes through NoDoubleClickListener, so the callback
        // comes from onNoDoubleClick rather than the raw click.
        binding.cpVideoMenglian.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                listener?.onMenglianClick()
            }
        })
        val layoutParams = binding.videoChatMsg.layoutParams
        // Width is 65% of the shorter screen side, so it is the same in portrait and landscape.
        // For example, a 1080 px short side gives 702 px.
        layoutParams.width = (DisplayUtils.getMinScreenSide() * 0.65).toInt()
        binding.videoChatMsg.layoutParams = layoutParams
    }

    override fun showCallState(show: Boolean, state: String?) {
        if (show) {
            binding.cpPrivateTipsContainer.visibility = View.VISIBLE
            // A null state shows as empty text.
            binding.cpPrivateTips.text = state
        } else {
            binding.cpPrivateTipsContainer.visibility = View.GONE
        }
    }

    override fun setLoading(isLoading: Boolean) {
        // drawable ids for the loading and idle states
        if(isLoading){
            binding.cpVideoBottomReceivedMic.setCompoundDrawablesWithIntrinsicBounds(0, 2131231218, 0, 0)
        }else{
            binding.cpVideoBottomReceivedMic.setCompoundDrawablesWithIntrinsicBounds(0, 2131231217, 0, 0)
        }
    }

    override fun showCaller(caller: String) {
        binding.cpReceivedDuration.text = caller
    }

    override fun showPeerAvatar(bgView: SimpleDraweeView, targetInfo: CPCallBean) {
        // The caller's background view is hidden because this layout shows the peer avatar in
        // cpVideoAvatar.
        bgView.visibility = View.GONE

        FrescoImageLoader.getInstance().loadImage(
            binding.cpVideoAvatar,
            targetInfo.avatar,
            UserManager.getDefaultAvatar(targetInfo.isMale),
            ""
        )
        binding.cpVideoNickname.text = targetInfo.nickname
        // A payer sees the per-minute price and the toggle. Others get the income line instead,
        // and the contact, payment and toggle buttons are hidden.
        if (UserManager.isPayer()) {
            binding.cpTopDeductionDesc.visibility = View.VISIBLE
            // For example, a video_price of 30 shows "30喜糖/分钟".
            binding.cpTopDeductionDesc.text = "${targetInfo.linkTicket.video_price}喜糖/分钟"
            binding.cpTopIncome.visibility = View.GONE
            binding.cpVideoMenglian.visibility = View.VISIBLE
            // The toggle starts with the same drawable that setMenglianChecked(false) uses.
            binding.cpVideoMenglian.setCompoundDrawablesWithIntrinsicBounds(
                0,
                2131231221,
                0,
                0
            )
        } else {
            binding.cpTopDeductionDesc.visibility = View.GONE
            binding.cpTopIncome.visibility = View.VISIBLE
            // Stays blank until showTip supplies the text.
            binding.cpTopIncome.text = ""
            binding.cpVideoBottomReceivedContact.visibility = View.GONE
            binding.cpVideoBottomReceivedPayment.visibility = View.GONE
            binding.cpVideoMenglian.visibility = View.GONE
        }
    }

    override fun setChatAdapter(adapter: TCChatMsgListAdapter?) {
        binding.videoChatMsg.setChatAdapter(adapter)
    }

    override fun getContentView(): View {
        return binding.cpVideoBottomReceivedPayment
    }

    override fun getContainer(): FrameLayout {
        return binding.deductTipsContainer
    }

    override fun showTip(tip: String?) {
        binding.cpTopIncome.text = tip
    }

    override fun setCountdown(countdown: Int) {
        // Negative values are ignored, so the chat list keeps its previous countdown.
        if (countdown < 0) {
            return
        }
        binding.videoChatMsg.setCountdown(countdown)
    }

    fun setMenglianChecked(checked: Boolean) {
        // drawable ids for the checked and unchecked states
        if (checked) {
            binding.cpVideoMenglian.setCompoundDrawablesWithIntrinsicBounds(
                0,
                2131231222,
                0,
                0
            )
        } else {
            binding.cpVideoMenglian.setCompoundDrawablesWithIntrinsicBounds(
                0,
                2131231221,
                0,
                0
            )
        }
    }
}
