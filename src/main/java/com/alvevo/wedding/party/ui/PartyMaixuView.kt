/*
 * Shows the mic queue as a header count over a RecyclerView driven by PartyMaixuAdapter, and hides
 * itself when the queue is empty. bindData replaces the list and records the adapter index of each
 * seated user's uid. refreshUids later uses that map to send payload updates, which trigger the
 * speaking animation on those rows. A separate 10-second timer runs alongside: markUpdated stamps
 * the time, and isCountdownExpired and getRemainingTime measure against the monotonic
 * elapsedRealtime clock. The listener and role are forwarded to the adapter.
 */
package com.alvevo.wedding.party.ui

import android.app.Activity
import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alvevo.wedding.databinding.LayoutPartyMaixuBinding
import com.alvevo.wedding.party.model.ChatVipListBean

class PartyMaixuView(
    context: Context?, attrs: AttributeSet?
) :
    LinearLayout(context, attrs) {
    private val binding = LayoutPartyMaixuBinding.inflate(
        LayoutInflater.from(
            context as Activity
        ), this
    )

    private val adapter = PartyMaixuAdapter()

    // key: uid, value: position of the item in the adapter
    private val uidPositions = HashMap<String, Int>()
    
    private var lastUpdateTime = 0L // 最后一次更新时间

    init {
        orientation = VERTICAL
        // 初始化RecyclerView配置
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = this@PartyMaixuView.adapter
        }
        binding.maixuButton.setOnClickListener {
            // The listener field is declared below this init block, but the lambda reads it only
            // at click time, after setListener has run.
            listener?.onMaixuClick()
        }
    }

    private var listener: PartyMaixuClickListener? = null
    
    /**
     * 检查倒计时是否已过期
     * @return true表示已过期，false表示未过期
     */
    fun isCountdownExpired(): Boolean {
        val currentTime = SystemClock.elapsedRealtime()
        val elapsedTime = currentTime - lastUpdateTime
        // Expired once 10000 ms have passed since markUpdated. Before any markUpdated,
        // elapsed time is time since boot, so this is almost surely true.
        return elapsedTime >= 10000
    }
    
    /**
     * 获取剩余时间（毫秒）
     */
    fun getRemainingTime(): Long {
        val currentTime = SystemClock.elapsedRealtime()
        val elapsedTime = currentTime - lastUpdateTime
        // Not clamped: 12000 ms after markUpdated this returns -2000.
        return 10000 - elapsedTime
    }

    fun setListener(listener: PartyMaixuClickListener) {
        this.listener = listener
        adapter.setListener(listener)
    }

    fun setRole(role: Int?) {
        adapter.setRole(role)
    }

    /**
     * 记录最后一次更新时间
     */
    fun markUpdated() {
        lastUpdateTime = SystemClock.elapsedRealtime()
    }

    /**
     * 刷新上麦信息
     */
    fun bindData(maixuBean: ChatVipListBean) {
        val data = maixuBean.data
        // Cleared even when the new data is empty, so refreshUids does nothing while the view is
        // hidden.
        uidPositions.clear()
        
        if (data.isNullOrEmpty()) {
            visibility = GONE
        } else {
            visibility = VISIBLE
            adapter.setUsers(data)

            // A null total shows as 0人.
            val total = maixuBean.total ?: 0L
            binding.partyMaixuNum.text = "${total}人"

            data.forEachIndexed { index, item ->
                if (item.is_seat == true) {
                    uidPositions[item.data.uid] = index
                }
            }
        }
    }

    /**
     * 刷新特定uid的用户状态
     */
    fun refreshUids(uids: List<String>) {
        uids.forEach {
            val index = uidPositions[it]
            if (index != null) {
                adapter.notifyItemChanged(index, true)
            }
        }
    }
}
