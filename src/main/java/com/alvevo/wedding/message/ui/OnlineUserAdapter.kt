/*
 * A RecyclerView adapter that shows FeedBean items as avatar cells. The caller fills items
 * directly. Only UserFeedBean entries get bound. Tapping an avatar enters the user's live room
 * when a live id is present, and otherwise opens their profile.
 */
package com.alvevo.wedding.message.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.alvevo.wedding.avatar.UserAvatarBean
import com.alvevo.wedding.databinding.LayoutConversationOnlineItemItemBinding
import com.alvevo.wedding.live.model.FeedBean
import com.alvevo.wedding.live.model.UserFeedBean
import com.alvevo.wedding.user.UserProfileActivity
import com.alvevo.wedding.user.model.AccountOnlineStatus
import com.alvevo.wedding.user.model.Gender
import com.alvevo.wedding.watch.EnterLiveHelper
import com.alvevo.wedding.wdImageUrl

class OnlineUserAdapter(
    val activity: FragmentActivity,
    val enterLiveHelper: EnterLiveHelper?
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * The list is public and mutable, so whoever changes it must call a notify method afterwards.
     */
    val items = mutableListOf<FeedBean>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val binding = LayoutConversationOnlineItemItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return RelatedItemViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        if (holder is RelatedItemViewHolder) {
            val item = items[position]
            // Other FeedBean subtypes reach no bind call, so their holder is not updated.
            if (item is UserFeedBean) {
                holder.bind(item)
            }
        }
    }

    inner class RelatedItemViewHolder(
        private val binding: LayoutConversationOnlineItemItemBinding,
    ) : BaseViewHolder(binding.root) {
        fun bind(bean: UserFeedBean) {
            val user = bean.user
            // Gender and online status are compared against enum ordinals. liveType falls back to
            // 0 when it is null, and a non-empty live_id marks the user as live.
            binding.avatarView.setAvatar(
                UserAvatarBean(
                    avatar = user.avatar.wdImageUrl(),
                    isMale = user.gender == Gender.MALE.ordinal,
                    isLiving = user.live_id.isNullOrEmpty().not(),
                    liveType = user.live_type ?: 0,
                    isOnline = user.online_status == AccountOnlineStatus.ONLINE_STATUS_ONLINE.ordinal,
                    avatar_frame = user.avatar_frame
                )
            )
            binding.avatarView.setOnClickListener {
                user?.let { user ->
                    if (user.live_id.isNullOrEmpty().not()) {
                        // The !! relies on the non-empty check just above. If enterLiveHelper is
                        // null, the tap does nothing.
                        enterLiveHelper?.checkAndEnterLive(user.live_id!!, null, "shiheni_list_live")
                    } else {
                        // Profiles open by uid from the activity passed into the adapter.
                        UserProfileActivity.start(activity, user.uid)
                    }
                }

            }
        }
    }
}
