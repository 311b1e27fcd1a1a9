/*
 * Lists feedback options as equal-width tiles and collects the ones marked selected. replaceItems
 * swaps the whole list and redraws it. Each holder gets the shared width and click listener.
 * getSelectedTitles reads the select flags held in the FeedbackItem objects.
 */
package com.alvevo.wedding.watch.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralefen.utils.DisplayUtils
import com.alvevo.wedding.databinding.LayoutFeedbackItemBinding

class LiveFeedbackAdapter(private val clickListener: LiveFeedbackClickListener?) :
    RecyclerView.Adapter<LiveFeedbackItemViewHolder>() {

    private var items: ArrayList<FeedbackItem> = ArrayList()

    /**
     * Three tiles fit across the shorter screen side after 48dp of spacing. For example, a 1080px
     * side at 3x density gives (1080 - 144) / 3 = 312px.
     */
    private val itemWidth: Int = (DisplayUtils.getMinScreenSide() - DisplayUtils.dpToPx(48.0f)) / 3

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiveFeedbackItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = LayoutFeedbackItemBinding.inflate(inflater, parent, false)
        return LiveFeedbackItemViewHolder(binding, itemWidth, clickListener)
    }

    override fun onBindViewHolder(holder: LiveFeedbackItemViewHolder, position: Int) {
        holder.bind(items[position], position)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        return 1
    }

    fun replaceItems(items: List<FeedbackItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    fun getSelectedTitles(): List<String>? {
        val titles = ArrayList<String>()
        for (item in items) {
            if (item.select) {
                titles.add(item.text)
            }
        }

        // Returns null rather than an empty list when no item is selected.
        if (titles.size == 0) {
            return null
        }
        return titles
    }

    companion object {
    }
}
