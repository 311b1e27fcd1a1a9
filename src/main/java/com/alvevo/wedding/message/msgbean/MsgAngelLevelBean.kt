package com.alvevo.wedding.message.msgbean

// 天使等级升级
data class MsgAngelLevelBean (
    val live_id : String,
    val level : Int,
    val angel_uid : String,
    val angel_nickname :String?
):BaseCustomMsgBean()
