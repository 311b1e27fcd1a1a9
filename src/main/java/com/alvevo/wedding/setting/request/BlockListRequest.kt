/*
 * Requests the blocked list from /xitang/v1/blocked, carrying every params entry as a URL query
 * parameter, and parses the reply into BlockedBean.
 */
package com.alvevo.wedding.setting.request

import android.net.Uri
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.setting.model.BlockedBean

class BlockListRequest(private val params: Map<String, String>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.gatewayHost)
            path("/xitang/v1/blocked")

            // appendQueryParameter encodes each pair, so {"page"="2"} adds ?page=2. The order of
            // parameters follows the map's iteration order.
            params.forEach { (k, v) ->
                appendQueryParameter(k, v)
            }
        }
    }

    override fun parseJsonBody(origin: String?): BlockedBean? {
        return JSONUtils.fromJson(BlockedBean::class.java, origin)
    }
}
