/*
 * Maps each inner gift list, in order, to its own ImGiftAdapterList, which gives one adapter list
 * per inner list.
 */
package com.alvevo.wedding.message.im.ui

import com.alvevo.wedding.gift.model.GiftBean

class ImGiftCateItem(private val cateGiftList: List<List<GiftBean>>) : ImBaseCateItem() {
    override fun buildAdapterLists(): List<ImBaseAdapterList> {
        return cateGiftList.map { list ->
            ImGiftAdapterList(list)
        }
    }
}
