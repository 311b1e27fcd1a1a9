/*
 * Plays a queue of pairing-success animations one after another, or a short failure panel, over a
 * translucent backdrop. enqueueCpList replaces the queue and posts TIME_HIDE_RESULT at once.
 * handleMessage then resets the success views, polls the next pair and passes it to showCpResult,
 * which posts the same message again 3600 ms later. The queue therefore drains one pair per cycle,
 * and once it is empty the view hides itself and calls onMeetSuccess on the listener set through
 * setListener. showFailedResult cancels both timers and hides the view after 2000 ms through
 * TIME_FAILED_RESULT.
 */
package com.alvevo.wedding.meetroom.live.ui

import android.app.Activity
import android.content.Context
import android.os.Message
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.RelativeLayout
import com.bralefen.base.WeakHandler
import com.bralefen.env.AppEnv
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.ThreadUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.toMiddleImageUrl
import com.alvevo.wedding.databinding.LayoutMeetroomCpResultBinding
import com.alvevo.wedding.meetroom.live.model.MeetRoomCpData
import com.alvevo.wedding.user.UserManager
import java.util.LinkedList

class MeetRoomCpResultAnimView : RelativeLayout, WeakHandler.IHandler {
    /**
     * Both timers go through this handler back into handleMessage, so removeMessages on it cancels
     * whichever step is pending.
     */
    private val handler = WeakHandler(this)
    private val binding: LayoutMeetroomCpResultBinding =
        LayoutMeetroomCpResultBinding.inflate(
            LayoutInflater.from(context as Activity),
            this
        )

    /**
     * Pairs still waiting to be shown; handleMessage polls one per cycle, and enqueueCpList
     * replaces the contents instead of appending.
     */
    private val pendingCpList = LinkedList<MeetRoomCpData>()

    private var listener: MeetSuccessResultListener? = null

    constructor(context: Context, attr: AttributeSet?) : super(context, attr) {
        setBackgroundColor(resources.getColor(R.color.bg_translucent))
        val width = DisplayUtils.getMinScreenSide()
        // The success panel keeps a 375:208 ratio to the shorter screen side; for example, 1080 px
        // gives 1080 * 208 / 375 = 599.04, truncated to 599.
        binding.meetCpSuccessLayout.layoutParams.height = (width * 208 / 375f).toInt()
        val contentWidth = width / 2
        // The left card starts 105 dp left of the horizontal centre and the right card 8 dp right
        // of it; with a 1080 px side that centre is 540.
        val left = contentWidth - DisplayUtils.dpToPx(105f)
        val right = contentWidth + DisplayUtils.dpToPx(8f)

        (binding.meetCpResultLeft.layoutParams as? LayoutParams)?.leftMargin = left
        (binding.meetCpResultRight.layoutParams as? LayoutParams)?.leftMargin = right
    }

    private val leftAnim = AnimationUtils.loadAnimation(AppEnv.getContext(),
        R.anim.meet_result_left_anim)

    private val rightAnim = AnimationUtils.loadAnimation(AppEnv.getContext(),
        R.anim.meet_result_right_anim)

