/*
 * Shows a live gift mission button: a gift icon, a progress ring, a secondary animated image and a
 * text tip. Callers drive it by showing an icon, which resets the ring and hides the secondary
 * image. They then push progress and switch free-gift mode or the tap hint. Both tip paths share
 * one loaded animation on textView, so clearTips and hideView stop whichever one is running. Timed
 * callbacks later hide parts of the view again.
 */
package com.alvevo.wedding.mission.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import com.bralefen.env.AppEnv
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.ThreadUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.databinding.LayoutGiftMissionBinding
import com.alvevo.wedding.watch.ui.TextureVideoViewOutlineProvider

class LiveGiftMissionView(context: Context, attributeSet: AttributeSet?) : RelativeLayout(context, attributeSet) {
    private var binding = LayoutGiftMissionBinding.inflate(LayoutInflater.from(context), this)
    private var tipsAnimation: Animation = AnimationUtils.loadAnimation(AppEnv.getContext(), R.anim.gift_mission_anim)
    init {
        // rowLayout's drawing is clipped to the outline the provider builds from 26dp converted to
        // pixels.
        binding.rowLayout.outlineProvider = TextureVideoViewOutlineProvider(DisplayUtils.dpToPx(26f))
        binding.rowLayout.clipToOutline = true
    }

    private fun startTipsAnimation(){
        binding.textView.startAnimation(tipsAnimation)
    }

    fun showTapHint(){
        binding.secondaryImage.visibility = VISIBLE
        FrescoImageLoader.getInstance().loadResource(binding.secondaryImage, R.drawable.ic_bg_gift_anim)
        binding.textView.visibility = VISIBLE
        binding.textView.text = "点击赠送"
        binding.textView.startAnimation(tipsAnimation)
        // After 2270/2 = 1135 ms the secondary image is cleared and hidden, while the text tip
        // stays until clearTips or hideView.
        ThreadUtils.postMainDelayedSafe({ this.hideGiftAnim() }, 2270.toLong() / 2)
    }

    fun hideView(){
        binding.textView.clearAnimation()
        visibility = GONE
    }


    fun hideGiftAnim(){
        // Resource id 0 is loaded into secondaryImage before it is hidden, and showGiftIcon relies
        // on this reset.
        FrescoImageLoader.getInstance().loadResource(binding.secondaryImage, 0)
        binding.secondaryImage.visibility = View.GONE
    }

    fun clearTips(){
        binding.textView.clearAnimation()
        binding.textView.visibility = View.GONE
        binding.textView.text = ""
    }

    fun setFreeGiftMode(isFreeGift: Boolean) {
        if (isFreeGift){
            binding.primaryImage.alpha = 0.7f
            binding.textView.visibility = View.VISIBLE
            binding.textView.text = "免费礼物"
            startTipsAnimation()
            // After 3000 ms the text tip is stopped and hidden, but the dimmed 0.7 alpha stays
            // until the method is called with false.
            ThreadUtils.postMainDelayedSafe({
                binding.textView.clearAnimation()
                binding.textView.visibility = View.GONE
            }, 3000)
        }else{
            binding.primaryImage.alpha = 1f
        }

    }
    fun showGiftIcon(giftIcon: String) {
        FrescoImageLoader.getInstance().loadImage(binding.primaryImage, giftIcon, "")
        // Each new gift icon restarts the ring at zero and drops any tap-hint animation.
        binding.progressView.setProgress(0f)
        hideGiftAnim()
    }


    fun setGiftProgress(time:String, progress: Float){
         // Only progress reaches the ring, as a 0 to 1 fraction.
         binding.progressView.setProgress(progress)
    }
}
