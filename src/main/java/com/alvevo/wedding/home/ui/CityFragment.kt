package com.alvevo.wedding.home.ui

import android.os.Bundle
import android.view.View
import com.alvevo.wedding.live.model.FeedTab

/**
 * The nearby feed: the recommend list on the nearby-user tab, which sends the location.
 */
class CityFragment : RecommendFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.setFeedTab(FeedTab.FEED_TAB_NEARBY_USER.ordinal)
    }

    companion object {
        @JvmStatic
        fun newInstance(from: String?): CityFragment {
            val fragment = CityFragment()
            fragment.arguments = Bundle().apply { putString(ARGS_FROM, from) }
            return fragment
        }
    }
}
