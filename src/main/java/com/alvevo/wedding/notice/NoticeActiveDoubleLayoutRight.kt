/*
 * Builds a fixed-size notice bar at the top of its parent with the notification's text, an
 * optional styled action button, a main image and up to two avatars. Construction inflates the
 * layout, derives the bar size and a scaled left margin for the content from the shorter screen
 * side, and binds text and click handlers. When the view is attached, the main image load decides
 * what the listener hears: failure reports not visible, success reports visible and then enables
 * the body text's marquee after 500 ms. Avatar images load alongside and do not affect visibility.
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
import android.view.ViewGroup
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
import com.alvevo.wedding.databinding.LayoutNoticeActiveDoubleRightBinding

class NoticeActiveDoubleLayoutRight(
    context: Context,
    noticeListener: NoticeListener,
    notificationBean: MsgNotificationBean
) :
    BaseNoticeLayout(context, noticeListener) {

    /**
     * Set as the first step of init, so every later use sees an initialised binding.
     */
    private lateinit var binding: LayoutNoticeActiveDoubleRightBinding
    /**
     * Retained for the image and avatar loads done later in onAttachedToWindow.
     */
    private val notification = notificationBean

    init {
        binding = LayoutNoticeActiveDoubleRightBinding.inflate(LayoutInflater.from(context), this)

        /**
         * 顶部消息条的布局参数，固定大小，距离顶部固定间距
         */
        val barWidth = DisplayUtils.getMinScreenSide()
        // Height is width * 80 / 375, truncated, e.g. 1080 px wide gives 230 px tall.
        val barHeight = (barWidth * 80F / 375).toInt()
        val params = FrameLayout.LayoutParams(barWidth, barHeight, Gravity.TOP)
        // The top margin is explicitly set to zero dp, so the bar sits flush at the parent's top.
        layoutParams = params
        (layoutParams as FrameLayout.LayoutParams).topMargin = DisplayUtils.dpToPx(0F)
        /**
         * 内容的布局，最左边空出与屏幕左边距
         */
        val scale = 1.0F * barWidth / DisplayUtils.dpToPx(375F)
        // The 68 dp margin is scaled by barWidth over 375 dp, e.g. with 375 dp = 1125 px and 68 dp
        // = 204 px a 1080 px bar gets 204 * 0.96 = 195.84, truncated to 195 px.
        val layoutParamsContent = binding.contentLayout.layoutParams
        if (layoutParamsContent is ViewGroup.MarginLayoutParams) {
            layoutParamsContent.leftMargin = (DisplayUtils.dpToPx(68f) * scale).toInt()
        }

        bindData(notificationBean)
    }

    private fun bindData(c: MsgNotificationBean) {
        // The title view stays as inflated when the notification has no button.
        c.button?.let { button ->
            binding.titleText.also {
                // Inside this block unqualified names such as background, context and setTextColor
                // resolve to the title view.
                with(it) {
                    visibility = View.VISIBLE
                    text = button.text
                    // A colour that fails to parse is ignored, and the colour is set only when the
                    // background is a GradientDrawable.
                    if (!TextUtils.isEmpty(button.background)) {
                        try {
                            val argb = BitmapUtils.rgbaToArgb(button.background, Color.WHITE)
                            val bg = background
                            if (bg is GradientDrawable) {
                                bg.setColor(argb)
                            }
                        } catch (ignored: Exception) {

                        }
                    }
                    // This conversion has no try block, so a failure here escapes bindData and the
                    // constructor.
                    if (!TextUtils.isEmpty(button.color)) {
                        setTextColor(BitmapUtils.rgbaToArgb(button.color, Color.WHITE))
                    }
                    // Clicking the title opens the button's schema, separate from the whole-bar
                    // click handled below.
                    setOnClickListener {
                        JumpUtils.createH5Inner(button.schema)
                            .stampRandom(true)
                            .setUserId(UserUtils.getUid())
                            .dispatch(context)
                    }
                }
            }

        }

        // Body text is built by the bean from this context regardless of whether a button exists.
        binding.bodyText.text = c.buildText(context)

        // The bar's own click listener exists only when the schema is non-empty.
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
     * Loads start on each attach, so re-attaching repeats the loads and the visibility reports.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        FrescoImageLoader.getInstance().loadImage(
            binding.imageThird,
            notification.image_url, object : BaseControllerListener<ImageInfo>() {

                override fun onFailure(id: String?, throwable: Throwable?) {
                    super.onFailure(id, throwable)
                    // Reporting false lets the listener keep or take the bar off screen when the
                    // main image cannot be shown.
                    noticeListener.onNoticeVisibilityChanged(false)
                }

                override fun onFinalImageSet(
                    id: String?, imageInfo: ImageInfo?, animatable: Animatable?
                ) {
                    super.onFinalImageSet(id, imageInfo, animatable)
                    noticeListener.onNoticeVisibilityChanged(true)

                    // The marquee is enabled on the main thread 500 ms after the final image is
                    // set.
                    ThreadUtils.postMainDelayedSafe(Runnable {
                        enableMarquee(binding.bodyText)
                    }, 500L)
                }
            }, ""
        )

        // At most two avatars are shown; extra entries are ignored and missing ones leave their
        // slots untouched.
        notification.avatars?.let {
            val neededCount = it.size

            if (neededCount > 0) {
                FrescoImageLoader.getInstance().loadImage(
                    binding.imageFirst,
                    it[0].avatar.toMiddleImageUrl(), ""
                )
            }

            if (neededCount > 1) {
                FrescoImageLoader.getInstance().loadImage(
                    binding.imageSecond,
                    it[1].avatar.toMiddleImageUrl(), ""
                )
            }
        }

    }
}
