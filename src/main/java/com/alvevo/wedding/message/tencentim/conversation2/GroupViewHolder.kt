/*
 * Row holder that shows a list of chat groups inside one conversation-list row. It owns a nested
 * GroupAdapter wired to the group listener passed in, and each bind swaps that adapter's whole
 * data set. An inner decoration adds a leading offset to the first group only.
 */
package com.alvevo.wedding.message.tencentim.conversation2

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.bralefen.utils.DisplayUtils
import com.alvevo.wedding.databinding.LayoutConversationGroupItemBinding
import com.alvevo.wedding.party.model.ChatGroupInfoBean

class GroupViewHolder (
    private val binding: LayoutConversationGroupItemBinding,
    private val imGroupListener: IMGroupListener
) : BaseViewHolder(binding.root) {

    private val adapter: GroupAdapter

    /**
     * The adapter and decoration are set once here because holders are recycled; adding the
     * decoration on each bind would stack one more offset per bind.
     */
    init {
        adapter = GroupAdapter(groupListener = imGroupListener)
        binding.list.addItemDecoration(GroupItemDecoration(DisplayUtils.dpToPx(2f)))
        binding.list.adapter = adapter
    }

    fun bindGroups(relatedFeeds: List<ChatGroupInfoBean>) {
        adapter.groups.clear()
        adapter.groups.addAll(relatedFeeds)
        adapter.notifyDataSetChanged()
    }

    inner class GroupItemDecoration(val dividerHeight: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // A view being removed can report NO_POSITION (-1), which falls to the zero-offset
            // branch.
            val itemPosition = parent.getChildAdapterPosition(view)
            if (itemPosition == 0) {
                outRect.set(dividerHeight, 0, 0, 0)
            } else {
                outRect.set(0, 0, 0, 0)
            }
        }
    }
}
