package com.sina.weibo.sdk.api;

/** Stand-in for the Weibo SDK (served only for devices); Weibo is not installed here: sign-in and share answer cancelled. */
public class WeiboMultiMessage {
    public WebpageObject mediaObject;
    public ImageObject imageObject;
    public TextObject textObject;
}
