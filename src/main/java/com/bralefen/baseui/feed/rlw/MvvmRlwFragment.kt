/*
 * Connects the list fragment to a view model: pull-to-refresh and load-more only call refresh or
 * loadMore on it, and results come back through its LiveData. The view model is made in onCreate,
 * before the views exist, and both LiveData are observed with the fragment as owner, so values
 * arrive only while it is at least started. Each PageList or PageFailure is routed by its type to
 * rlw.loadResult or rlw.refreshResult.
 */
package com.bralefen.baseui.feed.rlw

import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.bralefen.baseui.feed.RecyclerListViewWrapper

abstract class MvvmRlwFragment<T, A : RecyclerListViewWrapper.RefreshAdapter<List<T>, List<T>>, L : RecyclerView.LayoutManager, V : RlwViewModel<T>> : RlwFragment<T, A, RecyclerListViewWrapper.RefreshListener<List<T>, List<T>>, L>() {

    lateinit var viewModel: V

    override fun createDataLoader(): RecyclerListViewWrapper.RefreshListener<List<T>, List<T>> {
        return object : RecyclerListViewWrapper.RefreshListener<List<T>, List<T>> {

            /**
             * The callback and forceRefresh are not used; the outcome is delivered by
             * pageListLiveData or failureLiveData.
             */
            override fun onRefresh3(callback: RecyclerListViewWrapper.RefreshCallback<List<T>, List<T>>?,
                                    forceRefresh: Boolean) {
                viewModel.refresh()
            }

            override fun onLoadMore(callback: RecyclerListViewWrapper.RefreshCallback<List<T>, List<T>>?) {
                viewModel.loadMore()
            }
        }
    }

    /**
     * Default handling for DIFF lists, which hands the whole list to loadResult; subclasses may
     * override it.
     */
    protected open fun applyPageList(pageList: PageList<T>) {
        val list = pageList.list
        val more = pageList.hasMore()
        rlw.loadResult(list, true, more)
    }

    protected fun handleFailure(failure: PageFailure?) {
        failure ?: return
        when (failure.type) {
            // A failure passes a null list and false for both flags.
            PageListType.REFRESH -> rlw.loadResult(null, false, false)
            PageListType.APPEND -> rlw.refreshResult(null, false, false)
            PageListType.DIFF -> {
                // nothing to do
            }
        }
    }

    protected fun handlePageList(pageList: PageList<T>?) {
        pageList ?: return
        val list = pageList.list
        val more = pageList.hasMore()
        when (pageList.type) {
            PageListType.REFRESH -> rlw.loadResult(list, true, more)
            PageListType.APPEND -> rlw.refreshResult(list, true, more)
            PageListType.DIFF -> applyPageList(pageList)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = createViewModel()
        viewModel.pageListLiveData.observe(this, Observer<PageList<T>> { handlePageList(it) })
        viewModel.failureLiveData.observe(this, Observer<PageFailure> { viewFailure -> handleFailure(viewFailure) })
    }

    abstract fun createViewModel(): V

    override fun onDestroyView() {
        super.onDestroyView()
        releaseViews()
    }

}