    private fun showCpResult(cpData: MeetRoomCpData) {
        binding.meetCpSuccessLayout.visibility = View.VISIBLE
        binding.meetCpFailedLayout.visibility = View.GONE

        binding.meetCpResultAnimView.visibility = View.VISIBLE
        // If the seat or its user info is missing, the gender reads as not male and the nickname
        // as null, and the avatar falls back to that gender's default.
        val (isLeftMale, leftUserName) = cpData.cpLeft.seat?.user_info.let {
            Pair(it?.isMale ?: false, it?.nickname)
        }
        FrescoImageLoader.getInstance().loadImage(binding.meetCpResultLeftAvatar, cpData.cpLeft.seat?.user_info?.avatar.toMiddleImageUrl(), UserManager.getDefaultAvatar(isLeftMale), "")
        binding.meetCpResultLeft.isSelected = isLeftMale

        val (isRightMale, rightUserName) = cpData.cpRight.seat?.user_info.let {
            Pair(it?.isMale ?: false, it?.nickname)
        }
        FrescoImageLoader.getInstance().loadImage(binding.meetCpResultRightAvatar, cpData.cpRight.seat?.user_info?.avatar.toMiddleImageUrl(), UserManager.getDefaultAvatar(isRightMale), "")
        binding.meetCpResultRight.isSelected = isRightMale

        // The interpolator and the 300 ms duration are set in code on every call, overriding
        // whatever the animation resources define.
        leftAnim.interpolator = DecelerateInterpolator()
        leftAnim.duration = 300
        rightAnim.interpolator = DecelerateInterpolator()
        rightAnim.duration = 300

        binding.meetCpResultLeft.startAnimation(leftAnim)
        binding.meetCpResultRight.startAnimation(rightAnim)

        // The heart image starts 260 ms in, just before the 300 ms slides finish.
        ThreadUtils.postMainDelayedSafe({
            FrescoImageLoader.getInstance().loadResource(binding.meetCpResultAnimView, R.drawable.cp_heart)
        }, 260)

        binding.meetCpResultTitleLayout.visibility =View.VISIBLE
        binding.meetCpResultTitle.text = "恭喜 $leftUserName 和 $rightUserName 牵手成功"
        //第一步:设置Text跑马灯效果
        binding.meetCpResultTitle.ellipsize = TextUtils.TruncateAt.MARQUEE
        //第三步: 设置控件是否获取焦点 (跑马灯需要获取焦点)
        binding.meetCpResultTitle.isSelected = true
        // Focus plus a repeat limit of -1 keep the marquee scrolling with no end.
        binding.meetCpResultTitle.isFocusable = true
        binding.meetCpResultTitle.isFocusableInTouchMode = true
        binding.meetCpResultTitle.marqueeRepeatLimit = -1
        // Re-posts the message that led here, so after 3600 ms handleMessage clears this pair and
        // shows the next queued one.
        handler.sendEmptyMessageDelayed(TIME_HIDE_RESULT, 3600)
    }

    fun setListener(l: MeetSuccessResultListener) {
        listener = l
    }

    fun showFailedResult() {
        visibility = View.VISIBLE
        binding.meetCpResultTitleLayout.visibility = View.GONE
        binding.meetCpSuccessLayout.visibility = View.GONE
        binding.meetCpFailedLayout.visibility = View.VISIBLE
        // Cancelling both timers stops any running success cycle; queued pairs stay in
        // pendingCpList until the next enqueueCpList clears them, and the listener is not called
        // on this path.
        handler.removeMessages(TIME_HIDE_RESULT)
        handler.removeMessages(TIME_FAILED_RESULT)
        handler.sendEmptyMessageDelayed(TIME_FAILED_RESULT, 2000)
    }

    fun enqueueCpList(cps: List<MeetRoomCpData>) {
        pendingCpList.clear()
        pendingCpList.addAll(cps)
        // For an empty list nothing is posted, but a cycle that is already scheduled still runs,
        // finds the queue empty, hides the view and notifies the listener.
        if (pendingCpList.size > 0) {
            visibility = View.VISIBLE
            handler.removeMessages(TIME_HIDE_RESULT)
            handler.removeMessages(TIME_FAILED_RESULT)
            // Sent without delay, so the first pair appears on a later looper pass, right after
            // the reset in handleMessage.
            handler.sendEmptyMessage(TIME_HIDE_RESULT)
        }
    }

    override fun handleMessage(msg: Message?) {
        if (msg?.what == TIME_HIDE_RESULT) {
            // The empty drawable and cleared animations reset the success views, so each pair
            // starts from the same state.
            FrescoImageLoader.getInstance().loadResource(binding.meetCpResultAnimView, R.drawable.bg_cp_none)
            binding.meetCpResultLeft.clearAnimation()
            binding.meetCpResultRight.clearAnimation()

            binding.meetCpSuccessLayout.visibility = View.GONE
            binding.meetCpResultAnimView.visibility = View.GONE

            binding.meetCpResultTitleLayout.visibility = View.GONE

            val cp = pendingCpList.poll()
            if (cp != null) {
                showCpResult(cp)
            } else {
                visibility = View.GONE
                listener?.onMeetSuccess()
            }
        } else if (msg?.what == TIME_FAILED_RESULT) {
            // The failure timeout only hides the views; no listener is notified.
            binding.meetCpSuccessLayout.visibility = View.GONE
            binding.meetCpResultAnimView.visibility = View.GONE
            binding.meetCpResultTitleLayout.visibility = View.GONE
            visibility = View.GONE
        }
    }

    companion object {
        private const val TIME_HIDE_RESULT = 201
        private const val TIME_FAILED_RESULT = 202
    }
}
