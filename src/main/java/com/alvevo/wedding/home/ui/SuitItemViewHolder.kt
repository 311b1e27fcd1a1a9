/*
 * Binds one suited user into a list row: a middle-size avatar, nickname, an age and location line,
 * and signature. A tap on the row passes the whole feed item to the listener.
 */
package com.alvevo.wedding.home.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.alvevo.wedding.databinding.LayoutSuitItemBinding
import com.alvevo.wedding.live.model.UserFeedBean
import com.alvevo.wedding.toMiddleImageUrl

/**
 * A user suited to you: avatar, nickname, age and location, and the signature; a tap goes to the
 * listener.
 */
class SuitItemViewHolder(val binding: LayoutSuitItemBinding, private val listener: RelatedClickListener) :
    BaseViewHolder(binding.root) {

    fun bind(item: UserFeedBean) {
        val user = item.user
        binding.userAvatarView.setAvatarUrl(user.avatar.toMiddleImageUrl(), false)
        binding.firstText.text = user.nickname
        // Only the parts that exist are joined. Age 28 and location "Hangzhou" give "28岁 |
        // Hangzhou"; with no age only the location shows, and with neither the line is empty.
        binding.secondText.text = listOfNotNull(user.age?.let { "${it}岁" }, user.location).joinToString(" | ")
        binding.thirdText.text = user.signature
        // The listener gets the whole feed item, not only the user.
        binding.root.setOnClickListener { listener.onRelatedClick(item) }
    }

    companion object {
        fun create(parent: ViewGroup, listener: RelatedClickListener): SuitItemViewHolder =
            SuitItemViewHolder(LayoutSuitItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), listener)
    }
}
