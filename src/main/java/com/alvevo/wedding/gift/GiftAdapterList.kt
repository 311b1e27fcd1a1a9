/*
 * Wraps one page's gifts as a BaseAdapterList.
 */
package com.alvevo.wedding.gift

import com.alvevo.wedding.gift.model.GiftBean

internal class GiftAdapterList internal constructor(val giftList: List<GiftBean>) : BaseAdapterList()
