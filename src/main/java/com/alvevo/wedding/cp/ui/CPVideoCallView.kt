/*
 * Shows a video call screen for ICPCallView. showPeerAvatar hides the given background, stores the
 * call bean and builds either the caller or the callee layout, depending on bean.isCall. It also
 * sets isCaller, which the click handlers read: firstTextView hangs up for a caller and rejects
 * for a callee, thirdTextView toggles masking, and fourthTextView toggles the speaker. Paying
 * status decides whether a price or an income line shows and whether the mask button is visible.
 * showCallState, showTip and setLoading update the status overlay, the tip text and an icon.
 */
package com.alvevo.wedding.cp.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.facebook.drawee.view.SimpleDraweeView
import com.bralefen.imageloader.FrescoImageLoader
import com.alvevo.wedding.R
import com.alvevo.wedding.baseui.NoDoubleClickListener
import com.alvevo.wedding.cp.model.CPCallBean
import com.alvevo.wedding.databinding.LayoutCpVideoCallBinding
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.UserManager

class CPVideoCallView constructor(
    context: Context,
    listener: CPCallListener?
) : RelativeLayout(context), ICPCallView {

    private val binding: LayoutCpVideoCallBinding = LayoutCpVideoCallBinding.inflate(
        LayoutInflater.from(context),
        this
    )
    /**
     * The setter is private, so the listener is fixed at construction.
     */
    var listener: CPCallListener? = listener
        private set
    /**
     * This stays false until showPeerAvatar runs, so clicks before then take the callee branches.
     */
    private var isCaller = false
    private var callBean: CPCallBean? = null

    init {
        // These three buttons use NoDoubleClickListener, while the later three use plain click
        // listeners.
        binding.fourthTextView.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(clickView: View?) {
                listener?.onSpeakerToggled(isCaller)
            }
        })

        binding.firstTextView.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(clickView: View?) {
                if (isCaller) {
                    listener?.onCallHangUp()
                } else {
                    listener?.onCallRejected()
                }
            }
        })

        binding.thirdTextView.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(clickView: View?) {
                // A null listener or a null result both count as false. For a caller, true means
                // masking is on, so the button shows the cancel label and the checked icon; false
                // restores the normal label and icon.
                var res = listener?.consumeMicToggle(isCaller)
                res = res ?: false
                if (isCaller) {
                    if (res) {
                        EventManager.reportEventValue("menglian_dial_click", "true")
                        binding.thirdTextView.setText("取消蒙脸")
                        binding.thirdTextView.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            R.drawable.cp_call_meng_checked,
                            0,
                            0
                        )
                    } else {
                        EventManager.reportEventValue("menglian_dial_click", "false")
                        binding.thirdTextView.setText("蒙脸拨打")
                        binding.thirdTextView.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            R.drawable.cp_call_meng_normal,
                            0,
                            0
                        )
                    }
                } else {
                    // 收听状态
                    EventManager.reportEvent("mengmian_answer_click")
                }
            }
        })

        binding.ninthTextView.setOnClickListener {
            listener?.onCallConnected()
        }

        binding.secondTextView.setOnClickListener {
            listener?.onCallTimeout()
        }

        // The close image hides the status overlay, which has the same effect as
        // showCallState(false).
        binding.imageView.setOnClickListener {
            binding.relativeLayout.visibility = View.GONE
        }
    }

    /**
     * If state is null, fifthTextView shows empty text while the overlay is visible.
     */
    override fun showCallState(show: Boolean, state: String?) {
        if (show) {
            binding.relativeLayout.visibility = View.VISIBLE
            binding.fifthTextView.text = state
        } else {
            binding.relativeLayout.visibility = View.GONE
        }
    }

    /**
     * This has no effect for a callee. For a caller it switches firstTextView's top icon between
     * the checked and normal speaker drawables.
     */
    override fun setLoading(loading: Boolean) {
        if (isCaller) {
            val res = if (loading) R.drawable.cp_call_speaker_checked else R.drawable.cp_call_speaker_normal
            binding.firstTextView.setCompoundDrawablesWithIntrinsicBounds(0, res, 0, 0)
        }
    }

    override fun showTip(tip: String?) {
        binding.sixthTextView.text = tip
    }

    override fun showPeerAvatar(bgView: SimpleDraweeView, bean: CPCallBean) {
        bgView.visibility = View.GONE
        callBean = bean
        // isCall true builds the caller layout; otherwise the callee layout is built.
        if (bean.isCall) {
            showCallerState(bean)
        } else {
            showCalleeState(bean)
        }
    }

    private fun showCallerState(bean: CPCallBean) {
        isCaller = true
        // The caller and callee layouts reuse firstTextView with different labels. Its click
        // handler branches on isCaller, not on the label.
        binding.firstTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.cp_call_speaker_normal, 0, 0)
        binding.firstTextView.setText("静音")
        FrescoImageLoader.getInstance().loadImage(binding.draweeView, bean.avatar, UserManager.getDefaultAvatar(bean.isMale), "")
        binding.seventhTextView.text = bean.nickname
        binding.eighthTextView.text = "等待对方接听..."
        binding.eighthTextView.visibility = View.VISIBLE
        val isPayingUser = UserManager.isPayingUser()
        // Both layouts read only the video_ fields of linkTicket. For example, a non-paying caller
        // with video_income 3 sees "接听后3/分钟收益", and the mask button is hidden.
        if (!isPayingUser) {
            binding.tenthTextView.visibility = View.VISIBLE
            binding.tenthTextView.text =
                "接听后${bean.linkTicket.video_income}/分钟收益"
            binding.eleventhTextView.visibility = View.GONE
            binding.thirdTextView.visibility = View.GONE
        } else {
            binding.tenthTextView.visibility = View.GONE
            binding.eleventhTextView.visibility = View.VISIBLE
            binding.eleventhTextView.text =
                "接通后${bean.linkTicket.video_price}喜糖/分钟计费"
            binding.thirdTextView.visibility = View.VISIBLE
            // Each time the caller layout is built, the mask button is reset to its unmasked label
            // and normal icon.
            binding.thirdTextView.text = "蒙脸拨打"
            binding.thirdTextView.setCompoundDrawablesWithIntrinsicBounds(
                0,
                R.drawable.cp_call_meng_normal,
                0,
                0
            )
        }
        // Caller and callee each get their own hang-up hint resource.
        binding.sixthTextView.setText(R.string.cp_call_hang_hint)
    }

    /**
     * This mirrors showCallerState with the answer icon and label, an invitation line and the
     * mask-answer label, and it clears isCaller so the handlers take the callee branches.
     */
    private fun showCalleeState(bean: CPCallBean) {
        isCaller = false
        binding.firstTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.cp_call_read, 0, 0)
        FrescoImageLoader.getInstance().loadImage(binding.draweeView, bean.avatar, UserManager.getDefaultAvatar(bean.isMale), "")
        binding.firstTextView.setText("接听")
        binding.seventhTextView.text = bean.nickname
        binding.eighthTextView.text = "邀请你视频聊天"
        binding.eighthTextView.visibility = View.VISIBLE
        val isPayingUser = UserManager.isPayingUser()
        if (!isPayingUser) {
            binding.tenthTextView.visibility = View.VISIBLE
            binding.tenthTextView.text =
                "接听后${bean.linkTicket.video_income}/分钟收益"
            binding.eleventhTextView.visibility = View.GONE
            binding.thirdTextView.visibility = View.GONE
        } else {
            binding.tenthTextView.visibility = View.GONE
            binding.eleventhTextView.visibility = View.VISIBLE
            binding.eleventhTextView.text =
                "接通后${bean.linkTicket.video_price}喜糖/分钟计费"
            binding.thirdTextView.visibility = View.VISIBLE
            binding.thirdTextView.text = "蒙脸接听"
            binding.thirdTextView.setCompoundDrawablesWithIntrinsicBounds(
                0,
                R.drawable.cp_call_meng_normal,
                0,
                0
            )
        }
        binding.sixthTextView.setText(R.string.cp_call_hang_hint_2)
    }
}
