/*
 * Describes one gateway call. getUriBuilder builds an https URI on HttpConstants.gatewayHost with
 * the get_hobby auth path. parseJsonBody maps the response text to a SelectHobbyBean with a new
 * Gson instance.
 */
package com.alvevo.wedding.user.request;

import android.net.Uri;

import com.google.gson.Gson;
import com.bralefen.constants.HttpConstants;
import com.bralefen.request.CommonHttpRequest;
import com.alvevo.wedding.user.model.SelectHobbyBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;

public final class GetHobbyRequest extends CommonHttpRequest {

    @Nullable
    @Override
    public SelectHobbyBean parseJsonBody(@Nullable String s) throws JSONException {
        Gson gson = new Gson();
        // Gson returns null for a null or empty body rather than throwing.
        return gson.fromJson(s, SelectHobbyBean.class);
    }

    @NotNull
    @Override
    public Uri.Builder getUriBuilder() {
        Uri.Builder params = new Uri.Builder();
        params.scheme("https");
        params.authority(HttpConstants.gatewayHost);
        params.path("/xitang/v1/auth/get_hobby");
        return params;
    }
}
