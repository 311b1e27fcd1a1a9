/*
 * Builds an HTTPS URI to the global_config preference path on HttpConstants.gatewayHost and parses
 * the response body into a GlobalConfigBean with JSONUtils.
 */
package com.alvevo.wedding.config;

import android.net.Uri;

import com.bralefen.constants.HttpConstants;
import com.bralefen.request.CommonHttpRequest;
import com.bralefen.utils.JSONUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GlobalConfigRequest extends CommonHttpRequest {

    @Override
    @NotNull
    public Uri.Builder getUriBuilder() {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("https");
        builder.authority(HttpConstants.gatewayHost);
        builder.path("/xitang/v1/global_config/preference");
        return builder;
    }

    @Override
    @Nullable
    public GlobalConfigBean parseJsonBody(@Nullable String response) {
        // A null or malformed body goes to JSONUtils unchanged, so the result depends on that
        // helper, which is why this method is marked @Nullable.
        return JSONUtils.fromJson(GlobalConfigBean.class, response);
    }
}
