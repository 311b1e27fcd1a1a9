/*
 * Draws one row as an avatar. It passes the avatar view a single bean holding a middle-size image
 * URL built from the user's avatar, a male flag, the avatar frame and the nobility mystery value.
 */
package com.alvevo.wedding.meetroom.live.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alvevo.wedding.R
import com.alvevo.wedding.avatar.UserAvatarBean
import com.alvevo.wedding.avatar.UserAvatarView
import com.alvevo.wedding.toMiddleImageUrl
import com.alvevo.wedding.user.model.Gender
import com.alvevo.wedding.user.model.UserItemBean

/**
 * 麦序用户 ViewHolder：仅展示头像
 */
class MeetroomMaixuViewHolder(view: View) : RecyclerView.ViewHolder(view) {
	private val avatarView = itemView.findViewById<UserAvatarView>(R.id.avatarView)

	fun bindUser(position: Int, userItem: UserItemBean) {
		val url = userItem.avatar.toMiddleImageUrl()
		// True only when gender is set and equals the ordinal of Gender.MALE, so a null gender
		// counts as not male.
		val isMale =
			userItem.gender != null && userItem.gender == Gender.MALE.ordinal
		avatarView.setAvatar(
			UserAvatarBean(
				url,
				isMale,
				false,
				0,
				false,
				userItem.avatar_frame,
				null,
				null,
				userItem.nobility_info?.mystery
			)
		)
	}
}
