/*
 * HTTPS request to the gateway's live guide-id endpoint, with the response body parsed into a
 * GuideLiveBean.
 */
package com.alvevo.wedding.home.request;

import android.net.Uri;

import com.bralefen.constants.HttpConstants;
import com.bralefen.request.CommonHttpRequest;
import com.bralefen.utils.JSONUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GuideLiveRequest extends CommonHttpRequest {
    @Override
    @NotNull
    public Uri.Builder getUriBuilder() {

        Uri.Builder builder = new Uri.Builder();
        builder.scheme("https");
        // The host comes from the shared HttpConstants, so changing it there moves every request
        // in this package.
        builder.authority(HttpConstants.gatewayHost);
        builder.path("/xitang/v1/live/guide_id");
        return builder;
    }

    @Override
    @Nullable
    public GuideLiveBean parseJsonBody(@Nullable String response) {
        // The return is nullable, so callers must handle a missing bean.
        return JSONUtils.fromJson(GuideLiveBean.class, response);
    }
}
