/*
 * A RecyclerView adapter for the row of users that keeps its own copy of the list and binds each
 * position through ProomMaixuViewHolder. Row clicks go to an optional ProomMaixuClickListener, and
 * its companion holds the four rounded backgrounds that the holder picks by rank.
 */
package com.alvevo.wedding.proom.live.ui

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.drawable.RoundedColorDrawable
import com.bralefen.utils.DisplayUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.user.model.UserItemBean

class ProomMaixuAdapter : RecyclerView.Adapter<ProomMaixuViewHolder>() {
    private val users: ArrayList<UserItemBean> = ArrayList()
    private var listener: ProomMaixuClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProomMaixuViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.layout_proom_maixu_user, parent, false)
        return ProomMaixuViewHolder(view)
    }

    /**
     * The click handler reads listener at tap time, so a listener set after binding still gets the
     * click, and it looks up the user by the position passed to this bind.
     */
    override fun onBindViewHolder(holder: ProomMaixuViewHolder, position: Int) {
        holder.bind(position, users[position])
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (listener != null) {
                    listener!!.onMaixuUserClick(users[position])
                }
            }
        })
    }

    override fun getItemCount(): Int {
        return users.size
    }

    /**
     * The items are copied into users, so later changes to items do not reach the adapter until
     * setUsers is called again, and every row is rebound.
     */
    fun setUsers(items: List<UserItemBean>) {
        this.users.clear()
        this.users.addAll(items)
        notifyDataSetChanged()
    }

    fun setListener(listener: ProomMaixuClickListener) {
        this.listener = listener
    }

    companion object {
        private val infoColorList: ArrayList<Int> = arrayListOf(
            Color.parseColor("#E6EFB02F"),
            Color.parseColor("#E678B6FF"),
            Color.parseColor("#E6CA7B53"),
            Color.parseColor("#99000000")
        )

        /**
         * These drawables are built once, when the companion is first used, and every row shares
         * the same instances. The corner radius is 6 dp in pixels, indexes 0 to 2 serve the top
         * three ranks and index 3 serves all other ranks.
         */
        val firstDrawable: RoundedColorDrawable = RoundedColorDrawable(DisplayUtils.dpToPx(6f).toFloat(), infoColorList[0])
        val secondDrawable: RoundedColorDrawable = RoundedColorDrawable(DisplayUtils.dpToPx(6f).toFloat(), infoColorList[1])
        val thirdDrawable: RoundedColorDrawable = RoundedColorDrawable(DisplayUtils.dpToPx(6f).toFloat(), infoColorList[2])
        val otherDrawable: RoundedColorDrawable = RoundedColorDrawable(DisplayUtils.dpToPx(6f).toFloat(), infoColorList[3])
    }
}
