/*
 * Shows a horizontal strip of avatars for users who recently liked a post, as one row of the
 * detail list. Each outer holder builds its inner adapter, layout manager and decoration once in
 * init, so rebinding only swaps the user list. setUsers copies the given list and redraws every
 * item, and each item holder loads one avatar with a default image chosen by gender. The
 * decoration adds 9dp before every avatar, the first one included.
 */
package com.alvevo.wedding.dynamic.ui

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.utils.DisplayUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.toMiddleImageUrl
import com.alvevo.wedding.databinding.LayoutDynamicLikedBinding
import com.alvevo.wedding.user.model.UserInfoBean

class DynamicLikedViewHolder(private val binding: LayoutDynamicLikedBinding) : BaseViewHolder(binding.root) {
    /**
     * The adapter is created once per holder and kept across binds.
     */
    private val adapter = DynamicLikedAdapter()

    init {
        with(binding.recyclerView) {
            addItemDecoration(LikedUserDecoration())
            // The list scrolls horizontally and is not reversed.
            layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
            this.adapter = this@DynamicLikedViewHolder.adapter
        }
    }

    fun bindLikedUsers(recentlyLiked: List<UserInfoBean>) {
        // The new list replaces the old one rather than adding to it, so an empty list clears the
        // strip.
        adapter.setUsers(recentlyLiked)
    }

    inner class DynamicLikedAdapter : RecyclerView.Adapter<DynamicLikedItemViewHolder>() {

        /**
         * The adapter keeps its own copy, so later changes to the caller's list do not appear
         * until setUsers is called again.
         */
        private val users = mutableListOf<UserInfoBean>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DynamicLikedItemViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_dynamic_liked_user, parent, false)
            return DynamicLikedItemViewHolder(view)
        }

        fun setUsers(userList: List<UserInfoBean>) {
            users.clear()
            users.addAll(userList)
            // Every item is redrawn on each call because no diff is computed.
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = users.size

        override fun onBindViewHolder(holder: DynamicLikedItemViewHolder, position: Int) {
            holder.bindUser(users[position])
        }
    }

    inner class DynamicLikedItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val avatarView = itemView.findViewById<SimpleDraweeView>(R.id.liked_avatar)
        private val badgeView = itemView.findViewById<SimpleDraweeView>(R.id.vip_badge)

        fun bindUser(userItem: UserInfoBean) {
            // Male users get the male default image, and all other users get the female one.
            val defaultId =
                if (userItem.isMale) R.drawable.img_avatar_male_s else R.drawable.img_avatar_female_s
            FrescoImageLoader.getInstance().loadAvatar(
                avatarView,
                R.drawable.img_avatar_placeholder,
                defaultId,
                R.drawable.img_avatar_placeholder,
                userItem.avatar.toMiddleImageUrl(),
                ""
            )
        }
    }

    inner class LikedUserDecoration : RecyclerView.ItemDecoration() {
        private val spacing = DisplayUtils.dpToPx(9f)

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Only the left offset is set, so 9dp appears before each avatar, including the first,
            // and there is no gap after the last one.
            outRect.set(spacing, 0, 0, 0)
        }
    }

    companion object {
        fun create(parent: ViewGroup): DynamicLikedViewHolder {
            // attachToParent is false because RecyclerView adds the item view itself.
            val binding = LayoutDynamicLikedBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return DynamicLikedViewHolder(binding)
        }
    }
}
