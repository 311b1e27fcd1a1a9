/*
 * Builds a fixed-size notice bar at the top of its parent that shows a notification's text, an
 * optional action button, a main image and up to two avatars. The constructor inflates the layout,
 * sizes the bar and content margin from the shorter screen side, then binds text and click
 * targets. Images load only in onAttachedToWindow. The listener is told the bar is visible or not
 * from the main image's load outcome, and on success the body text's marquee starts half a second
 * later.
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
import com.alvevo.wedding.databinding.LayoutNoticeActiveDoubleCenterBinding

class NoticeActiveDoubleLayoutCenter(context: Context, noticeListener: NoticeListener,
                                     notificationBean: MsgNotificationBean) :
        BaseNoticeLayout(context, noticeListener) {

    /**
     * Assigned first in init, before bindData or any attach callback reads it.
     */
    private lateinit var binding: LayoutNoticeActiveDoubleCenterBinding
    /**
     * Kept because onAttachedToWindow needs the image and avatar URLs after construction.
     */
    private val notification = notificationBean

    init {
        // Inflates with this view as parent, so the layout's views become children of the bar.
        binding = LayoutNoticeActiveDoubleCenterBinding.inflate(LayoutInflater.from(context), this)

        /**
         * 顶部消息条的布局参数，固定大小，距离顶部固定间距
         */
        val barWidth = DisplayUtils.getMinScreenSide()
        // Height keeps an 80:375 ratio to the width, e.g. a width of 1080 px gives 1080 * 80 / 375
        // = 230.4, truncated to 230 px.
        val barHeight = (barWidth * 80F / 375).toInt()
        val params = FrameLayout.LayoutParams(barWidth, barHeight, Gravity.TOP)
        layoutParams = params
        (layoutParams as FrameLayout.LayoutParams).topMargin = DisplayUtils.dpToPx(0F)
        /**
         * 内容的布局，最左边空出与屏幕左边距
         */
        val scale = 1.0F * barWidth / DisplayUtils.dpToPx(375F)
        // Scales a 46 dp margin by the bar's width over 375 dp, e.g. if 375 dp is 1125 px and 46
        // dp is 138 px, a 1080 px bar gives scale 0.96 and a margin of 132 px; skipped if the
        // content params carry no margins.
        val layoutParamsContent = binding.contentLayout.layoutParams
        if (layoutParamsContent is ViewGroup.MarginLayoutParams) {
            layoutParamsContent.leftMargin = (DisplayUtils.dpToPx(46F) * scale).toInt()
        }

        bindData(notificationBean)
    }

    private fun bindData(c: MsgNotificationBean) {
        c.button?.let { button ->
            val text = binding.bodyText
            // With a button present the body text is left-aligned; without one its gravity stays
            // as inflated and the title stays as inflated.
            text.gravity = Gravity.LEFT
            val titleView = binding.titleText
            titleView.visibility = View.VISIBLE
            titleView.text = button.text
            // Colour parse errors are swallowed so a bad value leaves the drawable's colour
            // unchanged, and the colour is applied only if the background is a GradientDrawable.
            if (!TextUtils.isEmpty(button.background)) {
                try {
                    val argb = BitmapUtils.rgbaToArgb(button.background, Color.WHITE)
                    val bg = titleView.background
                    if (bg is GradientDrawable) {
                        bg.setColor(argb)
                    }
                } catch (ignored: Exception) {

                }
            }
            // Unlike the background, this parse is not wrapped, so an exception here propagates
            // out of the constructor.
            if (!TextUtils.isEmpty(button.color)) {
                titleView.setTextColor(BitmapUtils.rgbaToArgb(button.color, Color.WHITE))
            }
            // The title gets its own click listener, so taps on it open the button's schema
            // instead of reaching the bar's listener.
            titleView.setOnClickListener {
                JumpUtils.createH5Inner(button.schema)
                        .stampRandom(true)
                        .setUserId(UserUtils.getUid())
                        .dispatch(titleView.context)
            }
        }

        binding.bodyText.text = c.buildText(context)

        // With an empty or null schema no listener is set and taps on the bar itself do nothing.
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
     * Runs on every attach, so a detached and re-attached bar reloads its images and reports
     * visibility again.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        FrescoImageLoader.getInstance().loadImage(binding.imageThird,
                notification.image_url, object : BaseControllerListener<ImageInfo>() {

            override fun onFailure(id: String?, throwable: Throwable?) {
                super.onFailure(id, throwable)
                // A failed main image reports the bar as not visible to the listener.
                noticeListener.onNoticeVisibilityChanged(false)
            }

            override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                super.onFinalImageSet(id, imageInfo, animatable)
                noticeListener.onNoticeVisibilityChanged(true)

                // Delayed 500 ms after the image is set and posted to the main thread before the
                // marquee is enabled.
                ThreadUtils.postMainDelayedSafe(Runnable {
                    enableMarquee(binding.bodyText)
                }, 500L)
            }
        }, "")

        // Only the first two avatars are loaded; a null or empty list loads none and a single
        // entry fills only the first slot.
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
    }

}
