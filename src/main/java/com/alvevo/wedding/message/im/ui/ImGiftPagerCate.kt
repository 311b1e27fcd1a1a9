/*
 * Describes one pager category: its name, its optional type, and the run of itemCount positions
 * that starts at startIndex.
 */
package com.alvevo.wedding.message.im.ui

class ImGiftPagerCate(
    val itemCount: Int,
    private val startIndex: Int,
    private val name: String,
    val cateItem: ImBaseCateItem,
    private val type: Int? = null,
) {
    fun getName() = name

    fun getStartIndex() = startIndex

    fun containsPosition(position: Int): Boolean {
        // The range is half-open, so startIndex 8 with itemCount 4 accepts positions 8 through 11.
        return position in startIndex until (startIndex + itemCount)
    }

    fun isTypeThree(): Boolean {
        return type == 3
    }
}
