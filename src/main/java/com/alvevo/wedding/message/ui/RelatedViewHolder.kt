/*
 * A list row holding a nested RecyclerView of online users. create inflates the row's binding.
 * bindFeeds then fills the row by giving it a new OnlineUserAdapter.
 */
package com.alvevo.wedding.message.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.alvevo.wedding.databinding.LayoutConversationOnlineItemBinding
import com.alvevo.wedding.live.model.FeedBean
import com.alvevo.wedding.watch.EnterLiveHelper

class RelatedViewHolder(
    private val activity: FragmentActivity,
    private val enterLiveHelper: EnterLiveHelper?,
    private val binding: LayoutConversationOnlineItemBinding,
) : BaseViewHolder(binding.root) {


    companion object {
        /**
         * Inflating without attaching to the parent lets RecyclerView add the view itself. The
         * parent still supplies the layout params.
         */
        fun create(
            parent: ViewGroup,
            activity: FragmentActivity,
            enterLiveHelper: EnterLiveHelper?,
        ): RelatedViewHolder {
            return RelatedViewHolder(
                activity,
                enterLiveHelper,
                LayoutConversationOnlineItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }

    fun bindFeeds(relatedFeeds: List<FeedBean>) {
        // Each bind builds a fresh adapter rather than reusing one, so items from an earlier bind
        // never carry over.
        val adapter = OnlineUserAdapter(activity, enterLiveHelper)
        adapter.items.addAll(relatedFeeds)
        binding.recyclerView.adapter = adapter
        // The list is filled before the adapter is attached.
        adapter.notifyDataSetChanged()
    }
}
