/*
 * Holds the user list for a RecyclerView, inflating one row layout per user and passing each row
 * to the view holder to draw. Callers replace the whole list through updateUsers, which redraws
 * every row. One optional listener receives the tapped user.
 */
package com.alvevo.wedding.meetroom.live.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alvevo.wedding.R
import com.alvevo.wedding.user.model.UserItemBean

/**
 * 麦序用户列表 Adapter（仅显示头像）
 */
class MeetroomMaixuAdapter : RecyclerView.Adapter<MeetroomMaixuViewHolder>() {

	private val users: ArrayList<UserItemBean> = ArrayList()

	// 点击监听
	private var clickListener: MeetroomMaixuClickListener? = null

	fun setClickListener(listener: MeetroomMaixuClickListener) {
		clickListener = listener
	}

	/**
     * 更新麦序用户列表并刷新
     */
	fun updateUsers(items: List<UserItemBean>) {
		// Clearing before adding replaces the rows rather than appending to them, so an empty
		// items list leaves no rows at all.
		users.clear()
		users.addAll(items)
		notifyDataSetChanged()
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MeetroomMaixuViewHolder {
		val inflater = LayoutInflater.from(parent.context)
		val view = inflater.inflate(R.layout.item_meetroom_maixu_user, parent, false)
		return MeetroomMaixuViewHolder(view)
	}

	override fun onBindViewHolder(holder: MeetroomMaixuViewHolder, position: Int) {
		holder.bindUser(position, users[position])
		holder.itemView.setOnClickListener {
			// With no listener set, a tap does nothing.
			clickListener?.onMaixuUserClick(users[position])
        }
    }

	override fun getItemCount(): Int = users.size
}
