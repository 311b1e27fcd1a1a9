/*
 * Holds one chat-list row in a single mutable shape: a parsed custom-message bean with its source
 * IM message, or a time divider or tip row that carries neither.
 */
package com.alvevo.wedding.message2.model

import com.alvevo.wedding.message.msgbean.MsgIMBean
import com.tencent.imsdk.v2.V2TIMMessage
import java.util.UUID

class MessageInfo {
    //uuid
    var uuid: String = UUID.randomUUID().toString()
    //是否是自己的消息
    var mine: Boolean = false
    //业务bean（如果是自定义消息）
    var bean: MsgIMBean? = null
    //TIM原始消息（如果是im消息）
    var message: V2TIMMessage? = null
    //消息类型
    var type: Int = Int.MIN_VALUE
    //消息时间戳
    var timestamp: Long = 0
    //气泡框uri
    var uri: String? = null
    //提示文字
    var tipText: String? = null
    //消息状态
    var status: Int = MessageStatus.Normal.ordinal


}
