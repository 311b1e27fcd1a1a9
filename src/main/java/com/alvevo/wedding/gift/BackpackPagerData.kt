/*
 * Holds the backpack pages as GiftPagerCate lists, together with an index and the selected and
 * first backpack items.
 */
package com.alvevo.wedding.gift

import com.alvevo.wedding.gift.model.BackpackItemBean

/**
 * 背包为了适配原礼物
 */
data class BackpackPagerData(val backpackPagerList : List<GiftPagerCate>, var nextIndex : Int,
                             val selectPos: Int, val selectBackpackItem: BackpackItemBean?, val firstBackpack : BackpackItemBean?) {
    /**
     * nextIndex is the only var, so the printed value is its latest one.
     */
    override fun toString() : String {
        return "BackpackPagerData(backpackPagerList=$backpackPagerList, nextIndex=$nextIndex, selectPos=$selectPos, selectBackpackItem=$selectBackpackItem, firstBackpack=$firstBackpack)"
    }
}
