/*
 * Conversation entry of type 3 that carries a list of chat group items.
 */
package com.alvevo.wedding.message.model

import com.alvevo.wedding.party.model.ChatGroupInfoBean

data class ConversationGroupInfo (
    var feeds: List<ChatGroupInfoBean>
) : BaseConversationInfo(3)
