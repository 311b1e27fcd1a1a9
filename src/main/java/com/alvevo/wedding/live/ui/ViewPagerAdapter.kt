/*
 * Serves a fixed list of prebuilt fragments and titles to a ViewPager, and only the page in view
 * is resumed.
 */
package com.alvevo.wedding.live.ui

import android.annotation.SuppressLint
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class ViewPagerAdapter @SuppressLint("WrongConstant")
constructor(fm: FragmentManager,
            private val mFragmentList: List<Fragment>,
            private val mTitles: List<String>) :
        FragmentStatePagerAdapter(fm,FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int {
        return mFragmentList.size
    }

    /**
     * Returns the caller's own instance rather than a new fragment.
     */
    override fun getItem(position: Int): Fragment {
        return mFragmentList.get(position)
    }

    /**
     * A position past the end of the title list gets an empty title instead of an exception.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return if(position < mTitles.size){
            mTitles.get(position)
        }else{
            ""
        }
    }

    // No fragment state is kept across restores
    override fun saveState(): Parcelable? {
        return null
    }
}
