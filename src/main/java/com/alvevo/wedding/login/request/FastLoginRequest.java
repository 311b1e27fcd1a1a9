/*
 * Builds the fast-login request for the shared CommonHttpRequest handling. It supplies an https
 * URI on the gateway host with the fast_login path, and it maps the response body to a
 * UserDetailBean.
 */
package com.alvevo.wedding.login.request;

import android.net.Uri;

import com.google.gson.Gson;
import com.bralefen.constants.HttpConstants;
import com.bralefen.request.CommonHttpRequest;
import com.alvevo.wedding.user.model.UserDetailBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;

public final class FastLoginRequest extends CommonHttpRequest {

    @NotNull
    @Override
    public Uri.Builder getUriBuilder() {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("https");
        builder.authority(HttpConstants.gatewayHost);
        builder.path("/xitang/v1/auth/fast_login");
        return builder;
    }

    @Nullable
    @Override
    public UserDetailBean parseJsonBody(@Nullable String jsonBody) throws JSONException {
        // Gson returns null for a null or empty body, so callers can receive null here. Malformed
        // JSON raises Gson's JsonSyntaxException, not the declared JSONException.
        return new Gson().fromJson(jsonBody, UserDetailBean.class);
    }

}
