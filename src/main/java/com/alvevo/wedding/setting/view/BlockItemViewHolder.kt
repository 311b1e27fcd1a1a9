/*
 * Shows one blocked user in a list row: avatar, nickname and how long ago the block happened. The
 * row keeps the last bound bean, so a tap can hand it to the BlockListItemListener. create
 * inflates the row layout for a parent without attaching it.
 */
package com.alvevo.wedding.setting.view

import android.view.LayoutInflater
import android.view.ViewGroup

import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.utils.TimeUtils
import com.alvevo.wedding.toMiddleImageUrl
import com.alvevo.wedding.databinding.LayoutBlockItemBinding
import com.alvevo.wedding.setting.model.BlockedUserInfoBean
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.model.Gender

class BlockItemViewHolder(private val binding : LayoutBlockItemBinding, val itemListener : BlockListItemListener) : BaseViewHolder(binding.root) {

    /**
     * Null until bindData runs, so taps before the first bind do nothing.
     */
    private var blockedUser : BlockedUserInfoBean? = null

    init {
        binding.root.setOnClickListener {
            blockedUser?.let {
                itemListener.onBlockedUserClick(it)
            }
        }
    }

    fun bindData(feedInfoBean : BlockedUserInfoBean) {
        blockedUser = feedInfoBean
        FrescoImageLoader.getInstance().loadImage(
            binding.image,
            feedInfoBean.avatar.toMiddleImageUrl(),
            UserManager.getDefaultAvatar(feedInfoBean.gender == Gender.MALE.ordinal),
            "block_list"
        )

        binding.primaryText.text = feedInfoBean.nickname

        val nowTime = System.currentTimeMillis()
        // A missing timestamp counts as 0, which clears the secondary text instead of showing a
        // time.
        val blockTime = feedInfoBean.timestamp ?: 0L
        if (blockTime > 0) {
            // The timestamp is taken as seconds and multiplied by 1000 to match the millisecond
            // clock; for example, 60 becomes 60000.
            val timeString = TimeUtils.formatRelativeTime(blockTime * 1000, nowTime)
            binding.secondaryText.text = "拉黑时间： $timeString"
        } else {
            binding.secondaryText.text = ""
        }
    }

    companion object {
        fun create(parent: ViewGroup, listener : BlockListItemListener): BlockItemViewHolder {
            val binding = LayoutBlockItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return BlockItemViewHolder(binding, listener)
        }
    }
}
