/*
 * Shows a top-aligned notice banner with two avatars, a gift icon, a right-hand image and styled
 * text, plus an optional action button. The constructor sizes the view and binds the text, the
 * button and the click targets, while images load only on attach. Once the right-hand image
 * finishes loading, the banner reports itself visible to noticeListener and then starts the
 * marquee on the text; a failed load reports it not visible.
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
import com.alvevo.wedding.databinding.LayoutNoticeActiveCenterdoubleWithgiftBinding
import com.alvevo.wedding.toMiddleImageUrl

/**
 * 双头像+礼物图标的通知布局
 */
class NoticeActiveCenterDoubleLayoutWithGift constructor(
    context: Context,
    noticeListener: NoticeListener,
    private val notificationBean: MsgNotificationBean
) :
    BaseNoticeLayout(context, noticeListener) {

    /**
     * This is declared before init so the binding exists when init calls bindNotification, since
     * properties and init blocks run in declaration order.
     */
    private var binding = LayoutNoticeActiveCenterdoubleWithgiftBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    init {
        val layoutWidth = DisplayUtils.getMinScreenSide()
        // The height keeps an 80:375 ratio to the shorter screen side; for example, a 1080 px side
        // gives 1080*80/375 = 230.4, which is truncated to 230 px.
        val layoutHeight = (layoutWidth * 80f / 375).toInt()

        layoutParams = FrameLayout.LayoutParams(layoutWidth, layoutHeight, Gravity.TOP)

        (layoutParams as FrameLayout.LayoutParams).topMargin =
            DisplayUtils.dpToPx(0f)

        bindNotification(notificationBean)
    }

    private fun bindNotification(bean: MsgNotificationBean) {

        //有按钮时显示按钮，文字靠左
        bean.button?.let { button ->
            val msgView = binding.contentText
            msgView.setGravity(Gravity.LEFT)

            val buttonView = binding.titleText
            buttonView.setVisibility(View.VISIBLE)
            buttonView.text = button.text
            if (!TextUtils.isEmpty(button.background)) {
                // Only a GradientDrawable background is recoloured. Any exception from parsing or
                // recolouring is swallowed, and the background stays as the layout defined it.
                try {
                    val color = BitmapUtils.rgbaToArgb(button.background, Color.WHITE)
                    if (buttonView.background!=null && buttonView.background is GradientDrawable) {
                        (buttonView.background as GradientDrawable).setColor(color)
                    }

                } catch (e: Exception) {
                }
            }

            if (!TextUtils.isEmpty(button.color)) {
                buttonView.setTextColor(BitmapUtils.rgbaToArgb(button.color, Color.WHITE))
            }
            // The button opens its own schema, separately from the whole-banner click set below.
            buttonView.setOnClickListener {

                // 按schema跳转
                JumpUtils.createH5Inner(button.schema)
                .stampRandom(true)
                    .setUserId(UserUtils.getUid())
                    .dispatch(buttonView.context)
            }
        }

        binding.contentText.text = bean.buildText(context)
        // The banner as a whole is clickable only when a schema is given, and BaseNoticeLayout
        // still suppresses that click after a vertical drag of 6 px or more.
        if (!TextUtils.isEmpty(bean.schema)) {
            setOnClickListener {
                // 按schema跳转
                JumpUtils.createH5Inner(bean.schema)
                .stampRandom(true)
                    .setUserId(UserUtils.getUid())
                    .dispatch(context)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // This runs on every attach, so reattaching the view reloads all images and reports
        // visibility again.
        FrescoImageLoader.getInstance().loadImage(binding.rightImage, notificationBean.image_url,
            object : BaseControllerListener<ImageInfo>() {
                override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, anim: Animatable?) {
                    super.onFinalImageSet(id, imageInfo, anim)

                    noticeListener.onNoticeVisibilityChanged(true)

                    //延迟500ms后开启跑马灯
                    ThreadUtils.postMainDelayedSafe({
                        enableMarquee(binding.contentText)
                    }, 500)
                }

                override fun onFailure(id: String?, throwable: Throwable?) {
                    super.onFailure(id, throwable)

                    // A failed right-hand image reports the banner as not visible, and the marquee
                    // is never started.
                    noticeListener.onNoticeVisibilityChanged(false)
                }
            }, "")

        notificationBean.avatars?.let { avatars ->
            if (avatars.size > 0) {
                FrescoImageLoader.getInstance().loadImage(binding.leftImage, avatars[0].avatar.toMiddleImageUrl(), "")
            }
            if (avatars.size > 1) {

                FrescoImageLoader.getInstance().loadImage(binding.centerImage, avatars[1].avatar.toMiddleImageUrl(), "")
            }
        }
        // A null gift icon leaves giftImage unloaded.
        notificationBean.gift_icon?.let { gift_icon ->
            FrescoImageLoader.getInstance().loadImage(binding.giftImage, gift_icon, "")
        }

    }

}
