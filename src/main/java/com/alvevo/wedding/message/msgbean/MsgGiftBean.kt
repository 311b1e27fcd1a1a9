/*
 * Models a gift custom message and builds it from a generic custom message whose data string holds
 * JSON. fromCustomMsg parses the sender, receiver and gift from that JSON, then copies type and
 * timestamp over from the source bean.
 */
package com.alvevo.wedding.message.msgbean

import android.text.TextUtils
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.gift.model.GiftBean
import com.alvevo.wedding.user.model.UserInfoBean
import org.json.JSONObject

class MsgGiftBean(
    val live_id: String?,
    val receiver: UserInfoBean?,
    val sender: UserOperatorPrivilegeBean?,
    val gift: GiftBean,
    var repeatId: String?,
    val msg_id:Long?=null
) : BaseCustomMsgBean() {
    var extraData: Any? = null

    /**
     * 是否只展示动画, true 只展示动画
     */
    var onlyAnim = false

    companion object {
        fun fromCustomMsg(msgBean: BaseCustomMsgBean): MsgGiftBean? {
            // Null or empty data returns null, and malformed non-empty data makes the JSONObject
            // constructor throw.
            if (TextUtils.isEmpty(msgBean.data)) return null
            val data = JSONObject(msgBean.data ?: "")
            val sender: UserOperatorPrivilegeBean? = JSONUtils.fromJson(
                UserOperatorPrivilegeBean::class.java,
                data.optString("sender")
            )
            val receiver: UserInfoBean? =
                JSONUtils.fromJson(UserInfoBean::class.java, data.optString("receiver"))
            val giftObj = data.optJSONObject("gift")
            val gift = GiftBean.fromJSON(giftObj)
            val repeatId = data.optString("repeat_id")
            val liveId = data.optString("live_id")
            // optLong gives 0 when msg_id is absent, as optString gives an empty string for
            // repeat_id and live_id.
            val msg_id = data.optLong("msg_id")
            // If sender, receiver or gift fails to parse, the result is null rather than a partial
            // bean.
            return if (sender != null && receiver != null && gift != null) {
                MsgGiftBean(liveId, receiver, sender, gift, repeatId,msg_id).apply {
                    type = msgBean.type
                    timestamp = msgBean.timestamp
                }
            } else null
        }
    }
}
