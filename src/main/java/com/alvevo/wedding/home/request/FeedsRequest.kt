/*
 * Requests the /xitang/v1/feeds path with params serialized by Gson as a JSON body, and parses the
 * reply through parseFeeds with live, banner and mini-banner feed types. JiaoyouFeedsRequest,
 * PartyFeedsRequest and YuleFeedsRequest share this path and body handling and differ only in
 * their feed type lists.
 */
package com.alvevo.wedding.home.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.alvevo.wedding.live.model.FeedType
import com.alvevo.wedding.live.model.FeedsBean
import com.alvevo.wedding.live.model.parseFeeds

class FeedsRequest(private val params: Map<String, Any>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.gatewayHost)
            path("/xitang/v1/feeds")
        }
    }

    // The params are sent as a JSON body
    override fun transformUrl(url: String?): String {
        // Values keep their runtime types, so mapOf("n" to 1) becomes {"n":1}, not a quoted
        // string.
        return Gson().toJson(params)
    }

    override fun parseJsonBody(jsonBody: String?): FeedsBean? {
        val feedType = arrayListOf(
            FeedType.FEED_TYPE_LIVE.value,
            FeedType.FEED_TYPE_BANNER.value,
            FeedType.FEED_TYPE_MINI_BANNER.value,
        )
        return parseFeeds(jsonBody, feedType)
    }

}
