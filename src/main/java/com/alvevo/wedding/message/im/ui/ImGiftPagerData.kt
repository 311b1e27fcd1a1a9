/*
 * Groups the gift pager's categories with the selected tab and position, the selected gift and the
 * first gift.
 */
package com.alvevo.wedding.message.im.ui

import com.alvevo.wedding.gift.model.GiftBean

data class ImGiftPagerData(
    val giftPagerList: List<ImGiftPagerCate>,
    val selectTab: Int,
    val selectPos: Int,
    val selectGiftBean: GiftBean?,
    val firstGift: GiftBean?,
)
