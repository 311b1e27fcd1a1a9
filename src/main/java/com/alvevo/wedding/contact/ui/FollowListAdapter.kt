/*
 * Shows the followed users held in ListAdapter's items, one FollowItemViewHolder per row. Every
 * row gets the same view model and the same EnterLiveHelper, so their actions all go through these
 * shared objects.
 */
package com.alvevo.wedding.contact.ui

import android.app.Activity
import android.view.ViewGroup
import com.bralefen.baseui.feed.AdapterLoadingView
import com.bralefen.baseui.feed.ListAdapter
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.alvevo.wedding.contact.model.FollowListViewModel
import com.alvevo.wedding.friends.model.FriendInfoBean
import com.alvevo.wedding.watch.EnterLiveHelper

class FollowListAdapter(
    loadingClickListener: AdapterLoadingView.Listener,
    context: Activity,
    private val viewModel: FollowListViewModel
) : ListAdapter<FriendInfoBean>(loadingClickListener, context) {

    /**
     * Built once for each adapter and shared by every row it creates.
     */
    private val enterLiveHelper: EnterLiveHelper = EnterLiveHelper(context)

    /**
     * Always returns 1, so every position uses the same row type.
     */
    override fun getItemType(position: Int): Int {
        return 1
    }

    override fun createItem(parent: ViewGroup, position: Int): BaseViewHolder {
        return FollowItemViewHolder.create(parent, viewModel, enterLiveHelper)
    }

    override fun bindItem(holder: BaseViewHolder, position: Int) {
        val item = items[position]
        // Binds only when both the holder and the item have the expected types; any other pairing
        // is skipped without error.
        if (holder is FollowItemViewHolder && item is FriendInfoBean) {
            holder.bind(item)
        }
    }

    companion object
}
