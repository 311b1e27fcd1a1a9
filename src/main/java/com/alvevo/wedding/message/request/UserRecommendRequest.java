/*
 * Defines the request for recommended new users: it builds an HTTPS address on the gateway host
 * and has JSONUtils turn the response body into a RecommendUserBean.
 */
package com.alvevo.wedding.message.request;

import android.net.Uri;

import com.bralefen.constants.HttpConstants;
import com.bralefen.request.CommonHttpRequest;
import com.bralefen.utils.JSONUtils;
import com.alvevo.wedding.message.model.RecommendUserBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 新人推荐接口
 */
public final class UserRecommendRequest extends CommonHttpRequest {
    @NotNull
    @Override
    public Uri.Builder getUriBuilder() {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("https");
        builder.authority(HttpConstants.gatewayHost);
        // The path is fixed and no query parameters are added, so the address has only a scheme, a
        // host and a path.
        builder.path("/xitang/v1/feeds/new_users");
        return builder;
    }

    @Nullable
    @Override
    public RecommendUserBean parseJsonBody(@Nullable String jsonString) {
        return JSONUtils.fromJson(RecommendUserBean.class, jsonString);
    }
}
