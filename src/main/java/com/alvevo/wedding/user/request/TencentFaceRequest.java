/*
 * Describes the face ID call on HttpConstants.gatewayHost under the tencent third-party path, over
 * https. Parsing goes through JSONUtils.fromJson into a TencentFaceIDBean, rather than through a
 * local Gson instance as the other requests do.
 */
package com.alvevo.wedding.user.request;

import android.net.Uri;

import com.bralefen.constants.HttpConstants;
import com.bralefen.request.CommonHttpRequest;
import com.bralefen.utils.JSONUtils;
import com.alvevo.wedding.user.model.TencentFaceIDBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TencentFaceRequest extends CommonHttpRequest {

    @Override
    @NotNull
    public Uri.Builder getUriBuilder() {
        Uri.Builder params = new Uri.Builder();
        params.scheme("https");
        params.authority(HttpConstants.gatewayHost);
        params.path("/xitang/v1/third_party/tencent/face_id");
        return params;
    }

    @Override
    @Nullable
    public TencentFaceIDBean parseJsonBody(@Nullable String s) {
        return JSONUtils.fromJson(TencentFaceIDBean.class, s);
    }
}
