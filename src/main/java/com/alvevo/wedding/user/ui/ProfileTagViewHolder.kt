/*
 * Binds one tag chip, choosing the select or normal style from the item, and forwards taps with
 * the item and its position to the listener.
 */
package com.alvevo.wedding.user.ui

import androidx.recyclerview.widget.RecyclerView
import com.alvevo.wedding.databinding.LayoutTagItemBinding
import com.alvevo.wedding.user.model.ProfileTagItem

class ProfileTagViewHolder constructor(
    private val binding: LayoutTagItemBinding,
    private val clickListener: ProfileTagClickListener?
) : RecyclerView.ViewHolder(binding.root) {

    private var item: ProfileTagItem? = null

    fun bind(item: ProfileTagItem, position: Int) {
        this.item = item
        binding.tagText.text = item.text
        if (item.select) {
            binding.tagText.setTextColor(item.selectStyle.textColor)
            binding.tagText.background = item.selectStyle.bgDrawable
        } else {
            binding.tagText.setTextColor(item.normalStyle.textColor)
            binding.tagText.background = item.normalStyle.bgDrawable
        }
        // The position is captured at bind time; a later rebind replaces this listener with one
        // that holds the new position and item.
        binding.root.setOnClickListener {
            if (this.item != null) {
                clickListener?.onTagClick(position, this.item!!)
            }
        }
    }
}
