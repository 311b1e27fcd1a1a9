/*
 * Empty marker type with no methods, so any class can implement it.
 */
package com.alvevo.wedding.message.tencentim.conversation;

public interface IConversationAdapter {

}
