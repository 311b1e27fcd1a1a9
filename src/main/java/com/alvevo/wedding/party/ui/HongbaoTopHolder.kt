/*
 * Draws the header row from a HongbaoUserBean: the sender's avatar, a name line with a fixed
 * suffix, and the bean's wish text beneath.
 */
package com.alvevo.wedding.party.ui

import android.text.TextUtils
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.alvevo.wedding.avatar.UserAvatarBean
import com.alvevo.wedding.databinding.ItemHongbaoTopuserBinding
import com.alvevo.wedding.party.model.HongbaoUserBean
import com.alvevo.wedding.toMiddleImageUrl
import com.alvevo.wedding.user.model.AccountOnlineStatus

class HongbaoTopHolder(private val binding: ItemHongbaoTopuserBinding) : BaseViewHolder(binding.root) {

    fun bind(topUserBean: HongbaoUserBean) {
        val user = topUserBean.user
        // The avatar shows a live state whenever live_id is non-empty, with live_type defaulting
        // to 0.
        binding.avatar.setAvatar(
            UserAvatarBean(
                avatar = user.avatar.toMiddleImageUrl(),
                isMale = user.isMale,
                isLiving = !TextUtils.isEmpty(user.live_id),
                liveType = user.live_type ?: 0,
                isOnline = user.online_status == AccountOnlineStatus.ONLINE_STATUS_ONLINE.ordinal,
                user.avatar_frame,
                false,
                false,
                mystery = user.nobility_info?.mystery,
            )
        )

        // A mystery sender's nickname is never shown; a fixed label replaces the whole name line.
        if (user.nobility_info?.mystery == true) {
            binding.nameText.text = "神秘人的红包"
        } else {
            binding.nameText.text = "${user.nickname}的红包"
        }
        binding.moneyText.text = topUserBean.wish
    }

}
