/*
 * Image message body: the image layout is inflated with the context from AppEnv rather than this
 * view's own and added to the frameLayout, then showImage loads a small version and opens
 * ImagePreviewActivity with the full string on tap.
 */
package com.alvevo.wedding.message2.ui

import android.content.Context
import android.view.LayoutInflater
import com.facebook.drawee.view.SimpleDraweeView
import com.bralefen.env.AppEnv
import com.bralefen.imageloader.FrescoImageLoader
import com.alvevo.wedding.R
import com.alvevo.wedding.toSmallImageUrl
import com.alvevo.wedding.message.ui.ImagePreviewActivity

class MessageItemImageView(context: Context) : MessageItemView(context) {

    private var imageView: SimpleDraweeView? = null

    override fun initContentView() {
        val view = LayoutInflater.from(AppEnv.getContext()).inflate(R.layout.chat_msg_item_content_image, null, false)
        binding.frameLayout.addView(view)
        imageView = view.findViewById(R.id.msg_image)
    }

    fun showImage(image: String?) {
        FrescoImageLoader.getInstance().loadImage(imageView, image.toSmallImageUrl(), "IM_Image")
        imageView?.setOnClickListener {
            // A null image still goes through toSmallImageUrl for loading, but a tap then does
            // nothing.
            image?.let {
                ImagePreviewActivity.start(context, it)
            }
        }
    }

}
