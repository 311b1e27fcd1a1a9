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
    /**
     * One Animation instance is reused for every start on giftMissionTips.
     */
    private var tipsAnimation: Animation = AnimationUtils.loadAnimation(AppEnv.getContext(), R.anim.gift_mission_anim)
    init {
        binding.rowLayout.outlineProvider = TextureVideoViewOutlineProvider(DisplayUtils.dpToPx(26f))
        binding.rowLayout.clipToOutline = true
    }

    private fun startTipsAnimation(){
        binding.giftMissionTips.startAnimation(tipsAnimation)
    }

    fun showTapHint(){
        binding.giftMissionAnimView.visibility = VISIBLE
        FrescoImageLoader.getInstance().displayResource(binding.giftMissionAnimView, R.drawable.ic_bg_gift_anim)
        binding.giftMissionTips.visibility = VISIBLE
        binding.giftMissionTips.text = "点击赠送"
        binding.giftMissionTips.startAnimation(tipsAnimation)
        // Hides the gift animation after 2270 / 2 = 1135 ms; the tips text stays until clearTips
        // or hideView.
        ThreadUtils.postMainDelayedSafe({ this.hideGiftAnim() }, 2270.toLong() / 2)
    }

    fun hideView(){
        binding.giftMissionTips.clearAnimation()
        visibility = GONE
    }


    fun hideGiftAnim(){
        FrescoImageLoader.getInstance().displayResource(binding.giftMissionAnimView, 0)
        binding.giftMissionAnimView.visibility = View.GONE
    }

    fun clearTips(){
        binding.giftMissionTips.clearAnimation()
        binding.giftMissionTips.visibility = View.GONE
        binding.giftMissionTips.text = ""
    }

    fun setFreeGiftMode(isFreeGift: Boolean) {
        if (isFreeGift){
            binding.giftMissionIcon.alpha = 0.7f
            binding.giftMissionTips.visibility = View.VISIBLE
            binding.giftMissionTips.text = "免费礼物"
            startTipsAnimation()
            // After 3 s only the tip is hidden; the icon keeps 0.7 alpha until this is called with
            // false.
            ThreadUtils.postMainDelayedSafe({
                binding.giftMissionTips.clearAnimation()
                binding.giftMissionTips.visibility = View.GONE
            }, 3000)
        }else{
            binding.giftMissionIcon.alpha = 1f
        }

    }
    fun showGiftIcon(giftIcon: String) {
        FrescoImageLoader.getInstance().displayImage(binding.giftMissionIcon, giftIcon, "")
        // A new icon resets the ring to empty and hides any running tap-hint animation.
        binding.progressView.setProgress(0f)
        hideGiftAnim()
    }


    /**
     * time is not used; only progress reaches the ring.
     */
    fun setGiftProgress(time:String, progress: Float){
         binding.progressView.setProgress(progress)
    }
}
