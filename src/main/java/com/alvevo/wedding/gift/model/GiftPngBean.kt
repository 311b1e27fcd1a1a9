/*
 * Describes a gift whose display resource is a PNG. Every base gift field is passed straight to
 * the GiftBean constructor, and @Parcelize generates the Parcelable code. The IResGift res
 * property reads the png field.
 */
package com.alvevo.wedding.gift.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class GiftPngBean(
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
    var png: GiftResBean?
): GiftBean(giftid, giftname, amount, pic, icon, type, currency, tag, content, gift_banner, subtype), Parcelable, IResGift {

    /**
     * res is computed on each read rather than stored, so reassigning png changes what res
     * returns. It is null whenever png is null.
     */
    override val res: GiftResBean?
        get() = png

}
