/*
 * Builds a gift IM message from a generic custom message by parsing its JSON data string.
 * fromCustomMsg reads the operate_by and receiver users and the gift object, then copies type and
 * timestamp across. It returns null when data is empty or when any of the three parts fails to
 * parse.
 */
package com.alvevo.wedding.message.msgbean

import android.text.TextUtils
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.gift.model.GiftBean
import org.json.JSONObject

class MsgIMGiftBean(
        val gift: GiftBean
) : MsgIMBean() {
    companion object {
        fun fromCustomMsg(baseCustomMsgBean: BaseCustomMsgBean): MsgIMGiftBean? {
            // Empty data returns null before any JSONObject is built.
            if(TextUtils.isEmpty(baseCustomMsgBean.data)) return null
            val target = JSONUtils.fromJson(UserOperatorBean::class.java,
                    JSONObject(baseCustomMsgBean.data).optString("operate_by"))
            val sender = JSONUtils.fromJson(UserOperatorBean::class.java,
                    JSONObject(baseCustomMsgBean.data).optString("receiver"))
            val giftValue = JSONObject(baseCustomMsgBean.data).optJSONObject("gift")
            val gift = GiftBean.fromJSON(giftValue)
            // A single missing part rejects the whole message.
            if (target == null || sender == null || gift == null)
                return null
            else {
                return MsgIMGiftBean(gift).apply {
                    operate_by = target
                    receiver = sender
                    type = baseCustomMsgBean.type
                    timestamp = baseCustomMsgBean.timestamp
                }
            }
        }
    }
}
