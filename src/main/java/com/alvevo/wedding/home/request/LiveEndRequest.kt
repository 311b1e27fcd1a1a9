/*
 * Fetches the live_end feeds with params as URL query parameters, and parses the reply through
 * parseFeeds with a single feed type chosen by isYule at construction.
 */
package com.alvevo.wedding.home.request

import android.net.Uri
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.alvevo.wedding.live.model.FeedType
import com.alvevo.wedding.live.model.FeedsBean
import com.alvevo.wedding.live.model.parseFeeds

class LiveEndRequest(private val isYule: Boolean, private val params: Map<String, String>) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.gatewayHost)
            path("/xitang/v1/feeds/live_end")
            // Each pair is URL-encoded. Empty params produce the bare path.
            params.forEach { (k, v) ->
                this.appendQueryParameter(k, v)
            }
        }
    }


    override fun parseJsonBody(feedType: String?): FeedsBean? {
        // A capacity of 1 matches the single value added below: isYule = true gives
        // [FEED_TYPE_YULE.value], and false gives [FEED_TYPE_LIVE.value].
        val feedTypes = ArrayList<Int>(1)
        if (isYule) {
            feedTypes.add(FeedType.FEED_TYPE_YULE.value)
        } else {
            feedTypes.add(FeedType.FEED_TYPE_LIVE.value)

        }
        return parseFeeds(feedType, feedTypes)
    }

}
