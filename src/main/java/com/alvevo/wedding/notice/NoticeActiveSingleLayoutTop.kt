/*
 * Shows a notice banner pinned to the top of a FrameLayout, and createNoticeLayout builds it for
 * NOTICE_STYLE_SINGLE_BOTTOM1. Construction inflates the binding, fixes the size and binds the
 * bean's text, button and click schemas. Attaching to a window loads the image, and the outcome of
 * that load reports visible or not visible to the NoticeListener. A successful load also schedules
 * the body marquee. The avatar view shows only the first avatar of the bean.
 */
package com.alvevo.wedding.notice

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.utils.BitmapUtils
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.JumpUtils
import com.bralefen.utils.ThreadUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.avatar.UserAvatarBean
import com.alvevo.wedding.databinding.LayoutNoticeActiveSingleTopBinding
import com.alvevo.wedding.toMiddleImageUrl

@SuppressLint("ViewConstructor")
class NoticeActiveSingleLayoutTop(context: Context,
                                  noticeListener: NoticeListener, private val notification: MsgNotificationBean) :
        BaseNoticeLayout(context, noticeListener) {
    /**
     * Declared before init, so it is inflated and attached to this view before bindData uses it.
     */
    private val binding: LayoutNoticeActiveSingleTopBinding = LayoutNoticeActiveSingleTopBinding.inflate(LayoutInflater.from(context), this)
    init {
        val width: Int = DisplayUtils.getMinScreenSide()
        // The size scales with the shorter screen side at 80/375; for a 750 px side the height is
        // 750 * 80 / 375 = 160 px.
        val height: Int = (width * 80f / 375).toInt()
        // Gravity.TOP places the banner at the top of its FrameLayout parent; the params are read
        // back to set the top margin.
        this.layoutParams = FrameLayout.LayoutParams(width, height, Gravity.TOP)
        val params = this.layoutParams as FrameLayout.LayoutParams
        params.topMargin = DisplayUtils.dpToPx(0f)
        bindData(notification)
    }

    private fun bindData(bean: MsgNotificationBean) {
        bean.button?.let { button ->
            val buttonView = binding.titleText
            // The title view is hidden by default in the layout only if the XML says so; here it
            // is shown only when a button exists.
            buttonView.visibility = VISIBLE
            buttonView.text = button.text
            if (!TextUtils.isEmpty(button.background)) {
                // Errors from parsing or recoloring are caught and dropped, so a bad background
                // string keeps the default background.
                try {
                    val argb: Int = BitmapUtils.rgbaToArgb(button.background, Color.WHITE)
                    val bg: Drawable? = buttonView.getBackground()
                    // The color is applied only to a GradientDrawable background; any other
                    // drawable is kept unchanged.
                    if (bg is GradientDrawable) {
                        bg.setColor(argb)
                    }
                } catch (e: Exception) {
                }
            }
            if (!TextUtils.isEmpty(button.color)) {
                val textColor: Int = BitmapUtils.rgbaToArgb(button.color, Color.WHITE)
                buttonView.setTextColor(textColor)
            }
            // A tap on the button opens button.schema, not the banner's schema.
            buttonView.setOnClickListener {
                JumpUtils.createH5Inner(button.schema).stampRandom(true).setUserId(UserUtils.getUid()).dispatch(buttonView.getContext())
            }
        }
        binding.bodyText.text = bean.buildText(context)
        // The banner is clickable only when the bean's own schema is non-empty.
        if (!TextUtils.isEmpty(bean.schema)) {
            setOnClickListener {
                JumpUtils.createH5Inner(bean.schema).stampRandom(true).setUserId(UserUtils.getUid()).dispatch(context)
            }
        }
    }

    /**
     * Image and avatar work is started here instead of in init, so it repeats on each attach.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val imageLoader = FrescoImageLoader.getInstance()
        imageLoader.loadImage(binding.imageView, notification.image_url, object : BaseControllerListener<ImageInfo>() {
            override fun onFailure(id: String?, throwable: Throwable?) {
                super.onFailure(id, throwable)
                // A load failure tells the listener that the notice is not visible.
                noticeListener.onNoticeVisibilityChanged(false)
            }

            override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, anim: Animatable?) {
                super.onFinalImageSet(id, imageInfo, anim)
                noticeListener.onNoticeVisibilityChanged(true)
                // Visibility is reported first; the body marquee then starts after a 500 ms delay.
                ThreadUtils.postMainDelayedSafe(Runnable { enableMarquee(binding.bodyText) }, 500L)
            }
        }, "")

        val avatars = notification.avatars
        if (!avatars.isNullOrEmpty()) {
            // Only avatars[0] is shown; an empty URL leaves the avatar view as it is.
            val firstAvatarUrl = avatars[0].avatar
            if (!TextUtils.isEmpty(firstAvatarUrl)) {
                val middleUrl = firstAvatarUrl.toMiddleImageUrl()
                binding.avatarView.setAvatar(
                    UserAvatarBean(
                        middleUrl,
                        false,
                        false,
                        0,
                        false,
                        avatars[0].avatar_frame
                )
                )
            }
        }
    }
}
