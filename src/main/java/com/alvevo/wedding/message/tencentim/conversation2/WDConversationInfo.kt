package com.alvevo.wedding.message.tencentim.conversation2

import com.alvevo.wedding.message.MsgUtil
import com.alvevo.wedding.message.model.BaseConversationInfo
import com.alvevo.wedding.message.msgbean.MsgIMBean
import com.alvevo.wedding.message.msgbean.getMsgIMBean
import com.alvevo.wedding.user.model.LevelPlateBean
import com.alvevo.wedding.user.model.NamePlateBean
import com.alvevo.wedding.user.model.NobilityBean
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMMessage

/**
 * One row of the conversation list. summary holds the id of the other user or group; the newest
 * conversation sorts first.
 */
class WDConversationInfo(conversation: V2TIMConversation) : BaseConversationInfo(1),
    Comparable<WDConversationInfo> {
    var conversationKey: String = conversation.conversationID
    var title: String? = null
    var unreadCount: Int = 0
    var lastMessage: V2TIMMessage? = null
    var orderKey: Long = 0
    var msgBean: MsgIMBean? = null
    /** Room id of the other user's live, when they are live. */
    var tag: String? = null
    var level: Int = 0
    var levelPlate: LevelPlateBean? = null
    var namePlate: NamePlateBean? = null
    var nobility: NobilityBean? = null

    init {
        update(conversation)
    }

    private fun update(conversation: V2TIMConversation) {
        conversationKey = conversation.conversationID
        summary = if (conversation.type == V2TIMConversation.V2TIM_GROUP) conversation.groupID else conversation.userID
        title = conversation.showName
        unreadCount = conversation.unreadCount
        lastMessage = conversation.lastMessage
        orderKey = conversation.orderKey
        msgBean = lastMessage?.customElem?.data?.let { MsgUtil.parseCustomMsgNoLog(it) }?.let { getMsgIMBean(it) }
        // The other user's name comes from the message when it carries one.
        msgBean?.getTargetUser()?.nickname?.let { title = it }
    }

    fun copyFrom(info: WDConversationInfo) {
        conversationKey = info.conversationKey
        summary = info.summary
        title = info.title
        unreadCount = info.unreadCount
        lastMessage = info.lastMessage
        orderKey = info.orderKey
        msgBean = info.msgBean
    }

    override fun compareTo(other: WDConversationInfo): Int = other.orderKey.compareTo(orderKey)
}
