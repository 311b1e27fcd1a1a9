/*
 * Turns a list of ChatVipBean entries into item_room_user rows, each drawn by PartyUsersViewHolder
 * from its position, the invite flag and a four-color palette. Tapping a row passes the user's uid
 * and mystery flag to clickUserListener, then asks dismissListener to close. setLiveParams must
 * run before rows bind so they see the right canInvite value. markInvited flips one entry's
 * invite_status and redraws the list.
 */
package com.alvevo.wedding.party.ui

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bralefen.baseui.feed.AdapterLoadingView
import com.bralefen.baseui.feed.ListAdapter
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.bralefen.env.AppEnv
import com.alvevo.wedding.R
import com.alvevo.wedding.message.ClickUserBean
import com.alvevo.wedding.message.ClickUserListener
import com.alvevo.wedding.party.model.ChatVipBean

/**
 * 线上列表的数据适配器
 */
class PartyUsersAdapter(loadingClickListener: AdapterLoadingView.Listener, context: Context, private val clickUserListener: ClickUserListener?,
                        private val inviteLisenter: PartyInviteListener, private val dismissListener: DialogDismissListener?
                        ) : ListAdapter<ChatVipBean>(loadingClickListener, context) {

    private var liveId: String? = null
    private var canInvite: Boolean = false

    override fun bindItem(holder: BaseViewHolder, position: Int) {
        // Returns without binding when the list is null or holds null at this position.
        val item = items?.get(position) ?: return
        (holder as PartyUsersViewHolder).bindData(position, canInvite, item, numColors)
        // The click listener is replaced on every bind, so a recycled row reports the item it
        // currently shows.
        holder.itemView.setOnClickListener {
            clickUserListener?.onClickUser(ClickUserBean(item.data.uid,item.data.nobility_info?.mystery))
            dismissListener?.onDialogDismiss()
        }

    }

    override fun createItem(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_room_user, parent, false)
        return PartyUsersViewHolder(view, inviteLisenter)
    }

    override fun getItemType(position: Int): Int {
        // Every row shares one view type, so createItem always builds the same holder.
        return 1
    }

    /**
     * The view holder picks colors by index: 0 to 2 color the top three ranks and 3 colors every
     * other rank, so the order here matters.
     */
    private val numColors: ArrayList<Int> = arrayListOf<Int>().apply {
        add(0, AppEnv.getContext().getResources().getColor(R.color.bg_party_rank_green))
        add(1, AppEnv.getContext().getResources().getColor(R.color.bg_party_rank_yellow))
        add(2, AppEnv.getContext().getResources().getColor(R.color.bg_party_rank_grey))
        add(3, AppEnv.getContext().getResources().getColor(R.color.bg_party_rank_blue))
    }

    /**
     * Stops at the first entry whose uid equals guestId; if none matches, nothing is redrawn.
     */
    fun markInvited(guestId: String?) {
        var changed = false
        for (bean in this.items) {
            if (bean == null) continue
            if (TextUtils.equals(guestId, bean.data.uid)) {
                bean.data.invite_status = true
                changed = true
                break
            }
        }
        if (changed) {
            notifyDataSetChanged()
        }
    }

    /**
     * Does not redraw by itself, so it only affects rows bound after the call.
     */
    fun setLiveParams(liveId: String?, canInvite: Boolean) {
        this.liveId = liveId
        this.canInvite = canInvite
    }

}
