/*
 * Adds one loading row after the items of a RecyclerView adapter. getItemCount reports the item
 * count plus one, and getItemViewType marks the last position with a reserved type.
 * onCreateViewHolder and onBindViewHolder build that row as an AdapterLoadingView and refresh it
 * from showLoading, hasMore, loadMoreEnabled and the loading text. Every other position goes to
 * the subclass's createItemViewHolder and bindItemViewHolder. The loading row's layout params are
 * fitted to staggered and linear layout managers.
 */
package com.bralefen.baseui.views.adapter

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bralefen.baseui.feed.AdapterLoadingView

abstract class LoadMoreAdapter<T>(mContext: Context) : RecyclerView.Adapter<BaseViewHolder>() {
    var items: List<T>? = null
    var showLoading = true
    var hasMore = true
    var loadMoreEnabled = true
    /**
     * Both onCreateViewHolder and onBindViewHolder branch on this type, so a subclass overriding
     * getItemViewType must give it to the loading position only.
     */
    private val loadMoreViewType: Int = Int.MAX_VALUE
    private var loadingText: String? = null
    private var loadingView: AdapterLoadingView? = null
    private var context: Context = mContext

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        if (getItemViewType(position) == loadMoreViewType) {
            val loadingView = holder.itemView as AdapterLoadingView
            if (!TextUtils.isEmpty(loadingText)) {
                loadingView.setFinishedText(loadingText)
            }
            // Text visibility and status are applied again on every bind, so changing hasMore or
            // loadMoreEnabled and then notifying the last position refreshes the row.
            loadingView.setTextVisible(showLoading)

            loadingView.setStatus(hasMore, loadMoreEnabled)
        } else {
            bindItemViewHolder(holder, position)
        }
    }

    abstract fun bindItemViewHolder(holder: BaseViewHolder, position: Int)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return if (viewType == loadMoreViewType) {
            AdapterLoadingView(context).also {
                this.loadingView = it
                it.setTextVisible(showLoading)
                if (!TextUtils.isEmpty(loadingText)) {
                    it.setFinishedText(loadingText)
                }
                adjustLoadingViewLayout(parent, it)
            }.let {
                BaseViewHolder(it)
            }
        } else {
            createItemViewHolder(parent, viewType)
        }
    }

    abstract fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder

    protected fun adjustLoadingViewLayout(parent: ViewGroup?, loadingView: AdapterLoadingView) {
        (parent as? RecyclerView)?.let {
            val manager = it.layoutManager
            // The order of checks matters: GridLayoutManager extends LinearLayoutManager, so it
            // must be tested first to fall outside the linear branch.
            if (manager is StaggeredGridLayoutManager) {
                val lp = if (loadingView.layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                    loadingView.layoutParams as StaggeredGridLayoutManager.LayoutParams
                } else {
                    StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).also {
                        loadingView.layoutParams = it
                    }
                }
                // Full span makes the loading row cross every column of the staggered grid instead
                // of filling a single column.
                lp.isFullSpan = true
            } else if (manager is GridLayoutManager) {
                //常规gridLayoutManager可以通过spanSize列出比较方便的完成
            } else if (manager is LinearLayoutManager) {
                // Existing params are kept; only a view without params gets match-parent width and
                // wrap-content height.
                if (loadingView.layoutParams == null) {
                    loadingView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        // A null list shows nothing, not even the loading row. An empty list shows only the
        // loading row, and 3 items give a count of 4 with the loading row at position 3.
        return if (items == null) {
            0
        } else {
            items!!.size + 1
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == getLoadingPosition()) {
            loadMoreViewType
        } else {
            super.getItemViewType(position)
        }
    }

    open fun getLoadingPosition(): Int {
        // With a null list this is -1, which matches no adapter position.
        return itemCount - 1
    }

    override fun getItemId(position: Int): Long {
        // Ids equal positions, so a row's id changes when items are inserted or removed ahead of
        // it.
        return position.toLong()
    }
}
