/*
 * Supplies the tab strip with one tab per gift category, in list order, titled with that
 * category's name.
 */
package com.alvevo.wedding.message.im.ui

import com.astuetz.PagerSlidingTabStripEx2

open class ImGiftPagerTabListener(private val tabs: List<ImGiftPagerCate>) :
        PagerSlidingTabStripEx2.OnPagerTabListener {
    override fun getCount(): Int {
        return tabs.size
    }

    override fun getTabTitle(position: Int): String {
        return tabs[position].getName()
    }
}
