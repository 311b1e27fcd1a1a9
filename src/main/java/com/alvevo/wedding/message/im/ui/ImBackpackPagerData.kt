/*
 * Groups the backpack pager's categories with its next index, the selected position, the selected
 * item and the first item.
 */
package com.alvevo.wedding.message.im.ui

import com.alvevo.wedding.gift.model.BackpackItemBean

data class ImBackpackPagerData(
    val backpackPagerList: List<ImGiftPagerCate>,
    val nextIndex: Int,
    val selectPos: Int,
    val selectBackpackItem: BackpackItemBean?,
    val firstBackpack: BackpackItemBean?,
)
