/*
 * Holds an edited emotion message. hasResult treats a null result list like an empty one. isValid
 * needs an operator and a non-empty webp.
 */
package com.alvevo.wedding.message.msgbean

import android.text.TextUtils

// 编辑表情
data class MsgEmotionBean(
    val live_id : String?,
    val msg_id: Long?, // 直播间聊天室消息ID
    val text: String?, // 消息内容
    val webp : String?,
    val duration: Long?,
    val result: List<String>?,
    val operate_by: UserOperatorPrivilegeBean? // 操作者权限
):BaseCustomMsgBean() {

    fun hasResult(): Boolean {
        val s = result?.size ?: 0
        return s > 0
    }

    fun isValid():Boolean{
        return operate_by!=null&& !TextUtils.isEmpty(webp)
    }
}
