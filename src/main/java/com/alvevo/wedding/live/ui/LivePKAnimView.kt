/*
 * Plays a PK intro overlay on a translucent black background. bindPkInfo picks which anchor goes
 * on which side, fills in both avatars, nicknames and ids, makes the view visible and starts
 * playEnterAnimation. init computes the start and end positions once from the shorter screen side
 * and stores them in fields that the animation then reads. The animation slides and scales the
 * pieces in over 800 ms and hides the view one second after it ends, while hide cancels it and
 * hides the view at once.
 */
package com.alvevo.wedding.live.ui

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.FloatArrayEvaluator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.RelativeLayout
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.utils.DisplayUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.databinding.LayoutPkAnimBinding
import com.alvevo.wedding.live.model.PKInfoBean
import com.alvevo.wedding.toMiddleImageUrl
import com.alvevo.wedding.user.UserManager

class LivePKAnimView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    /**
     * The layout is inflated with attach set to true, so its children become children of this
     * RelativeLayout and are placed through their x and y.
     */
    private val binding: LayoutPkAnimBinding = LayoutPkAnimBinding.inflate(LayoutInflater.from(context as Activity), this, true)

    /**
     * Holds the set most recently started by playEnterAnimation so that hide can cancel it.
     */
    private var animSet: AnimatorSet? = null

    private var leftStartX = 0
    /**
     * This field is never assigned, so the left panel always slides in until its left edge is at x
     * = 0.
     */
    private var leftEndX = 0

    private var rightStartX = 0
    private var rightEndX = 0

    private var vsStartX = 0
    private var vsStartY = 0
    private var vsEndX = 0
    private var vsEndY = 0

    private var badgeStartX = 0
    private var badgeStartY = 0
    private var badgeEndX = 0
    private var badgeEndY = 0

    init {
        setBackgroundColor(resources.getColor(R.color.black_transparent_70))

        // Example with a shorter side of 1080 px: animWidth = 590, animHeight = 590 * 71 / 205 =
        // 204, which keeps a 205:71 ratio; rightEndX = 1080 - 590 = 490 and vsStartX = 540.
        val screenWidth = DisplayUtils.getMinScreenSide()
        val leftX = screenWidth / 2
        val animWidth = (screenWidth * 0.547f).toInt()
        val animHeight = (animWidth * 71f / 205).toInt()
        val bottomY = DisplayUtils.dpToPx(302f) + animHeight

        binding.pkAnimLeft.apply {
            layoutParams.width = animWidth
            layoutParams.height = animHeight
        }
        binding.pkAnimRight.apply {
            layoutParams.width = animWidth
            layoutParams.height = animHeight
        }

        // The left panel starts fully past the left edge and the right panel fully past the right
        // edge, and the right panel ends flush with that edge.
        leftStartX = -animWidth
        rightStartX = screenWidth
        rightEndX = rightStartX - animWidth

        val majON90ButtomMargin = DisplayUtils.dpToPx(98f)
        val majON20ButtomMargin = DisplayUtils.dpToPx(73f)
        vsStartX = leftX
        vsStartY = bottomY - majON90ButtomMargin
        vsEndX = animWidth + DisplayUtils.dpToPx(3f)
        vsEndY = bottomY - DisplayUtils.dpToPx(105f)

        badgeStartX = vsStartX - majON20ButtomMargin
        badgeStartY = bottomY
        badgeEndX = rightEndX - DisplayUtils.dpToPx(107f)
        badgeEndY = badgeStartY + DisplayUtils.dpToPx(7f)
    }

    private fun playEnterAnimation() {
        animSet = AnimatorSet()
        // All six coordinates are packed into one array so a single animator moves every piece in
        // step; the index order here, in endArray and in the update listener must stay the same.
        val startArray = floatArrayOf(
            leftStartX.toFloat(),
            rightStartX.toFloat(),
            vsStartX.toFloat(),
            vsStartY.toFloat(),
            badgeStartX.toFloat(),
            badgeStartY.toFloat()
        )
        val endArray = floatArrayOf(
            leftEndX.toFloat(),
            rightEndX.toFloat(),
            vsEndX.toFloat(),
            vsEndY.toFloat(),
            badgeEndX.toFloat(),
            badgeEndY.toFloat()
        )
        val anim1 = ValueAnimator.ofObject(FloatArrayEvaluator(), startArray, endArray).apply {
            interpolator = DecelerateInterpolator(2.0f)
            duration = 800
            addUpdateListener {
                val values = it.animatedValue as FloatArray
                binding.pkAnimLeft.x = values[0]
                binding.pkAnimRight.x = values[1]
                binding.pkAnimVsIcon.x = values[2]
                binding.pkAnimVsIcon.y = values[3]
                binding.pkAnimBadge.x = values[4]
                binding.pkAnimBadge.y = values[5]
            }
        }
        // Grows the vs graphic from 10% to full size, overshooting a little before it settles,
        // while the pieces slide.
        val anim2 = ValueAnimator.ofFloat(0.1f, 1.0f).apply {
            interpolator = OvershootInterpolator()
            duration = 800
            addUpdateListener {
                val value = it.animatedValue as Float
                binding.pkAnimVs.scaleX = value
                binding.pkAnimVs.scaleY = value
            }
        }
        animSet?.playTogether(anim1, anim2)
        animSet?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                // Keeps the finished layout on screen for one second before hiding it; AnimatorSet
                // also calls onAnimationEnd after a cancel, so this also runs after hide.
                postDelayed(object : Runnable {
                    override fun run() {
                        visibility = GONE
                    }
                }, 1000)
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }
        })
        animSet?.start()
    }

    fun bindPkInfo(pkInfo: PKInfoBean) {
        // Nothing happens when detail is null.
        pkInfo.detail?.apply {
            // 交换逻辑
            var (finalLeft, finalRight) = if (red_anchor != null && blue_anchor != null &&
                ((red_anchor?.uid?.compareTo(blue_anchor?.uid ?: "") ?: 0) < 0)
            ) {
                // This branch is reached only when both anchors exist and red's uid sorts before
                // blue's as a string; for uids "100" and "200", blue goes left and red goes right.
                blue_anchor to red_anchor
            } else {
                red_anchor to blue_anchor // 不需要交换
            }
            // When either side is missing, the view's visibility is left as it was and no
            // animation plays.
            if (finalLeft != null && finalRight != null) {
                visibility = VISIBLE
                // The placeholder avatar is chosen by the anchor's gender.
                FrescoImageLoader.getInstance().loadImage(
                    binding.pkAnimLeftAvatar,
                    finalLeft?.avatar.toMiddleImageUrl(),
                    UserManager.getDefaultAvatar(finalLeft?.isMale() == true),
                    ""
                )
                binding.pkAnimLeftNickname.text = finalLeft?.nickname
                binding.pkAnimLeftUid.text = "@${finalLeft?.uid}"

                FrescoImageLoader.getInstance().loadImage(
                    binding.pkAnimRightAvatar,
                    finalRight?.avatar.toMiddleImageUrl(),
                    UserManager.getDefaultAvatar(finalRight?.isMale() == true),
                    ""
                )
                binding.pkAnimRightNickname.text = finalRight?.nickname
                binding.pkAnimRightUid.text = "@${finalRight?.uid}"

                playEnterAnimation()
            }
        }
    }

    /**
     * Cancels first so that no later update moves the pieces after the view is hidden.
     */
    fun hide() {
        animSet?.cancel()
        visibility = GONE
    }
}
