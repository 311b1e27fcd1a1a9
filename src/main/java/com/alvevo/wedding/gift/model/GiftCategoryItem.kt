/*
 * Parcelable category of gift ids; composeGiftList resolves the ids against a gift map into
 * giftList, which is not parcelled and so is null after unparcelling.
 */
package com.alvevo.wedding.gift.model

import android.os.Parcelable
import kotlinx.android.parcel.IgnoredOnParcel
import kotlinx.android.parcel.Parcelize

/**
 * 礼物分类及分类下的礼物id集合：
 */
@Parcelize
class GiftCategoryItem(
    var category_id: String,
    var name: String,
    var version: String,
    var currency: Int?,
    var gift: MutableList<String>?
) : Parcelable {

    @IgnoredOnParcel
    var giftList: MutableList<GiftBean>? = null
    /**
     * Each call replaces giftList and skips ids missing from the map.
     */
    fun composeGiftList(giftMap: Map<String, GiftBean>) {
        // 按分类下的礼物id从giftMap中取出对应礼物
        this.giftList = mutableListOf()
        gift?.forEach {
            val gift = giftMap[it]
            gift?.let {
                giftList?.add(it)
            }

        }

    }

    fun isDiamond() = currency == 3
}
