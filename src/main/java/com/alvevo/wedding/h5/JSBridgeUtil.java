package com.alvevo.wedding.h5;

import org.json.JSONException;
import org.json.JSONObject;

public class JSBridgeUtil {

    /**
     * Build response json object.
     *
     * @param errCode the err code
     * @param errMsg  the err msg
     * @param data    the data
     * @return the json object
     */
    public static JSONObject buildResponse(int errCode, String errMsg, JSONObject data) {
        JSONObject responseObj = new JSONObject();

        try {
            responseObj.put("errcode", errCode);
            responseObj.put("errmsg", errMsg);
            if(data != null) {
                responseObj.put("data", data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return responseObj;
    }
}
