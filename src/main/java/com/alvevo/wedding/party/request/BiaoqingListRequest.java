/*
 * Request for the chat-group emoji list: getUriBuilder builds an https URI on
 * HttpConstants.host1v1 with a fixed path, and parseJsonBody turns the response body into a
 * BiaoqingBean through JSONUtils.
 */
package com.alvevo.wedding.party.request;

import android.net.Uri;

import com.bralefen.constants.HttpConstants;
import com.bralefen.request.CommonHttpRequest;
import com.bralefen.utils.JSONUtils;
import com.alvevo.wedding.party.model.BiaoqingBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;

public final class BiaoqingListRequest extends CommonHttpRequest {

    @Override
    @NotNull
    public Uri.Builder getUriBuilder() {
        // A new builder on each call, so changes a caller makes to it don't carry into later
        // requests.
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("https");
        builder.authority(HttpConstants.host1v1);
        builder.path("/platform/v1/chat_group/emojis");
        return builder;
    }

    @Override
    @Nullable
    public BiaoqingBean parseJsonBody(@Nullable String body) throws JSONException {
        return JSONUtils.fromJson(BiaoqingBean.class, body);
    }
}
