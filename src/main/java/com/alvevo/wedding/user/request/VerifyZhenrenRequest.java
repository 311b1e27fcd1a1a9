/*
 * Describes the real-people verification call, an https URI on HttpConstants.gatewayHost with the
 * auth real_people path. The response text is parsed into a UserDetailBean through
 * JSONUtils.fromJson.
 */
package com.alvevo.wedding.user.request;

import android.net.Uri;

import com.bralefen.constants.HttpConstants;
import com.bralefen.request.CommonHttpRequest;
import com.bralefen.utils.JSONUtils;
import com.alvevo.wedding.user.model.UserDetailBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class VerifyZhenrenRequest extends CommonHttpRequest {

    @Override
    @NotNull
    public Uri.Builder getUriBuilder() {
        Uri.Builder params = new Uri.Builder();
        params.scheme("https");
        params.authority(HttpConstants.gatewayHost);
        params.path("/xitang/v1/auth/real_people");
        return params;
    }

    @Override
    @Nullable
    public UserDetailBean parseJsonBody(@Nullable String s) {
        return JSONUtils.fromJson(UserDetailBean.class, s);
    }

}
