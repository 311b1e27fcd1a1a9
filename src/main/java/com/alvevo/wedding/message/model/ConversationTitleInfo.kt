/*
 * Conversation entry of type 2 that holds only a text title.
 */
package com.alvevo.wedding.message.model

data class ConversationTitleInfo (
    val text : String
) : BaseConversationInfo(2)
