/*
 * Handler that JSBridge runs for a registered name, receiving the callback and params.
 */
package com.alvevo.wedding.h5;

import org.json.JSONObject;

public interface IJSBridgeMethod {

    void invoke(String method, String callback, JSONObject params);

}
