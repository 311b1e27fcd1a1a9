/*
 * Lists blocked users by plugging BlockItemViewHolder into the shared ListAdapter and passing the
 * item listener to each row it creates.
 */
package com.alvevo.wedding.setting.view

import android.content.Context
import android.view.ViewGroup

import com.bralefen.baseui.feed.AdapterLoadingView
import com.bralefen.baseui.feed.ListAdapter
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.alvevo.wedding.setting.model.BlockedUserInfoBean

class BlockListAdapter constructor(
    loadingClickListener: AdapterLoadingView.Listener,
    context: Context,
    private val listener: BlockListItemListener
) : ListAdapter<BlockedUserInfoBean>(loadingClickListener, context) {
    /**
     * Every position reports the same type, so createItem ignores viewType.
     */
    override fun getItemType(position: Int): Int = 1

    override fun createItem(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return BlockItemViewHolder.create(parent, listener)
    }

    override fun bindItem(holder: BaseViewHolder, position: Int) {
        val blockedUser = items[position]
        // Binds only when both the holder and the item have the expected types; otherwise the row
        // is left as created.
        if (holder is BlockItemViewHolder && blockedUser is BlockedUserInfoBean) {
            holder.bindData(blockedUser)
        }
    }

    companion object
}
