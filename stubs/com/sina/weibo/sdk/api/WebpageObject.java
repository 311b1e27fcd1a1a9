package com.sina.weibo.sdk.api;

/** Stand-in for the Weibo SDK (served only for devices); Weibo is not installed here: sign-in and share answer cancelled. */
public class WebpageObject {
    public String actionUrl;
    public String title;
    public String description;
    public String identify;
    public String defaultText;
    public byte[] thumbData;
}
