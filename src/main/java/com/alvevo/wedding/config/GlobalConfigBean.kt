/*
 * Holds a flat record of nullable settings: gift identifiers, link and gift prices as Long, alarm
 * strings, numbered properties, a timestamp and hidden or disabled flags. It has no behaviour
 * beyond what a data class generates, so code that reads these values must handle null for each
 * one.
 */
package com.alvevo.wedding.config

/**
 * Every parameter is nullable but has no default, so a direct constructor call must pass a value
 * or null for all of them. The data class gets equals, hashCode, toString, copy and componentN
 * from these properties.
 */
data class GlobalConfigBean(
    val easy_gift_id: String?,
    val friend_gift_name: String?,
    val normal_link_price: Long?,
    val exclusive_link_price: Long?,
    val voice_link_price: Long?,
    val live_alarm: String?,
    val im_alarm: String?,
    val warning_gift_price: Long?,

    val property_1: Boolean?,
    val property_2: String?,
    val property_3: String?,
    val property_4: String?,
    val property_5: Boolean?,
    val property_6: Boolean?,
    val property_7: Long?,
    val property_8: Boolean?,
    val property_9: String?,
    val property_10: Boolean?,
    val property_11: Boolean?,
    val property_12: String?,
    val property_13: Int?,
    val property_14: Int?,
    val property_15: Boolean?,
    val timestamp: Long?,
    val property_16:Int?,
    val property_17:String?,
    val property_18:Boolean?,
    val property_19:Boolean?,
    val property_20:Boolean?,
    val property_21: String?,
    val property_22: Boolean?,
    val property_26:String?,
    val banner_hidden: Boolean?,
    val im_hidden: Boolean?,
    val custom_msg_hidden: Boolean?,
    val liked_me_disabled: Boolean?,
    val close_new_player_mode: Boolean?
)
