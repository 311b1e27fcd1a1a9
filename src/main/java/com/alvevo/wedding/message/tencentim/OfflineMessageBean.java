package com.alvevo.wedding.message.tencentim;

/**
 * What an offline push of a chat message carries: its text and its sender.
 */
public class OfflineMessageBean {
    public String content;
    public String sender;
}
