/*
 * Turns one gift JSON object into a GiftBean subtype chosen by its type field and, for type 3, its
 * is_webm flag. fromJSON first reads the fields every gift shares, then builds a GiftRepeatBean
 * from combo, or a GiftWebmBean or GiftPngBean from the webm or png string plus repeat. Any other
 * type yields null. getResBean then copies repeat and a GiftWidget render type onto the resource
 * bean of a PNG or webm gift and returns that same object, changed in place.
 */
package com.alvevo.wedding.gift.model

import com.bralefen.utils.JSONUtils
import com.bralefen.video_render.widget.GiftWidget
import org.json.JSONObject

/**
 * 礼物图标信息：（jsonObject）
 */
sealed class GiftBean(
    open val giftid: String,
    open val giftname: String,
    open val amount: String,
    open val pic: String,
    open val icon: String,
    //礼物类型 1连送，3png
    open var type: Int,
    //礼物货币类型：3钻石
    open var currency: Int?,
    open var tag: String?,
    open var content: String?,
    //活动
    open var gift_banner: GiftActivityBean?,
    //礼物子类型：20=需要绑定校验
    open var subtype: Int?
) {

    companion object {
        //礼物类型 1连送礼物，3png 礼物
        private const val TYPE_REPEAT = 1
        /**
         * isBigGift treats every type other than 1 as big, so a type outside 1 and 3 set later on
         * the var field also counts as big.
         */
        private const val TYPE_PNG = 3
        private const val SUB_TYPE_CHECK = 20
        fun getTypeRepeat() = TYPE_REPEAT
        fun getTypePng() = TYPE_PNG

        @JvmStatic
        fun fromJSON(json: JSONObject): GiftBean? {
            // Stays null unless the type matches a branch below, so callers must drop null
            // results.
            var bean: GiftBean? = null
            val giftId = json.optString("giftid")
            val giftname = json.optString("giftname")
            val amount = json.optString("amount")
            val pic = json.optString("pic")
            val icon = json.optString("icon")
            val type = json.optInt("type")
            // optInt returns 0 for a missing key, so currency and subtype are never null here. A
            // missing currency reads 0, which makes isDiamond false.
            val currency = json.optInt("currency")
            val subtype = json.optInt("subtype")
            // optString returns an empty string, not null, for a missing key.
            val tag = json.optString("tag")
            val content = json.optString("content")
            // optString on a nested object gives its JSON text, which JSONUtils then maps to
            // GiftActivityBean.
            val gift_banner =
                JSONUtils.fromJson(
                    GiftActivityBean::class.java,
                    json.optString("gift_banner")
                )
            // For example, type 1 gives a repeat bean, type 3 with is_webm 1 gives a webm bean,
            // type 3 otherwise gives a PNG bean, and type 2 gives null.
            when (type) {
                TYPE_REPEAT -> {
                    val repeatCount = json.optString("combo")
                    val comb = JSONUtils.fromJson(GiftResComb::class.java, repeatCount)
                    bean = GiftRepeatBean(
                        giftId,
                        giftname,
                        amount,
                        pic,
                        icon,
                        type,
                        currency,
                        tag,
                        content,
                        gift_banner,
                        subtype,
                        comb
                    )
                }
                TYPE_PNG -> {
                    val isWebp = json.optInt("is_webm")
                    // Only exactly 1 selects webm; a missing is_webm reads 0 and falls through to
                    // the PNG branch.
                    if (isWebp == 1) {
                        val webm = json.optString("webm")
                        val repeat = json.optInt("repeat")
                        val giftResBean = JSONUtils.fromJson(GiftResBean::class.java, webm)
                        bean = GiftWebmBean(
                            giftId,
                            giftname,
                            amount,
                            pic,
                            icon,
                            type,
                            currency,
                            tag,
                            content,
                            gift_banner,
                            subtype,
                            repeat,
                            giftResBean
                        )
                    } else {
                        val png = json.optString("png")
                        val repeat = json.optInt("repeat")
                        val giftResBean = JSONUtils.fromJson(GiftResBean::class.java, png)
                        bean = GiftPngBean(
                            giftId,
                            giftname,
                            amount,
                            pic,
                            icon,
                            type,
                            currency,
                            tag,
                            content,
                            gift_banner,
                            subtype,
                            repeat,
                            giftResBean
                        )
                    }
                }
                else -> {
                }
            }
            return bean
        }
    }

    /**
     * 是否是和连送礼物
     */
    fun isRepeatGift() = this.type == TYPE_REPEAT

    /**
     * 是否是大礼物，包括png， webm
     */
    fun isBigGift() = this.type != TYPE_REPEAT


    /**
     * 是否是钻石的礼物类型
     */
    fun isDiamond() = currency == 3

    /**
     * 是否需要绑定校验
     */
    fun shouldBindCheck() = subtype == SUB_TYPE_CHECK
}

/**
 * Changes the shared png or webm object on every call, so every holder of that object sees the new
 * repeat and type. The type is stored as an enum ordinal, so it depends on the declaration order
 * of GiftWidget.GiftType. A null resource, or a gift that is neither PNG nor webm, gives null.
 */
fun getResBean(gift: GiftBean): GiftResBean? {
    if (gift is GiftPngBean) {
        gift.png?.repeat = gift.repeat
        gift.png?.type = GiftWidget.GiftType.Gift_PngList.ordinal
        return gift.png
    }
    if (gift is GiftWebmBean) {
        gift.webm?.repeat = gift.repeat
        gift.webm?.type = GiftWidget.GiftType.Gift_VideoH264.ordinal
        return gift.webm
    }
    return null
}
