/*
 * Fills one link-apply row with the applicant's avatar, verification, nickname, levels and plates,
 * and picks which controls show from the item's status. The click listeners are set once in init
 * and read the mutable item field, so they act on whatever bean the last bind call stored. The
 * action button passes that item with true to the callback. Tapping the row reports the uid and
 * nobility mystery value to the optional user listener.
 */
package com.alvevo.wedding.live.ui

import android.view.View
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.alvevo.wedding.avatar.UserAvatarBean
import com.alvevo.wedding.baseui.NoDoubleClickListener
import com.alvevo.wedding.databinding.ItemLinkApplyBinding
import com.alvevo.wedding.live.model.LinkAppliesItemBean
import com.alvevo.wedding.message.ClickUserBean
import com.alvevo.wedding.message.ClickUserListener
import com.alvevo.wedding.toMiddleImageUrl
import com.alvevo.wedding.user.UserManager

class LinkApplyViewHolder(
    private val binding: ItemLinkApplyBinding,
    val callback: LinkApplyOptClickCallback,
    val clickUserListener: ClickUserListener?
) : BaseViewHolder(binding.root) {

    /**
     * Null until bind runs. Until then the action callback receives null and row clicks do
     * nothing.
     */
    private var item: LinkAppliesItemBean? = null

    init {
        binding.actionButton.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                callback.onApplyOptionClicked(item, true)
            }
        })
        binding.root.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                // Without a uid the click is ignored, even when nobility info exists.
                item?.user_info?.uid?.let {
                    clickUserListener?.onClickUser(
                        ClickUserBean(
                            it,
                            item?.user_info?.nobility_info?.mystery
                        )
                    )
                }
            }
        })
    }

    fun bind(bean: LinkAppliesItemBean) {
        item = bean
        // When user_info is null none of the user views are updated, so they keep what an earlier
        // bind set.
        bean.user_info?.let {
            // The second argument is true only when gender equals 1. The remaining flags and the 0
            // are the same for every row.
            val avatarBean = UserAvatarBean(
                it.avatar.toMiddleImageUrl(),
                it.gender == 1,
                false,
                0,
                false,
                it.avatar_frame
            )
            binding.avatar.setAvatar(avatarBean)
            binding.userVerify.setVerifyState(
                true,
                it.name_verified == true, it.people_verified == true
            )
            binding.tvTitle.text = it.nickname
            // A missing prentice value is treated as 0.
            binding.tvPrentice.applyPrenticeType(it.prentice ?: 0)
            UserManager.bindLevelBackground(binding.nobleLevel, it.matchmaker_level)
            binding.subTitle.text = UserManager.buildGenderLabel(it.gender, it.simple)
            binding.nobleLevel.loadSource(it.nobility_info?.badge)
            binding.userLevel.setLevelPlate(it.level_plate)
            binding.userPlate.setPlate(it.name_plate)
        }
        // Status 1 shows the time text instead of the button, status 2 hides both, and any other
        // status shows only the button. Both views are set in every branch so no visibility from
        // an earlier bind remains.
        if (bean.status == 1) {
            binding.actionButton.visibility = View.GONE
            binding.timeText.visibility = View.VISIBLE
        } else if (bean.status == 2) {
            binding.actionButton.visibility = View.GONE
            binding.timeText.visibility = View.GONE
        } else {
            binding.actionButton.visibility = View.VISIBLE
            binding.timeText.visibility = View.GONE
        }
    }

}
