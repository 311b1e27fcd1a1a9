package com.alvevo.wedding.friends.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.bralefen.baseui.feed.RecyclerListViewWrapper

class CustomRlwView<H, F> : RecyclerListViewWrapper<H, F> {
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    private var emptyPlaceholderView: View? = null
    /**
     * Calls super first, then hides the base empty view when a placeholder is set, so the
     * placeholder is the only empty state shown.
     */
    override fun showEmptyLayout() {
        super.showEmptyLayout()
        showEmptyView()
    }

    override fun showError() {
        super.showError()
        hideEmptyView()
    }

    override fun showContent() {
        super.showContent()
        hideEmptyView()
    }

    override fun showLoading() {
        super.showLoading()
        hideEmptyView()
    }

    /**
     * hide empty
     */
    fun hideEmptyView() {
        // Safe calls do nothing while no placeholder view is set.
        emptyView.visibility = GONE
        emptyPlaceholderView?.visibility = GONE
    }

    /**
     * show placeholder empty view
     */
    fun showEmptyView() {
        emptyView.visibility = if (emptyPlaceholderView == null) View.VISIBLE else GONE
        emptyPlaceholderView?.visibility = View.VISIBLE
    }
}
