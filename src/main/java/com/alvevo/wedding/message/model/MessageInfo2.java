/*
 * Mutable holder of one chat message for the message screens, filled by setters. Two setters do
 * more than store: setImMessage fills messageId from the IM message while it is still null, and
 * setMsgBean copies the bean's type into msgType. The order of setter calls therefore decides
 * which id and type win; the remaining accessors only store and return.
 */
package com.alvevo.wedding.message.model;

import com.alvevo.wedding.message.msgbean.MsgIMBean;
import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * One chat message as the message screens hold it: the IM message, its parsed custom bean and
 * its state. status: 1 sending, 2 sent, 3 failed, 128 a custom message; flag keeps the same
 * 1/2/3 for own messages as read from the IM status.
 */
public class MessageInfo2 {
    private String messageId;
    /**
     * The source IM message; may be null for rows built without one, in which case messageId must
     * be set directly.
     */
    private V2TIMMessage imMessage;
    private MsgIMBean msgBean;
    private String sender;
    private Object extra;
    private String content;
    private String preview;
    /** Seconds. */
    private long timestamp;
    private int status;
    private int flag;
    private int msgType;
    private boolean selfMessage;
    private boolean read;
    private boolean revoked;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public V2TIMMessage getImMessage() {
        return imMessage;
    }

    public void setImMessage(V2TIMMessage imMessage) {
        this.imMessage = imMessage;
        // An id set earlier wins: setMessageId("a") then setImMessage(m) keeps "a"; a null message
        // leaves the id as it was.
        if (imMessage != null && messageId == null) {
            messageId = imMessage.getMsgID();
        }
    }

    public MsgIMBean getMsgBean() {
        return msgBean;
    }

    public void setMsgBean(MsgIMBean msgBean) {
        this.msgBean = msgBean;
        // A null bean leaves msgType unchanged, and a later setMsgType overrides what the bean
        // gave.
        if (msgBean != null) {
            msgType = msgBean.getMsgType();
        }
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPreview() {
        return preview;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public boolean isSelfMessage() {
        return selfMessage;
    }

    public void setSelfMessage(boolean selfMessage) {
        this.selfMessage = selfMessage;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean isRevoked() {
        return revoked;
    }

    public void setRevoked(boolean revoked) {
        this.revoked = revoked;
    }
}
