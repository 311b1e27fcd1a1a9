/*
 * Binds one recommendation row: shows the bean's text and forwards taps on the whole row, with
 * that bean, to the click listener, doing nothing when the listener is null.
 */
package com.alvevo.wedding.message.ui

import androidx.recyclerview.widget.RecyclerView
import com.alvevo.wedding.databinding.ItemImRecommendBinding
import com.alvevo.wedding.message.model.IMRecommendBean

class IMRecommendViewHolder(
    private val binding: ItemImRecommendBinding,
    private val clickListener: IMRecommendClickListener?
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(bean: IMRecommendBean) {
        binding.recommendText.text = bean.text
        binding.root.setOnClickListener {
            clickListener?.onRecommendClick(bean)
        }
    }
}
