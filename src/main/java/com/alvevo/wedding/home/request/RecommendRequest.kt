/*
 * Requests /xitang/v1/feeds/user with params as a Gson JSON body, and parses the reply with
 * parseFeeds accepting four feed types: user, 1v1 user, banner and mini-banner.
 */
package com.alvevo.wedding.home.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.alvevo.wedding.live.model.FeedType
import com.alvevo.wedding.live.model.FeedsBean
import com.alvevo.wedding.live.model.parseFeeds

class RecommendRequest(private val params: Map<String, Any>) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.gatewayHost)
            path("/xitang/v1/feeds/user")
        }
    }

    // The params are sent as a JSON body
    override fun transformUrl(url: String?): String {
        // The url is ignored, and params of any value type are serialized, e.g. mapOf("n" to 3)
        // becomes {"n":3}.
        return Gson().toJson(params)
    }

    override fun parseJsonBody(jsonBody: String?): FeedsBean? {
        // The response text and the type list go straight to parseFeeds, with nothing processed
        // after it returns.
        return parseFeeds(
            jsonBody,
            arrayListOf(
                FeedType.FEED_TYPE_USER.value,
                FeedType.FEED_TYPE_USER_1V1.value,
                FeedType.FEED_TYPE_BANNER.value,
                FeedType.FEED_TYPE_MINI_BANNER.value,
            )
        )
    }
}
