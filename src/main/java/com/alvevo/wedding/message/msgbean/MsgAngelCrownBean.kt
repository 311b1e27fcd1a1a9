/*
 * Turns a base custom message into a MsgAngelCrownBean by parsing its data string as JSON. parse
 * maps sender, receiver and gift, reads angel_level and live_id, and copies type and timestamp
 * from the source message. The data string itself is not copied onto the result.
 */
package com.alvevo.wedding.message.msgbean

import android.text.TextUtils

import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.gift.model.GiftBean
import com.alvevo.wedding.user.model.UserInfoBean

import org.json.JSONObject

data class MsgAngelCrownBean(
        val live_id: String?,
        val angel_level: Int?,
        val receiver: UserInfoBean?,
        val sender: UserOperatorPrivilegeBean?,
        val gift: GiftBean
    ) : BaseCustomMsgBean() {

    companion object {
        fun parse(baseCustomMsgBean: BaseCustomMsgBean): MsgAngelCrownBean? {
            if (TextUtils.isEmpty(baseCustomMsgBean.data)) {
                return null
            }

            // Data that is not empty but is not valid JSON makes this constructor throw a
            // JSONException.
            val json = JSONObject(baseCustomMsgBean.data)

            val sender = JSONUtils.fromJson(UserOperatorPrivilegeBean::class.java,
                json.optString("sender"))

            val receiver = JSONUtils.fromJson(UserInfoBean::class.java,
                json.optString("receiver"))

            val gift: GiftBean? = json.optJSONObject("gift")?.let { giftObj ->
                GiftBean.fromJSON(giftObj)
            }
            // Missing keys fall back to defaults, so angel_level becomes 0 and live_id becomes an
            // empty string.
            val angelLevel = json.optInt("angel_level")
            val liveId = json.optString("live_id")
            // If sender, receiver or gift is null, for example when gift is not a JSON object, the
            // message is dropped.
            if (sender == null || receiver == null || gift == null) {
                return null
            }
            return MsgAngelCrownBean(
                liveId, angelLevel,
                receiver,
                sender,
                gift
            ).apply {
                type = baseCustomMsgBean.type
                timestamp = baseCustomMsgBean.timestamp
            }
        }
    }
}
