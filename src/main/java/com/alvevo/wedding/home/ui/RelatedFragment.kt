/*
 * Hosts the related feed in a two-column vertical staggered grid by filling the base fragment's
 * hooks for adapter, layout manager, view model and layout resource. newInstance() stores two
 * strings in the arguments, which onCreate() reads back before starting observation on the view
 * model.
 */
package com.alvevo.wedding.home.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bralefen.baseui.feed.rlw.MvvmRlwFragment
import com.alvevo.wedding.R
import com.alvevo.wedding.home.model.RelatedViewModel
import com.alvevo.wedding.live.model.FeedBean

class RelatedFragment : MvvmRlwFragment<FeedBean, RelatedAdapter,
        StaggeredGridLayoutManager, RelatedViewModel>() {
    private var firstParam: String? = null
    private var secondParam: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            firstParam = it.getString("param1")
            secondParam = it.getString("param2")
        }
        // Placed after super.onCreate(), where the view model is first used.
        viewModel.observeData(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rlw.swipeLayout.background = null
        // Runs on every view creation, so each recreated view gets one decoration of its own.
        rlw.recyclerView.addItemDecoration(BlindDateItemDecoration())
    }

    override fun createAdapter(): RelatedAdapter {
        // The list widget serves as the adapter's loading-view listener; activity!! throws if the
        // fragment is not attached to an activity.
        return RelatedAdapter(rlw, activity!!)
    }

    override fun createLayoutManager(): StaggeredGridLayoutManager {
        // Two columns, so rows marked full-span, such as section titles, stretch across both.
        return StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
    }

    override fun createViewModel(): RelatedViewModel {
        return ViewModelProviders.of(this).get(RelatedViewModel::class.java)
    }

    override fun getLayoutResId(): Int = R.layout.wedding_no_swipe_fragment_rlw

    companion object {

        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            RelatedFragment().apply {
                // The keys must match the ones read in onCreate(), or both fields stay null.
                arguments = Bundle().apply {
                    putString("param1", param1)
                    putString("param2", param2)
                }
            }
    }


}
