/*
 * Custom message bean for a red packet whose status stays mutable, and which converts to a
 * RedPacketInfoBean only when operate_by is present.
 */
package com.alvevo.wedding.message.msgbean

import com.alvevo.wedding.party.model.RedPacketInfoBean

data class MsgRedPackageBean(
    val live_id: String, // 聊天室id
    val packet_id: String, // 红包id
    val title: String?, // 红包标题
    val msg_id: Long?, // 消息 id
    val operate_by: UserOperatorPrivilegeBean?, // 发送者权限数据
    var status: Int?
) : BaseCustomMsgBean() {
    /**
     * Returns null when operate_by is null; otherwise builds the result from
     * operate_by.toItemBean(), title and packet_id, leaving msg_id and status out.
     */
    fun toRedPacketInfoBean(): RedPacketInfoBean? {
        return operate_by?.let {
            RedPacketInfoBean(
                it.toItemBean(), title, packet_id
            )
        }
    }
}
