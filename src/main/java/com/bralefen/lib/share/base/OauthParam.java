package com.bralefen.lib.share.base;

/**
 * Options of a sign-in request; null asks for the defaults.
 */
public class OauthParam {
    private String scope;
    private String redirectUri;

    public String getScope() {
        return scope;
    }

    public String getRedirectUri() {
        return redirectUri;
    }
}
