/*
 * A plain holder for one chat row, with getters and setters and no logic: whoever builds a row
 * sets the fields, and the adapter reads them back. Nothing is checked or defaulted beyond Java's
 * own zero values. An unset type is 0, unset strings and extra are null, and mystery is false.
 */
package com.alvevo.wedding.watch.bean;

/**
 * One row of a room's chat list. The type picks the row layout in TCChatMsgListAdapter; extra
 * carries a GiftBean for gift rows and a SingleHoodJoinBean for join rows.
 */
public class TCChatEntity {
    private int type;
    private CharSequence content;
    /**
     * Typed as Object, so a reader must cast it back to whatever the writer stored.
     */
    private Object spanWrapper;
    private String uid;
    private boolean mystery;
    /**
     * Readers pick the cast from type. Casting to the wrong bean fails at run time with a
     * ClassCastException.
     */
    private Object extra;
    private String avatar;
    private String avatarFrame;
    private int gender;
    private int bgType;
    private String bubbleUri;
    private int level;

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public CharSequence getContent() { return content; }
    public void setContent(CharSequence content) { this.content = content; }
    public Object getSpanWrapper() { return spanWrapper; }
    public void setSpanWrapper(Object spanWrapper) { this.spanWrapper = spanWrapper; }
    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public boolean isMystery() { return mystery; }
    public void setMystery(boolean mystery) { this.mystery = mystery; }
    public Object getExtra() { return extra; }
    public void setExtra(Object extra) { this.extra = extra; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getAvatarFrame() { return avatarFrame; }
    public void setAvatarFrame(String avatarFrame) { this.avatarFrame = avatarFrame; }
    public int getGender() { return gender; }
    public void setGender(int gender) { this.gender = gender; }
    public int getBgType() { return bgType; }
    public void setBgType(int bgType) { this.bgType = bgType; }
    public String getBubbleUri() { return bubbleUri; }
    public void setBubbleUri(String bubbleUri) { this.bubbleUri = bubbleUri; }
    public int getLevel() { return level; }
    public void setLevel(int level) { this.level = level; }
}
