/*
 * Fills one topic row: the title after a hash sign, and the user count, with null counted as 0,
 * formatted by NumberUtils.formatShort and followed by a fixed suffix.
 */
package com.alvevo.wedding.dynamic.ui

import androidx.recyclerview.widget.RecyclerView
import com.bralefen.utils.NumberUtils
import com.alvevo.wedding.databinding.LayoutTopicSelectItemBinding
import com.alvevo.wedding.live.model.DynamicTopicElementBean

class TopicSelectItemViewHolder(
    private val binding: LayoutTopicSelectItemBinding
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(topicItem: DynamicTopicElementBean) {
        binding.firstText.text = "#${topicItem.title}"
        binding.secondText.text = "${NumberUtils.formatShort(topicItem.users ?: 0L)}人参与"
    }
}
