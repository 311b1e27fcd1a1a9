/*
 * Serves a fixed list of fragments as pages, returning the same instance each time a position is
 * requested. Only the visible fragment is resumed. Titles are read by index, so the titles list
 * must be at least as long as the fragments list.
 */
package com.alvevo.wedding.user

import android.annotation.SuppressLint
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

@SuppressLint("WrongConstant")
class UserProfileViewPagerAdapter(
    fragmentManager: FragmentManager,
    private val fragments: List<Fragment>,
    private val titles: List<String>
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
    }

    /**
     * Returning null means the adapter saves no fragment states, so none are restored on
     * recreation.
     */
    override fun saveState(): Parcelable? {
        return null
    }
}
