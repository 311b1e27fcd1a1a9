/*
 * Holds a single title row in a feed list: create inflates the row against the parent without
 * attaching it, and bindTitle copies the bean's title into the row's text view.
 */
package com.alvevo.wedding.dynamic.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.alvevo.wedding.databinding.LayoutDynamicTitleItemBinding
import com.alvevo.wedding.live.model.TitleFeedBean

class DynamicTitleViewHolder (private val binding: LayoutDynamicTitleItemBinding): BaseViewHolder(binding.root) {
    companion object {
        fun create(parent: ViewGroup): DynamicTitleViewHolder {
            val binding = LayoutDynamicTitleItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return DynamicTitleViewHolder(binding)
        }
    }

    fun bindTitle(titleBean: TitleFeedBean) {
        binding.titleText.text = titleBean.title
    }
}
