/*
 * Mutable holder for one conversation-list row, filled through plain setters and read through
 * getters that derive nothing. Its natural order depends only on lastMessageTime, so sorting puts
 * the most recent conversation first. Nothing here copies the time from lastMessage, so calling
 * setLastMessage alone leaves the sort key unchanged. Several fields use boxed Boolean and
 * Integer, so they can be null when no value was set, and unboxing such a null into a primitive
 * throws.
 */
package com.alvevo.wedding.message.model;

import com.alvevo.wedding.message.db.User;
import com.alvevo.wedding.message.msgbean.FriendshipBean;

/**
 * One row of the conversation list of ConversationManagerKit: the other user's or group's id, its
 * last message, unread count and the account states the list shows.
 */
public class ConversationInfo2 implements Comparable<ConversationInfo2> {
    private String id;
    private String title;
    /** 1 C2C, 2 group or a system row. */
    private int type;
    /**
     * A plain int, 0 until set; nothing here bounds it.
     */
    private int unRead;
    private MessageInfo2 lastMessage;
    /**
     * The only sort key; see compareTo.
     */
    private long lastMessageTime;
    private User user;
    /**
     * Null means unknown, distinct from false; callers must check before unboxing.
     */
    private Boolean blocked;
    private String liveId;
    private Integer liveType;
    private String online;
    private Integer onlineStatus;
    private FriendshipBean friendship;
    private Integer prentice;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUnRead() {
        return unRead;
    }

    public void setUnRead(int unRead) {
        this.unRead = unRead;
    }

    public MessageInfo2 getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(MessageInfo2 lastMessage) {
        this.lastMessage = lastMessage;
    }

    public long getLastMessageTime() {
        return lastMessageTime;
    }

    public void setLastMessageTime(long lastMessageTime) {
        this.lastMessageTime = lastMessageTime;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Boolean getBlocked() {
        return blocked;
    }

    public void setBlocked(Boolean blocked) {
        this.blocked = blocked;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public Integer getLiveType() {
        return liveType;
    }

    public void setLiveType(Integer liveType) {
        this.liveType = liveType;
    }

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public Integer getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(Integer onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public FriendshipBean getFriendship() {
        return friendship;
    }

    public void setFriendship(FriendshipBean friendship) {
        this.friendship = friendship;
    }

    public Integer getPrentice() {
        return prentice;
    }

    public void setPrentice(Integer prentice) {
        this.prentice = prentice;
    }

    /** Newest first. */
    @Override
    public int compareTo(ConversationInfo2 other) {
        // Arguments are reversed for descending order: with times 9 and 5, the row at 9 sorts
        // first; equal times return 0, and Long.compare cannot overflow the way subtracting the
        // two longs could.
        return Long.compare(other.lastMessageTime, lastMessageTime);
    }
}
