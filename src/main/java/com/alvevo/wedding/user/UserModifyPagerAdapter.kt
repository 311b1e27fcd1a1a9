/*
 * Pages through a fixed list of prebuilt views. Each view is added to the container when its page
 * is instantiated and removed when it is destroyed. The page count comes from the views list, and
 * titles may be shorter.
 */
package com.alvevo.wedding.user

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

class UserModifyPagerAdapter(
    private val views: List<View>,
    private val titles: List<String>
) : PagerAdapter() {

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount(): Int {
        return views.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // With 3 views and 2 titles, position 2 gets an empty title instead of an index error.
        return if (position < titles.size) {
            titles[position]
        } else {
            ""
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // A View can have only one parent, so destroyItem must have removed it before the same
        // page is instantiated again.
        container.addView(views[position])
        return views[position]
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }
}
