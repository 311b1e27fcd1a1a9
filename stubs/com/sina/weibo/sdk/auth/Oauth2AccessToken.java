package com.sina.weibo.sdk.auth;

import android.os.Bundle;

/** Stand-in for the Weibo SDK (served only for devices); Weibo is not installed here: sign-in and share answer cancelled. */
public class Oauth2AccessToken {
    private final Bundle bundle = new Bundle();

    public boolean isSessionValid() {
        return false;
    }

    public String getToken() {
        return null;
    }

    public long getExpiresTime() {
        return 0;
    }

    public String getRefreshToken() {
        return null;
    }

    public String getUid() {
        return null;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
