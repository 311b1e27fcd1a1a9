/*
 * Bundles the gift pager's category list with the chosen tab, position, selected gift and first
 * gift.
 */
package com.alvevo.wedding.gift

import com.alvevo.wedding.gift.model.GiftBean

data class GiftPagerData(
	val giftPagerList: List<GiftPagerCate>,
	val selectTab: Int,
	val selectPos: Int,
	val selectGiftBean: GiftBean?,
	val firstGift: GiftBean?
)
