/*
 * Shows a call-matching screen in a RelativeLayout. bindVoiceMode picks voice or video mode and
 * the matching card image, and showPriceInfo then reads that mode to choose fields from a
 * CPMatchBean. Paying users get a per-minute price in thirdTextView. Other users get an income
 * line in firstTextView with the amount coloured. Attaching to a window starts three animations
 * and detaching clears them. Tapping secondImageView reports onMatchFinished to the listener.
 */
package com.alvevo.wedding.cp.ui

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import com.facebook.drawee.view.SimpleDraweeView
import com.bralefen.env.AppEnv
import com.bralefen.utils.ThreadUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.cp.model.CPMatchBean
import com.alvevo.wedding.databinding.LayoutCpMatchBinding
import com.alvevo.wedding.user.UserManager

class CPMatchView constructor(
    context: Context,
    listener: CPMatchListener?
) : RelativeLayout(context) {

    /**
     * Passing this as the parent attaches the inflated layout's views as children of this view.
     */
    private val binding: LayoutCpMatchBinding = LayoutCpMatchBinding.inflate(
        LayoutInflater.from(context),
        this
    )
    /**
     * The setter is private, so the listener is fixed at construction while other code can still
     * read it.
     */
    var listener: CPMatchListener? = listener
        private set
    /**
     * Each instance loads its animations once, and every attach cycle reuses them.
     */
    private val enterAnim = AnimationUtils.loadAnimation(AppEnv.getContext(), R.anim.cp_match_enter)
    private val waveAnim = AnimationUtils.loadAnimation(AppEnv.getContext(), R.anim.cp_match_wave)
    private val shakeAnim = AnimationUtils.loadAnimation(AppEnv.getContext(), R.anim.cp_match_shake)
    /**
     * bindVoiceMode sets this flag and showPriceInfo reads it, so bindVoiceMode must be called
     * first; until then the default false selects the video price and income fields.
     */
    private var voiceMode = false

    init {
        binding.secondImageView.setOnClickListener { listener?.onMatchFinished() }

        // The shake animation's interpolator is set in code after the resource is loaded.
        shakeAnim.interpolator = AccelerateDecelerateInterpolator()
    }

    fun showIdleText() {
        binding.secondTextView.setText(R.string.cp_match_short_video_hint)
    }

    fun bindVoiceMode(bgView: SimpleDraweeView, mode: Boolean) {
        voiceMode = mode
        bgView.visibility = View.VISIBLE
        bgView.setActualImageResource(R.drawable.cp_match_bg)
        if (voiceMode) {
            binding.firstImageView.setImageResource(R.drawable.cp_match_voice_card)
        } else {
            binding.firstImageView.setImageResource(R.drawable.cp_match_video_card)
        }
        // For non-paying users this clears firstTextView, and showPriceInfo later fills it with
        // the coloured income line.
        if (!UserManager.isPayingUser()) {
            binding.firstTextView.text = ""
        }
    }

    fun showPriceInfo(result: CPMatchBean) {
        if (UserManager.isPayingUser()) {
            if (voiceMode) {
                binding.thirdTextView.text = "每分钟${result.voice_price}喜糖"
            } else {
                binding.thirdTextView.text = "每分钟${result.video_price}喜糖"
            }
        } else {
            // For example, with voiceMode true and voice_income 5, income is "5/分钟" and tips
            // becomes "匹配通话5/分钟收益".
            val income =
                if (voiceMode) "${result.voice_income}/分钟" else "${result.video_income}/分钟"
            val tips = "匹配通话${income}收益"
            val ss = SpannableString(tips)
            // The fixed prefix cannot contain income, because income includes "/分钟". So indexOf
            // finds the inserted amount: in the example start is 4, and the span covers 4 up to 4
            // plus income.length.
            val start = tips.indexOf(income)
            ss.setSpan(
                ForegroundColorSpan(Color.parseColor("#ff5856")),
                start,
                start + income.length,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
            binding.firstTextView.text = ss
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        binding.thirdImageView.startAnimation(enterAnim)

        // fourthTextView stays hidden until this delayed block runs after 800, which then shows it
        // and starts the wave animation.
        ThreadUtils.postMainDelayedSafe({
            binding.fourthTextView.visibility = View.VISIBLE
            binding.fourthTextView.startAnimation(waveAnim)
        }, 800)

        binding.firstImageView.startAnimation(shakeAnim)
    }

    /**
     * This stops the animations that onAttachedToWindow started on the same three views.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding.thirdImageView.clearAnimation()
        binding.fourthTextView.clearAnimation()
        binding.firstImageView.clearAnimation()
    }
}
