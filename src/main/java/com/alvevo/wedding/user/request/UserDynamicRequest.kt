/*
 * Requests the personal dynamics feed with params as query parameters and hands the reply to
 * parseFeeds together with the FEED_TYPE_IMAGE and FEED_TYPE_VIDEO values.
 */
package com.alvevo.wedding.user.request

import android.net.Uri
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.alvevo.wedding.live.model.FeedType
import com.alvevo.wedding.live.model.FeedsBean
import com.alvevo.wedding.live.model.parseFeeds

class UserDynamicRequest(
    private val params: Map<String, String>,
) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.gatewayHost)
            path("/xitang/v1/feed/dynamics/personal")

            params.forEach { (k, v) ->
                appendQueryParameter(k, v)
            }
        }
    }

    /**
     * A fresh type list is built on each call and passed with the raw body; how it narrows the
     * result is decided inside parseFeeds.
     */
    override fun parseJsonBody(body: String?): FeedsBean? {
        val types = arrayListOf(
            FeedType.FEED_TYPE_IMAGE.value,
            FeedType.FEED_TYPE_VIDEO.value
        )
        return parseFeeds(body, types)
    }
}
