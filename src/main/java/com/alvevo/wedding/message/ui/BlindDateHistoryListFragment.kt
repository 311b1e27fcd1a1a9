/*
 * Shows a list of BlindDateRecordBean items by filling in the MvvmRlwFragment overrides: the
 * layout, a fragment-scoped BlindDateHistoryViewModel, a BlindDateHistoryListAdapter and a
 * LinearLayoutManager. newInstance packs two strings into the arguments bundle, and onCreate reads
 * them back into param1 and param2. Once the view exists, the swipe layout's background is
 * cleared, and onDestroyView calls releaseViews to empty viewCache.
 */
package com.alvevo.wedding.message.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.bralefen.baseui.feed.rlw.MvvmRlwFragment
import com.alvevo.wedding.R
import com.alvevo.wedding.message.model.BlindDateHistoryViewModel
import com.alvevo.wedding.message.model.BlindDateRecordBean

class BlindDateHistoryListFragment :
    MvvmRlwFragment<BlindDateRecordBean, BlindDateHistoryListAdapter, LinearLayoutManager, BlindDateHistoryViewModel>() {

    /**
     * Stays null when the fragment is built without arguments, for example through the bare
     * constructor instead of newInstance.
     */
    private var param1: String? = null
    private var param2: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The keys must match the ones written in newInstance; a missing key leaves its field
        // null.
        arguments?.let {
            param1 = it.getString("param1")
            param2 = it.getString("param2")
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_blind_date_history_list
    }

    override fun createViewModel(): BlindDateHistoryViewModel {
        // ViewModelProviders.of(this) scopes the model to this fragment, so the same instance is
        // returned across configuration changes.
        return ViewModelProviders.of(this).get(BlindDateHistoryViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rlw.getSwipeLayout().background = null
    }

    override fun createAdapter(): BlindDateHistoryListAdapter {
        // activity!! throws when the fragment is not attached, so the adapter can only be created
        // while an activity is present.
        return BlindDateHistoryListAdapter(rlw, activity!!)
    }

    override fun createLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(activity)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        releaseViews()
    }

    override fun releaseViews() {
        // The safe call makes this a no-op while viewCache is null.
        viewCache?.clear()
    }

    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String): BlindDateHistoryListFragment {
            return BlindDateHistoryListFragment().apply {
                arguments = Bundle().apply {
                    putString("param1", param1)
                    putString("param2", param2)
                }
            }
        }
    }

    private var viewCache: HashMap<*, *>? = null
}
