/*
 * Feeds a vertical list of mic-queue entries (ChatVipBean) into PartyMaixuViewHolder rows. The
 * owner pushes in the listener, the viewer's role and the full user list. Every bind hands the row
 * its position, its item, the current uid (read once when the adapter is built) and the role.
 * Partial updates that carry a payload still rebind the whole row, then start its voice animation.
 */
package com.alvevo.wedding.party.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.databinding.LayoutMaixuPartyItemBinding
import com.alvevo.wedding.party.model.ChatGroupRole
import com.alvevo.wedding.party.model.ChatVipBean

class PartyMaixuAdapter : RecyclerView.Adapter<PartyMaixuViewHolder>() {
    private var listener: PartyMaixuClickListener? = null
    private var users: MutableList<ChatVipBean> = mutableListOf()
    /**
     * Ordinal of the viewer's role; a null passed to setRole falls back to the NORMAL ordinal.
     */
    private var role = ChatGroupRole.CHAT_GROUP_ROLE_NORMAL.ordinal
    private val myUid = UserUtils.getUid()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PartyMaixuViewHolder {
        val binding =
            LayoutMaixuPartyItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PartyMaixuViewHolder(binding)
    }

    fun setListener(listener: PartyMaixuClickListener) {
        this.listener = listener
    }

    fun setRole(role: Int?) {
        this.role = role ?: ChatGroupRole.CHAT_GROUP_ROLE_NORMAL.ordinal
    }

    fun setUsers(items: List<ChatVipBean>) {
        this.users.clear()
        this.users.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return users.size
    }

    override fun onBindViewHolder(
        holder: PartyMaixuViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // The base implementation forwards to the two-argument onBindViewHolder, so the row is
        // fully rebound before the animation starts.
        super.onBindViewHolder(holder, position, payloads)
        // 带payload的局部刷新时播放语音动画
        if (payloads.size > 0) {
            holder.playLottieAnimation()
        }
    }

    override fun onBindViewHolder(holder: PartyMaixuViewHolder, position: Int) {
        holder.setListener(listener)
        val item = users[position]
        holder.bind(position, item, myUid, role)
    }

    companion object
}
