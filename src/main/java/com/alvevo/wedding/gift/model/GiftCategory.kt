/*
 * Parses the gift panel JSON into a list of categories and a map of gifts keyed by gift id. parse
 * keeps only the gift objects that GiftBean.fromJSON accepts. composeGiftLists must then be called
 * to fill each category's giftList from that map, and getGift looks gifts up by id.
 */
package com.alvevo.wedding.gift.model

import com.bralefen.utils.JSONUtils
import org.json.JSONObject

/**
 * 礼物列表：
 * {"totalnum":...,"version":...,"category":[...],"gift":{giftid:{...}}}
 */
class GiftCategory(
    private var version: String,
    private var totalNum: Int,
    val categories: List<GiftCategoryItem>?,
    val gift: Map<String, GiftBean>
) {
    companion object {
        @JvmStatic
        fun parse(json: JSONObject): GiftCategory {
            //礼物页的礼物总数
            val totalNum = json.optInt("totalnum")
            val version = json.optString("version")
            val categoryArray = json.optJSONArray("category")
            // Null when "category" is missing or is not an array; composeGiftLists then does
            // nothing.
            val categories =
                if (categoryArray != null) JSONUtils.parseList(
                    Array<GiftCategoryItem>::class.java,
                    categoryArray.toString()
                ) else null
            val gifts = mutableMapOf<String, GiftBean>()
            val giftObj = json.optJSONObject("gift")
            giftObj?.let {
                val keys = it.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    val giftItemObj = it.optJSONObject(key)
                    val gift = GiftBean.fromJSON(giftItemObj)
                    gift?.let {
                        // Gifts whose type fromJSON does not handle stay out of the map, so
                        // categories that list their ids skip them.
                        gifts.put(key, gift)
                    }
                }
            }
            return GiftCategory(version, totalNum, categories, gifts)
        }
    }

    fun composeGiftLists() {
        categories?.forEach {
            it.composeGiftList(gift)
        }
    }

    fun getGift(giftId: String): GiftBean? {
        return gift[giftId]
    }

}
