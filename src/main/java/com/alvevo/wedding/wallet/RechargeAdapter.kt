/*
 * Lists recharge options and keeps one selected index. A row is drawn as selected when its bean's
 * index equals that value, while getSelectedItem uses the same value as a list position, so the
 * two agree only when every bean's index equals its position. Holders get the listener to report
 * taps, and callers then pass the new index to setSelectedIndex.
 */
package com.alvevo.wedding.wallet

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alvevo.wedding.R

/**
 * 充值选项的Adapter
 */
class RechargeAdapter(private val selectListener: RechargeSelectListener) :
    RecyclerView.Adapter<RechargeViewHolder>() {
    private var selectedIndex = 0
    private val items = mutableListOf<RechargeItemBean>()
    override fun onBindViewHolder(holder: RechargeViewHolder, position: Int) {
        val bean = items[position]
        holder.bind(bean, selectedIndex == bean.index)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RechargeViewHolder {
        return RechargeViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_recharge, parent, false),
            selectListener
        )
    }

    fun setItems(data: List<RechargeItemBean>, index: Int) {
        // An empty list is ignored, so the earlier items and selection stay.
        if (data.isNotEmpty()) {
            items.clear()
            items.addAll(data)
            selectedIndex = index
            notifyDataSetChanged()
        }
    }

    fun setSelectedIndex(index: Int): Boolean {
        // Returns false without a redraw when the index is unchanged, so the caller can skip any
        // follow-up work.
        if (selectedIndex == index) return false
        selectedIndex = index
        notifyDataSetChanged()
        return true
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun getSelectedItem(): RechargeItemBean? {
        // An index of -1 or below means nothing is selected and gives null.
        return if (selectedIndex > -1) items[selectedIndex] else null
    }
}
