package com.alvevo.wedding.message.im.ui

import com.alvevo.wedding.gift.model.BackpackItemBean
import com.alvevo.wedding.gift.model.GiftBean

/** Taps on the items of the chat gift panel. */
interface ImGiftViewListener {
    fun onGiftClick(giftBean: GiftBean)
    fun onBackpackItemClick(backpack: BackpackItemBean)
}

/** Told which item of the chat gift panel is selected. */
interface ImGiftViewSelectListener {
    fun onGiftSelected(giftBean: GiftBean)
    fun onBackpackItemSelected(backpack: BackpackItemBean)
}

/** A page adapter of the chat gift panel, told the selected item id and position. */
interface ImGiftViewAdapterInterface {
    fun onGiftId(id: String?)
    fun onGiftCount(count: Int)
}

/** One page of the chat gift panel. */
open class ImBaseAdapterList

/** One category of the chat gift panel, split into pages. */
abstract class ImBaseCateItem {
    abstract fun buildAdapterLists(): List<ImBaseAdapterList>
}

/**
 * The backpack category: one page per item group; with no groups, one empty page.
 */
class ImBackpackCateItem(
    private val itemGroups: List<List<BackpackItemBean>>?,
    private val cateId: Int?
) : ImBaseCateItem() {
    override fun buildAdapterLists(): List<ImBaseAdapterList> {
        if (itemGroups.isNullOrEmpty()) return listOf(ImBackpackAdapterList(ArrayList()))
        return itemGroups.map { ImBackpackAdapterList(it) }
    }
}
