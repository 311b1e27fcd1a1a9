package com.alvevo.wedding.user.request;

import android.net.Uri;

import com.bralefen.constants.HttpConstants;
import com.bralefen.request.CommonHttpRequest;

import org.jetbrains.annotations.NotNull;

/**
 * Sets only the URI, an https address on the gateway host with the auth unbind code path. No
 * parser is overridden, so response handling is left to CommonHttpRequest.
 */
public final class UnBindCodeRequest extends CommonHttpRequest {

    @Override
    @NotNull
    public Uri.Builder getUriBuilder() {
        Uri.Builder params = new Uri.Builder();
        params.scheme("https");
        params.authority(HttpConstants.gatewayHost);
        params.path("/xitang/v1/auth/unbind/code");
        return params;
    }
}
