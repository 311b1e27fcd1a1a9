/*
 * Builds the VIP list address on the gateway host over https, copying every caller-supplied pair
 * into the query string, and turns the response text into a VipListBean.
 */
package com.alvevo.wedding.proom.watch.request

import android.net.Uri
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.proom.watch.model.VipListBean

class ProomGetVipListRequest(private val params: Map<String, String>) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        val uriBuilder = Uri.Builder()
        uriBuilder.scheme("https")
        uriBuilder.authority(HttpConstants.gatewayHost)
        uriBuilder.path("/xitang/v1/live/vips")
        // Pairs are appended in the map's iteration order and percent-encoded by Uri.Builder; an
        // empty map leaves the address with no query string.
        for ((key, value) in params) {
            uriBuilder.appendQueryParameter(key, value)
        }
        return uriBuilder
    }

    /**
     * Delegates entirely to JSONUtils; nothing here checks the parsed fields.
     */
    override fun parseJsonBody(body: String?): VipListBean? {
        return JSONUtils.fromJson(VipListBean::class.java, body)
    }
}
