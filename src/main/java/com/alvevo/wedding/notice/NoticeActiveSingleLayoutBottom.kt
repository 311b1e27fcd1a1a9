/*
 * Builds a top-anchored notice banner from a MsgNotificationBean, and createNoticeLayout builds it
 * for NOTICE_STYLE_SINGLE_BOTTOM2. The constructor sizes the view and binds the text, colors and
 * click targets. Each attach to a window starts the image load and sets the first avatar. The
 * image result is what reports visibility to the NoticeListener, so the banner counts as shown
 * only once its image has loaded. The body text starts its marquee half a second after that.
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
import com.alvevo.wedding.databinding.LayoutNoticeActiveSingleBottomBinding
import com.alvevo.wedding.toMiddleImageUrl

@SuppressLint("ViewConstructor")
class NoticeActiveSingleLayoutBottom(context: Context,
                                     noticeListener: NoticeListener, private val notification: MsgNotificationBean)
    : BaseNoticeLayout(context, noticeListener) {
    /**
     * Inflated into this view before the init block runs, so bindData can reach every child view.
     */
    private val binding: LayoutNoticeActiveSingleBottomBinding = LayoutNoticeActiveSingleBottomBinding.inflate(LayoutInflater.from(context), this)
    init {
        val width: Int = DisplayUtils.getMinScreenSide()
        // The height keeps an 80:375 ratio to the shorter screen side; a 1080 px side gives 1080 *
        // 80 / 375 = 230.4, truncated to 230 px.
        val height: Int = (width * 80f / 375).toInt()

        // Pins the banner to the top of a FrameLayout parent; the same params object is read back
        // so its top margin can be set.
        this.layoutParams = FrameLayout.LayoutParams(width, height, Gravity.TOP)
        val params = this.layoutParams as FrameLayout.LayoutParams
        params.topMargin = DisplayUtils.dpToPx(0f)
        bindData(notification)
    }

    private fun bindData(bean: MsgNotificationBean) {
        bean.button?.let { button ->
            val buttonView = binding.titleText
            // The title view only turns visible when the bean has a button, and it then acts as
            // that button.
            buttonView.visibility = VISIBLE
            buttonView.text = button.text
            if (!TextUtils.isEmpty(button.background)) {
                // Any exception from parsing the color or reading the background is swallowed,
                // leaving the background the layout already had.
                try {
                    val argb: Int = BitmapUtils.rgbaToArgb(button.background, Color.WHITE)
                    val bg: Drawable? = buttonView.getBackground()
                    // Only a GradientDrawable background is recolored; any other background type
                    // is left unchanged.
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

            // The button opens its own schema, which is separate from the schema used for taps on
            // the whole banner.
            buttonView.setOnClickListener {
                JumpUtils.createH5Inner(button.schema).stampRandom(true)
                        .setUserId(UserUtils.getUid()).dispatch(buttonView.getContext())
            }
        }
        binding.bodyText.text = bean.buildText(context)
        // With an empty schema no listener is set here, so taps on the banner itself do nothing.
        if (!TextUtils.isEmpty(bean.schema)) {
            setOnClickListener {
                JumpUtils.createH5Inner(bean.schema).stampRandom(true)
                        .setUserId(UserUtils.getUid()).dispatch(context)
            }
        }
    }

    /**
     * Runs on every attach, so detaching and reattaching loads the image and avatar again.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val imageLoader = FrescoImageLoader.getInstance()
        imageLoader.loadImage(binding.imageView, notification.image_url, object : BaseControllerListener<ImageInfo>() {
            // A failed image load reports the notice as not visible to the listener.
            override fun onFailure(id: String?, throwable: Throwable?) {
                super.onFailure(id, throwable)
                noticeListener.onNoticeVisibilityChanged(false)
            }

            override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, anim: Animatable?) {
                super.onFinalImageSet(id, imageInfo, anim)
                noticeListener.onNoticeVisibilityChanged(true)
                // The marquee is posted with a 500 ms delay after the final image is set.
                ThreadUtils.postMainDelayedSafe(Runnable { enableMarquee(binding.bodyText) }, 500L)
            }
        }, "")

        val avatars = notification.avatars
        if (!avatars.isNullOrEmpty()) {
            // Only the first avatar is used, and an empty URL leaves the avatar view untouched.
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
