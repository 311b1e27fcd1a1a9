/*
 * Binds an image row like the gift row but with both bindMessage flags false, then hands the image
 * string to the view, which loads a reduced-size copy and opens a preview on tap.
 */
package com.alvevo.wedding.message2.ui

import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.alvevo.wedding.message.ui.ChatMessageListListener
import com.alvevo.wedding.message2.model.MessageInfo
import com.alvevo.wedding.user.model.UserDetailBean

class MessageImageViewHolder(imageItemView: MessageItemImageView) : BaseViewHolder(imageItemView) {

    private val imageView = imageItemView

    fun bind(
        image: String?,
        info: MessageInfo,
        user: MessageUser,
        userInfo: UserDetailBean?,
        listener: ChatMessageListListener?
    ) {
        imageView.bindMessage(info, false, false, user, userInfo, listener)
        imageView.showImage(image)
    }

}
