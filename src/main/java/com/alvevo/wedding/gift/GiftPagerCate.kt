/*
 * Describes one category's slice of a paged gift grid by start index and count, with checks for
 * backpack and typeId 3.
 */
package com.alvevo.wedding.gift

class GiftPagerCate(val count: Int, val start: Int, val name: String, val cateItem: BaseCateItem, private val typeId: Int? = null) {

    /**
     * Example: start 8 with count 4 covers indexes 8 to 11; a count of 0 matches nothing.
     */
    fun isInRange(selectIndex: Int): Boolean {
        return selectIndex in start..(start + count - 1)
    }

    fun isBackpack(): Boolean {
        return cateItem is BackpackCateItem
    }

    fun isTypeThree(): Boolean {
        return typeId == 3
    }
}
