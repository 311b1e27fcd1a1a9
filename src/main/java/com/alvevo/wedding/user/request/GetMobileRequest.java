/*
 * Describes the auth mobile call. getUriBuilder gives an https URI on HttpConstants.gatewayHost
 * with the mobile path. parseJsonBody maps the response text to a PhoneBean with a new Gson
 * instance.
 */
package com.alvevo.wedding.user.request;

import android.net.Uri;

import com.google.gson.Gson;
import com.bralefen.constants.HttpConstants;
import com.bralefen.request.CommonHttpRequest;
import com.alvevo.wedding.user.model.PhoneBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;

public final class GetMobileRequest extends CommonHttpRequest {

    @Override
    @NotNull
    public Uri.Builder getUriBuilder() {
        Uri.Builder params = new Uri.Builder();
        params.scheme("https");
        params.authority(HttpConstants.gatewayHost);
        params.path("/xitang/v1/auth/mobile");
        return params;
    }

    @Override
    @Nullable
    public PhoneBean parseJsonBody(@Nullable String s) throws JSONException {
        Gson gson = new Gson();
        // Gson returns null for a null or empty body, matching the nullable return.
        return gson.fromJson(s, PhoneBean.class);
    }
}
