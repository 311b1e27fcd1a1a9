/*
 * Top-anchored notice banner that shows a message and an image, opens the bean's schema as an
 * in-app web page when tapped, and tells the listener whether it is ready to show. The text and
 * the click handler are bound once, at construction. The image is loaded each time the view is
 * attached to a window. It comes either from a local drawable, which counts as ready at once, or
 * from bean.image_url, where readiness follows the load result. After a ready report, the message
 * text starts its marquee 500 ms later.
 */
package com.alvevo.wedding.notice

import android.content.Context
import android.graphics.drawable.Animatable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.JumpUtils
import com.bralefen.utils.ThreadUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.databinding.LayoutNoticeSystemBinding

class NoticeSystemLayout(
    context: Context,
    noticeListener: NoticeListener,
    private val bean: MsgNotificationBean,
    private val useLocalPlaceholder: Boolean,
) :
    BaseNoticeLayout(context, noticeListener) {
    /**
     * Inflates the banner's views directly into this layout, which acts as their parent.
     */
    private val binding = LayoutNoticeSystemBinding.inflate(LayoutInflater.from(context), this)

    init {
        // With a 1080 px shorter side, the banner is 1080 × 80 / 375 = 230.4, truncated to 230 px
        // tall.
        val size = DisplayUtils.getMinScreenSide()
        // Height keeps the 80:375 ratio of the width
        layoutParams = FrameLayout.LayoutParams(
            size,
            (size * 80f / 375).toInt(),
            Gravity.TOP
        )
        (layoutParams as FrameLayout.LayoutParams).topMargin = DisplayUtils.dpToPx(0f)

        bindBean(bean)
    }

    private fun bindBean(bean: MsgNotificationBean) {
        binding.messageText.text = bean.buildText(context)
        // With an empty or null schema no click listener is set, so tapping the banner does
        // nothing.
        if (!TextUtils.isEmpty(bean.schema)) {
            setOnClickListener(object : OnClickListener {
                override fun onClick(v: View) {
                    JumpUtils.createH5Inner(bean.schema)
                        .stampRandom(true)
                        .setUserId(UserUtils.getUid())
                        .dispatch(context)
                }
            })
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The local drawable path reports success without waiting on any load, then returns, so
        // the remote load below never runs.
        if (useLocalPlaceholder) {
            FrescoImageLoader.getInstance().loadResource(binding.imageView, R.drawable.notice_system)
            noticeListener.onNoticeVisibilityChanged(true)
            ThreadUtils.postMainDelayedSafe(object : Runnable {
                override fun run() {
                    enableMarquee(binding.messageText)
                }

            }, 500)
            return
        }
        FrescoImageLoader.getInstance().loadImage(binding.imageView, bean.image_url, object : BaseControllerListener<ImageInfo>() {
            override fun onFinalImageSet(
                id: String?,
                imageInfo: ImageInfo?,
                animatable: Animatable?,
            ) {
                super.onFinalImageSet(id, imageInfo, animatable)
                noticeListener.onNoticeVisibilityChanged(true)
                ThreadUtils.postMainDelayedSafe(object : Runnable {
                    override fun run() {
                        enableMarquee(binding.messageText)
                    }

                }, 500)
            }

            // On failure only false is reported, and the marquee is never started.
            override fun onFailure(id: String?, throwable: Throwable?) {
                super.onFailure(id, throwable)
                noticeListener.onNoticeVisibilityChanged(false)
            }
        }, "")
    }
}
