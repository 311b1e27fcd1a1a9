package com.cmic.sso.sdk.auth;

import org.json.JSONObject;

/**
 * Stand-in for the one-key login SDK's callback (not served).
 */
public interface TokenListener {
    void onGetTokenComplete(JSONObject result);
}
