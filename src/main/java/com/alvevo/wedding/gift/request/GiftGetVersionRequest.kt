/*
 * Requests the gift panel versions from the gateway host over https, and the parsed JSON body
 * comes back as a GiftPannelVersionsBean through JSONUtils.
 */
package com.alvevo.wedding.gift.request

import android.net.Uri
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.gift.model.GiftPannelVersionsBean

class GiftGetVersionRequest : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.gatewayHost)
            path("/xitang/v1/gift/version")
        }
    }

    override fun parseJsonBody(json: String?): GiftPannelVersionsBean? {
        return JSONUtils.fromJson(GiftPannelVersionsBean::class.java, json)
    }
}
