/*
 * Shows a section title row in the related feed. create() inflates the row and marks its root
 * full-span so the title stretches across every grid column, and bindTitle() writes the bean's
 * title text.
 */
package com.alvevo.wedding.home.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.alvevo.wedding.databinding.LayoutTitleItemBinding
import com.alvevo.wedding.live.model.TitleFeedBean

class RelateTitleViewHolder(
    private val binding: LayoutTitleItemBinding
) : BaseViewHolder(binding.root) {

    fun bindTitle(titleBean: TitleFeedBean) {
        binding.titleText.text = titleBean.title
    }

    companion object {
        fun create(parent: ViewGroup): RelateTitleViewHolder {
            val binding = LayoutTitleItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            // Set at creation, so the full-span setting carries over when the holder is reused.
            applyFullSpan(binding.root)
            return RelateTitleViewHolder(binding)
        }
    }
}
