/*
 * Mutable bag of share content: a caller fills it through setters and a target reads it through
 * getters. WXShareAPI chooses which fields to use by messageType.
 */
package com.bralefen.lib.share.base;

/**
 * What to share. messageType: 1 text, 2 web page, 3 image, 6 emoji.
 */
public class ShareParam {
    /**
     * WXShareAPI handles only 1, 2, 3 and 6. Any other value, including the default 0 of a fresh
     * object, makes it report failed (-2).
     */
    private int messageType;
    private String title;
    private String description;
    /**
     * Type 1 sends this as the text object and also as the message description. A non-null
     * description replaces that description.
     */
    private String text;
    /**
     * Used by type 2 as the address of the shared page.
     */
    private String webUrl;
    private String imageUrl;
    /**
     * Path of an image file. Type 3 uses it only when imageData is null.
     */
    private String imageLocalUrl;
    private String appName;
    private String videoPath;
    private String scope;
    private String redirectUri;
    /**
     * Raw image bytes for type 3. When present they take priority over imageLocalUrl.
     */
    private byte[] imageData;
    /**
     * Thumbnail bytes copied onto every WeChat message, whatever its type.
     * ShareUtil.compressToBytes can shrink a bitmap to a size limit for this field.
     */
    private byte[] thumbData;
    /**
     * Emoji bytes, used by type 6.
     */
    private byte[] emojiData;

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getScope() {
        return scope;
    }

    public String getRedirectUri() {
        return redirectUri;
    }

    public String getImageLocalUrl() {
        return imageLocalUrl;
    }

    public void setImageLocalUrl(String imageLocalUrl) {
        this.imageLocalUrl = imageLocalUrl;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public byte[] getImageData() {
        return imageData;
    }

    public void setImageData(byte[] imageData) {
        this.imageData = imageData;
    }

    public byte[] getThumbData() {
        return thumbData;
    }

    public void setThumbData(byte[] thumbData) {
        this.thumbData = thumbData;
    }

    public byte[] getEmojiData() {
        return emojiData;
    }

    public void setEmojiData(byte[] emojiData) {
        this.emojiData = emojiData;
    }
}
