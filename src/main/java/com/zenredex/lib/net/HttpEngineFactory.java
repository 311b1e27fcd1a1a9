package com.zenredex.lib.net;

/**
 * Hands out a new engine for each request.
 */
public class HttpEngineFactory {

    public static IHttpEngine create() {
        return new OkHttpEngine();
    }
}
