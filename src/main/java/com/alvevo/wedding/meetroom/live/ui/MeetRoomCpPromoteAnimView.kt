/*
 * Shows a recommended pairing: two avatars slide in around the screen centre under a title whose
 * background depends on the level. init places the two avatar containers relative to half the
 * narrower screen side. showPromote loads both avatars, sets their gender state, starts the slide
 * animations and fills in the title. hide hides both the title and the view. The two Animation
 * objects are loaded once and reused on every showPromote call.
 */
package com.alvevo.wedding.meetroom.live.ui

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.RelativeLayout
import com.bralefen.env.AppEnv
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.utils.DisplayUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.toMiddleImageUrl
import com.alvevo.wedding.databinding.LayoutMeetroomCpPromoteBinding
import com.alvevo.wedding.message.msgbean.MsgMeetPromoteBean
import com.alvevo.wedding.user.UserManager

/**
 * 推荐配对动画View
 */
class MeetRoomCpPromoteAnimView constructor(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    private val binding: LayoutMeetroomCpPromoteBinding

    init {
        binding = LayoutMeetroomCpPromoteBinding.inflate(LayoutInflater.from(context as Activity), this)
        //设置中心距离
        val screenWidth = DisplayUtils.getMinScreenSide()
        // Example at density 3 with a 1080 px minimum side: half is 540, so the left margin is
        // 540-315=225 and the right margin is 540+24=564.
        val half = screenWidth / 2
        val spaceFrom = half - DisplayUtils.dpToPx(105f)
        val spaceTo = half + DisplayUtils.dpToPx(8f)
        val layoutParamsFrom = binding.meetCpPromoteLeft.layoutParams
        // The margin is set only when the params are RelativeLayout params; otherwise the XML
        // margin stays.
        if (layoutParamsFrom is RelativeLayout.LayoutParams) layoutParamsFrom.leftMargin = spaceFrom
        val layoutParamsTo = binding.meetCpPromoteRight.layoutParams
        if (layoutParamsTo is RelativeLayout.LayoutParams) layoutParamsTo.leftMargin = spaceTo

    }

    /**
     * Loaded once per view with the application context and reused by every showPromote.
     */
    private var leftAnim = AnimationUtils.loadAnimation(AppEnv.getContext(), R.anim.meet_result_left_anim)
    private var rightAnim = AnimationUtils.loadAnimation(AppEnv.getContext(), R.anim.meet_result_right_anim)

    fun showPromote(bean: MsgMeetPromoteBean) {
        visibility = View.VISIBLE
        // A missing uid_info counts as not male, which picks the non-male default avatar as the
        // fallback.
        val fromMale = bean.uid_info?.isMale ?: false
        FrescoImageLoader.getInstance().loadImage(binding.meetCpPromoteLeftAvatar,
                bean.uid_info?.avatar.toMiddleImageUrl(),
                UserManager.getDefaultAvatar(fromMale), "")
        binding.meetCpPromoteLeft.setSelected(fromMale)
        val toMale = bean.choose_uid_info?.isMale ?: false
        FrescoImageLoader.getInstance().loadImage(binding.meetCpPromoteRightAvatar,
                bean.choose_uid_info?.avatar.toMiddleImageUrl(),
                UserManager.getDefaultAvatar(toMale), "")
        binding.meetCpPromoteRight.setSelected(toMale)

        // The interpolator and the 300 ms duration are reapplied on each call, replacing whatever
        // the anim resources set.
        leftAnim.interpolator = DecelerateInterpolator()
        leftAnim.duration = 300
        rightAnim.interpolator = DecelerateInterpolator()
        rightAnim.duration = 300
        binding.meetCpPromoteLeft.startAnimation(leftAnim)
        binding.meetCpPromoteRight.startAnimation(rightAnim)

        binding.meetroomPromoteTitle.visibility = View.VISIBLE
        // Levels 1 to 3 each get their own background, and any other level falls back to the level
        // 1 background.
        when (bean.level) {
            1 -> binding.meetroomPromoteTitle.setBackgroundResource(R.drawable.meetroom_promote_title_bg_1)
            2 -> binding.meetroomPromoteTitle.setBackgroundResource(R.drawable.meetroom_promote_title_bg_2)
            3 -> binding.meetroomPromoteTitle.setBackgroundResource(R.drawable.meetroom_promote_title_bg_3)
            else -> binding.meetroomPromoteTitle.setBackgroundResource(R.drawable.meetroom_promote_title_bg_1)
        }
        binding.meetroomPromoteTitle.text = bean.desc
    }

    /**
     * Running slide animations are not cancelled. The title is shown again by the next
     * showPromote.
     */
    fun hide() {
        binding.meetroomPromoteTitle.visibility = View.GONE
        visibility = View.GONE
    }
}
