/*
 * Shows two swipeable tabs, a friend list and a joined single-group list, in a pager with a tab
 * strip handled by the pager-sliding base class. The view binding is created in createContentView,
 * read by the pager and indicator factories, and dropped in clearViews. newInstance hands the tab
 * titles to the base class before the fragment is attached.
 */
package com.alvevo.wedding.friends

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.astuetz.PagerSlidingTabStripEx
import com.alvevo.wedding.databinding.FragmentFriendBinding
import com.alvevo.wedding.home.ui.PagerSlidingFragment
import com.alvevo.wedding.singlegroup.ui.JoinedSingleGroupFragment
import kotlin.jvm.JvmStatic

class FriendFragment : PagerSlidingFragment() {

    override fun clearViews() {
        // Nulls the binding so the view hierarchy is not held after the view is gone; every later
        // access uses safe calls.
        binding = null
    }

    override fun createViewPager(): ViewPager? = binding?.viewPager

    override fun createIndicator(): PagerSlidingTabStripEx? = binding?.tabStrip

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentFriendBinding.inflate(inflater, container, false)
        return binding?.root
    }

    private fun addTab() {
        fragments.add(FriendListFragment.newInstance("", ""))
        fragments.add(JoinedSingleGroupFragment())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tabs are added before the base class's onViewCreated runs, so the fragments list already
        // holds both pages at that point.
        addTab()
        super.onViewCreated(view, savedInstanceState)
        // The tab strip gets a bold default typeface, and its titles keep their original case.
        binding?.tabStrip?.setTypeface(Typeface.DEFAULT_BOLD, Typeface.NORMAL)
        binding?.tabStrip?.setAllCaps(false)
    }

    private var viewCache: HashMap<*, *>? = null

    private var binding : FragmentFriendBinding? =null

    fun clearViewCache() {
        viewCache?.clear()
    }


    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }


    companion object {
        @JvmStatic
        fun newInstance(titles: ArrayList<String>) =
            FriendFragment().apply {
                setTitles(titles)
            }
    }
}
