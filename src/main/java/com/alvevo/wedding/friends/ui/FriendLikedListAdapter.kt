/*
 * Feeds FriendInfoBean items into FriendLikedItemViewHolder rows using a single view type. The
 * view model, activity and live helper passed in here are handed to every holder it creates, and
 * bindItem binds only when both the holder and the item have the expected types.
 */
package com.alvevo.wedding.friends.ui

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.bralefen.baseui.feed.AdapterLoadingView
import com.bralefen.baseui.feed.ListAdapter
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.alvevo.wedding.friends.model.FriendInfoBean
import com.alvevo.wedding.friends.model.FriendLikedListViewModel
import com.alvevo.wedding.watch.EnterLiveHelper

/**
 * 类名: 喜欢我列表 Adapter
 *
 */

class FriendLikedListAdapter(
    loadingClickListener: AdapterLoadingView.Listener,
    context: FragmentActivity,
    private val viewModel: FriendLikedListViewModel?,
    private val enterLiveHelper: EnterLiveHelper?,
) : ListAdapter<FriendInfoBean>(loadingClickListener, context) {

    companion object

    /**
     * Keeps the constructor's context as a property so createItem can pass it to each holder.
     */
    private val activity: FragmentActivity = context
    override fun getItemType(position: Int): Int {
        return 1
    }

    override fun createItem(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return FriendLikedItemViewHolder.create(parent, viewModel, activity, enterLiveHelper)
    }

    override fun bindItem(holder: BaseViewHolder, position: Int) {
        val bean = items[position]
        // Any other holder or item type is left unbound.
        if (holder is FriendLikedItemViewHolder && bean is FriendInfoBean) {
            holder.bind(bean)
        }
    }

}
