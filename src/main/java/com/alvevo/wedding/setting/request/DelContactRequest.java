/*
 * Describes one HTTPS call to the gateway host at path /xitang/v1/account/del_contact for the
 * CommonHttpRequest base class, and turns the JSON response body into a UserDetailBean through
 * JSONUtils.fromJson; getUriBuilder makes a fresh Uri.Builder on every call.
 */
package com.alvevo.wedding.setting.request;

import android.net.Uri;

import com.bralefen.constants.HttpConstants;
import com.bralefen.request.CommonHttpRequest;
import com.bralefen.utils.JSONUtils;
import com.alvevo.wedding.user.model.UserDetailBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DelContactRequest extends CommonHttpRequest {

    @NotNull
    @Override
    public Uri.Builder getUriBuilder() {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("https");
        builder.authority(HttpConstants.gatewayHost);
        builder.path("/xitang/v1/account/del_contact");
        return builder;
    }

    @Nullable
    @Override
    public UserDetailBean parseJsonBody(@Nullable String jsonString) {
        return JSONUtils.fromJson(UserDetailBean.class, jsonString);
    }
}
