/*
 * Requests deletion of a dynamic feed item. The params travel as the request body, not in the URL,
 * and the reply is parsed as feeds with only the image feed type accepted.
 */
package com.alvevo.wedding.home.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.alvevo.wedding.live.model.FeedType
import com.alvevo.wedding.live.model.FeedsBean
import com.alvevo.wedding.live.model.parseFeeds

class DynamicDeleteRequest(private val params: Map<String, String>) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.gatewayHost)
            path("/xitang/v1/feed/dynamic/delete")
        }
    }

    // The params are sent as a JSON body
    override fun transformUrl(url: String?): String {
        // The url argument is ignored; mapOf("k" to "42") returns {"k":"42"}.
        return Gson().toJson(params)
    }

    /**
     * Here feedType is the response text; only FEED_TYPE_IMAGE's value goes to parseFeeds with it.
     */
    override fun parseJsonBody(feedType: String?): FeedsBean? =
        parseFeeds(feedType, arrayListOf(FeedType.FEED_TYPE_IMAGE.value))
}
