/*
 * Shows GiftTopUserBean rows, highlighting the one at selectedIndex and passing taps to the
 * listener. updateUsers replaces the list and the selection together, while setSelectedIndex only
 * moves the highlight. Each of these redraws every row through notifyDataSetChanged.
 */
package com.alvevo.wedding.gift.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alvevo.wedding.R

class GiftTopUserAdapter(val selectUserListener: GiftTopUserSelectListener):
    RecyclerView.Adapter<GiftTopUserViewHolder>() {
    /**
     * This index is not checked against the list size, so a value outside the list highlights no
     * row.
     */
    private var selectedIndex = 0
    private val users = ArrayList<GiftTopUserBean>()

    fun clearUsers() {
        users.clear()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: GiftTopUserViewHolder, position: Int) {
        val isSelected = selectedIndex == position
        val user = users[position]
        holder.bind(isSelected, user)
        // The listener receives the position captured at bind time. The adapter never changes
        // selectedIndex itself, so the caller must call setSelectedIndex.
        holder.itemView.setOnClickListener { selectUserListener.onTopUserSelected(position, users[position]) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftTopUserViewHolder {
        return GiftTopUserViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_gift_top_user,parent,false))
    }

    fun updateUsers(index:Int,users:List<GiftTopUserBean>){
        this.users.clear()
        this.users.addAll(users)
        selectedIndex=index
        notifyDataSetChanged()
    }

    fun setSelectedIndex(index:Int){
        this.selectedIndex=index
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return users.size
    }


}
