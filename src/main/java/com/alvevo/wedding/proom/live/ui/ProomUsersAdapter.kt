/*
 * Lists the users in a room as a single-type list, binding each row through ProomUsersViewHolder
 * with the room's manager and angel-room flags plus a shared palette. A row tap reports the user's
 * uid and mystery flag to ClickUserListener. Invite actions go to the RoomInviteListener given to
 * every holder, and markUserInvited updates one item in place before refreshing the list.
 */
package com.alvevo.wedding.proom.live.ui

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bralefen.baseui.feed.AdapterLoadingView
import com.bralefen.baseui.feed.ListAdapter
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.bralefen.env.AppEnv
import com.alvevo.wedding.R
import com.alvevo.wedding.live.model.LiveTypeBean
import com.alvevo.wedding.message.ClickUserBean
import com.alvevo.wedding.message.ClickUserListener
import com.alvevo.wedding.user.model.UserItemBean

class ProomUsersAdapter(
    loadingClickListener: AdapterLoadingView.Listener, context: Context,
    private val clickUserListener: ClickUserListener?,
    private val inviteLisenter: RoomInviteListener
) :
    ListAdapter<UserItemBean>(loadingClickListener, context) {

    private var searchKey: String? = null
    private var isManager: Boolean = false
    private var isMultipleAngelRoom: Boolean = false
    /**
     * Four colors, read once from the application context and passed to every holder on each bind.
     */
    private val colors: ArrayList<Int> = ArrayList()

    init {
        colors.add(
            AppEnv.getContext().resources.getColor(R.color.susan_medium_green)
        )
        colors.add(
            AppEnv.getContext().resources.getColor(R.color.sery_blue)
        )
        colors.add(
            AppEnv.getContext().resources
                .getColor(R.color.shamrock)
        )
        colors.add(
            AppEnv.getContext().resources.getColor(R.color.ufo_green)
        )
    }

    /**
     * Every row uses the same type, and createItem ignores viewType.
     */
    override fun getItemType(position: Int): Int {
        return 1
    }

    override fun bindItem(holder: BaseViewHolder, position: Int) {
        // A null item returns early, so the holder keeps whatever it showed before.
        val item = items?.get(position) ?: return
        val viewHolder = holder as ProomUsersViewHolder
        viewHolder.bind(position, isManager, isMultipleAngelRoom,item, colors)
        viewHolder.rootView.setOnClickListener {
            val id = item.uid
            val clickBean = ClickUserBean(id, item.nobility_info?.mystery)
            clickUserListener?.onClickUser(clickBean)
        }
    }

    override fun createItem(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_proom_user,
            parent, false
        )
        return ProomUsersViewHolder(view, inviteLisenter)
    }

    /**
     * Marks only the first item whose uid matches. TextUtils.equals treats two nulls as equal, so
     * a null userId matches an item with a null uid. The list is redrawn only when a match was
     * found.
     */
    fun markUserInvited(userId: String?) {
        var changed = false
        for (item in items) {
            if (item == null) continue
            if (TextUtils.equals(userId, item.uid)) {
                item.invite_status = true
                changed = true
                break
            }
        }
        if (changed) {
            notifyDataSetChanged()
        }
    }

    /**
     * The flags are stored without a refresh, so they apply only to rows bound after this call.
     */
    fun setRoomInfo(searchKey: String?,isManager:Boolean,liveType:Int){
        this.searchKey=searchKey
        this.isManager=isManager
        isMultipleAngelRoom=liveType==LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value
    }
}
