/*
 * Shows a two-page pager, related users and invite records, on PagerSlidingFragment, which gets
 * its tab strip and pager from this fragment's binding. The pages are added before the base setup
 * runs, and the from_invite argument moves the pager to the records page.
 */
package com.alvevo.wedding.home.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.astuetz.PagerSlidingTabStripEx
import com.alvevo.wedding.databinding.FragmentRelatedPagerBinding

/**
 * The related page's two tabs: users suited to you and the invite records. Opened from an
 * invite, it starts on the records.
 */
class RelatedPagerFragment : PagerSlidingFragment() {

    /**
     * Null outside the view's lifetime, from clearViews until the next createContentView.
     */
    private var binding: FragmentRelatedPagerBinding? = null

    override fun createIndicator(): PagerSlidingTabStripEx? = binding?.tabStrip

    override fun createViewPager(): ViewPager? = binding?.viewPager

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        binding = FragmentRelatedPagerBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun clearViews() {
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The pages must be in the list before super.onViewCreated sets up the pager; a missing
        // title becomes an empty string.
        fragments.add(RelatedFragment.newInstance(titles?.getOrNull(0) ?: "", ""))
        fragments.add(InviteRecordFragment.newInstance(titles?.getOrNull(1) ?: "", ""))
        super.onViewCreated(view, savedInstanceState)
        // Without arguments the value is null, not 1, so the pager stays on the first page.
        if (arguments?.getInt(ARGS_FROM_INVITE) == 1) {
            binding?.viewPager?.currentItem = 1
        }
    }

    companion object {
        private const val ARGS_FROM_INVITE = "from_invite"

        @JvmStatic
        fun newInstance(titles: ArrayList<String>, fromInvite: Int): RelatedPagerFragment {
            val fragment = RelatedPagerFragment()
            fragment.setTitles(titles)
            fragment.arguments?.putInt(ARGS_FROM_INVITE, fromInvite)
            return fragment
        }
    }
}
