package com.alvevo.wedding.message.msgbean

/**
 * 连麦申请人数变更
 */
data class MsgGroupApplyChangedBean(
    val live_id: String?,
    val operate_by: UserOperatorPrivilegeBean?,
    val applied_count: Int?
) : BaseCustomMsgBean()
