package com.alvevo.wedding.input;

import android.net.Uri;

import com.bralefen.constants.HttpConstants;
import com.bralefen.request.CommonHttpRequest;
import com.bralefen.utils.JSONUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Fetches the built-in quick barrage list from the gateway host over HTTPS.
 */
public final class QuickBarrageRequest extends CommonHttpRequest {
	@NotNull
	@Override
	public Uri.Builder getUriBuilder() {
		Uri.Builder builder = new Uri.Builder();
		builder.scheme("https");
		builder.authority(HttpConstants.gatewayHost);
		builder.path("/xitang/v1/message/built_in_barrages");

		return builder;
	}

	@Nullable
	@Override
	public QuickBarrageBean parseJsonBody(@Nullable String json) {

		QuickBarrageBean bean = JSONUtils.fromJson(QuickBarrageBean.class, json);

		// The raw reply is cached; after a failed parse the empty value leaves the stored list as it is.
		if (bean != null && json != null) {
			InputDialogViewModel.Companion.saveBarrageCache(json);
		} else {
			InputDialogViewModel.Companion.saveBarrageCache("");
		}

		return bean;
	}
}
