/*
 * Lets the list's owner delete a conversation row or confirm a group.
 */
package com.alvevo.wedding.message.tencentim.conversation2

import com.alvevo.wedding.party.model.ChatGroupInfoBean

interface WDConversationAdapterListener {
    fun deleteConversation(info: WDConversationInfo)
    fun onGroupConfirm(groupInfoBean: ChatGroupInfoBean)
}
