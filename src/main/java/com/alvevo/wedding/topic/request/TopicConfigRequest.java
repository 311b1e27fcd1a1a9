/*
 * HTTP request for the feed's dynamic topic configuration: it builds an HTTPS URI on the shared
 * gateway host and parses the response body as JSON into a FeedTopicInfoBean.
 */
package com.alvevo.wedding.topic.request;

import android.net.Uri;

import com.bralefen.constants.HttpConstants;
import com.bralefen.request.CommonHttpRequest;
import com.bralefen.utils.JSONUtils;
import com.alvevo.wedding.live.model.FeedTopicInfoBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TopicConfigRequest extends CommonHttpRequest {
    @Override
    @NotNull
    public Uri.Builder getUriBuilder() {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("https").authority(HttpConstants.gatewayHost);
        builder.path("/xitang/v1/feed/dynamic_config");
        return builder;
    }

    @Nullable
    @Override
    public FeedTopicInfoBean parseJsonBody(@Nullable String response) {
        // Parsing is left entirely to JSONUtils, and the result is declared nullable.
        return JSONUtils.fromJson(FeedTopicInfoBean.class, response);
    }
}
