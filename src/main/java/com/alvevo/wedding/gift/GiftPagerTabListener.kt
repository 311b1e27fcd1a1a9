/*
 * Supplies the sliding tab strip with its tab count and titles from the category list passed in,
 * indexed by tab position.
 */
package com.alvevo.wedding.gift

import com.astuetz.PagerSlidingTabStripEx2

open class GiftPagerTabListener(
	tabs: List<GiftPagerCate>
) : PagerSlidingTabStripEx2.OnPagerTabListener {
	private var mList: List<GiftPagerCate> = tabs

	override fun getCount(): Int {
		return mList.size
	}

	override fun getTabTitle(position: Int): String {
		return mList[position].name
	}
}
