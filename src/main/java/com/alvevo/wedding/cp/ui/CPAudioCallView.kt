/*
 * Renders one side of an audio call from a CPCallBean and reports button taps to a CPCallListener.
 * showPeerAvatar is the entry point: it sizes and clips the call container, stores the bean, and
 * picks the calling or receiving layout from bean.isCall. That choice sets isCalling, which later
 * decides what a countText tap reports and whether setLoading swaps the icon.
 */
package com.alvevo.wedding.cp.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.alvevo.wedding.R
import com.facebook.drawee.view.SimpleDraweeView
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.utils.DisplayUtils
import com.alvevo.wedding.baseui.NoDoubleClickListener
import com.alvevo.wedding.cp.model.CPCallBean
import com.alvevo.wedding.databinding.LayoutCpAudioCallBinding
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.watch.ui.TextureVideoViewOutlineProvider

class CPAudioCallView(context: Context, val listener: CPCallListener?) : RelativeLayout(context), ICPCallView {
    private val binding = LayoutCpAudioCallBinding.inflate(LayoutInflater.from(context), this)

    private var callBean: CPCallBean? = null
    /**
     * Stays false until showPeerAvatar runs with bean.isCall true, and is read by the click
     * handlers and setLoading.
     */
    private var isCalling = false

    init {
        binding.statusText.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                // Forwards isCalling as the argument, so the listener can tell caller from
                // receiver.
                listener?.onSpeakerToggled(isCalling)
            }
        })

        binding.countText.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                // The same button means hang-up for the caller and reject for the receiver, and
                // the choice follows isCalling at tap time.
                if (isCalling) {
                    listener?.onCallHangUp()
                } else {
                    listener?.onCallRejected()
                }
            }
        })

        binding.iconImage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Only hides the footer; showCallState(true, ...) makes it visible again.
                binding.footerLayout.visibility = View.GONE
            }
        })
    }

    /**
     * In the caller layout, countText becomes the mute button with its icon, and the subtitle
     * shows a waiting message.
     */
    private fun showCallingState(targetInfo: CPCallBean) {
        isCalling = true
        binding.countText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.cp_audio_mute_icon, 0, 0)
        binding.countText.text = "静音"
        FrescoImageLoader.getInstance().loadImage(
            binding.avatar,
            targetInfo.avatar,
            UserManager.getDefaultAvatar(targetInfo.isMale),
            ""
        )
        binding.nameText.text = targetInfo.nickname
        binding.subtitleText.text = "等待对方接听..."
        binding.subtitleText.visibility = View.VISIBLE

        // Non-paying users see the per-minute income from linkTicket.voice_income, and paying
        // users see the per-minute price from voice_price. Exactly one of timeText and titleText
        // stays visible.
        if (!UserManager.isPayingUser()) {
            binding.timeText.visibility = View.VISIBLE
            binding.timeText.text = "接听后${targetInfo.linkTicket.voice_income}/分钟收益"
            binding.titleText.visibility = View.GONE
        } else {
            binding.timeText.visibility = View.GONE
            binding.titleText.visibility = View.VISIBLE
            binding.titleText.text = "接通后${targetInfo.linkTicket.voice_price}喜糖/分钟计费"
        }

        binding.hintText.setText(R.string.cp_call_tips)
    }

    /**
     * Mirrors showCallingState but sets isCalling to false and shows the accept icon and label, an
     * invitation subtitle and the receive tip.
     */
    private fun showReceivingState(targetInfo: CPCallBean) {
        isCalling = false
        binding.countText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.cp_audio_accept_icon, 0, 0)
        FrescoImageLoader.getInstance().loadImage(
            binding.avatar,
            targetInfo.avatar,
            UserManager.getDefaultAvatar(targetInfo.isMale),
            ""
        )
        binding.countText.text = "接听"
        binding.nameText.text = targetInfo.nickname
        binding.subtitleText.text = "邀请你语音聊天"
        binding.subtitleText.visibility = View.VISIBLE

        if (!UserManager.isPayingUser()) {
            binding.timeText.visibility = View.VISIBLE
            binding.timeText.text = "接听后${targetInfo.linkTicket.voice_income}/分钟收益"
            binding.titleText.visibility = View.GONE
        } else {
            binding.timeText.visibility = View.GONE
            binding.titleText.visibility = View.VISIBLE
            binding.titleText.text = "接通后${targetInfo.linkTicket.voice_price}喜糖/分钟计费"
        }

        binding.hintText.setText(R.string.cp_receive_tips)
    }

    override fun showCallState(show: Boolean, text: String?) {
        if (show) {
            binding.footerLayout.visibility = View.VISIBLE
            binding.durationText.text = text
        } else {
            binding.footerLayout.visibility = View.GONE
        }
    }

    override fun setLoading(loading: Boolean) {
        // Only the caller's mute icon has a loading variant, so in the receiving state this call
        // does nothing.
        if (isCalling) {
            val res = if (loading) R.drawable.cp_audio_mute_loading else R.drawable.cp_audio_mute_icon
            binding.countText.setCompoundDrawablesWithIntrinsicBounds(0, res, 0, 0)
        }
    }

    override fun showTip(text: String?) {
        binding.hintText.text = text
    }

    override fun showPeerAvatar(bgView: SimpleDraweeView, bean: CPCallBean) {
        bgView.visibility = View.VISIBLE
        bgView.setActualImageResource(R.drawable.cp_audio_call_bg)

        val container = binding.callContainer
        // Rounds the container corners to an 8dp radius through the outline provider and clips
        // content to that outline.
        container.setOutlineProvider(TextureVideoViewOutlineProvider(DisplayUtils.dpToPx(8f)))
        container.setClipToOutline(true)
        val params = container.layoutParams
        params?.let {
            // The square side is the shorter screen edge minus a 16dp margin on each side. For a
            // 1080 px edge where 16dp is 48 px, that is 1080 - 96 = 984. Sizing is skipped when
            // layoutParams is null.
            val size = (DisplayUtils.getMinScreenSide() - DisplayUtils.dpToPx(16f) * 2).toInt()
            it.height = size
            it.width = size
        }

        this.callBean = bean
        // isCall picks the layout, which also sets isCalling for later taps.
        if (bean.isCall) {
            showCallingState(bean)
        } else {
            showReceivingState(bean)
        }
    }
}
