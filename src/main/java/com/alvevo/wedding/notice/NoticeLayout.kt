/*
 * Holds the standard notice banner and the factory that picks a banner class for each notification
 * style. NoticeLayout binds the text, optional button and click schemas when it is built. On each
 * attach it loads the image, whose result reports visibility to the NoticeListener, and it shows
 * the first avatar. createNoticeLayout calls preBuildBean before any layout reads the bean. It
 * then maps the style value to a layout class and falls back to NoticeSystemLayout for unknown
 * styles.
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
import com.alvevo.wedding.databinding.LayoutNoticeNormalBinding
import com.alvevo.wedding.toMiddleImageUrl

@SuppressLint("ViewConstructor")
class NoticeLayout(context: Context,
                   noticeListener: NoticeListener,
                   private val notification: MsgNotificationBean) : BaseNoticeLayout(context, noticeListener) {

    /**
     * Inflated with this view as parent before init runs, so bindData finds every child view
     * ready.
     */
    private val binding: LayoutNoticeNormalBinding =
        LayoutNoticeNormalBinding.inflate(LayoutInflater.from(context), this)

    init {
        val width: Int = DisplayUtils.getMinScreenSide()
        // The banner is 80/375 of the shorter screen side tall; a 720 px side gives 720 * 80 / 375
        // = 153.6, truncated to 153 px.
        val height: Int = (width * 80f / 375).toInt()
        // The layout params assume a FrameLayout parent and put the banner at its top; they are
        // read back below to set the margin.
        this.layoutParams = FrameLayout.LayoutParams(width, height, Gravity.TOP)
        val params = this.layoutParams as FrameLayout.LayoutParams
        params.topMargin = DisplayUtils.dpToPx(0f)
        bindData(notification)
    }


    private fun bindData(bean: MsgNotificationBean) {
        bean.button?.let { button ->
            val buttonView = binding.titleText
            // The title view becomes visible only for a bean with a button and serves as that
            // button.
            buttonView.visibility = VISIBLE
            buttonView.text = button.text
            if (!TextUtils.isEmpty(button.background)) {
                // Parse or drawable errors are caught and ignored, so an invalid background value
                // keeps the layout's background.
                try {
                    val argb: Int = BitmapUtils.rgbaToArgb(button.background, Color.WHITE)
                    val bg: Drawable? = buttonView.getBackground()
                    // Only a GradientDrawable background can be recolored this way; other
                    // backgrounds are left alone.
                    if (bg is GradientDrawable) {
                        bg.setColor(argb)
                    }
                } catch (e: Exception) {
                }
            }
            // The text color is parsed with white passed as the fallback value.
            if (!TextUtils.isEmpty(button.color)) {
                val textColor: Int = BitmapUtils.rgbaToArgb(button.color, Color.WHITE)
                buttonView.setTextColor(textColor)
            }
            // The button opens button.schema with a random stamp and the current user id, using
            // the button's own context.
            buttonView.setOnClickListener {

                JumpUtils.createH5Inner(button.schema).stampRandom(true)
                    .setUserId(UserUtils.getUid()).dispatch(buttonView.getContext())
            }
        }
        binding.bodyText.text = bean.buildText(context)


        // The whole banner gets a click listener only when the bean's schema is non-empty;
        // otherwise it has none from this code.
        if (!TextUtils.isEmpty(bean.schema)) {
            setOnClickListener {
                JumpUtils.createH5Inner(bean.schema).stampRandom(true)
                    .setUserId(UserUtils.getUid()).dispatch(context)
            }
        }
    }


    /**
     * Loading starts on attach rather than in init, and it runs again each time the view is
     * reattached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val imageLoader = FrescoImageLoader.getInstance()
        imageLoader.loadImage(binding.imageView, notification.image_url, object : BaseControllerListener<ImageInfo>() {
            // If the image fails to load, the listener is told the notice is not visible.
            override fun onFailure(id: String?, throwable: Throwable?) {
                super.onFailure(id, throwable)
                noticeListener.onNoticeVisibilityChanged(false)
            }

            // Once the final image is set, the notice is reported visible and the marquee is
            // scheduled to start after 500 ms.
            override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, anim: Animatable?) {
                super.onFinalImageSet(id, imageInfo, anim)
                noticeListener.onNoticeVisibilityChanged(true)

                ThreadUtils.postMainDelayedSafe(
                    Runnable { enableMarquee(binding.bodyText) },
                    500L
                )
            }
        }, "")

        val avatars = notification.avatars
        if (!avatars.isNullOrEmpty()) {
            // Only the first avatar is displayed; an empty URL skips setAvatar entirely.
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


/**
 * Returns a banner for the bean's style value, building a NoticeSystemLayout with true for any
 * style that no branch matches.
 */
fun createNoticeLayout(context: Context, notificationBean: MsgNotificationBean, noticeListener: NoticeListener): BaseNoticeLayout {
    // Runs before the style check and before any layout constructor, which reads the bean while
    // binding.
    notificationBean.preBuildBean()
    when (notificationBean.style) {
        NotificationStyle.NOTICE_STYLE_DEFAULT.value -> {
            // The default style also uses NoticeSystemLayout, but with false, unlike the fallback
            // branch.
            return NoticeSystemLayout(context, noticeListener, notificationBean, false)
        }
        NotificationStyle.NOTICE_STYLE_NORMAL.value -> {
            return NoticeLayout(context, noticeListener, notificationBean)
        }
        NotificationStyle.NOTICE_STYLE_SINGLE_BOTTOM1.value -> {
            return NoticeActiveSingleLayoutTop(context, noticeListener, notificationBean)
        }
        NotificationStyle.NOTICE_STYLE_SINGLE_BOTTOM2.value -> {
            return NoticeActiveSingleLayoutBottom(context, noticeListener, notificationBean)
        }
        NotificationStyle.NOTICE_STYLE_DUAL_TOP_CENTER.value -> {
            return NoticeActiveDoubleLayoutCenter(context, noticeListener, notificationBean)
        }
        NotificationStyle.NOTICE_STYLE_DUAL_TOP_RIGHT.value -> {
            return NoticeActiveDoubleLayoutRight(context, noticeListener, notificationBean)
        }
        NotificationStyle.NOTICE_STYLE_DUAL_AND_GIFT.value -> {
            return NoticeActiveDoubleLayoutWithGift(context, noticeListener, notificationBean)
        }
        NotificationStyle.NOTICE_STYLE_DUAL_CENTER_AND_GIFT.value -> {
            return NoticeActiveCenterDoubleLayoutWithGift(context, noticeListener, notificationBean)
        }
        else -> {
            return NoticeSystemLayout(context, noticeListener, notificationBean, true)
        }
    }
}
