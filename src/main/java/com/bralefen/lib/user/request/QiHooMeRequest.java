/*
 * Describes the 360 profile GET for one access token and parses its JSON body into an OauthInfo
 * holding only id, name and avatar; QiHooUserAPI then copies the token and expiry onto it.
 */
package com.bralefen.lib.user.request;

import android.net.Uri;

import com.bralefen.lib.share.base.OauthInfo;
import com.zenredex.lib.net.request.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class QiHooMeRequest extends HttpRequest {

    private String accessToken;

    public QiHooMeRequest(String accessToken) {
        super();
        this.accessToken = accessToken;
    }

    @Override
    public Uri.Builder getUriBuilder() {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("https");
        builder.authority("openapi.360.cn");
        builder.path("user/me.json");
        // The token goes in the query string, where Uri.Builder percent-encodes it.
        builder.appendQueryParameter("access_token", this.accessToken);
        return builder;
    }

    @Override
    public OauthInfo parseJsonBody(String json) throws JSONException {
        // Malformed JSON throws JSONException to the caller.
        JSONObject jsonObject = new JSONObject(json);
        OauthInfo info=new OauthInfo();
        // optString turns a missing key into an empty string, not null.
        info.userId=jsonObject.optString("id");
        info.nickname=jsonObject.optString("name");
        info.avatar=jsonObject.optString("avatar");
        return info;
    }
}
