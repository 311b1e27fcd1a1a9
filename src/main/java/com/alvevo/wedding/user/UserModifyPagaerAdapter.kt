/*
 * Pager adapter over a fixed list of prebuilt views. Each page is attached to the container when
 * instantiated and detached when destroyed, and the view itself serves as the page key.
 */
package com.alvevo.wedding.user

import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

class UserModifyPagaerAdapter(private val views: List<View>, private val titles: List<String>) : PagerAdapter() {

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun getCount(): Int {
        return this.views.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        container.addView(views[position])
        return views[position]
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // There may be fewer titles than views; pages past the end of the titles get no title
        // text.
        return if (position < titles.size){
            titles[position]
        }else{
            ""
        }
    }

}
