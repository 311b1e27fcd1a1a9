/*
 * Supplies the conversation list and takes an IConversationAdapter to attach to it.
 */
package com.alvevo.wedding.message.tencentim.conversation;

import com.alvevo.wedding.message.model.ConversationInfo2;

import java.util.List;

public interface IConversationProvider {
    void setAdapter(IConversationAdapter adapter);
    List<ConversationInfo2> getConversations();
}
