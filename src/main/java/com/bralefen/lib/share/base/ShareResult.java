package com.bralefen.lib.share.base;

/**
 * Outcome of a share or sign-in: code 0 done, -1 cancelled, -2 failed (msg tells why).
 */
public class ShareResult {
    public int code;
    public String msg;
    public OauthInfo oauthInfo;

    public ShareResult(int code) {
        this.code = code;
    }

    public ShareResult(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
