/*
 * Shows a horizontal user list with a title that also reports a count, and keeps a 10-second
 * refresh timer for callers. Callers call updateRefreshTime after fetching, then check isTimeout
 * or getRemainingTime before fetching again. reset clears the stamp, so the next isTimeout is true
 * once the device has been up for 10 s. setListener passes the same listener to the adapter, so
 * title clicks and item clicks reach one object.
 */
package com.alvevo.wedding.meetroom.live.ui

import android.app.Activity
import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alvevo.wedding.R
import com.alvevo.wedding.databinding.LayoutMeetroomMaixuBinding
import com.alvevo.wedding.proom.live.ui.ProomMaixuDecoration
import com.alvevo.wedding.proom.watch.model.VipListBean

class MeetRoomMaixuView constructor(
    context: Context?,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {
    /**
     * Holds a SystemClock.elapsedRealtime stamp, which changes to the wall clock do not affect; 0
     * means no refresh has been recorded.
     */
    private var lastRefreshTime: Long = 0
    private var clickListener: MeetroomMaixuClickListener? = null

    private val binding = LayoutMeetroomMaixuBinding.inflate(LayoutInflater.from(context as Activity), this)
    private val adapter = MeetroomMaixuAdapter()

    init {
        orientation = HORIZONTAL
        setBackgroundResource(R.drawable.bg_meetroom_maixu_view)
        binding.list.addItemDecoration(ProomMaixuDecoration())
        binding.list.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.list.adapter = adapter
        binding.titleText.setOnClickListener {
            clickListener?.onMaixuClick()
        }
    }

    /**
     * True once 10000 ms have passed since the last updateRefreshTime().
     */
    fun isTimeout(): Boolean {
        return SystemClock.elapsedRealtime() - lastRefreshTime >= 10 * 1000
    }

    fun reset() {
        lastRefreshTime = 0
    }

    /**
     * If the last refresh was at 50,000 ms and now is 53,000, this returns 7,000; at 62,000 it
     * returns -2,000, so the value goes negative once isTimeout is true.
     */
    fun getRemainingTime() : Long {
        return 10 * 1000 - (SystemClock.elapsedRealtime() - lastRefreshTime)
    }

    fun setListener(listener: MeetroomMaixuClickListener) {
        clickListener = listener
        adapter.setClickListener(listener)
    }

    fun updateRefreshTime() {
        lastRefreshTime = SystemClock.elapsedRealtime()
    }

    /**
     * Null or empty data clears the list and shows a count of 0, but leaves visibility as it was.
     */
    fun bindVipList(maixuBean: VipListBean) {
        val users = maixuBean.data
        if (users != null && users.isNotEmpty()) {
            this.visibility = VISIBLE
            adapter.updateUsers(users)
            // The count comes from the bean's total field, not from the number of users in the
            // list.
            binding.titleText.text = "麦下\n${maixuBean.total}人"
        } else {
            adapter.updateUsers(mutableListOf())
            binding.titleText.text = "麦下\n0人"
        }
    }
}
