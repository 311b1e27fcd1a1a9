/*
 * Builds the HTTPS GET address of the version check on the gateway host and parses the reply body
 * into an UpgradeInfoBean.
 */
package com.alvevo.wedding.upgrade;

import android.net.Uri;

import com.bralefen.constants.HttpConstants;
import com.bralefen.env.AppEnv;
import com.bralefen.request.CommonHttpRequest;
import com.bralefen.utils.JSONUtils;

import org.json.JSONException;

public class UpgradeRequest extends CommonHttpRequest {

    public UpgradeRequest() {

    }

    @Override
    public Uri.Builder getUriBuilder() {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("https");
        builder.authority(HttpConstants.gatewayHost);
        builder.path("/xitang/v1/global_config/app_ver");
        // bit is "64" when AppEnv.nativeLoadFailed is true and "32" otherwise, so the server's
        // reply can differ by that flag.
        builder.appendQueryParameter("bit", AppEnv.nativeLoadFailed?"64":"32");
        return builder;
    }

    @Override
    public UpgradeInfoBean parseJsonBody(String jsonStr) throws JSONException {
        return JSONUtils.fromJson(UpgradeInfoBean.class, jsonStr);
    }
}
