/*
 * Builds the receiving-side audio call screen. Taps on the hang-up, mute, close, contact and
 * payment areas are forwarded to a CPReceiveListener, while the host pushes state in through the
 * ICPReceiveView methods. showPeerAvatar sizes the avatar box, loads the peer's picture and name,
 * and chooses between a price line and a tip line by payment status; showTip and showCaller then
 * fill text into the layout it set up. The chat panel gets its adapter through setChatAdapter and
 * is moved by setCountdown.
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
import com.alvevo.wedding.cp.model.CPCallBean
import com.alvevo.wedding.databinding.LayoutCpAudioReceiveBinding
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.watch.ui.TCChatMsgListAdapter
import com.alvevo.wedding.watch.ui.TextureVideoViewOutlineProvider

class CPAudioReceiveView(context: Context, val listener: CPReceiveListener?) : RelativeLayout(context), ICPReceiveView {
    private val binding = LayoutCpAudioReceiveBinding.inflate(LayoutInflater.from(context), this)

    init {
        binding.firstImageView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                listener?.onHangUpClick()
            }
        })

        binding.firstTextView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                listener?.onMuteClick()
            }
        })

        binding.seventhTextView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                listener?.onCloseClick()
            }
        })

        binding.thirdRelativeLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                listener?.onContactClick()
            }
        })

        binding.constraintLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                listener?.onPaymentClick()
            }
        })

        binding.secondImageView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Hides the call-state bar; only showCallState(true, ...) brings it back.
                binding.secondRelativeLayout.visibility = View.GONE
            }
        })

        val lp = binding.gradualLayout.getLayoutParams()
        // The chat panel width is 65% of the shorter screen side, so 1080 px gives 702, and toInt
        // drops any fraction.
        lp.width = (DisplayUtils.getMinScreenSide() * 0.65).toInt()
        binding.gradualLayout.setLayoutParams(lp)
    }

    override fun showCallState(show: Boolean, text: String?) {
        if (show) {
            binding.secondRelativeLayout.visibility = View.VISIBLE
            binding.secondTextView.text = text
        } else {
            binding.secondRelativeLayout.visibility = View.GONE
        }
    }

    override fun setLoading(loading: Boolean) {
        val res = if (loading) R.drawable.cp_audio_receive_loading else R.drawable.cp_audio_receive_icon
        // Unlike the caller view, this swaps the loading icon in every state.
        binding.firstTextView.setCompoundDrawablesWithIntrinsicBounds(0, res, 0, 0)
    }

    override fun showCaller(text: String) {
        binding.thirdTextView.text = text
    }

    override fun showPeerAvatar(bgView: SimpleDraweeView, targetInfo: CPCallBean) {
        bgView.visibility = View.VISIBLE
        bgView.setActualImageResource(R.drawable.cp_audio_call_bg)

        val container = binding.firstRelativeLayout
        container.setOutlineProvider(TextureVideoViewOutlineProvider(DisplayUtils.dpToPx(8f)))
        container.setClipToOutline(true)
        val params = container.layoutParams
        if (params != null) {
            // The same square as the caller view: the shorter screen side minus 16dp per side,
            // skipped when layoutParams is null.
            val size = (DisplayUtils.getMinScreenSide() - DisplayUtils.dpToPx(16f) * 2).toInt()
            params.height = size
            params.width = size
        }

        FrescoImageLoader.getInstance().loadImage(binding.draweeView, targetInfo.avatar, UserManager.getDefaultAvatar(targetInfo.isMale), "")
        binding.fourthTextView.text = targetInfo.nickname

        // Non-paying users get an empty tip line and no contact or payment areas, so those
        // listener calls cannot fire. Paying users see the per-minute price from voice_price
        // instead.
        if (!UserManager.isPayingUser()) {
            binding.fifthTextView.visibility = View.GONE
            binding.sixthTextView.visibility = View.VISIBLE
            binding.sixthTextView.text = ""
            binding.thirdRelativeLayout.visibility = View.GONE
            binding.constraintLayout.visibility = View.GONE
        } else {
            binding.fifthTextView.visibility = View.VISIBLE
            binding.fifthTextView.text = "${targetInfo.linkTicket.voice_price}喜糖/分钟"
            binding.sixthTextView.visibility = View.GONE
        }
    }

    override fun setChatAdapter(adapter: TCChatMsgListAdapter?) {
        binding.gradualLayout.bindAdapter(adapter)
    }

    override fun getContentView(): View {
        // Returns the payment area, which showPeerAvatar hides for non-paying users.
        return binding.constraintLayout
    }

    override fun getContainer(): FrameLayout {
        return binding.frameLayout
    }

    override fun showTip(text: String?) {
        // sixthTextView is visible only for non-paying users, so for paying users the tip is set
        // but not shown.
        binding.sixthTextView.text = text
    }

    override fun setCountdown(seconds: Int) {
        // Negative values are ignored, and zero and up are passed to the chat panel's jumpTo.
        if (seconds < 0) {
            return
        }
        binding.gradualLayout.jumpTo(seconds)
    }
}
