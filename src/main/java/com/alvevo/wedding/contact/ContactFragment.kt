/*
 * Shows four child fragments in a ViewPager, with tabView in place of the base class's indicator.
 * createContentView creates the binding and clearViews drops it, so every later access uses
 * null-safe calls. A tab tap moves the pager, and a page change moves the tab view back. Both
 * paths report one analytics event per selection through trackTabClick. A tap-refresh is passed on
 * to the current page when that page supports it.
 */
package com.alvevo.wedding.contact

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.astuetz.PagerSlidingTabStripEx
import com.alvevo.wedding.contact.ui.ContactTabViewSelectListener
import com.alvevo.wedding.contact.ui.FansFragment
import com.alvevo.wedding.contact.ui.FollowFragment
import com.alvevo.wedding.databinding.FragmentContactBinding
import com.alvevo.wedding.friends.FriendListFragment
import com.alvevo.wedding.home.ui.PagerSlidingFragment
import com.alvevo.wedding.home.ui.TapRefreshListener
import com.alvevo.wedding.singlegroup.ui.JoinedSingleGroupFragment
import com.alvevo.wedding.statistics.EventManager

class ContactFragment : PagerSlidingFragment(), TapRefreshListener {

    companion object {
        @JvmStatic
        fun newInstance(titles: ArrayList<String>): ContactFragment {
            val contactFragment = ContactFragment()
            contactFragment.setTitles(titles)
            return contactFragment
        }
    }

    private var binding: FragmentContactBinding? = null

    /**
     * The indicator stays off because createIndicator returns null and tabView is shown instead.
     */
    init {
        showIndicator = false
    }

    override fun createViewPager(): ViewPager? {
        return binding?.viewPager
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, bundle: Bundle?): View? {
        binding = FragmentContactBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun clearViews() {
        binding = null
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        fragments.run {
            add(FollowFragment())
            add(FansFragment())
            add(FriendListFragment.newInstance("",""))
            add(JoinedSingleGroupFragment())
        }
        // The titles come from newInstance. If none were set, the tab view gets no tabs. Tab 0
        // starts selected.
        titles?.let { binding?.tabView?.setTabs(it, 0) }
        binding?.tabView?.setSelectListener(object : ContactTabViewSelectListener {
            override fun onTabSelected(index: Int) {
                // When the tapped tab is already current, setCurrentItem does not fire
                // onPageSelected, so the event is reported here. Otherwise onPageSelected reports
                // it, which gives one event per tap.
                val pageChanges = binding?.viewPager?.currentItem != index
                binding?.viewPager?.setCurrentItem(index, true)
                if (!pageChanges) trackTabClick(index)
            }
        })
        binding?.viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(p0: Int) {
            }

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {

            }

            override fun onPageSelected(index: Int) {
                // This keeps tabView in step whether the page changed by a swipe or by
                // setCurrentItem from a tap.
                binding?.tabView?.setSelectedTab(index)
                trackTabClick(index)
            }

        })

        super.onViewCreated(view, savedInstanceState)
    }

    private fun trackTabClick(index: Int) {
        // The indexes follow the order in which pages are added in onViewCreated. Any other index
        // reports nothing.
        when(index) {
            0 -> {
                EventManager.reportEvent("woguanzhu_tab_click")
            }
            1 -> {
                EventManager.reportEvent("beiguanzhu_tab_click")
            }
            2 -> {
                EventManager.reportEvent("haoyou_tab_click")
            }
            3 -> {
                EventManager.reportEvent("danshentuan_tab_click")
            }
        }
    }

    override fun onTapRefresh() {
        val fragment = currentFragment
        // Pages that do not implement TapRefreshListener ignore the tap.
        if (fragment is TapRefreshListener) {
            (fragment as TapRefreshListener).onTapRefresh()
        }
    }

    override fun createIndicator(): PagerSlidingTabStripEx? {
        return null
    }
}
