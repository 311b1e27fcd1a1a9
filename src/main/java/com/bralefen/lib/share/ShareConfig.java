package com.bralefen.lib.share;

/**
 * The app's keys at the share and sign-in services.
 */
public class ShareConfig {
    public String wxAppId = "YOUR_WECHAT_APP_ID";
    public String appId = "YOUR_APP_ID";
    public String appKey = "YOUR_APP_KEY";
    public String clientId = "YOUR_CLIENT_ID";
    public String display = "mobile";
    public String weiboAppKey = "YOUR_WB_APP_ID";
    public String weiboRedirectUri = "YOUR_WB_REDIRECT_URI";
    public String weiboScope = "all";
}
