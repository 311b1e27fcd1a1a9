/*
 * Base fragment that hosts a RecyclerListViewWrapper, either as its whole view or inside a
 * subclass layout. Once the view exists it asks the subclass for the adapter, data loader, layout
 * manager and decoration, then hands them to the wrapper's setup. Whenever it resumes with no data
 * it calls retryLoad, which also covers the first load.
 */
package com.bralefen.baseui.feed.rlw

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bralefen.baseui.R
import com.bralefen.baseui.base.BaseFragment
import com.bralefen.baseui.feed.RecyclerListViewWrapper

abstract class RlwFragment<T, A : RecyclerListViewWrapper.RefreshAdapter<List<T>, List<T>>, D : RecyclerListViewWrapper.RefreshListener<List<T>, List<T>>, L : RecyclerView.LayoutManager> : BaseFragment() {

    lateinit var rlw: RecyclerListViewWrapper<List<T>, List<T>>
    private lateinit var rl: RecyclerView
    lateinit var mAdapter: A
    lateinit var mDataLoader: D
    lateinit var mLayoutManager: L
    private var itemDecoration: RecyclerView.ItemDecoration? = null

    open fun getLayoutResId() = 0

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layoutResId = getLayoutResId()
        // A custom layout must contain a view with id rlw, since onViewCreated fails in
        // requireNotNull otherwise.
        if (layoutResId != 0) {
            val view = inflater.inflate(layoutResId, group, false)
            if (view != null) {
                return view
            }
        }
        val wrapper = RecyclerListViewWrapper<List<T>, List<T>>(context)
        // The id lets onViewCreated find the wrapper the same way in both branches.
        wrapper.id = R.id.rlw
        return wrapper
    }

    open fun releaseViews() {
    }

    abstract fun createAdapter(): A

    abstract fun createDataLoader(): D

    abstract fun createLayoutManager(): L

    open fun setupRecyclerView(recyclerView: RecyclerView) {
        // please override
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rlw = requireNotNull(view.findViewById(R.id.rlw))
        rl = rlw.recyclerView
        mAdapter = createAdapter()
        mDataLoader = createDataLoader()
        mLayoutManager = createLayoutManager()
        itemDecoration = createItemDecoration()
        // Subclasses adjust the RecyclerView here, before setup receives the parts.
        setupRecyclerView(rl)
        rlw.setup(mLayoutManager, mAdapter, mDataLoader, itemDecoration)
        // The empty view's retry button repeats the load.
        rlw.emptyView.setRetryClickListener { rlw.retryLoad() }
    }

    open fun createItemDecoration(): RecyclerView.ItemDecoration? {
        return null // please override
    }

    override fun onDestroyView() {
        super.onDestroyView()
        releaseViews()
    }

    override fun onResume() {
        super.onResume()
        if (mAdapter.dataCount == 0) {
            rlw.retryLoad()
        }
    }
}
