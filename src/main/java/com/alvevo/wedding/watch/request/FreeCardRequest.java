/*
 * Request for the free card count from the gateway host.
 */
package com.alvevo.wedding.watch.request;

import android.net.Uri;

import com.bralefen.constants.HttpConstants;
import com.bralefen.request.CommonHttpRequest;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public final class FreeCardRequest extends CommonHttpRequest {

    @Override
    @NotNull
    public Uri.Builder getUriBuilder() {
        // Builds an https URL on HttpConstants.gatewayHost with a fixed path and no query
        // parameters.
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("https");
        builder.authority(HttpConstants.gatewayHost);
        builder.path("/xitang/v1/link/free_card");
        return builder;
    }

    @Override
    @NotNull
    public Integer parseJsonBody(@Nullable String json) {
        // The result is never negative. optInt gives 0 when "number" is missing or not numeric,
        // and a negative value is clamped to 0. Any exception while parsing, such as malformed
        // text, also yields 0. For example, {"number":5} gives 5 and {"number":-3} gives 0.
        try {
            JSONObject root = new JSONObject(json);
            int number = root.optInt("number");
            return number < 0 ? 0 : number;
        } catch (Exception e) {
            return 0;
        }
    }
}
