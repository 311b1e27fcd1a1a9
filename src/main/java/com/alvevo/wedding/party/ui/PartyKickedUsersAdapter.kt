/*
 * Fills a list with kicked users, each row built by PartyKickedUsersViewHolder, whose remove
 * button calls the kick listener. Tapping a row reports the user's uid and mystery flag to the
 * click listener, then dismisses the dialog. After a remove succeeds, removeUser takes that user's
 * row out of the list.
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
import com.alvevo.wedding.user.model.UserItemBean

class PartyKickedUsersAdapter(
    loadingClickListener: AdapterLoadingView.Listener,
    context: Context,
    private val clickUserListener: ClickUserListener?,
    private val kickListener: PartyKickedListener,
    private val dismissListener: DialogDismissListener?
) : ListAdapter<UserItemBean>(loadingClickListener, context) {

    /**
     * Rank text colors, read by index in the view holder: entries 0 to 2 are for the top three
     * rows with a positive contribution, and entry 3 is for every other row. The list must keep
     * four entries.
     */
    private val colors: ArrayList<Int> =
        arrayListOf(AppEnv.getContext().resources.getColor(R.color.primary_amber_3),
            AppEnv.getContext().resources.getColor(R.color.primary_amber_6),
            AppEnv.getContext().resources.getColor(R.color.primary_red),
            AppEnv.getContext().resources.getColor(R.color.text8))

    var liveId: String? = null

    /**
     * Every row uses the same layout, so a single constant view type is enough.
     */
    override fun getItemType(position: Int): Int {
        return 1
    }

    override fun bindItem(holder: BaseViewHolder, position: Int) {

        items?.also { users ->
            users[position]?.also {user ->
                (holder as PartyKickedUsersViewHolder).bind(position, user, colors)

                // The user is handed to the click listener before the dismiss listener runs.
                holder.itemView.setOnClickListener {
                    clickUserListener?.onClickUser(ClickUserBean(user.uid, user.nobility_info?.mystery))
                    dismissListener?.onDialogDismiss()
                }
            }
        }

    }

    override fun createItem(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return PartyKickedUsersViewHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.item_room_user, parent, false), this.kickListener)
    }

    fun removeUser(uid: String?) {
        var kicked: UserItemBean? = null
        items.forEach {
            it?.also { user ->
                // only the first matching user is removed
                if (kicked == null && TextUtils.equals(uid, user.uid)) {
                    kicked = user
                    // return@forEach only ends this lambda call, so the loop still visits the rest
                    // of the list; the kicked == null check is what keeps the first match.
                    return@forEach
                }
            }
        }
        kicked?.also {
            items = items - it
            // A full refresh is needed because each later row's rank number and color come from
            // its position, so all of them shift up by one.
            notifyDataSetChanged()
        }
    }
}
