/*
 * Backs a ViewPager with one page per category list. Gift categories get a GiftAdapter grid, and
 * backpack categories get an ImBackpackAdapter grid or an empty placeholder. setCategories loads
 * the pages and stores the gift and backpack tags that newly built page adapters receive. Each
 * page adapter that is created stays in a shared list until its page is destroyed, so
 * onPageChanged and refreshAdapters reach every live page. Each page view is tagged with its
 * category and position, so getItemPosition can tell which pages survive a data change.
 */
package com.alvevo.wedding.message.im.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.bralefen.env.AppEnv
import com.alvevo.wedding.R
import com.alvevo.wedding.gift.GiftViewItemDecoration
import java.util.Collections
import java.util.LinkedList

class ImGiftVPAdapter(
        private val giftListener: ImGiftViewListener,
        private val giftSelectListener: ImGiftViewSelectListener
) : PagerAdapter() {

    /**
     * setCategories replaces this list wholesale, and page positions index into it.
     */
    private val categories: MutableList<ImBaseAdapterList> = mutableListOf()

    /**
     * Passed to backpack adapters built while it is set. onPageChanged and clearBackpackTag reset
     * it, so pages built after that get null.
     */
    private var backpackTag: String? = null

    private fun getCategory(position: Int): Any? {
        // An out-of-range position yields null. For example, a page at position 2 after the list
        // shrank to two entries gets null, and getItemPosition then treats that page as changed.
        if (categories.size > position && position >= 0) {
            return categories[position]
        }
        return null
    }

    /**
     * Index of the page that should receive giftTag; -1 means none is pending.
     */
    private var pendingPosition = -1

    private var giftTag: String? = null

    private fun getBackpackTag() = backpackTag

    // The gift tag is handed out only once, to the page at pendingPosition
    private fun takeGiftTag(position: Int): String? {
        return if (position == pendingPosition) {
            pendingPosition = -1
            giftTag
        } else {
            null
        }
    }

    private fun createPageView(inflater: LayoutInflater, position: Int, category: ImBaseAdapterList): View {
        val view = when (category) {
            is ImGiftAdapterList -> {
                //礼物
                inflater.inflate(R.layout.im_gift_category_item_layout, null).also {
                    val rv: RecyclerView = it.findViewById(R.id.rv)
                    // The tag is consumed here. If setCategories passed pendingPosition 2 and tag
                    // g, page 2 gets g when first built and null whenever it is rebuilt later.
                    val adapter = GiftAdapter(position, category.giftList, takeGiftTag(position), giftListener, giftSelectListener)
                    rv.addItemDecoration(GiftViewItemDecoration())
                    rv.adapter = adapter
                    adapters.add(adapter)
                }
            }
            is ImBackpackAdapterList -> {
                //背包
                inflater.inflate(R.layout.im_backpack_category_item_layout, null).also {
                    val rv: RecyclerView = it.findViewById(R.id.rv_backpack)
                    val placeHolder = it.findViewById<View>(R.id.placeHolder)
                    val emptyTv = it.findViewById<TextView>(R.id.emptyTv)
                    emptyTv.setTextColor(AppEnv.getContext().resources.getColor(R.color.im_backpack_empty_color))

                    rv.addItemDecoration(GiftViewItemDecoration())
                    // An empty backpack shows the placeholder and registers no adapter, so
                    // broadcasts skip this page.
                    if (category.backpackList.isNotEmpty()) {
                        rv.visibility = View.VISIBLE
                        placeHolder.visibility = View.GONE
                        val adapter = ImBackpackAdapter(position, category.backpackList, getBackpackTag(), giftListener, giftSelectListener)
                        rv.adapter = adapter
                        adapters.add(adapter)
                    } else {
                        rv.visibility = View.GONE
                        placeHolder.visibility = View.VISIBLE
                    }
                }
            }
            else -> {
                //礼物的
                inflater.inflate(R.layout.im_gift_category_item_layout, null)
            }
        }
        // getItemPosition reads these two tags back to decide whether the page is still current.
        view.tag = category
        view.setTag(R.id.adapter_position, position)
        return view
    }

    /**
     * Adapters of live pages: createPageView adds them, destroyItem removes them, and
     * onPageChanged and refreshAdapters iterate them.
     */
    private var adapters: MutableList<ImGiftViewAdapterInterface> = Collections.synchronizedList(LinkedList())

    fun onPageChanged(position: Int) {
        adapters.forEach {
            it.onGiftCount(position)
        }
        backpackTag = null
    }

    fun clearBackpackTag() {
        backpackTag = null
    }

    /**
     * instantiateItem returns the page view itself as the key, so a view matches only its own key.
     */
    override fun isViewFromObject(view: View, item: Any): Boolean = view == item

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        if (item is View) {
            // Only a RecyclerView root, or a RelativeLayout whose first child is a RecyclerView,
            // has its adapter unregistered. Any other view is just removed from the container.
            when (item) {
                is RecyclerView -> {
                    if (item.adapter is ImGiftViewAdapterInterface) {
                        adapters.remove(item.adapter as ImGiftViewAdapterInterface)
                    }
                }
                is RelativeLayout -> {
                    if (item.childCount > 0) {
                        val firstChild = item.getChildAt(0)
                        if (firstChild is RecyclerView) {
                            if (firstChild.adapter is ImGiftViewAdapterInterface) {
                                adapters.remove(firstChild.adapter as ImGiftViewAdapterInterface)
                            }
                        }
                    }
                }
            }
            container.removeView(item)
        }
    }

    fun setCategories(categories: List<ImBaseAdapterList>, giftTag: String?, pendingPosition: Int, backpackTag: String?) {
        // An empty list is ignored entirely, and the old pages and tags stay.
        if (categories.isNotEmpty()) {
            this.categories.clear()
            this.categories.addAll(categories)
            this.giftTag = giftTag
            this.pendingPosition = pendingPosition
            this.backpackTag = backpackTag
            notifyDataSetChanged()
        }
    }

    override fun getCount(): Int = categories.size

    override fun getItemPosition(obj: Any): Int {
        return if (obj is View) {
            val position = obj.getTag(R.id.adapter_position) as Int
            // The same category at the same slot keeps the page. Anything else, including a null
            // slot, makes the pager destroy and re-instantiate the page.
            if (obj.tag == getCategory(position)) {
                PagerAdapter.POSITION_UNCHANGED
            } else {
                PagerAdapter.POSITION_NONE
            }
        } else {
            super.getItemPosition(obj)
        }
    }

    fun refreshAdapters(position: Int) {
        adapters.forEach {
            // Gift adapters get giftTag, and every other registered adapter gets backpackTag.
            if (it is GiftAdapter) {
                it.onGiftId(giftTag)
            } else {
                it.onGiftId(backpackTag)
            }
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(container.context)
        val category = createPageView(inflater, position, categories[position])
        container.addView(category)
        return category
    }

    companion object
}
