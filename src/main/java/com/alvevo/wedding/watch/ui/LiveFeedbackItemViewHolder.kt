/*
 * Binds one feedback option. The text view's width is fixed once, when the holder is created. Each
 * bind sets the text and selected state, and wires a tap that reports the position and item to the
 * listener.
 */
package com.alvevo.wedding.watch.ui

import androidx.recyclerview.widget.RecyclerView
import com.alvevo.wedding.databinding.LayoutFeedbackItemBinding

class LiveFeedbackItemViewHolder(
    private val binding: LayoutFeedbackItemBinding,
    private val itemWidth: Int,
    private val clickListener: LiveFeedbackClickListener?
) : RecyclerView.ViewHolder(binding.root) {

    private var item: FeedbackItem? = null

    init {
        binding.messageText.layoutParams?.width = itemWidth
    }

    fun bind(item: FeedbackItem, position: Int) {
        this.item = item
        binding.messageText.text = item.text
        binding.messageText.isSelected = item.select
        binding.root.setOnClickListener {
            this.item?.let { item ->
                clickListener?.onFeedbackItemClick(position, item)
            }
        }
    }
}
