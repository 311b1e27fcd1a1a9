/*
 * Parses a history JSON object into a group_id and a list of typed message beans. Each element of
 * the data array must carry an extend object. Its type, timestamp and data are copied into a
 * BaseCustomMsgBean, and convertMsgByType then picks the matching subclass by type. Elements
 * without extend, or with a type that has no case, are dropped silently. The resulting list keeps
 * the array order of the elements that were kept. fromJSON returns null when no element converts,
 * which includes a missing or empty data array.
 */
package com.alvevo.wedding.party.model

import com.alvevo.wedding.message.MsgUtil
import com.alvevo.wedding.message.msgbean.BaseCustomMsgBean
import com.alvevo.wedding.message.msgbean.MsgBarrageBean
import com.alvevo.wedding.message.msgbean.MsgEmojiBarrageBean
import com.alvevo.wedding.message.msgbean.MsgEmotionBean
import com.alvevo.wedding.message.msgbean.MsgGiftBean
import com.alvevo.wedding.message.msgbean.MsgGroupSilenceBean
import com.alvevo.wedding.message.msgbean.MsgKickOutBean
import com.alvevo.wedding.message.msgbean.MsgRedPackageBean
import com.alvevo.wedding.party.RedPacketCache
import org.json.JSONObject

data class PartyChatHistoryBean(
    val group_id: String,
    val data: List<BaseCustomMsgBean>,
) {
    companion object {
        @JvmStatic
        fun fromJSON(json: JSONObject): PartyChatHistoryBean? {
            val group_id = json.optString("group_id")
            val dataJa = json.optJSONArray("data")
            // This becomes true only after the first kept message. For example, three elements
            // with types 31, 999 and 999 give a bean holding one message, while three elements of
            // type 999 give null.
            var isValid = false
            val data: MutableList<BaseCustomMsgBean> = ArrayList()
            if (dataJa != null) {
                for (i in 0 until dataJa.length()) {
                    val dataJo = dataJa.optJSONObject(i)
                    if (dataJo != null) {
                        val ext = dataJo.optJSONObject("extend")
                        if (ext != null) {
                            val bean = BaseCustomMsgBean()
                            // optInt yields 0 when type is missing, and 0 matches no case in
                            // convertMsgByType, so such an element is dropped.
                            bean.type = ext.optInt("type")
                            bean.timestamp = ext.optLong("timestamp")
                            bean.data = ext.optString("data")
                            val convertedBean: BaseCustomMsgBean? =
                                convertMsgByType(bean)
                            if (convertedBean != null) {
                                data.add(convertedBean)
                                isValid = true
                            }
                        }
                    }
                }
            }
            return if (group_id != null && isValid) PartyChatHistoryBean(
                group_id,
                data
            ) else null
        }

        // Turns a generic message into its typed bean; unsupported types give null
        private fun convertMsgByType(bean: BaseCustomMsgBean): BaseCustomMsgBean? {
            // Each branch returns directly. A conversion that yields null drops the element just
            // like an unlisted type does.
            return when (bean.type) {
                31 -> return MsgUtil.convertCustomMsg(
                    bean,
                    MsgBarrageBean::class.java
                )

                50 -> return MsgUtil.convertCustomMsg(
                    bean,
                    MsgEmotionBean::class.java
                )

                // Type 51 goes through the gift bean's own factory instead of the generic
                // converter.
                51 -> return MsgGiftBean.Companion.fromCustomMsg(bean)

                452 -> return MsgUtil.convertCustomMsg(
                    bean,
                    MsgKickOutBean::class.java
                )

                453 -> return MsgUtil.convertCustomMsg(
                    bean,
                    MsgEmojiBarrageBean::class.java
                )

                454 -> return MsgUtil.convertCustomMsg(
                    bean,
                    MsgGroupSilenceBean::class.java
                )

                471 -> {
                    // For type 471 the status is replaced with the value held in RedPacketCache
                    // for this packet_id. If the conversion fails or packet_id is null, the elvis
                    // return exits with null and the element is dropped.
                    val msgRedPackage =
                        MsgUtil.convertCustomMsg(bean, MsgRedPackageBean::class.java)
                    msgRedPackage?.status =
                        RedPacketCache.getPacketValue(msgRedPackage?.packet_id ?: return null)
                    return msgRedPackage
                }

                else -> return null
            }
        }
    }
}
