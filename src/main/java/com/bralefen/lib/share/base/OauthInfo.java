/*
 * Plain holder that a target fills after a sign-in. WXBaseActivity sets only accessToken, with
 * WeChat's code, and openID.
 */
package com.bralefen.lib.share.base;

/**
 * What a sign-in gives back.
 */
public class OauthInfo {
    public String accessToken;
    public String openID;
    public String uid;
    public String refreshToken;
    public String expiresIn;
    public String expiresTime;
    public String userId;
    public String nickname;
    public String avatar;
}
