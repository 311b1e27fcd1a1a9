/*
 * Extends GiftBean with repeat and webm values, passing the shared gift fields up to it, and
 * exposes webm through IResGift's res.
 */
package com.alvevo.wedding.gift.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates parcel code from the constructor properties.
 */
@Parcelize
data class GiftWebmBean(
    override val giftid: String,
    override val giftname: String,
    override val amount: String,
    override val pic: String,
    override val icon: String,
    override var type: Int,
    override var currency: Int?,
    override var tag: String?,
    override var content: String?,
    override var gift_banner: GiftActivityBean?,
    override var subtype: Int?,
    var repeat: Int?,
    var webm: GiftResBean?
) : GiftBean(giftid, giftname, amount, pic, icon, type, currency, tag, content, gift_banner, subtype), Parcelable, IResGift {

    /**
     * Null whenever webm is null.
     */
    override val res: GiftResBean?
        get() = webm
}
