/*
 * Shows an empty-state row for the comment list: create inflates the layout against the parent
 * without attaching it, and construction fills the first text with a fixed string resource.
 */
package com.alvevo.wedding.dynamic.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.bralefen.utils.StringUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.databinding.LayoutSuitEmptyBinding

/**
 * 评论列表的空态视图 Holder。
 */
class CommentEmptyViewHolder(
    private val binding: LayoutSuitEmptyBinding,
) : BaseViewHolder(binding.root) {

    init {
        binding.firstText.text = StringUtils.getString(R.string.dynamic_empty_list)
    }

    companion object {
        fun create(parent: ViewGroup): CommentEmptyViewHolder {
            val binding = LayoutSuitEmptyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return CommentEmptyViewHolder(binding)
        }
    }
}
