/*
 * Requests /xitang/v1/feeds with params serialized as a JSON body, and parses the reply via
 * parseFeeds with the Yule, banner and mini-banner feed types. Only the first type sets it apart
 * from FeedsRequest.
 */
package com.alvevo.wedding.home.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.alvevo.wedding.live.model.FeedType
import com.alvevo.wedding.live.model.FeedsBean
import com.alvevo.wedding.live.model.parseFeeds

class YuleFeedsRequest(private val params: Map<String, Any>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.gatewayHost)
            path("/xitang/v1/feeds")
        }
    }

    // The params are sent as a JSON body
    override fun transformUrl(url: String?): String {
        // The url argument is dropped, and the returned string is the request body itself.
        return Gson().toJson(params)
    }

    override fun parseJsonBody(jsonBody: String?): FeedsBean? {
        // These values go to parseFeeds together with the body text, in this order.
        val feedType = arrayListOf(
            FeedType.FEED_TYPE_YULE.value,
            FeedType.FEED_TYPE_BANNER.value,
            FeedType.FEED_TYPE_MINI_BANNER.value,
        )
        return parseFeeds(jsonBody, feedType)
    }

}
