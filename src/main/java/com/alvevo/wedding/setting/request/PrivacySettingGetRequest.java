/*
 * Describes one HTTPS call to the gateway host at path /xitang/v1/account/preference for the
 * CommonHttpRequest base class, and turns the JSON response body into a PrivacyBean through
 * JSONUtils.fromJson; getUriBuilder makes a fresh Uri.Builder on every call.
 */
package com.alvevo.wedding.setting.request;

import android.net.Uri;

import com.bralefen.constants.HttpConstants;
import com.bralefen.request.CommonHttpRequest;
import com.bralefen.utils.JSONUtils;
import com.alvevo.wedding.setting.model.PrivacyBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PrivacySettingGetRequest extends CommonHttpRequest {

    @NotNull
    @Override
    public Uri.Builder getUriBuilder() {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("https");
        builder.authority(HttpConstants.gatewayHost);
        builder.path("/xitang/v1/account/preference");
        return builder;
    }

    @Nullable
    @Override
    public PrivacyBean parseJsonBody(@Nullable String jsonString) {
        return JSONUtils.fromJson(PrivacyBean.class, jsonString);
    }
}
