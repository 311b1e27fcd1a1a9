/*
 * A horizontally scrolling row of fixed-size tabs, each inflated from contact_tab_item_layout into
 * one inner LinearLayout. setTabs rebuilds the row and marks the starting choice. A tap goes
 * through setSelectedTab, which moves the selected state between child views and reports whether
 * it changed, and only a change reaches the listener. Selection is tracked by child index, which
 * is also stored as each tab view's tag.
 */
package com.alvevo.wedding.contact.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import com.bralefen.utils.DisplayUtils
import com.alvevo.wedding.R

class ContactTabView(
    context: Context, attrs: AttributeSet?
) : HorizontalScrollView(context, attrs) {

    /**
     * The dp sizes are converted to pixels once, when the view is built.
     */
    private val tabSpacing = DisplayUtils.dpToPx(4f)
    private val tabLeftMargin = DisplayUtils.dpToPx(14f)
    private val tabWidth = DisplayUtils.dpToPx(66f)
    private val tabHeight = DisplayUtils.dpToPx(28f)
    private val linearLayout = LinearLayout(context)
    private var selectListener: ContactTabViewSelectListener? = null
    /**
     * -1 means no tab is selected. ViewGroup.getChildAt returns null for an out-of-range index, so
     * the ?. calls in setSelectedTab skip it.
     */
    private var selectedIndex = -1
    private val tabLayoutId: Int
        get() = R.layout.contact_tab_item_layout

    init {
        linearLayout.orientation = LinearLayout.HORIZONTAL
        // The inner row fills the scroll view, and its children are centered vertically.
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        linearLayout.layoutParams = params
        linearLayout.gravity = Gravity.CENTER_VERTICAL
        addView(linearLayout)
    }

    private fun addTab(inflater: LayoutInflater, index: Int, title: String, select: Boolean, marginLeft: Int) {
        // Because the view is inflated without a parent, the root's XML layout params are not
        // applied; the next lines set the size explicitly.
        val view = inflater.inflate(tabLayoutId, null, false)
        val lp = FrameLayout.LayoutParams(tabWidth, tabHeight)
        lp.leftMargin = marginLeft
        view.layoutParams = lp
        val textView = view.findViewById<TextView>(R.id.contact_tab_textview)
        textView.text = title
        linearLayout.addView(view)
        view.isSelected = select
        // The tab's index is stored in its tag and read back in the click listener.
        view.tag = index
        view.setOnClickListener { v ->
            val selectIndex = v.tag as Int
            // For example, with tab 1 selected, tapping tab 1 returns false and sends no callback.
            // Tapping tab 2 clears tab 1, selects tab 2 and calls onTabSelected(2).
            if (setSelectedTab(selectIndex)) {
                selectListener?.onTabSelected(selectIndex)
            }
        }
    }

    /**
     * When called from outside, it updates only the views and the index and does not notify the
     * listener.
     */
    fun setSelectedTab(tag: Int): Boolean {
        if (selectedIndex != tag) {
            linearLayout.getChildAt(selectedIndex)?.isSelected = false
            linearLayout.getChildAt(tag)?.isSelected = true
            selectedIndex = tag
            return true
        }
        selectedIndex = tag
        return false
    }

    fun setSelectListener(selectListener: ContactTabViewSelectListener) {
        this.selectListener = selectListener
    }

    fun setTabs(titles: List<String>, selectIndex: Int) {
        linearLayout.removeAllViews()
        val inflater = LayoutInflater.from(context)
        // The index is stored even when it lies outside the titles, in which case no tab shows as
        // selected.
        selectedIndex = selectIndex
        titles.forEachIndexed { index, title ->
            val select = selectIndex == index
            // The first tab uses a wider left margin than the spacing between tabs
            if (index == 0) {
                // For example, with three titles, tab 0 gets a 14dp left margin and tabs 1 and 2
                // get 4dp each.
                addTab(inflater, index, title, select, tabLeftMargin)
            } else {
                addTab(inflater, index, title, select, tabSpacing)
            }
        }
    }
}
