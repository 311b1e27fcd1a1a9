/*
 * Fills one claimed-entry row from a RedPacketOpenInfoBean. The claimant's identity comes from
 * item.user, while the amount line and the highlight marker come from the bean itself. When
 * nobility_info marks the user as mystery, the nickname is replaced by a fixed placeholder and the
 * five badge and plate views are hidden. The avatar still receives the mystery flag.
 */
package com.alvevo.wedding.party.ui

import android.annotation.SuppressLint
import android.view.View
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.alvevo.wedding.avatar.UserAvatarBean
import com.alvevo.wedding.databinding.ItemHongbaoNormalBinding
import com.alvevo.wedding.party.model.RedPacketOpenInfoBean
import com.alvevo.wedding.toMiddleImageUrl
import com.alvevo.wedding.user.model.AccountOnlineStatus

class HongbaoNormalHolder(private val binding: ItemHongbaoNormalBinding) :
    BaseViewHolder(binding.root) {

    @SuppressLint("SetTextI18n")
    fun bind(item: RedPacketOpenInfoBean) {
        // With a null user, the name, badges and avatar keep whatever they last showed, and only
        // the amount and marker below are updated.
        item.user?.let {
            if (it.nobility_info?.mystery == true) {
                binding.amountText.text = "神秘人"
                binding.genderAge.visibility = View.GONE
                binding.userVerify.visibility = View.GONE
                binding.nobleLevel.visibility = View.GONE
                binding.userLevel.visibility = View.GONE
                binding.userPlate.visibility = View.GONE
            } else {
                binding.genderAge.visibility = View.VISIBLE
                // A missing age is shown as 20.
                binding.genderAge.setGenderAge(it.isMale, it.age ?: 20)
                binding.userVerify.setVerifyState(
                    true, it.name_verified == true,
                    it.people_verified == true
                )
                binding.amountText.text = it.nickname
                binding.nobleLevel.loadSource(it.nobility_info?.badge)
                binding.userLevel.setLevelPlate(it.level_plate)
                binding.userPlate.visibility = View.VISIBLE
                binding.userPlate.setPlate(it.name_plate)
            }

            // Online is decided by comparing the raw online_status integer with the ordinal of
            // ONLINE_STATUS_ONLINE. The live flags are fixed off for these rows.
            binding.avatar.setAvatar(
                UserAvatarBean(
                    avatar = it.avatar.toMiddleImageUrl(),
                    isMale = it.isMale,
                    isLiving = false,
                    liveType = 0,
                    isOnline = it.online_status == AccountOnlineStatus.ONLINE_STATUS_ONLINE.ordinal,
                    avatar_frame = it.avatar_frame,
                    null,
                    null,
                    mystery = it.nobility_info?.mystery,
                )
            )
        }


        binding.blessingText.text = "${item.amount}喜糖"
        // INVISIBLE rather than GONE keeps the marker's space, so rows with and without max ==
        // true stay aligned. A null max counts as false.
        binding.leftLayout.visibility = if (item.max == true) View.VISIBLE else View.INVISIBLE
    }
}
