package com.alvevo.wedding.home.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.alvevo.wedding.databinding.LayoutSuitEmptyBinding

/**
 * The empty state of the suited list; the compact one (no friend on the mic) also offers a jump.
 */
class SuitEmptyViewHolder(val binding: LayoutSuitEmptyBinding, private val compact: Boolean) :
    BaseViewHolder(binding.root) {

    fun isCompact(): Boolean = compact

    companion object {
        fun create(parent: ViewGroup, compact: Boolean): SuitEmptyViewHolder =
            SuitEmptyViewHolder(LayoutSuitEmptyBinding.inflate(LayoutInflater.from(parent.context), parent, false), compact)
    }
}
