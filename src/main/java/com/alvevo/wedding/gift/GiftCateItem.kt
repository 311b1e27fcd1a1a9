/*
 * Turns a category's gift pages into one BaseAdapterList for each page.
 */
package com.alvevo.wedding.gift

import com.alvevo.wedding.gift.model.GiftBean

internal class GiftCateItem( cateGiftList : List<List<GiftBean>>) : BaseCateItem() {

    private val giftLists : List<List<GiftBean>>

    init {
        giftLists = cateGiftList
    }

    /**
     * 将adapterList转为List<BaseAdapterList>
     */
    override fun buildAdapterLists() : List<BaseAdapterList> {
        // Each inner list becomes one GiftAdapterList in the same order, so three lists give three
        // entries.
        val giftLists = giftLists.map {
            GiftAdapterList(it)
        }
        val  cateList = ArrayList<BaseAdapterList>()
        // Copies the items into a list typed as BaseAdapterList to match the return type.
        cateList.addAll(giftLists)
        return cateList
    }

}
