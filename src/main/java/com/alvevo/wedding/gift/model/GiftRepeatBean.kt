/*
 * Describes a gift with a combination resource held in comb. Every shared field is forwarded
 * unchanged to the GiftBean constructor.
 */
package com.alvevo.wedding.gift.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Unlike GiftPngBean, this class does not implement IResGift, so it has no res property. Callers
 * read comb directly.
 */
@Parcelize
data class GiftRepeatBean(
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

    var comb: GiftResComb?
): GiftBean(giftid, giftname, amount, pic, icon, type, currency, tag, content, gift_banner, subtype), Parcelable
