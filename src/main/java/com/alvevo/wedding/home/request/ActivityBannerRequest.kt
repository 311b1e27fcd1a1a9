/*
 * Builds the activity banner config URL on the gateway host with every params entry in the query
 * string, and maps the response into a LiveBannerBean.
 */
package com.alvevo.wedding.home.request

import android.net.Uri
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.watch.bean.LiveBannerBean

class ActivityBannerRequest(private val params: Map<String, String>) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.gatewayHost)
            path("/xitang/v1/global_config/activity_banner")
            // appendQueryParameter URL-encodes each key and value; empty params leave no query
            // string.
            params.forEach { (k, v) -> appendQueryParameter(k, v) }
        }
    }

    /**
     * The parameter named feedType holds the response text given to JSONUtils.fromJson.
     */
    override fun parseJsonBody(feedType: String?): LiveBannerBean? =
        JSONUtils.fromJson(LiveBannerBean::class.java, feedType)
}
