/*
 * Feeds a list of FriendInfoBean items into FansItemViewHolder rows, using a single view type.
 * Each holder gets the same view model and one EnterLiveHelper that the adapter creates.
 */
package com.alvevo.wedding.contact.ui

import android.app.Activity
import android.view.ViewGroup
import com.bralefen.baseui.feed.AdapterLoadingView
import com.bralefen.baseui.feed.ListAdapter
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.alvevo.wedding.contact.model.FansListViewModel
import com.alvevo.wedding.friends.model.FriendInfoBean
import com.alvevo.wedding.watch.EnterLiveHelper

class FansListAdapter(
    loadingClickListener: AdapterLoadingView.Listener,
    context: Activity,
    private val viewModel: FansListViewModel
) : ListAdapter<FriendInfoBean>(loadingClickListener, context) {
    /**
     * One helper is created per adapter and is shared by every row it creates.
     */
    private val enterLiveHelper = EnterLiveHelper(context)

    override fun getItemType(position: Int): Int {
        return FOLLOW_ITEM
    }


    override fun createItem(parent: ViewGroup, position: Int): BaseViewHolder {
        return FansItemViewHolder.create(parent, viewModel, enterLiveHelper)
    }

    override fun bindItem(holder: BaseViewHolder, position: Int) {
        val data = items[position]
        when (holder) {
            is FansItemViewHolder -> {
                // An item that is not a FriendInfoBean is skipped, so the row keeps whatever it
                // showed before.
                if (data is FriendInfoBean) {
                    holder.bind(data)
                }
            }
        }
    }

    companion object {
        private const val FOLLOW_ITEM = 1
    }
}
