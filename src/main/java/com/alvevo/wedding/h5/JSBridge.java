/*
 * Routes JSON messages from web pages to handlers registered by name. handleMessage parses a
 * message and reads its method, callback and params. dispatch then runs the handler under that
 * method, and unknown names are ignored. Handlers must be registered before their messages arrive.
 */
package com.alvevo.wedding.h5;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class JSBridge {

    /**
     * Created on first registration; registering a name again replaces the earlier handler.
     */
    private HashMap<String, IJSBridgeMethod> methods;

    private IJSCallback callback;

    private void dispatch(String method, String callback, JSONObject params) {
        if (methods != null && methods.containsKey(method)) {
            IJSBridgeMethod action = methods.get(method);
            action.invoke(method, callback, params);
        }
    }

    public void handleMessage(String message) {

        try {
            JSONObject request = new JSONObject(message);
            // A missing field yields an empty string, so dispatch then looks up the key "".
            String method = request.optString("method");
            String callback = request.optString("callback");
            JSONObject params = request.optJSONObject("params");
            dispatch(method, callback, params);
        } catch (JSONException e) {
            // Malformed JSON is logged and dropped, and nothing is dispatched.
            e.printStackTrace();
        }

    }

    public void setCallback(IJSCallback callback) {
        this.callback = callback;
    }

    public void registerMethod(String methodName, IJSBridgeMethod method) {

        if (methods == null) {
            methods = new HashMap<>();
        }

        methods.put(methodName, method);
    }
}
