/*
 * Same path and JSON-body handling as FeedsRequest, but the response is parsed with the multi-live
 * feed type in place of the single live one, alongside the banner and mini-banner types.
 */
package com.alvevo.wedding.home.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.alvevo.wedding.live.model.FeedType
import com.alvevo.wedding.live.model.FeedsBean
import com.alvevo.wedding.live.model.parseFeeds

class JiaoyouFeedsRequest(private val params: Map<String, Any>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.gatewayHost)
            path("/xitang/v1/feeds")
        }
    }

    // The params are sent as a JSON body
    override fun transformUrl(url: String?): String {
        // The incoming url is discarded, and the whole params map, whatever its value types,
        // becomes the returned JSON text.
        return Gson().toJson(params)
    }

    /**
     * The parameter named feedType is the response body string. The list is the set of feed type
     * values parseFeeds receives.
     */
    override fun parseJsonBody(feedType: String?): FeedsBean? {
        return parseFeeds(
            feedType,
            arrayListOf(
                FeedType.FEED_TYPE_MULTI_LIVE.value,
                FeedType.FEED_TYPE_BANNER.value,
                FeedType.FEED_TYPE_MINI_BANNER.value,
            )
        )
    }
}
