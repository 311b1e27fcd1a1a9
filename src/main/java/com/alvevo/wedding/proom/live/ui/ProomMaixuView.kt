/*
 * A horizontal strip that shows users in a horizontal RecyclerView next to a title, filled from a
 * VipListBean through bindMaixu. It gives one ProomMaixuClickListener to both the title and its
 * adapter, and it tracks the last touch time so callers can ask whether three seconds have passed.
 */
package com.alvevo.wedding.proom.live.ui

import android.app.Activity
import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alvevo.wedding.databinding.LayoutProomMaixuBinding
import com.alvevo.wedding.proom.watch.model.VipListBean

class ProomMaixuView constructor(
    context: Context?, attrs: AttributeSet?
) : LinearLayout(context, attrs) {
    private val binding: LayoutProomMaixuBinding = LayoutProomMaixuBinding.inflate(LayoutInflater.from(context as Activity), this)
    private val adapter: ProomMaixuAdapter
    private var lastTouchTime: Long = 0
    private var listener: ProomMaixuClickListener? = null


    init {
        adapter = ProomMaixuAdapter()

        orientation = HORIZONTAL
        binding.recyclerView.addItemDecoration(ProomMaixuDecoration())
        binding.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.recyclerView.adapter = adapter
        binding.titleText.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                if (listener != null) {
                    listener!!.onMaixuClick()
                }
            }
        })
    }

    // 距上次触摸超过 3 秒时返回 true
    fun isRecentlyTouched(): Boolean {
        // If a touch was recorded at 10000 ms, a check at 12500 ms returns false and a check at
        // 13001 ms returns true; after resetTouchTime the stored time is 0, so the result is true
        // once uptime is past 3000 ms.
        return SystemClock.elapsedRealtime() - lastTouchTime > 3000
    }

    fun resetTouchTime() {
        lastTouchTime = 0
    }

    fun setListener(listener: ProomMaixuClickListener) {
        this.listener = listener
        adapter.setListener(listener)
    }

    fun recordTouchTime() {
        this.lastTouchTime = SystemClock.elapsedRealtime()
    }

    fun bindMaixu(maixuBean: VipListBean) {
        val users = maixuBean.data
        // A null or empty list hides the whole strip but leaves the adapter's earlier users in
        // place. The title appears only from four users up, so three users give GONE.
        if (users.isNullOrEmpty()) {
            visibility = GONE
        } else {
            visibility = VISIBLE
            binding.titleText.visibility = if (users.size > 3) VISIBLE else GONE
            adapter.setUsers(users)
        }
    }
}
