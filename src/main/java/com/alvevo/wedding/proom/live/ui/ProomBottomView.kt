/*
 * A bottom action bar for the room that inflates its layout into itself, forwards each of its
 * seven tappable views to one method of a nullable ProomBottomViewListener, and has setters that
 * switch single buttons between VISIBLE and INVISIBLE. The listener is read at click time, so
 * setListener can swap or clear it at any moment. When GlobalConfigService.isLiveChatHidden is
 * true, the IM button is hidden at construction and setBadgeCount does nothing, so the unread
 * badge keeps whatever state the layout gave it.
 */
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
     * The context must be an Activity, otherwise this cast throws while the view is being
     * constructed.
     */
    private val binding: LayoutProomBottomBinding = LayoutProomBottomBinding.inflate(LayoutInflater.from(context as Activity), this)
    private var listener: ProomBottomViewListener? = null
    var shown: Boolean = false


    /**
     * Each button calls one listener method. Clicks that happen before setListener do nothing.
     */
    init {
        binding.iconFirst.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                listener?.onMessageClick()
            }
        })
        binding.iconThird.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                listener?.onMoreClick()
            }
        })
        binding.avatarSecond.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                listener?.onFirstRechargeClick()
            }
        })
        binding.iconSecond.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                listener?.onGiftClick()
            }
        })
        binding.avatarFirst.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                listener?.onWanfaClick()
            }
        })
        binding.iconFifth.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                listener?.onImClick()
            }
        })
        binding.iconFourth.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                listener?.onShareClick()
            }
        })

        // This flag is checked only once, in init, so a later change to it does not hide or show
        // the IM button again.
        if (GlobalConfigService.isLiveChatHidden) {
            binding.iconFifth.visibility = INVISIBLE
        }
    }

    fun getListener(): ProomBottomViewListener? {
        return listener
    }

    fun setListener(listener: ProomBottomViewListener?) {
        this.listener = listener
    }

    /**
     * The button setters use INVISIBLE rather than GONE, so a hidden button keeps its space and
     * the other buttons do not shift.
     */
    fun setFirstChargeVisible(show: Boolean) {
        binding.avatarSecond.visibility = if (show) VISIBLE else INVISIBLE
    }

    fun setMoreVisible(show: Boolean) {
        binding.iconThird.visibility = if (show) VISIBLE else INVISIBLE
    }

    fun setShareEnabled(enabled: Boolean) {
        binding.iconFourth.visibility = if (enabled) VISIBLE else INVISIBLE
    }

    fun getGiftView(): View {
        return binding.iconSecond
    }

    fun getEmotionView(): View {
        return binding.avatarFirst
    }

    /**
     * When show is false the URL is ignored and no image load starts, so the image loaded earlier
     * stays on the hidden view.
     */
    fun setEmotion(show: Boolean, wanfanUrl: String?) {
        if (show) {
            binding.avatarFirst.visibility = VISIBLE
            FrescoImageLoader.getInstance().loadImage(binding.avatarFirst, wanfanUrl, "")
        } else {
            binding.avatarFirst.visibility = INVISIBLE
        }
    }

    /**
     * 设置未读气泡数量
     */
    fun setBadgeCount(count: Long) {
        if (GlobalConfigService.isLiveChatHidden) return
        val badgeView = binding.unreadBadge
        // For example, 5 shows "5", 99 shows "99" and 150 shows "99+", while 0 or a negative count
        // removes the badge with GONE, unlike the buttons, which only become INVISIBLE.
        if (count > 0) {
            badgeView.visibility = VISIBLE
            badgeView.text = if (count > 99) "99+" else count.toString()
        } else {
            badgeView.visibility = GONE
        }
    }
}
