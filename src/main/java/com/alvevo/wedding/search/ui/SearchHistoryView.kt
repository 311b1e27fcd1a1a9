/*
 * A search-history panel: a vertical layout holding an inflated tag view and a clear control. It
 * forwards tag clicks to a TagClickListener and clear taps to a SearchHistoryClearListener, both
 * supplied by the caller. Callers push the history through updateTags, which also hides the clear
 * control when there is nothing to clear.
 */
package com.alvevo.wedding.search.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.bralefen.baseui.views.widget.tag.Tag
import com.bralefen.baseui.views.widget.tag.TagClickListener
import com.alvevo.wedding.databinding.LayoutSearchHistoryBinding

/**
 * show the history search tags
 */
class SearchHistoryView(
    context: Context?,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    /**
     * Passing this as the parent puts the inflated layout's views under this LinearLayout.
     */
    private val binding =
        LayoutSearchHistoryBinding.inflate(LayoutInflater.from(getContext()), this)

    private var clearListener: SearchHistoryClearListener? = null

    init {
        orientation = VERTICAL
        binding.keywordText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Taps made before setClearListener is called are ignored.
                if (clearListener != null) {
                    clearListener!!.onHistoryClear()
                }
            }
        })
    }

    fun setTagClickListener(clickTagListener: TagClickListener) {
        binding.tagView.setTagClickListener(clickTagListener)
    }

    fun setClearListener(clearListener: SearchHistoryClearListener) {
        this.clearListener = clearListener
    }

    /**
     * 更新搜索记录标签
     */
    fun updateTags(tags: List<Tag>) {
        // INVISIBLE rather than GONE keeps the clear control's space, so the layout does not shift
        // when the history becomes empty.
        binding.keywordText.visibility = if (tags.isNotEmpty()) VISIBLE else INVISIBLE
        binding.tagView.setTags(tags)
    }
}
