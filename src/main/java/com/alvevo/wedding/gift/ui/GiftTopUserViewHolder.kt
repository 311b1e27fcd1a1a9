/*
 * Binds one GiftTopUserBean to a row. Selection sets the label's selected state and shows or hides
 * the border. The avatar loads through Fresco with a default chosen by isMale. The title label is
 * hidden when the title is empty.
 */
package com.alvevo.wedding.gift.ui

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.bralefen.imageloader.FrescoImageLoader
import com.alvevo.wedding.R
import com.alvevo.wedding.toSmallImageUrl
import com.alvevo.wedding.user.UserManager

class GiftTopUserViewHolder(view: View) :
    RecyclerView.ViewHolder(view) {
    private val avatarView: SimpleDraweeView =
        itemView.findViewById(R.id.layout_light_info_user_avatar_image)
    private val infoView: TextView =
        itemView.findViewById(R.id.layout_light_info_user_info_text)
    private val borderView =
        itemView.findViewById<View>(R.id.layout_light_info_user_border_view)

    fun bind(isSelected: Boolean, topUserBean: GiftTopUserBean) {
        if (isSelected) {
            infoView.setSelected(true)
            borderView.setVisibility(View.VISIBLE)
        } else {
            infoView.setSelected(false)
            // INVISIBLE rather than GONE keeps the row's layout the same size whether or not it is
            // selected.
            borderView.setVisibility(View.INVISIBLE)
        }

        val avatar = topUserBean.userInfo.avatar
        // Only a non-empty avatar goes through toSmallImageUrl. An empty one is passed to the
        // loader as it is, together with the default avatar.
        val url = if (!TextUtils.isEmpty(avatar)) avatar.toSmallImageUrl() else avatar
        FrescoImageLoader.getInstance()
            .loadImage(avatarView, url, UserManager.getDefaultAvatar(topUserBean.userInfo.isMale), "gift-top")

        if (TextUtils.isEmpty(topUserBean.title)) {
            // INVISIBLE keeps the label's space, so rows with and without a title stay aligned.
            infoView.visibility = View.INVISIBLE
        } else {
            infoView.visibility = View.VISIBLE
        }
        infoView.setText(topUserBean.title)
    }
}
