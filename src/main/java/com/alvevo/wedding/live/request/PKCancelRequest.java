/*
 * Supplies the HTTPS address on the anchor PK host for cancelling a PK. No parsing is overridden,
 * so reply handling is inherited from the base request.
 */
package com.alvevo.wedding.live.request;

import android.net.Uri;

import com.bralefen.constants.HttpConstants;
import com.bralefen.request.CommonHttpRequest;

import org.jetbrains.annotations.NotNull;

public final class PKCancelRequest extends CommonHttpRequest {
	@NotNull
	@Override
	public Uri.Builder getUriBuilder() {
		final Uri.Builder builder = new Uri.Builder();
		builder.scheme("https");
		builder.authority(HttpConstants.anchorPkHost);
		builder.path("/xitang/pk/cancel");
		return builder;
	}
}
