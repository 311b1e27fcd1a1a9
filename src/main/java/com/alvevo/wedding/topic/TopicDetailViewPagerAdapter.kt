/*
 * Feeds a ViewPager from caller-built fragment and title lists, both read by page position, and
 * resumes only the page currently shown.
 */
package com.alvevo.wedding.topic

import android.annotation.SuppressLint
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

@SuppressLint("WrongConstant")
class TopicDetailViewPagerAdapter(
    fragmentManager: FragmentManager,
    private val fragments: List<Fragment>,
    private val titles: List<String>
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    /**
     * titles needs an entry for every fragment index, or this lookup throws for the pages beyond
     * it.
     */
    override fun getPageTitle(position: Int): CharSequence? = titles[position]

    /**
     * Returning null saves no page or fragment state for this adapter.
     */
    override fun saveState(): Parcelable? {
        return null
    }
}
