package com.alvevo.wedding.message.msgbean

import com.alvevo.wedding.notice.TextElementBean

/**
 * 连麦申请消息
 */
data class MsgLinkApplyBean(
    val live_id: String,
    val seat_id: Int,
    val ticket_id: String?,
    val live_type: Int, // 直播类型
    val applied_count: Int?, // 当前申请人数
    val text: String?, // 提示信息
    val operate_by: UserOperatorPrivilegeBean?, // 操作者
    val text_element: List<TextElementBean>?
) : BaseCustomMsgBean()
