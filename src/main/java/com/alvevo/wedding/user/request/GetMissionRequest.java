/*
 * Describes the new-user mission detail call. Unlike the auth requests, it targets
 * HttpConstants.signHost over https. parseJsonBody maps the response text to a MissionBean with a
 * new Gson instance.
 */
package com.alvevo.wedding.user.request;

import android.net.Uri;

import com.google.gson.Gson;
import com.bralefen.constants.HttpConstants;
import com.bralefen.request.CommonHttpRequest;
import com.alvevo.wedding.user.model.MissionBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;

public final class GetMissionRequest extends CommonHttpRequest {

    @Nullable
    @Override
    public MissionBean parseJsonBody(@Nullable String s) throws JSONException {
        Gson gson = new Gson();
        // A null or empty body makes Gson return null, so callers must allow a missing
        // MissionBean.
        return gson.fromJson(s, MissionBean.class);
    }

    @NotNull
    @Override
    public Uri.Builder getUriBuilder() {
        Uri.Builder params = new Uri.Builder();
        params.scheme("https");
        params.authority(HttpConstants.signHost);
        params.path("/xitang/v1/activity/new_user/get_mission_detail");
        return params;
    }
}
