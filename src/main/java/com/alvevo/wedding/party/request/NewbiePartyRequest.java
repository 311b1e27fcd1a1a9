/*
 * Request for the new-comer chat group: getUriBuilder yields an https URI on HttpConstants.host1v1
 * at a fixed path, and parseJsonBody maps the response with Gson to a NewbiePartyGroupBean.
 */
package com.alvevo.wedding.party.request;

import android.net.Uri;

import com.google.gson.Gson;
import com.bralefen.constants.HttpConstants;
import com.bralefen.request.CommonHttpRequest;
import com.alvevo.wedding.party.model.NewbiePartyGroupBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;

public final class NewbiePartyRequest extends CommonHttpRequest {

    @Override
    @NotNull
    public Uri.Builder getUriBuilder() {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("https");
        builder.authority(HttpConstants.host1v1);
        builder.path("/platform/v1/chat_group/new_comer_group");
        return builder;
    }

    @Override
    @Nullable
    public NewbiePartyGroupBean parseJsonBody(@Nullable String body) throws JSONException {
        // Gson returns null for a null body, matching the nullable return; a new Gson is made per
        // parse.
        return new Gson().fromJson(body, NewbiePartyGroupBean.class);
    }
}
