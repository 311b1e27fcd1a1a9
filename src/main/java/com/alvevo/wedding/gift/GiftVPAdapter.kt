/*
 * Builds the gift ViewPager's pages, one per category list. Gift lists and non-empty backpack
 * lists get a RecyclerView with its own adapter, while an empty backpack shows a notice instead.
 * The adapter of every page currently instantiated is kept in adapters, so selection changes from
 * setBackpackSelectId, refreshSelection and onPageSelected reach each live page. setCategories
 * replaces the data and stores the chosen gift id, the page that gets it and the backpack id. Each
 * page view is tagged with its list and position so that getItemPosition can tell which pages are
 * stale after a data change.
 */
package com.alvevo.wedding.gift

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.alvevo.wedding.R
import java.util.Collections
import java.util.LinkedList

class GiftVPAdapter(
	private val giftListener: GiftViewListener,
	private val selectListener: GiftViewSelectListener
) : PagerAdapter() {
	
	companion object {
		/**
		 * Reuses the rect view id as the tag key under which a page stores its position.
		 */
		private const val KEY_POSITION = R.id.rect
	}
	
	private val categoryLists = mutableListOf<BaseAdapterList>()
	/**
	 * Holds the adapter of each page currently instantiated; entries are added in createPageView
	 * and removed in destroyItem.
	 */
	private val adapters: MutableList<GiftViewAdapterInterface> = Collections.synchronizedList(LinkedList())
	
	private var giftSelectId: String? = null
	private var selectedPosition = -1
	private var backpackSelectId: String? = null
	/**
	 * Hands the chosen gift id only to the first page created at selectedPosition, then resets it
	 * to -1. Example: with selectedPosition 2, page 2 gets giftSelectId, but page 2 built again
	 * later gets null.
	 */
	private fun takePendingTag(pos: Int): String? {
		 if (pos == selectedPosition) {
		 	selectedPosition = -1
			 return giftSelectId
		}
		return null
	}
	
	private fun getBackpackSelectId(): String? = backpackSelectId
	
	
	private fun createPageView(inflater:LayoutInflater, pos: Int, adapterList: BaseAdapterList): View {
		val view: View
		if (adapterList is GiftAdapterList){
			view = inflater.inflate(R.layout.layout_gift_vp_giftview, null)
			val vp = view.findViewById<RecyclerView>(R.id.gift_vp_gift_rv)
			val adapter = GiftAdapter(pos, adapterList.giftList, giftListener, takePendingTag(pos), selectListener)
			val margin = GiftViewItemDecoration()
			vp.addItemDecoration(
				margin
			)
			vp.adapter = adapter
			adapters.add(adapter)
		}else if (adapterList is BackpackAdapterList){
			view = inflater.inflate(R.layout.layout_gift_vp_backpackview, null)
			val vp = view.findViewById<RecyclerView>(R.id.gift_vp_backpack_rv)
			val noticeText = view.findViewById<View>(R.id.gift_notice_layout)
			val margin = GiftViewItemDecoration()
			vp.addItemDecoration(margin)
			val backpackList = adapterList.backpackList
			// An empty backpack gets no adapter, so it is absent from adapters and receives no
			// selection updates.
			if (backpackList.isEmpty()) {
				vp.visibility = View.GONE
				noticeText.visibility = View.VISIBLE
			} else {
				vp.visibility = View.VISIBLE
				noticeText.visibility = View.GONE
				val adapter = BackpackAdapter(pos, adapterList.backpackList, giftListener, getBackpackSelectId(), selectListener)
				vp.adapter = adapter
				adapters.add(adapter)
			}
			
		}else{
			// Any other list type gets the gift layout with no adapter attached.
			view = inflater.inflate(R.layout.layout_gift_vp_giftview, null)
		}
		view.setTag(adapterList)
		view.setTag(KEY_POSITION, pos)
		return view
	}
	
	private fun getAdapterListAt(index: Int):BaseAdapterList? {
		if (categoryLists.size > index && index >= 0) {
			return categoryLists[index]
		}
		return null
	}
	
	fun hasItems() :Boolean{
		return categoryLists.size > 0
	}
	
	override fun isViewFromObject(view: View, item: Any): Boolean {
		return view == item
	}
	
	override fun getCount(): Int {
		return categoryLists.size
	}
	
	override fun instantiateItem(container: ViewGroup, position: Int): Any {
		val context = container.context
		val inflater = LayoutInflater.from(context)
		val view = createPageView(inflater, position, categoryLists[position])
		container.addView(view)
		return view
	}
	
	override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
		if (item !is View ) {
			return
		}
		when {
			item is RecyclerView -> {
				if (item.adapter is GiftViewAdapterInterface) {
					adapters.remove(item.adapter as GiftViewAdapterInterface)
				}
			}
			item is RelativeLayout -> {
				if(item.childCount > 0){
					val child = item.getChildAt(0)
					if (child is RecyclerView) {
						if (child.adapter is GiftViewAdapterInterface) {
							adapters.remove(child.adapter as GiftViewAdapterInterface)
						}
					}
				}
				
			}
		}
		
		container.removeView(item)
	}
	
	override fun getItemPosition(obj: Any): Int {
		if (obj is View) {
			val position = obj.getTag(KEY_POSITION) as Int
			// The page stays when the list now at its stored position equals the one it was built
			// from; otherwise POSITION_NONE makes the pager recreate it.
			return if (obj.tag == getAdapterListAt(position)) {
				PagerAdapter.POSITION_UNCHANGED
			} else {
				PagerAdapter.POSITION_NONE
			}
		}
		return super.getItemPosition(obj)
	}
	
	fun setCategories(categoryList:List<BaseAdapterList>, giftSelectId: String? , selectedId:Int, backpackSelectId: String?) {
		// A null or empty list leaves the old categories and selection untouched and triggers no
		// refresh.
		if (!categoryList.isNullOrEmpty()){
			categoryLists.clear()
			categoryLists.addAll(categoryList)
			this.giftSelectId = giftSelectId
			this.selectedPosition = selectedId
			this.backpackSelectId = backpackSelectId
			notifyDataSetChanged()
		}
	}
	
	fun setGiftSelectId(id: String?) {
		this.giftSelectId = id
	}
	
	fun refreshSelection(currentPos: Int) {
		adapters.forEach {
			if (it is GiftAdapter){
				it.onSelectedId(this.giftSelectId)
			}else{
				it.onSelectedId(this.backpackSelectId)
			}
		}
	}
	
	fun setBackpackSelectId(id: String?) {
		this.backpackSelectId = id
		adapters.forEach {
			if (it is BackpackAdapter){
				it.onSelectedId(this.backpackSelectId)
			}
		}
	}
	
	fun onPageSelected(pos: Int) {
		adapters.forEach {
			it.onPositionSelected(pos)
		}
		// The backpack id is cleared only after the adapters are notified, so pages created later
		// start with no backpack selection.
		backpackSelectId = null
	}
	
}
