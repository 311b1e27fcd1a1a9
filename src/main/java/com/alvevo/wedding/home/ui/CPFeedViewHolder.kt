/*
 * Card in a two-column user grid. The constructor sizes the card from the screen width and wires
 * both click targets to the listener. bind stores the feed those clicks pass on, then fills the
 * avatar, nickname, age-location text and status badges. The busy badge shows voice or video
 * linking, and the online badge shows only for users who are online and not linking.
 */
package com.alvevo.wedding.home.ui

import android.text.TextUtils
import android.view.View
import com.alvevo.wedding.R
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.utils.DisplayUtils
import com.alvevo.wedding.toLargeImageUrl
import com.alvevo.wedding.databinding.CpFeedItemBinding
import com.alvevo.wedding.live.model.UserFeedBean
import com.alvevo.wedding.user.UserManager

class CPFeedViewHolder(private val binding: CpFeedItemBinding, val clickListener: CPItemClickListener) : BaseViewHolder(binding.root) {

    private var userFeed: UserFeedBean? = null

    init {
        // Half of the shorter screen side minus 40 dp. For example, 1080 px with 40 dp equal to
        // 120 px gives (1080 - 120) / 2 = 480 px for the width, and the same for the square top
        // image.
        val itemWidth: Int = (DisplayUtils.getMinScreenSide() - DisplayUtils.dpToPx(40f)) / 2
        binding.cvTop.layoutParams?.apply {
            width = itemWidth
            height = itemWidth
        }
        binding.rlCpBottom.layoutParams?.apply {
            width = itemWidth
        }
        // The listeners read userFeed when clicked, so a click before the first bind passes null.
        binding.root.setOnClickListener {
            clickListener.onCpItemClick(userFeed)
        }

        // A plain click on the action button calls onCpItemLongClick.
        binding.tvAction.setOnClickListener {
            clickListener.onCpItemLongClick(userFeed)
        }
    }

    private fun formatAgeLocation(age: Int?, location: String?): String {
        // An empty location shows only the age, otherwise "location | age岁". A missing age shows
        // only the location.
        if (age == null) return location.orEmpty()
        return if (TextUtils.isEmpty(location)) "${age}岁" else "$location | ${age}岁"
    }

    fun bind(userFeedBean: UserFeedBean) {
        userFeed = userFeedBean
        val user = userFeedBean.user
        FrescoImageLoader.getInstance().loadImage(binding.ivAvatar, user.avatar.toLargeImageUrl(), UserManager.getDefaultAvatar(user.isMale), "cp_feeds")
        binding.tvNickname.text = user.nickname
        binding.tvSimple.text = formatAgeLocation(user.age, user.location)

        // A linking user whose link1v1_type is neither 1 nor 2 shows neither the busy badge nor
        // the normal indicator.
        if (user.isLinking) {
            if (user.link1v1_type == 1) {
                binding.cpBusyLayout.visibility = View.VISIBLE
                binding.cpBusyLayout.setBackgroundResource(R.drawable.cp_busy_bg_voice)
                binding.cpBusyIcon.setImageResource(R.drawable.cp_busy_icon_voice)
                binding.cpBusyText.text = "语音交友中"
            } else if (user.link1v1_type == 2) {
                binding.cpBusyLayout.visibility = View.VISIBLE
                binding.cpBusyLayout.setBackgroundResource(R.drawable.cp_busy_bg_video)
                binding.cpBusyIcon.setImageResource(R.drawable.cp_busy_icon_video)
                binding.cpBusyText.text = "视频交友中"
            } else {
                binding.cpBusyLayout.visibility = View.GONE
            }
            binding.cpNormalIndicator.visibility = View.GONE
        } else {
            binding.cpBusyLayout.visibility = View.GONE
            binding.cpNormalIndicator.visibility = View.VISIBLE
        }

        // Every branch sets visibility explicitly, so a recycled holder does not keep the previous
        // user's badges.
        if (user.isOnline && !user.isLinking) {
            binding.cpOnlineLayout.visibility = View.VISIBLE
        } else {
            binding.cpOnlineLayout.visibility = View.GONE
        }
    }
}
