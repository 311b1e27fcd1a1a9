package com.alvevo.wedding.dispatch.model;

import java.util.HashMap;

/**
 * The event parameters reported when a WebView's render process is gone.
 */
public class WebViewGoneInfo {
    public static HashMap<String, String> buildParams(String source, boolean didCrash, String url) {
        HashMap<String, String> params = new HashMap<>();
        params.put("source", source);
        params.put("did_crash", String.valueOf(didCrash));
        params.put("url", url == null ? "" : url);
        return params;
    }
}
