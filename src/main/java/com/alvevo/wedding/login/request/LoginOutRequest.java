package com.alvevo.wedding.login.request;

import android.net.Uri;

import com.bralefen.constants.HttpConstants;
import com.bralefen.request.CommonHttpRequest;

import org.jetbrains.annotations.NotNull;

/**
 * Parses no response body; otherwise it mirrors FastLoginRequest with the
 * logout path.
 */
public final class LoginOutRequest extends CommonHttpRequest {
	@Override
	public @NotNull Uri.Builder getUriBuilder() {
		Uri.Builder builder = new Uri.Builder();
		builder.scheme("https");
		builder.authority(HttpConstants.gatewayHost);
		builder.path("/xitang/v1/auth/logout");
		return builder;
	}
}
