/*
 * Writes login cookies into the WebView cookie store for a page URL. The token, plus the user id
 * when one exists, goes to one fixed domain, and the token is copied to other hosts when the URL
 * lies outside it.
 */
package com.alvevo.wedding.h5;

import android.text.TextUtils;
import android.webkit.CookieManager;

import com.bralefen.utils.UserUtils;

public class CookieUtil {

    public static void syncLoginCookie(String url, String domain) {

        // An empty URL returns before any cookie is written.
        if(TextUtils.isEmpty(url)) {
            return;
        }

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        if(!TextUtils.isEmpty(UserUtils.getUid())) {
            cookieManager.setCookie(".matchmaking.example/", "userId=" + UserUtils.getUid() + "; Domain=.matchmaking.example");
        }
        cookieManager.setCookie(".matchmaking.example/", "token=" + UserUtils.getToken() + "; Domain=.matchmaking.example");


        // Pages outside the app's own domain also get the token cookie
        if (!url.contains(".matchmaking.example")) {
            if(!TextUtils.isEmpty(domain)) {
                cookieManager.setCookie(domain + "/", "token=" + UserUtils.getToken() + "; Domain=" + domain);
            } else {
                // With no domain given, the token is scoped to the URL itself, with no Domain
                // attribute.
                cookieManager.setCookie(url, "token=" + UserUtils.getToken());
            }
        }

        // flush writes the in-memory cookies to persistent storage.
        cookieManager.flush();
    }
}
