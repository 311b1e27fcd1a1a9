/*
 * Wraps one list of gifts as an ImBaseAdapterList.
 */
package com.alvevo.wedding.message.im.ui

import com.alvevo.wedding.gift.model.GiftBean

class ImGiftAdapterList(val giftList: List<GiftBean>) : ImBaseAdapterList()
