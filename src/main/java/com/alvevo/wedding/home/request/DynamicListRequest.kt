/*
 * Fetches a list of dynamic feed items with params encoded into the query string, then parses the
 * response through parseFeeds with three accepted feed types. Unlike the JSON-body requests
 * alongside it, it does not override transformUrl.
 */
package com.alvevo.wedding.home.request

import android.net.Uri
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.alvevo.wedding.live.model.FeedType
import com.alvevo.wedding.live.model.FeedsBean
import com.alvevo.wedding.live.model.parseFeeds

class DynamicListRequest(private val params: Map<String, String>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.gatewayHost)
            path("/xitang/v1/feed/dynamics")
            // Keys and values are URL-encoded and appended in the map's iteration order.
            params.forEach { (k, v) ->
                this.appendQueryParameter(k, v)
            }
        }
    }

    override fun parseJsonBody(jsonBody: String?): FeedsBean? {
        // The video, image and topic values, in that order, are handed to parseFeeds with the raw
        // body.
        val feedType = arrayListOf(
            FeedType.FEED_TYPE_VIDEO.value,
            FeedType.FEED_TYPE_IMAGE.value,
            FeedType.FEED_TYPE_TOPIC.value,
        )
        return parseFeeds(jsonBody, feedType)
    }
}
