/*
 * Lists link applications with a single view type, binding each to a PartyLinkApplyViewHolder that
 * carries the apply, user-click and dismiss listeners. Both remove methods look up an entry by
 * ticket_id, rebuild items without it and redraw the whole list.
 */
package com.alvevo.wedding.party.ui

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bralefen.baseui.feed.AdapterLoadingView
import com.bralefen.baseui.feed.ListAdapter
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.alvevo.wedding.databinding.ItemPartyLinkApplyBinding
import com.alvevo.wedding.live.model.LinkAppliesItemBean
import com.alvevo.wedding.live.model.LinkInviteResultBean
import com.alvevo.wedding.message.ClickUserListener

class PartyLinkAppliesAdapter(
    loadingClickListener: AdapterLoadingView.Listener,
    context: Context,
    private val clickUserListener: ClickUserListener?,
    private val applyListener: PartyLinkApplyListener,
    private val dismissListener : DialogDismissListener?,
) : ListAdapter<LinkAppliesItemBean>(loadingClickListener, context) {

    override fun bindItem(holder: BaseViewHolder, position: Int) {
        // The cast holds because createItem builds only PartyLinkApplyViewHolder instances.
        val partyLinkApplyViewHolder = holder as PartyLinkApplyViewHolder
        partyLinkApplyViewHolder.bindBean(items[position])
    }

    override fun getItemType(position: Int): Int = 1

    override fun createItem(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemPartyLinkApplyBinding.inflate(inflater, parent, false)
        return PartyLinkApplyViewHolder(binding, applyListener, clickUserListener, dismissListener)
    }

    fun removeByInviteResult(inviteResult: LinkInviteResultBean) {
        var remove : LinkAppliesItemBean? = null
        // The whole list is scanned and the last match wins; TextUtils.equals also matches when
        // both ticket ids are null.
        items.forEach {
            if (TextUtils.equals(inviteResult.ticket_id, it.ticket_id)) {
                remove = it
            }
        }
        remove?.let {
            // minus drops only the first element equal to the match, so of duplicate entries one
            // is removed per call.
            items = items - it
            notifyDataSetChanged()
        }
    }

    /**
     * Same lookup as removeByInviteResult, keyed by a bare ticket id string; no match leaves items
     * unchanged and skips the redraw.
     */
    fun removeByTicketId(ticketId : String) {
        var remove : LinkAppliesItemBean? = null
        items.forEach {
            if (TextUtils.equals(ticketId, it.ticket_id)) {
                remove = it
            }
        }
        remove?.let {
            items = items - it
            notifyDataSetChanged()
        }
    }

}
