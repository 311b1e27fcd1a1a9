/*
 * Builds the HTTPS gateway address for the new-users feed and turns the reply into a
 * RecommendUserBean with Gson.
 */
package com.alvevo.wedding.live.request;

import android.net.Uri;

import com.google.gson.Gson;
import com.bralefen.constants.HttpConstants;
import com.bralefen.request.CommonHttpRequest;
import com.alvevo.wedding.message.model.RecommendUserBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;

public final class GetOnlineNewUserRequest extends CommonHttpRequest {
	@NotNull
	@Override
	public Uri.Builder getUriBuilder() {

		Uri.Builder builder = new Uri.Builder();
		builder.scheme("https");
		builder.authority(HttpConstants.gatewayHost);
		builder.path("/xitang/v1/feeds/new_bei_users");

		return builder;
	}

	@Nullable
	@Override
	public RecommendUserBean parseJsonBody(@Nullable String json) throws JSONException {
		// Gson returns null for a null or empty body, so callers must handle a null bean.
		// Malformed JSON throws Gson's JsonSyntaxException, not the declared JSONException.
		return new Gson().fromJson(json, RecommendUserBean.class);
	}
}
