/*
 * Builds the room's bottom toolbar, where init wires each button to one callback of a settable
 * listener, so clicks do nothing while the listener is null. The liveBottomFirstcharge slot is
 * shared between a first-charge icon and a wanfan image, with first-charge taking precedence. Both
 * the isFirstCharge setter and setWanfan rerun updateFirstCharge, so they may be called in either
 * order. When GlobalConfigService.isSixinDisabled() is true the sixin button is hidden and
 * setBadgeCount does nothing.
 */
package com.alvevo.wedding.meetroom.live.ui

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.bralefen.imageloader.FrescoImageLoader
import com.alvevo.wedding.R
import com.alvevo.wedding.config.GlobalConfigService
import com.alvevo.wedding.databinding.LayoutMeetroomBottomBinding

class MeetroomBottomView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private val binding: LayoutMeetroomBottomBinding
    init {
        // Casting to Activity means the view throws ClassCastException when built with any other
        // Context.
        binding = LayoutMeetroomBottomBinding.inflate(LayoutInflater.from(context as Activity), this)
        binding.liveBottomSetting.setOnClickListener {
            listener?.onSettingClick()
        }
        binding.liveBottomVoice.setOnClickListener {
            listener?.onGiftClick()
        }
        // Follows the same precedence as updateFirstCharge: onCameraClick while isFirstCharge is
        // true, otherwise onEndClick if the wanfan image is shown, otherwise nothing.
        binding.liveBottomFirstcharge.setOnClickListener {
            if (isFirstCharge) {
                listener?.onCameraClick()
            } else if (isWanfanVisible) {
                listener?.onEndClick()
            }
        }
        binding.liveBottomGift.setOnClickListener {
            listener?.onInviteClick()
        }
        binding.liveBottomEmotion.setOnClickListener {
            listener?.onMoreClick()
        }
        binding.liveBottomSixin.setOnClickListener {
            listener?.onChatClick()
        }
        binding.liveBottomMic.setOnClickListener {
            listener?.onMicClick()
        }

        // Checked only once at construction; INVISIBLE keeps the button's space so the other
        // buttons do not shift.
        if (GlobalConfigService.isSixinDisabled()) {
            binding.liveBottomSixin.visibility = INVISIBLE
        }
    }

    var listener: MeetroomBottomViewListener? = null
    /**
     * The setter refreshes the shared slot so the icon always matches the flag.
     */
    var isFirstCharge = false
        set(value) {
            field = value
            updateFirstCharge()
        }

    private var isWanfanVisible = false
    private var wanfanUrl : String? = null

    /**
     * Example: with isFirstCharge false, setWanfan(true, url) loads url into the slot; setting
     * isFirstCharge to true then switches it to the first-charge drawable, and setting it back
     * restores the url image.
     */
    private fun updateFirstCharge() {
        if (isFirstCharge) {
            binding.liveBottomFirstcharge.visibility = VISIBLE
            FrescoImageLoader.getInstance().loadResource(binding.liveBottomFirstcharge, R.drawable.icon_live_first_charge)
        } else {
            if (isWanfanVisible) {
                binding.liveBottomFirstcharge.visibility = VISIBLE
                // wanfanUrl may be null here, because setWanfan accepts a null url.
                FrescoImageLoader.getInstance().loadImage(binding.liveBottomFirstcharge, wanfanUrl, "")
            } else {
                binding.liveBottomFirstcharge.visibility = INVISIBLE
            }
        }
    }

    fun getGiftView(): View = binding.liveBottomGift
    fun getFirstChargeView(): View = binding.liveBottomFirstcharge

    /**
     * 设置麦克风
     */
    fun setMuteIcon(mute: Boolean) {
        if (mute) {
            binding.liveBottomVoice.setImageResource(R.drawable.icon_voice_black)
        } else {
            binding.liveBottomVoice.setImageResource(R.drawable.icon_voice_white)
        }
    }

    /**
     * 更多表情
     */
    fun setEmotionVisible(show: Boolean) {
        // INVISIBLE rather than GONE keeps the layout positions of the neighbouring buttons.
        binding.liveBottomEmotion.visibility = if (show) {
            VISIBLE
        } else {
            INVISIBLE
        }
    }

    /**
     * 麦克风按钮
     */
    fun setVoiceVisible(show: Boolean) {
        binding.liveBottomVoice.visibility = if (show) {
            VISIBLE
        } else {
            INVISIBLE
        }
    }

    /**
     * 首充按钮，玩翻活动
     */
    fun setWanfan(show: Boolean, url: String?) {
        // Both values are stored before the refresh so updateFirstCharge and the click handler see
        // the new state.
        isWanfanVisible = show
        wanfanUrl = url
        updateFirstCharge()
    }

    /**
     * 设置信箱消息数
     */
    fun setBadgeCount(count: Long) {
        if (GlobalConfigService.isSixinDisabled()) {
            return
        }
        val badge = binding.liveBottomBadge
        // Example: a count of 5 shows "5", a count of 150 shows "99+", and a count of 0 or less
        // hides the badge.
        if (count > 0) {
            badge.visibility = VISIBLE
            badge.text = if (count <= 99) {
                "" + count
            } else {
                "99+"
            }
        } else {
            badge.visibility = GONE
        }
    }
}
