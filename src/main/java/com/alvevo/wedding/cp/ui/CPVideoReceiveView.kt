/*
 * Shows the incoming video-call screen, forwards taps on its buttons to an optional
 * CPReceiveListener, and lets the call controller push state in through the ICPReceiveView
 * methods. The controller calls showCaller, showPeerAvatar, showCallState, setLoading, showTip and
 * setCountdown to update texts, visibilities and top drawables. User actions flow outward only
 * through the listener; this view keeps no call state of its own. The chat list lives in
 * gradualLayout, which gets its adapter from setChatAdapter and its position from setCountdown.
 */
package com.alvevo.wedding.cp.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout

import com.alvevo.wedding.R
import com.facebook.drawee.view.SimpleDraweeView
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.utils.DisplayUtils
import com.alvevo.wedding.baseui.NoDoubleClickListener
import com.alvevo.wedding.cp.model.CPCallBean
import com.alvevo.wedding.databinding.LayoutCpVideoReceiveBinding
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.watch.ui.TCChatMsgListAdapter

class CPVideoReceiveView(context: Context, val listener: CPReceiveListener?) : RelativeLayout(context), ICPReceiveView {

    /**
     * Passing this view as parent puts the layout's children directly under this RelativeLayout;
     * the property is initialised before the init block below, which relies on it.
     */
    private val binding: LayoutCpVideoReceiveBinding = LayoutCpVideoReceiveBinding.inflate(LayoutInflater.from(context), this)

    init {
        // Every handler calls the listener with ?., so a null listener makes all these taps do
        // nothing.
        binding.constraintLayout.setOnClickListener {
            listener?.onCloseClick()
        }
        binding.firstTextView.setOnClickListener {
            listener?.onMuteClick()
        }
        binding.firstImageView.setOnClickListener {
            listener?.onHangUpClick()
        }
        binding.firstRelativeLayout.setOnClickListener {
            listener?.onContactClick()
        }
        binding.secondRelativeLayout.setOnClickListener {
            listener?.onPaymentClick()
        }
        binding.eighthTextView.setOnClickListener {
            listener?.onSwitchCameraClick()
        }
        binding.ninthTextView.setOnClickListener {
            listener?.onBeautyClick()
        }
        // Hides the call-state line locally without telling the listener; a later
        // showCallState(true, ...) makes it visible again.
        binding.tenthTextView.setOnClickListener { binding.eleventhTextView.visibility = View.GONE }
        // Unlike the other buttons, this one goes through NoDoubleClickListener and its
        // onNoDoubleClick override rather than a plain lambda.
        binding.thirdTextView.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                listener?.onMenglianClick()
            }
        })
        // The chat area is 65% of the shorter screen side, truncated by toInt; for example, 1080
        // px gives 702 px. The params are assigned back so the new width takes effect.
        val layoutParams = binding.gradualLayout.layoutParams
        layoutParams.width = (DisplayUtils.getMinScreenSide() * 0.65).toInt()
        binding.gradualLayout.layoutParams = layoutParams
    }

    /**
     * Visibility is switched on eleventhTextView while the state text goes into secondTextView;
     * with show false, secondTextView keeps its old text.
     */
    override fun showCallState(show: Boolean, state: String?) {
        if (show) {
            binding.eleventhTextView.visibility = View.VISIBLE
            binding.secondTextView.text = state
        } else {
            binding.eleventhTextView.visibility = View.GONE
        }
    }

    override fun setLoading(isLoading: Boolean) {
        // drawable ids for the loading and idle states
        if(isLoading){
            // The drawable goes in the top slot, and the zeros leave the other three sides empty.
            binding.firstTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.cp_video_accept_loading, 0, 0)
        }else{
            binding.firstTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.cp_video_accept_icon, 0, 0)
        }
    }

    override fun showCaller(caller: String) {
        binding.fourthTextView.text = caller
    }

    /**
     * The caller's background view is hidden, and the peer's avatar loads into this view's own
     * draweeView, falling back to a default chosen by the peer's isMale.
     */
    override fun showPeerAvatar(bgView: SimpleDraweeView, targetInfo: CPCallBean) {
        bgView.visibility = View.GONE

        FrescoImageLoader.getInstance().loadImage(
            binding.draweeView,
            targetInfo.avatar,
            UserManager.getDefaultAvatar(targetInfo.isMale),
            ""
        )
        binding.fifthTextView.text = targetInfo.nickname
        // Each branch chooses which of sixthTextView and seventhTextView shows. The paying branch
        // also resets thirdTextView to the off drawable, the same state as
        // setMenglianChecked(false).
        if (UserManager.isPayingUser()) {
            binding.sixthTextView.visibility = View.VISIBLE
            // For example, a video_price of 20 shows as 20 followed by the fixed per-minute unit
            // suffix.
            binding.sixthTextView.text = "${targetInfo.linkTicket.video_price}喜糖/分钟"
            binding.seventhTextView.visibility = View.GONE
            binding.thirdTextView.visibility = View.VISIBLE
            binding.thirdTextView.setCompoundDrawablesWithIntrinsicBounds(
                0,
                R.drawable.cp_menglian_off,
                0,
                0
            )
        } else {
            binding.sixthTextView.visibility = View.GONE
            binding.seventhTextView.visibility = View.VISIBLE
            // seventhTextView is also where showTip writes, so tips are visible only in this
            // branch's layout.
            binding.seventhTextView.text = ""
            binding.firstRelativeLayout.visibility = View.GONE
            binding.secondRelativeLayout.visibility = View.GONE
            binding.thirdTextView.visibility = View.GONE
        }
    }

    override fun setChatAdapter(adapter: TCChatMsgListAdapter?) {
        binding.gradualLayout.bindAdapter(adapter)
    }

    override fun getContentView(): View {
        return binding.secondRelativeLayout
    }

    override fun getContainer(): FrameLayout {
        return binding.frameLayout
    }

    override fun showTip(tip: String?) {
        binding.seventhTextView.text = tip
    }

    /**
     * Zero is passed on to jumpTo; only values below zero return early.
     */
    override fun setCountdown(countdown: Int) {
        // Negative values are ignored, so the chat list keeps its position.
        if (countdown < 0) {
            return
        }
        binding.gradualLayout.jumpTo(countdown)
    }

    /**
     * Not part of ICPReceiveView. thirdTextView is visible only after the paying branch of
     * showPeerAvatar, so the drawable toggled here shows only in that case.
     */
    fun setMenglianChecked(checked: Boolean) {
        // drawable ids for the checked and unchecked states
        if (checked) {
            binding.thirdTextView.setCompoundDrawablesWithIntrinsicBounds(
                0,
                R.drawable.cp_menglian_on,
                0,
                0
            )
        } else {
            binding.thirdTextView.setCompoundDrawablesWithIntrinsicBounds(
                0,
                R.drawable.cp_menglian_off,
                0,
                0
            )
        }
    }
}
