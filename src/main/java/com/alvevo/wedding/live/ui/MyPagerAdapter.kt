/*
 * Hands a fixed list of ready-made page views to a ViewPager: each view is attached to the
 * container when its page is created, detached when destroyed, and used as its own page key.
 */
package com.alvevo.wedding.live.ui

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

class MyPagerAdapter(
    private var mViewList: List<View>,
    private val titles: List<String>
) : PagerAdapter() {

    override fun getCount(): Int = mViewList.size

    override fun isViewFromObject(view: View, item: Any): Boolean =
        view == item


    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {//页卡销毁
        container.removeView(`object` as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {//页卡生成
        container.addView(mViewList[position])
        return mViewList[position]
    }

    /**
     * Positions beyond the end of titles get an empty title, so titles may be shorter than the
     * view list.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return if (position < titles.size) {
            titles[position]
        } else {
            ""
        }
    }
}
