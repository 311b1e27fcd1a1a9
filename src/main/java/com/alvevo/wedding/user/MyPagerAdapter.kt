/*
 * Supplies a ViewPager with exactly two pages, each a fresh inflation of the same layout. The
 * inflated View itself serves as the page key, so destroyItem casts the key back to View to remove
 * it.
 */
package com.alvevo.wedding.user

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.alvevo.wedding.R

class MyPagerAdapter : PagerAdapter() {
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun getCount(): Int {
        return 2
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // With a null parent no layout params are taken from the container; the view is attached
        // by addView below.
        var view = LayoutInflater.from(container.context).inflate(R.layout.test_cordinate_sub_layout, null)
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
