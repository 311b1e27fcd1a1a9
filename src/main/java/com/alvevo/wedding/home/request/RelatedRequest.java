/*
 * Fetches related feeds from the gateway over HTTPS. The response goes through the shared feed
 * parser, which is given the live feed type as its only type.
 */
package com.alvevo.wedding.home.request;

import android.net.Uri;

import com.bralefen.constants.HttpConstants;
import com.bralefen.request.CommonHttpRequest;
import com.alvevo.wedding.live.model.FeedType;
import com.alvevo.wedding.live.model.FeedsBean;
import com.alvevo.wedding.live.model.FeedsBeanKt;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RelatedRequest extends CommonHttpRequest {


    @Override
    @NotNull
    public Uri.Builder getUriBuilder() {

        Uri.Builder builder = new Uri.Builder();
        builder.scheme("https");
        builder.authority(HttpConstants.gatewayHost);
        builder.path("/xitang/v1/feeds/related");
        return builder;
    }

    @Override
    @Nullable
    public FeedsBean parseJsonBody(@Nullable String response) {
        // A one-entry list, so parseFeeds is given FEED_TYPE_LIVE alone.
        ArrayList<Integer> types = new ArrayList<>(1);
        types.add(FeedType.FEED_TYPE_LIVE.getValue());
        // The raw response and the type list go to parseFeeds together; the result may be null.
        return FeedsBeanKt.parseFeeds(response, types);
    }
}
