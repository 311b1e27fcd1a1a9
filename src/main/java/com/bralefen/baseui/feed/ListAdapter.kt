/*
 * Keeps the rows of a paged list for a refresh adapter and tells RecyclerView exactly which rows
 * changed; applyList and applyListChanges route on isRefresh to a replace or an append.
 */
package com.bralefen.baseui.feed

import android.content.Context

abstract class ListAdapter<T>(loadingClickListener: AdapterLoadingView.Listener, context: Context) : RecyclerListViewWrapper.RefreshAdapter<List<T>, List<T>>(loadingClickListener, context) {

    protected var items: List<T> = emptyList()

    override fun appendItems(result: List<T>?) {
        result ?: return
        val start = items.size
        // Builds a new list from the old rows plus the result; e.g. 3 items plus 2 notifies
        // inserted rows 3 and 4.
        items += result
        notifyItemRangeInserted(start, result.size)
    }

    override fun replaceItems(items: List<T>?) {
        items ?: return
        this.items = items
        notifyDataSetChanged()
    }

    /** A refresh replaces the rows, otherwise the list is appended; subclasses may act on isTextVisible first. */
    open fun applyList(list: List<T>?, isRefresh: Boolean, isTextVisible: Boolean) {
        if (isRefresh) replaceItems(list) else appendItems(list)
    }

    /** Like applyList, but a refresh notifies row changes instead of redrawing the whole list. */
    open fun applyListChanges(newItems: List<T>?, isRefresh: Boolean, isTextVisible: Boolean) {
        newItems ?: return
        if (!isRefresh) {
            appendItems(newItems)
            return
        }
        val oldSize = items.size
        items = newItems
        // Rows present in both lists are rebound, then the size difference is inserted or removed;
        // e.g. old 5, new 3 gives changed 0–2 and removed 3–4.
        notifyItemRangeChanged(0, minOf(oldSize, newItems.size))
        if (newItems.size > oldSize) notifyItemRangeInserted(oldSize, newItems.size - oldSize)
        else if (oldSize > newItems.size) notifyItemRangeRemoved(newItems.size, oldSize - newItems.size)
    }

    override fun getDataCount(): Int = items.size

    override fun getItemCount(): Int {
        // An empty list reports zero rows, whatever super would count.
        return if (items.isEmpty()) 0 else super.getItemCount()
    }
}
