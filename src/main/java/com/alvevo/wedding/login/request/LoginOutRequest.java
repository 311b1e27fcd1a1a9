package com.alvevo.wedding.login.request;

import android.net.Uri;

import com.bralefen.constants.HttpConstants;
import com.bralefen.request.CommonHttpRequest;

import org.jetbrains.annotations.NotNull;

/**
 * Typed Void, so no response object is produced; otherwise it mirrors FastLoginRequest with the
 * logout path.
 */
public final class LoginOutRequest extends CommonHttpRequest<Void> {
	@Override
	public @NotNull Uri.Builder getUriBuilder() {
		Uri.Builder builder = new Uri.Builder();
		builder.scheme("https");
		builder.authority(HttpConstants.gatewayHost);
		builder.path("/xitang/v1/auth/logout");
		return builder;
	}
}
