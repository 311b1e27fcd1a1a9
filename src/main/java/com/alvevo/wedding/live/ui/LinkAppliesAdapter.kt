/*
 * Binds link-apply rows into a load-more list, giving each row a LinkApplyViewHolder that receives
 * optClickCallback and clickUserListener. The owner replaces the whole list through updateApplies,
 * and marks matching rows by ticket id through markApplyAccepted and markApplyRejected, which set
 * a new status and redraw.
 */
package com.alvevo.wedding.live.ui

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.bralefen.baseui.views.adapter.LoadMoreAdapter
import com.alvevo.wedding.databinding.ItemLinkApplyBinding
import com.alvevo.wedding.live.model.LinkAppliesItemBean
import com.alvevo.wedding.live.model.LinkInviteResultBean
import com.alvevo.wedding.message.ClickUserListener

class LinkAppliesAdapter(
    private val optClickCallback: LinkApplyOptClickCallback,
    context: Context,
    private val clickUserListener: ClickUserListener?,
) : LoadMoreAdapter<LinkAppliesItemBean>(context) {

    init {
        setHasStableIds(true)
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val binding = ItemLinkApplyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LinkApplyViewHolder(binding, optClickCallback, clickUserListener)
    }

    override fun bindItemViewHolder(holder: BaseViewHolder, position: Int) {
        // With no list set yet, the row is left unbound.
        val item = items ?: return
        (holder as LinkApplyViewHolder).bind(item[position])
    }

    fun updateApplies(applies: List<LinkAppliesItemBean>) {
        // Replaces the list instead of appending to it, then redraws every row.
        items = applies
        notifyDataSetChanged()
    }

    fun markApplyAccepted(inviteBean: LinkInviteResultBean) {
        val currentItems = items ?: return
        var hasChanged = false
        // Every row whose ticket_id matches is set to 1, so duplicate ticket ids all change;
        // TextUtils.equals also counts two null ids as equal.
        currentItems.forEach {
            if (TextUtils.equals(inviteBean.ticket_id, it.ticket_id)) {
                it.status = 1
                hasChanged = true
            }
        }
        // Refreshes once after the scan, and only if some row matched.
        if (hasChanged) {
            notifyDataSetChanged()
        }
    }

    fun markApplyRejected(ticketId: String) {
        val currentItems = items ?: return
        var hasChanged = false
        // Same scan as markApplyAccepted, but it sets status 2; a ticketId that matches no row
        // changes nothing and skips the refresh.
        currentItems.forEach {
            if (TextUtils.equals(ticketId, it.ticket_id)) {
                it.status = 2
                hasChanged = true
            }
        }
        if (hasChanged) {
            notifyDataSetChanged()
        }
    }
}
