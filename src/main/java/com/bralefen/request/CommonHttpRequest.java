/*
 * Adds the shared request metadata as headers and turns each JSON response into a code and
 * message. Every response is logged under the http tag.
 */
package com.bralefen.request;

import com.google.gson.Gson;
import com.bralefen.kotlin.Failure;
import com.bralefen.manager.EventBusManager;
import com.bralefen.manager.LogManager;
import com.bralefen.utils.HttpUtils;
import com.zenredex.lib.net.request.HttpRequest;

import java.util.Map;

/**
 * 这个类的作用是 继承自HttpRequest 并且添加header
 */
public class CommonHttpRequest extends HttpRequest {
    @Override
    public Map<String, String> getHeaders() {
        return HttpUtils.buildGrpcMetadata();
    }

    @Override
    public Failure.FailureCodeMsg parseJson(String json) {
        Failure.FailureCodeMsg result = new Gson().fromJson(json, Failure.FailureCodeMsg.class);
        // Only codes 9 and 16 are broadcast as a CommonError on the shared EventBus, and this
        // happens before logging, so any CommonError subscriber is notified.
        if (result.getCode() == 9 || result.getCode() == 16) {
            EventBusManager.getInstance().getEventBus().post(new CommonError(result.getCode(), result.getMessage()));
        }
        LogManager.getInstance().log("http", "url:" + url + ", code:" + result.getCode() + ", message:" + result.getMessage());
        return result;
    }
}
