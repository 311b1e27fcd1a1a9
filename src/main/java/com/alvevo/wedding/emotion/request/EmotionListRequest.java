/*
 * Describes an HTTPS GET target on the gateway host at the emotion list path and maps the JSON
 * response body to an EmotionBean. The body, like the result, may be null, and all parsing is left
 * to JSONUtils.
 */
package com.alvevo.wedding.emotion.request;

import android.net.Uri;

import com.bralefen.constants.HttpConstants;
import com.bralefen.request.CommonHttpRequest;
import com.bralefen.utils.JSONUtils;
import com.alvevo.wedding.emotion.model.EmotionBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EmotionListRequest extends CommonHttpRequest {

    @Override
    @NotNull
    public Uri.Builder getUriBuilder() {
        // A new builder is made on every call, so changes one caller makes to it don't reach other
        // requests.
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("https");
        builder.authority(HttpConstants.gatewayHost);
        builder.path("/xitang/v1/emotion/list");
        return builder;
    }

    @Nullable
    @Override
    public EmotionBean parseJsonBody(@Nullable String jsonStr) {
        return JSONUtils.fromJson(EmotionBean.class, jsonStr);
    }
}
