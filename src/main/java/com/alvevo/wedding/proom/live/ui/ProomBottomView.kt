package com.alvevo.wedding.proom.live.ui

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.bralefen.imageloader.FrescoImageLoader
import com.alvevo.wedding.config.GlobalConfigService
import com.alvevo.wedding.databinding.LayoutProomBottomBinding

class ProomBottomView constructor(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {
    /**
     * The context must be an Activity, or this cast throws while the view is being built. The
     * layout is inflated with this view as its root.
     */
    private val binding: LayoutProomBottomBinding = LayoutProomBottomBinding.inflate(LayoutInflater.from(context as Activity), this)
    private var listener: ProomBottomViewListener? = null
    var shown: Boolean = false


    /**
     * Each button calls one listener method, but the method names do not match the views. For
     * example, the more button calls onIconThirdClick and the emotion button calls
     * onAvatarFirstClick. Clicks that happen before setListener do nothing.
     */
    init {
        binding.iconFirst.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                listener?.onIconFirstClick()
            }
        })
        binding.liveBottomMore.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                listener?.onIconThirdClick()
            }
        })
        binding.liveBottomFirstcharge.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                listener?.onAvatarSecondClick()
            }
        })
        binding.liveBottomGift.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                listener?.onIconSecondClick()
            }
        })
        binding.liveBottomEmotion.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                listener?.onAvatarFirstClick()
            }
        })
        binding.liveBottomSixin.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                listener?.onIconFifthClick()
            }
        })
        binding.iconFourth.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                listener?.onIconFourthClick()
            }
        })

        // INVISIBLE, not GONE, so liveBottomSixin keeps its space and the other buttons do not
        // move.
        if (GlobalConfigService.isLiveChatHidden) {
            binding.liveBottomSixin.visibility = INVISIBLE
        }
    }

    fun getListener(): ProomBottomViewListener? {
        return listener
    }

    fun setListener(listener: ProomBottomViewListener?) {
        this.listener = listener
    }

    fun setFirstChargeVisible(show: Boolean) {
        // INVISIBLE keeps the slot, so hiding this button never shifts the neighbouring buttons.
        binding.liveBottomFirstcharge.visibility = if (show) VISIBLE else INVISIBLE
    }

    fun setMoreVisible(show: Boolean) {
        binding.liveBottomMore.visibility = if (show) VISIBLE else INVISIBLE
    }

    fun getGiftView(): View {
        return binding.liveBottomGift
    }

    fun getEmotionView(): View {
        return binding.liveBottomEmotion
    }

    fun setEmotion(show: Boolean, wanfanUrl: String?) {
        // wanfanUrl is only used when shown is true. Hiding the view does not clear the image it
        // already has.
        if (show) {
            binding.liveBottomEmotion.visibility = VISIBLE
            FrescoImageLoader.s().n(binding.liveBottomEmotion, wanfanUrl, "")
        } else {
            binding.liveBottomEmotion.visibility = INVISIBLE
        }
    }

    /**
     * 设置未读气泡数量
     */
    fun setBadgeCount(count: Long) {
        // When chat is hidden the badge is never updated. Counts above 99 show as "99+" (150 gives
        // "99+"). Zero or a negative count removes the badge with GONE.
        if (GlobalConfigService.isLiveChatHidden) return
        val badgeView = binding.unreadBadge
        if (count > 0) {
            badgeView.visibility = VISIBLE
            badgeView.text = if (count > 99) "99+" else count.toString()
        } else {
            badgeView.visibility = GONE
        }
    }
}
