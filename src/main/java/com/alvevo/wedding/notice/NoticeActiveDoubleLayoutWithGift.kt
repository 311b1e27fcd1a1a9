/*
 * Builds a top notice bar sized from the shorter screen side that shows the notification's text,
 * an optional action button, a main image, up to two avatars and an optional gift icon. The
 * constructor inflates the layout, sets the bar's size and binds text and click targets. Image
 * loads start in onAttachedToWindow, where the main image alone decides whether the listener is
 * told the bar is visible. On a successful main image, the body text's marquee is enabled half a
 * second later.
 */
package com.alvevo.wedding.notice

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Animatable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.utils.BitmapUtils
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.JumpUtils
import com.bralefen.utils.ThreadUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.toMiddleImageUrl
import com.alvevo.wedding.databinding.LayoutNoticeActiveDoubleWithgiftBinding

class NoticeActiveDoubleLayoutWithGift(context: Context, noticeListener: NoticeListener,
                                       notificationBean: MsgNotificationBean) :
        BaseNoticeLayout(context, noticeListener) {

    /**
     * Initialised at the start of init, ahead of bindData and any attach callback.
     */
    private lateinit var binding: LayoutNoticeActiveDoubleWithgiftBinding
    /**
     * Held for onAttachedToWindow, which needs the image, avatar and gift URLs.
     */
    private val notification = notificationBean

    init {
        binding = LayoutNoticeActiveDoubleWithgiftBinding.inflate(LayoutInflater.from(context), this)
        val barWidth = DisplayUtils.getMinScreenSide()
        // Height follows an 80:375 ratio to the width, e.g. 1080 px wide gives 230.4, truncated to
        // 230 px.
        val itemWidth = barWidth * 80.0f / 375
        val params = FrameLayout.LayoutParams(barWidth, itemWidth.toInt(), Gravity.TOP)

        // The bar's layout params are replaced here with a top margin of zero dp; the content
        // keeps its inflated margins.
        layoutParams = params
        (layoutParams as FrameLayout.LayoutParams).topMargin = DisplayUtils.dpToPx(0F)

        bindData(notificationBean)
    }

    private fun bindData(c: MsgNotificationBean) {
        c.button?.let { button ->
            binding.bodyText.gravity = Gravity.LEFT
            binding.titleText.also {
                it.visibility = View.VISIBLE
                it.text = button.text
                // Parse exceptions are swallowed, and the colour is applied only to a
                // GradientDrawable background.
                if (!TextUtils.isEmpty(button.background)) {
                    try {
                        val argb = BitmapUtils.rgbaToArgb(button.background, Color.WHITE)
                        val bg = it.background
                        if (bg is GradientDrawable) {
                            bg.setColor(argb)
                        }
                    } catch (ignored: Exception) {

                    }
                }
                // No exception handling here, so a colour that fails to convert aborts
                // construction.
                if (!TextUtils.isEmpty(button.color)) {
                    it.setTextColor(BitmapUtils.rgbaToArgb(button.color, Color.WHITE))
                }
                // Inside this listener `it` is the clicked view, and its context is used to open
                // the button's schema.
                it.setOnClickListener {
                    JumpUtils.createH5Inner(button.schema)
                            .stampRandom(true)
                            .setUserId(UserUtils.getUid())
                            .dispatch(it.context)
                }
            }

        }

        binding.bodyText.text = c.buildText(context)
        // Without a schema the bar gets no click listener, so only the title, if shown, responds
        // to taps.
        if (!TextUtils.isEmpty(c.schema)) {
            setOnClickListener {
                JumpUtils.createH5Inner(c.schema)
                        .stampRandom(true)
                        .setUserId(UserUtils.getUid())
                        .dispatch(context)
            }
        }
    }

    /**
     * Called on every attach, so each attach restarts the image loads and the visibility callback.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        FrescoImageLoader.getInstance().loadImage(binding.imageThird,
                notification.image_url, object : BaseControllerListener<ImageInfo>() {

            override fun onFailure(id: String?, throwable: Throwable?) {
                super.onFailure(id, throwable)
                // Main-image failure reports the bar as not visible, even if avatars or the gift
                // icon load.
                noticeListener.onNoticeVisibilityChanged(false)
            }

            override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                super.onFinalImageSet(id, imageInfo, animatable)
                noticeListener.onNoticeVisibilityChanged(true)

                // Marquee starts 500 ms after the main image is set, posted on the main thread.
                ThreadUtils.postMainDelayedSafe(Runnable {
                    enableMarquee(binding.bodyText)
                }, 500L)
            }
        }, "")

        // Only indices 0 and 1 are read; a null or empty list loads nothing.
        notification.avatars?.let {
            val neededCount = it.size

            if (neededCount > 0) {
                FrescoImageLoader.getInstance().loadImage(binding.imageFirst,
                        it[0].avatar.toMiddleImageUrl(), "")
            }

            if (neededCount > 1) {
                FrescoImageLoader.getInstance().loadImage(binding.imageSecond,
                        it[1].avatar.toMiddleImageUrl(), "")
            }
        }

        // The gift icon is loaded when present and has no effect on the visibility report.
        notification.gift_icon?.let {
            FrescoImageLoader.getInstance().loadImage(binding.imageFourth,
                    it, "")
        }
    }
}
