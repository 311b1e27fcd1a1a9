/*
 * A RecyclerView holder for a section title, with its row height fixed when created.
 */
package com.alvevo.wedding.message.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.bralefen.utils.DisplayUtils
import com.alvevo.wedding.databinding.LayoutTitleItemBinding

class TitleViewHolder(private val binding: LayoutTitleItemBinding) : BaseViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup): TitleViewHolder {
            val binding = LayoutTitleItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            // 38dp is converted to pixels for the current screen density. The layoutParams exist
            // because inflation was given the parent.
            binding.root.layoutParams.height = DisplayUtils.dpToPx(38f)
            return TitleViewHolder(binding)
        }
    }

    fun bind(title: String?) {
        // A null title leaves the TextView empty.
        binding.titleText.text = title
    }
}
