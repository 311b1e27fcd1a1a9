/*
 * Turns a generic custom message's JSON data string into a promotion message and can recast that
 * message as a gift message. fromCustomMsg parses the fields and carries over type and timestamp,
 * while convertMsgGiftBean wraps the bean in an animation-only MsgGiftBean.
 */
package com.alvevo.wedding.message.msgbean

import android.text.TextUtils
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.gift.model.GiftBean
import com.alvevo.wedding.user.model.UserInfoBean
import org.json.JSONObject

/**
 * 推荐消息
 */
data class MsgMeetPromoteBean(
    val live_id: String?,
    val sweet_value: Long?,
    val uid_info: UserInfoBean?,
    // 指定推荐对象
    val choose_uid_info: UserInfoBean?,
    val gift: GiftBean,
    val desc: String?,
    val level: Int,
) : BaseCustomMsgBean() {
    companion object {
        fun fromCustomMsg(baseCustomMsgBean: BaseCustomMsgBean): MsgMeetPromoteBean? {
            // Empty or null data gives null, but a non-empty string that is not valid JSON makes
            // the JSONObject constructor throw JSONException.
            if (TextUtils.isEmpty(baseCustomMsgBean.data)) {
                return null
            }
            val uidInfo = JSONUtils.fromJson(UserInfoBean::class.java, JSONObject(baseCustomMsgBean.data).optString("uid_info"))
            val chooseUidInfo = JSONUtils.fromJson(UserInfoBean::class.java, JSONObject(baseCustomMsgBean.data).optString("choose_uid_info"))
            val giftJSON = JSONObject(baseCustomMsgBean.data).optJSONObject("gift")
            val gift = if (giftJSON != null) {
                GiftBean.fromJSON(giftJSON)
            } else {
                null
            }
            // A missing sweet_value reads as 0, and a missing live_id or desc reads as an empty
            // string.
            val sweetValue = JSONObject(baseCustomMsgBean.data).optLong("sweet_value")
            val liveId = JSONObject(baseCustomMsgBean.data).optString("live_id")
            val desc = JSONObject(baseCustomMsgBean.data).optString("desc")
            // The level defaults to 1 when the key is absent.
            val level = JSONObject(baseCustomMsgBean.data).optInt("level", 1)
            // The result is null unless the sender, the chosen target and the gift all parsed.
            if (uidInfo != null && chooseUidInfo != null && gift != null && desc != null) {
                val giftCustomMsg = MsgMeetPromoteBean(
                    liveId,sweetValue, uidInfo, chooseUidInfo, gift,
                    desc,level)
                // The type and timestamp live on the base bean, so they are copied over by hand.
                giftCustomMsg.type = baseCustomMsgBean.type
                giftCustomMsg.timestamp = baseCustomMsgBean.timestamp
                return giftCustomMsg
            }
            return null
        }
    }

    // 兼容用户收发礼物的展示
    fun convertMsgGiftBean(): MsgGiftBean {
        val msgGiftBean:MsgGiftBean = MsgGiftBean(
            live_id = live_id,
            receiver = null,
            sender = uid_info?.let { UserOperatorPrivilegeBean(it.uid, it.nickname, it.avatar, it.gender, it.age) },
            gift = gift,
            repeatId = null
        )
        // No receiver is set, and extraData keeps this promotion bean reachable from the gift
        // message.
        msgGiftBean.onlyAnim = true
        msgGiftBean.extraData = this
        return msgGiftBean
    }
}
