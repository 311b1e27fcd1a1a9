/*
 * Binds BlindDateRecordBean rows into one row layout. The left side always shows the logged-in
 * user from UserUtils, with the record's link_time under it. The right side shows the record's
 * target. There is a single view type, so createItem always builds a RecordViewHolder.
 */
package com.alvevo.wedding.message.ui

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bralefen.baseui.feed.AdapterLoadingView
import com.bralefen.baseui.feed.ListAdapter
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.databinding.LayoutBlindDateHistoryItemBinding
import com.alvevo.wedding.message.model.BlindDateRecordBean
import com.alvevo.wedding.toMiddleImageUrl
import com.alvevo.wedding.user.UserProfileActivity
import com.alvevo.wedding.user.model.Gender

/**
 * Blind date history: me and the other user of each date, with its time. A tap opens the other
 * user's profile.
 */
class BlindDateHistoryListAdapter(
    loadingClickListener: AdapterLoadingView.Listener,
    private val activity: Activity
) : ListAdapter<BlindDateRecordBean>(loadingClickListener, activity) {

    override fun getItemType(position: Int): Int = 1

    override fun createItem(parent: ViewGroup, viewType: Int): BaseViewHolder =
        RecordViewHolder(LayoutBlindDateHistoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    /**
     * A holder of another class is left unbound, and position must be within items.
     */
    override fun bindItem(holder: BaseViewHolder, position: Int) {
        (holder as? RecordViewHolder)?.bind(items[position])
    }

    private inner class RecordViewHolder(private val binding: LayoutBlindDateHistoryItemBinding) : BaseViewHolder(binding.root) {
        /**
         * Every view and the click listener are set again on each bind, so a recycled row keeps
         * nothing of its earlier record.
         */
        fun bind(record: BlindDateRecordBean) {
            FrescoImageLoader.getInstance().loadImage(binding.myHeadIcon, UserUtils.getAvatar().toMiddleImageUrl(), "")
            binding.myName.text = UserUtils.getNickname()
            binding.myTag.text = record.link_time
            val target = record.target
            // A missing target still passes a null avatar to toMiddleImageUrl and leaves the
            // nickname empty.
            FrescoImageLoader.getInstance().loadImage(binding.otherHeadIcon, target?.avatar.toMiddleImageUrl(), "")
            binding.nickname.text = target?.nickname
            // The user counts as male only when the gender int equals Gender.MALE's ordinal. A
            // missing target counts as not male with age 0.
            binding.userGenderAge.setGenderAge(target?.gender == Gender.MALE.ordinal, target?.age ?: 0)
            binding.root.setOnClickListener {
                // Tapping does nothing when the target or its uid is null.
                target?.uid?.let { uid -> UserProfileActivity.start(activity, uid) }
            }
        }
    }
}
