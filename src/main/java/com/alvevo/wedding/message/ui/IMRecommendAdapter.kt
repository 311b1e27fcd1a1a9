/*
 * RecyclerView adapter that shows a list of IMRecommendBean items with a single view type. Each
 * row is an IMRecommendViewHolder wired to the same optional click listener.
 */
package com.alvevo.wedding.message.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alvevo.wedding.databinding.ItemImRecommendBinding
import com.alvevo.wedding.message.model.IMRecommendBean

class IMRecommendAdapter(
    private val clickListener: IMRecommendClickListener?
) : RecyclerView.Adapter<IMRecommendViewHolder>() {

    /**
     * The adapter's own list; setItems replaces its contents instead of keeping the caller's list.
     */
    private var mItems: ArrayList<IMRecommendBean> = arrayListOf()

    companion object {
        const val ITEM_TYPE_NORMAL = 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IMRecommendViewHolder {
        val binding = ItemImRecommendBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return IMRecommendViewHolder(binding, clickListener)
    }

    fun setItems(items: List<IMRecommendBean>) {
        mItems.clear()
        mItems.addAll(items)
        // Full refresh, since the whole list is replaced.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mItems.size
    }

    override fun onBindViewHolder(holder: IMRecommendViewHolder, position: Int) {
        holder.bind(mItems[position])
    }

    override fun getItemViewType(position: Int): Int {
        return ITEM_TYPE_NORMAL
    }
}
